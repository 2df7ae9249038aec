/*
 * Hours-of-service figures for one day, next to that day's per-status duration strings. Every
 * counter starts at zero, and lastStatusStartMillis starts at -1, until they are filled in.
 */
package com.ut.eld.shared.chart;

import java.util.List;

public class HosModel {
    public List<String> statusesDurationsForDay;
    public long lastStatusStartMillis = -1; // Time of last status start in milliseconds
    public long cycle = 0;
    public long shift = 0;
    public long driving = 0;
    public long breakLeft = 0;
    public long recapNextDay = 0;

    public long worked = 0;
    

    public boolean isToday;



    public HosModel(List<String> durations) {
        this.statusesDurationsForDay = durations;
    }
}
