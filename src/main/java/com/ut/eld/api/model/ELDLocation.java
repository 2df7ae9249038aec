/*
 * Holds one position fix as latitude, longitude and time, filled either from explicit coordinates
 * with a provider name or from an Android Location. Fixes given coordinates are flagged automatic,
 * and that flag decides whether getEldFormattedCoordinates prints them. isValid checks ranges
 * separately. getLocation builds an Android Location from the stored values only when none is
 * cached.
 */
package com.ut.eld.api.model;

import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.shared.DateTimeUtil;
import com.ut.eld.shared.Validator;

import java.io.Serializable;

public class ELDLocation implements Serializable {
    public String provider = "";
    @Nullable
    String geoCodedName;
    /**
     * Stays -1 until setLocation stamps it with SystemClock.elapsedRealtime, the milliseconds
     * since boot. copy does not carry it over.
     */
    public long retrievedTimeStamp = -1;
    public boolean isAutomatic;
    private double lat;
    private double lon;
    private long time;
    @Nullable
    private Location location;

    public enum EldLocationProvider {EldAdapter, Fused, Gps }

    /**
     * Explicit coordinates still get isAutomatic true and the current UTC time. The provider is
     * the enum name, such as Gps.
     */
    public static ELDLocation CREATE(final double lat, final double lon, final EldLocationProvider eldLocationProvider) {
        final ELDLocation eldLocation = new ELDLocation();
        eldLocation.lat = lat;
        eldLocation.lon = lon;
        eldLocation.time = DateTimeUtil.utcNow().getMillis();
        eldLocation.provider = eldLocationProvider.name();
        eldLocation.isAutomatic = true;
        return eldLocation;
    }

    /**
     * A null loc leaves every default in place: lat and lon 0, isAutomatic false and an empty
     * provider.
     */
    public static ELDLocation CREATE(final Location loc) {
        final ELDLocation eldLocation = new ELDLocation();
        eldLocation.setLocation(loc);
        return eldLocation;
    }

    public ELDLocation copy () {
        ELDLocation loc = new ELDLocation();
        loc.lat = lat;
        loc.lon = lon;
        loc.provider = provider;
        loc.geoCodedName = geoCodedName;
        loc.time = time;
        loc.isAutomatic = isAutomatic;
        return loc;
    }

    /**
     * Both checks must pass. For example, lat 41.5 and lon -87.6 give "41.5, -87.6", while a fix
     * at exactly 0, 0 or a non-automatic one gives an empty string.
     */
    public String getEldFormattedCoordinates() {
        if (isAutomatic) {
            if (lat == 0 && lon == 0) {
                return "";
            } else {
                return  String.valueOf(lat) + ", " + String.valueOf(lon);
            }
        } else {
            return "";
        }
    }

    @NonNull
    public String getGeoCodedName() {
        return Validator.getValidString(geoCodedName);
    }

    public double getLat() {
        return lat;
    }

    @NonNull
    @Deprecated //use lat, lon directly
    public Location getLocation() {
        if (location == null) {
            location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(time);
        }
        return location;
    }

    public double getLon() {
        return lon;
    }

    public long getTime() {
        return time;
    }

    /**
     * A coordinate of exactly 0 fails. So lat 0 with lon 30 is invalid here, although
     * getEldFormattedCoordinates still prints "0.0, 30.0".
     */
    public boolean isValid() {
        return lat != 0 && lon != 0 && lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }

    public void setGeoCodedName(@Nullable final String name) {
        geoCodedName = name;
    }

    public void setLocation(@Nullable final Location location) {
        if (null != location) {
            this.isAutomatic = true;
            this.provider = location.getProvider();
            this.retrievedTimeStamp = SystemClock.elapsedRealtime();
            this.location = location;
            lat = location.getLatitude();
            lon = location.getLongitude();
            time = location.getTime();
        }
    }

    public void setTime(final long time) {
        this.time = time;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + getEldFormattedCoordinates() + "] -> " + getGeoCodedName();
    }
}
