/*
 * Plain data holder for a report built offline, with public, mutable fields. Each list starts
 * empty. `dateTime` is marked non-null but has no initializer, so whoever builds the report has to
 * assign it. `signature` and `targetDateHos` may stay null.
 */
package com.ut.eld.view.inspection.pdfinspection.offline;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ut.eld.api.model.BaseEldEvent;
import com.ut.eld.api.model.DVIR;
import com.ut.eld.chart.ChartEvent2;
import com.ut.eld.view.chat.core.room.HosValues;
import com.ut.eld.view.tab.profile.data.model.Odometer;

import app.hos.HosDay;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.joda.time.DateTime;

public class OfflineReport {

    public List<DVIR> dvirs = new ArrayList<>();
    @NonNull
    public DateTime dateTime;
    public List<Pair<String,String>> driverInfos = new ArrayList<>();
    public List<Odometer> vehicleBranera = new ArrayList<>();
    public List<HosDay> hoses = new ArrayList<>();
    public Bitmap signature;
    public HosValues targetDateHos;
    public List<ChartEvent2> timeChartEvents = new ArrayList<>();
    public List<BaseEldEvent> baseEldEvents = new ArrayList<>();
}
