/*
 * Represents a named place parsed from a tab-separated line and maps its latitude and longitude to
 * a point on the unit sphere, which KdTree reads through the axis comparators, per-axis distance
 * and squared distance. computePoint must run after the coordinates are set, or searches see the
 * initial zeros. Straight-line distance between sphere points grows with the angle between them,
 * so the nearest point in 3D is also the nearest on the globe.
 */
package app.geocode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Comparator;

import app.kdtree.NearestResult;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

public class GeoName extends NearestResult<GeoName> {

    @Nullable
    public String name;
    @Nullable
    public String country;
    @Nullable
    public String code;
    public boolean majorPlace;

    public double latitude;
    public double longitude;

    /**
     * Unit-sphere coordinates x, y, z; index i matches Axis.values()[i] and KdTree's depth % 3.
     */
    public double[] point = new double[3];

    /**
     * Columns read are 0 name, 1 latitude, 2 longitude, 4 code; missing columns keep their
     * defaults, and a non-numeric coordinate makes parseDouble throw NumberFormatException.
     */
    GeoName(@NonNull String line) {
        String[] c = line.split("\t");
        if (c.length > 0) {
            name = c[0];
        }
        if (1 < c.length) {
            latitude = Double.parseDouble(c[1]);
        }
        if (2 < c.length) {
            longitude = Double.parseDouble(c[2]);
        }
        computePoint();
        if (4 < c.length) {
            code = c[4];
        }
    }

    /**
     * Builds a query point named Search; a null argument throws NullPointerException when unboxed.
     */
    GeoName(Double lat, Double lng) {
        name = country = "Search";
        latitude = lat;
        longitude = lng;
        computePoint();
    }

    // Converts latitude/longitude to a point on the unit sphere
    private void computePoint() {
        // Example: latitude 0, longitude 90 gives about (0, 1, 0); latitude 90 gives about (0, 0,
        // 1) for any longitude.
        point[0] = cos(toRadians(latitude)) * cos(toRadians(longitude));
        point[1] = cos(toRadians(latitude)) * sin(toRadians(longitude));
        point[2] = sin(toRadians(latitude));
    }

    @Override
    protected Comparator<GeoName> axisComparator(int axis) {
        return Axis.values()[axis];
    }

    @Override
    protected double axisDistance(GeoName o, int axis) {
        // Squared so it is in the same units as squaredDistance, which KdTree compares it against.
        double d = point[axis] - o.point[axis];
        return d * d;
    }

    @Override
    protected double squaredDistance(GeoName o) {
        double dx = point[0] - o.point[0];
        double dy = point[1] - o.point[1];
        double dz = point[2] - o.point[2];
        return dx * dx + dy * dy + dz * dz;
    }


    protected enum Axis implements Comparator<GeoName> {
        x {
            @Override
            public int compare(GeoName p1, GeoName p2) {
                return Double.compare(p1.point[0], p2.point[0]);
            }
        },
        y {
            @Override
            public int compare(GeoName p1, GeoName p2) {
                return Double.compare(p1.point[1], p2.point[1]);
            }
        },
        z {
            @Override
            public int compare(GeoName p1, GeoName p2) {
                return Double.compare(p1.point[2], p2.point[2]);
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "GeoName{" +
                "name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", code=" + code +
                ", majorPlace=" + majorPlace +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", point=" + Arrays.toString(point) +
                '}';
    }
}
