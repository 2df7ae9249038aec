/*
 * Computes Hours of Service results from a list of duty events, taken in list order: remaining
 * shift, drive and cycle allowances per day, violations, restart points, and the sleeper and off
 * rest segments that can pair up. calculateHos walks state spans through iterateEventTransitions.
 * That function splits a span at an AdC event and calls a computation block and an AdC block. The
 * computation block cuts each span into per-day buckets through processEventRange, then detects
 * and pairs rest segments in handleSegmentEvent. All run state lives in instance lists and fields,
 * mostly reset at the start of calculateHos, so calls on one instance must not overlap. When a
 * segment pairs, shift and drive are recomputed with computePreviousSegmentHos and reprocessRange,
 * which remove shift and drive violations in the affected range and re-add them.
 */
package app.core

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.collection.ArrayMap
import app.driving.calc.totalOnDutyTime
import app.hos.DutyStatus
import app.hos.HosDay
import app.hos.HosEdgeEvent
import app.hos.HosEdgeType
import app.hos.HosEvent
import app.hos.HosLimitType
import app.hos.HosLimits
import app.hos.Hos
import app.hos.Recap
import app.hos.HosViolation
import app.hos.SegmentType
import app.hos.SsbSegment
import app.hos.isAdc
import app.hos.isNotAdc
import app.hos.toDutyStatus

/**
 * Calculates Hours of Service from a sequence of [HosEvent] entries.
 *
 * The calculator holds mutable per-run state during [calculateHos].
 */
class HosCalculator(
    internal val config: HosDurations,
    internal val time: TimeFormatter,
    private val ssbFix1: Long?
) {
    /**
     * Each logging helper writes a debug line under the [LIB_HOS] tag only when verbose is true;
     * they differ only in the prefix that names the step (SSB, FIX1, RESTART, VIOLATION, RECAP,
     * pairing and so on).
     */
    companion object {
        private fun logHos(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", msg)
            }
        }

        private fun logHosLine(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", msg)
            }
        }

        private fun logFix1(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[SSB]: [FIX1]: $msg")
            }
        }

        private fun logHosSegment(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[SSB]: [HOS]: $msg")
            }
        }

        private fun logSsb(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[SSB]: $msg")
            }
        }

        private fun logRecap(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "RECAP: $msg")
            }
        }

        private fun logRestart(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[RESTART]: $msg")
            }
        }

        private fun logViolation(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[VIOLATION]: $msg")
            }
        }

        private fun logFindPair(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[SSB]: [FIND_PAIR]: $msg")
            }
        }

        private fun logFixable(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[SSB]: [FIXABLE]: $msg")

            }
        }

        private fun logReinclude(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[SSB]: [REINCLUDE]: $msg")
            }
        }

        private fun logViolations(verbose: Boolean, msg: String){
            if(verbose){
                Log.d("[LIB_HOS]", "[SSB]: [VIOLATIONS]: $msg")
            }
        }

        /**
         * Public entry to the private violation logger, so code outside the companion can write
         * lines with the same [SSB]: [VIOLATIONS] prefix.
         */
        fun logViolationsPublic(verbose: Boolean, msg: String) = logViolations(verbose, msg)

        // NOTE: shared between instances and not thread-safe
        val cache = ArrayMap<Long, Pair<Long, Long>>()

    }

    /**
     * Reset to 0 whenever a segment pair forms or a 10 h shift restart is reached; being internal,
     * other code in the module can read or change it.
     */
    internal var pendingShiftCount = 0

    /**
     * Per-date buckets in the order getOrCreateDay first saw each date key; lookups scan this list
     * by dateKey, and it is passed into the Hos result.
     */
    internal val days = ArrayList<HosDay>()

    /**
     * Every segment recorded during a run, kept after cycleSegments is cleared; handleSegmentEvent
     * may still drop its last entry, and the list goes into the Hos result.
     */
    private val allSegments = ArrayList<SsbSegment>()
    /**
     * Pairing window of segments: cleared when a pair forms, when the old rules see a rest of 10 h
     * or more, and on the Off–Off rejection; after a pair it holds only the newly added segment.
     */
    internal val cycleSegments = ArrayList<SsbSegment>()

    /**
     * Copy of the run's input events, used by the later range scans (pairing, fix-up and
     * reprocessing) that filter by time.
     */
    private val events = ArrayList<HosEvent>()

    /**
     * Restart events found during the run
     */
    internal val restartEvents = ArrayList<HosEdgeEvent>()

    /**
     * All HOS violations
     */
    private val violations = ArrayList<HosViolation>()

    /**
     * AdC times; handleSegmentEvent removes an entry when its AdC falls inside a rest that
     * completes a pair.
     */
    internal val excludedTimes = ArrayList<Long>()

    /**
     * Now-time of the run, set first in calculateHos; segments and spans ending exactly at it are
     * treated as the ongoing ones.
     */
    private var utcNowMs = -1L
    /**
     * Set to null when computeRestartEvents reaches a cycle reset.
     */
    internal var cycleRestartMs: Long? = null
    internal var ssbFix2Ms: Long? = null
    /**
     * Start time of the first segment recorded in a window under the old rules, or -1 when there
     * is none; computeUnfrozenShift and computePreviousSegmentHos use it to take that segment's
     * given-back time out of the shift again.
     */
    private var frozenSegmentTime = -1L

    /**
     * Reset to -1 at each run; handleSegmentEvent skips detection when the last window segment
     * starts at or after it and, when it is set, may clear the segment lists.
     */
    internal var ssbEndMs = -1L
    /**
     * Optional start override: used as the segment start for a forced switch to Off, and as the
     * pair start in computeSsbPairTimes, which requires it to be set in that case.
     */
    internal var ssbFixShiftMs: Long? = null
    /**
     * Optional end override: under the old rules an isSpShorter() segment's endTime is moved to
     * it, and computeSsbPairTimes uses it as the pair end.
     */
    internal var ssbFixDriveMs: Long? = null

    /**
     * Process [events] and return a complete [Hos].
     *
     * @param events full set of states for a pool of days
     * @param ssbStartMs marker of start time of the SSB rules
     * @param utcNow now UTC in milliseconds
     */
    fun calculateHos(events: List<HosEvent>, ssbStartMs: Long?, utcNow: Long): Hos{
        // Set before the walk, because handleSegmentEvent and the pairing helpers compare segment
        // ends against utcNowMs.
        this.utcNowMs = utcNow
        this.events.clear()
        this.events.addAll(events)

        // Violations, restarts and cycle segments from an earlier run go here; allSegments and
        // excludedTimes are reset only when the first transition arrives below.
        this.restartEvents.clear()
        this.violations.clear()
        this.cycleSegments.clear()

        this.days.clear()
        this.ssbEndMs = -1L

        // The companion cache is shared, so this empties it for every instance at once.
        cache.clear()

        // Running sums for the result: each qualifying Off-to-On/Drive transition adds the
        // collector's current dailyDutyLimit and driveLimit to them.
        var totalShift = 0L
        var totalDrive = 0L

        logHos(false, "TimeZone " + time.homeTimeZoneName())
        if(ssbStartMs != null){
            logHos(false, "SSB start time " + time.toDateTimeString(ssbStartMs))
        }
        if(ssbFix1 != null){
            logHos(false, "SSB start FIX 1 " + time.toDateTimeString(ssbFix1))
        }

        // One limits collector carries the remaining allowances across the whole walk;
        // processEventRange, handleSegmentEvent and the AdC block all change it in event order.
        val durationsCollector = HosLimits(config)

        // The first computation callback clears the day, violation and segment lists once, before
        // any bucket is processed.
        var isFirst = true
        iterateEventTransitions(
            events,
            utcNow,
            { currentStateType, nextStateType, startTime, endTime ->
                if(isFirst){
                    isFirst = false
                    days.clear()
                    violations.clear()
                    cycleSegments.clear()
                    allSegments.clear()
                    excludedTimes.clear()
                }
                // segment detection
                if(currentStateType == DutyStatus.Off
                    && (nextStateType == DutyStatus.On || nextStateType == DutyStatus.Drive)){
                    // Read before anything for this transition runs, so it reflects only the
                    // segments left by earlier transitions.
                    val hasSsbMark = cycleSegments.any { it.isSsbMark }

                    // isAfterSsbStart is true for startTime >= ssbStartMs; with ssbStartMs null it
                    // is false, so every Off-to-On/Drive transition takes the else branch and adds
                    // to the totals.
                    if(isAfterSsbStart(ssbStartMs, startTime)){
                        // From the SSB start on, totals grow only once a marked segment is in the
                        // window, and that window is discarded so pairing starts fresh.
                        if(hasSsbMark){

                            val segment = cycleSegments.lastOrNull()
                            if(segment != null){
                                // clear old segments for future cycle
                                cycleSegments.clear()
                            }

                            logHos(false,"START NEW CYCLE ON " + time.toDateTimeString(startTime))
                            totalShift += durationsCollector.dailyDutyLimit
                            totalDrive += durationsCollector.driveLimit

                            logHos(false,"TOTAL SHIFT " + time.formatDuration(totalShift))
                            logHos(false,"TOTAL DRIVE " + time.formatDuration(totalDrive))
                            logHos(false,"ON DUTY LIMIT " + time.formatDuration(durationsCollector.onDutyLimit))

                        }
                    } else {
                        logHos(false,"BEFORE SSB START " + time.toDateTimeString(startTime))
                        totalShift += durationsCollector.dailyDutyLimit
                        totalDrive += durationsCollector.driveLimit

                        logHos(false,"TOTAL SHIFT " + time.formatDuration(totalShift))
                        logHos(false,"TOTAL DRIVE " + time.formatDuration(totalDrive))
                        logHos(false,"ON DUTY LIMIT " + time.formatDuration(durationsCollector.onDutyLimit))
                    }
                }
                // The span is bucketed and applied to the collector first, so handleSegmentEvent
                // sees the limits as they stand at this span's end.
                processEventRange(durationsCollector, currentStateType, nextStateType, startTime, endTime)

                // Runs for every span but acts only when the next state is Na, an on-duty state,
                // or a forced switch to Off.
                handleSegmentEvent(durationsCollector, nextStateType, startTime, endTime)
            },
            { startTime ->
                val delay =  if(isSsbFix1Active(startTime)){
                    // Under FIX1 the AdC also raises the bounds below by HRS_REST_START; before
                    // FIX1 the delay is 0.
                    HosDurations.HRS_REST_START
                } else {
                    0
                }

                // Below, shortRestLimit drops by the smaller of startTime and (shortRestLimit +
                // shortRestStart + delay); when the sum is the smaller one, the limit ends at
                // -(shortRestStart + delay).
                logHos(false, "BEFORE ADC on break " + time.formatDuration(durationsCollector.breakLimit))

                // +2 hr to off, AdC doesnt affect SSB limit
                durationsCollector.shortRestLimit -= (
                        startTime.coerceAtMost(
                            durationsCollector.shortRestLimit + durationsCollector.shortRestStart + delay
                        ))

                // Under FIX1, onDutyLimit is capped at 25200000 ms minus the delay; the same
                // 25200000 ms is the SP threshold and the forced-Off test in handleSegmentEvent.
                if(isSsbFix1Active(startTime)){
                    if(durationsCollector.onDutyLimit > (25200000L - delay) ){
                        durationsCollector.onDutyLimit = 25200000L - delay
                    }
                    logFix1(false, "AFTER ADC [fixed] IN TIME RANGE, ssb ${time.formatDuration(startTime)}")
                }
                logFix1(false, "AFTER ADC SSB hours ${time.formatDuration(durationsCollector.shortRestLimit)}")

                // +2 hr to off, AdC doesnt affect
                val extraBreak = durationsCollector.breakStart + delay
                // The break limit follows the same pattern: it drops by the smaller of startTime
                // and (breakLimit + breakStart + delay), leaving -(breakStart + delay) when the
                // sum is smaller.
                val pre = durationsCollector.breakLimit
                durationsCollector.breakLimit -=
                        (startTime.coerceAtMost(
                            durationsCollector.breakLimit + extraBreak)
                        )
                // After this log, ApplyShiftHandler is built with the collector and this
                // calculator, so it can reach internal state, and is invoked with the AdC time.
                logHos(false, "AFTER ADC on break $startTime ${time.formatDuration(pre)} ${time.formatDuration(durationsCollector.breakLimit)}")

                // +2 h to shift and drive once a shift, else the AdC is listed as invalid
                ApplyShiftHandler(durationsCollector, this, false)(startTime)
            }
        )

        return Hos(
            days, violations, restartEvents,
            allSegments,
            excludedTimes, totalShift,
            totalDrive
        )
    }

    /**
     * Turns the event list into state spans and passes each to computationBlock as (state, next
     * state, start, end); AdC events never start a span. A span ends at the next non-AdC event
     * after its start, or at utcNow for the last one. When the event right after a state is an
     * AdC, the span splits there: the first part is passed with the state as its own next state,
     * then adcBlock gets the AdC time, then the rest runs to the real end. Example: Drive 08:00,
     * AdC 10:00, Off 12:00 gives (Drive, Drive, 08–10), adc(10), (Drive, Off, 10–12).
     */
    @VisibleForTesting
    fun iterateEventTransitions(
        events: List<HosEvent>,
        utcNow: Long,
        computationBlock: (currentStateType: DutyStatus, nextStateType: DutyStatus, startTime: Long, endTime: Long) -> Unit,
        adcBlock: (nextEventStartTime: Long) -> Unit
    ) {
        for ((index, event) in events.withIndex()) {

            val eventActualStateType = event.toDutyStatus()
            // AdC events count only through the state before them, never as a span of their own.
            if(eventActualStateType.isAdc()){
                continue
            }

            // Na is the one rejected status; an event mapping to it throws and stops the whole
            // run.
            if(eventActualStateType != DutyStatus.Na) {
                val startTime = event.time
                // The raw next event, AdC or not, decides whether the span is split.
                val nextEvent = events.getOrNull(index + 1)
                val nextEventStateType = nextEvent?.toDutyStatus() ?: DutyStatus.Na
                // the event that ends the current state, skipping AdC events
                var finalEvent = nextEvent
                val nextEventActualStateType =
                    if (!nextEventStateType.isNotAdc()) {
                        // Searches the whole list from its start for the first non-AdC event later
                        // than this one, so events at the same time are passed over and the list
                        // must be in time order.
                        finalEvent = events.firstOrNull { it.time > startTime && it.isNotAdc() }
                        finalEvent?.toDutyStatus() ?: DutyStatus.Na
                    } else {
                        nextEventStateType
                    }

                // With no later non-AdC event, the span runs to utcNow as the ongoing state.
                val finalTime: Long = when {
                    finalEvent != null -> finalEvent.time
                    else -> utcNow
                }

                var startTimeFinal = startTime
                if (nextEventStateType.isAdc()) {
                    // A zero-length first part is not passed on, but adcBlock still runs for the
                    // AdC.
                    val endTime = nextEvent?.time ?: utcNow
                    if (startTime != endTime) {
                        computationBlock(eventActualStateType, eventActualStateType, startTimeFinal, endTime)
                        startTimeFinal = endTime
                    }
                    adcBlock(endTime)
                }

                // Runs for every state, from the AdC split point if there was one, else from the
                // state's own time.
                computationBlock(eventActualStateType, nextEventActualStateType, startTimeFinal, finalTime)

            } else {
                throw IllegalArgumentException("Unknown event type ${event.type}. Must be one of ${DutyStatus.entries.toTypedArray()}")
            }
        }
    }

    /**
     * Adds a HOS violation event
     */
    internal fun addViolation(timeMs: Long, type: HosLimitType) {
        // Recorded as not fixable; updateViolations may later set isFixable, and
        // computeSsbFix1Pair reads it.
        addViolationEntry(timeMs, type, isFixable = false)
    }

    /** Single place that constructs [HosViolation] — all paths go through here. */
    private fun addViolationEntry(timeMs: Long, type: HosLimitType, isFixable: Boolean) {
        // The date key comes from the violation time itself, so a violation lands on the day it
        // occurs, not the day its span started.
        violations.add(HosViolation(time.toDateKey(timeMs), timeMs, type, isFixable))
    }

    /**
     * Sets the break limit to 8 h when the extended window is at least 30 minutes.
     */
    private fun capCollectorShift(collector: HosLimits) {
        // Below 30 minutes of extended window, the break limit is left as it is.
        if (collector.extendedWindow >= 30 * 60000L) {
            collector.breakLimit = 28800000L
        }
    }

    /**
     * Walks an event list to calculate the remaining shift and drive time.
     * [block] is called for each on-duty day bucket with its range and the
     * shift and drive violation times found in it, if any.
     */
    private fun computeShiftAndDrive(
        events: List<HosEvent>,
        startShiftVal: Long,
        startDriveVal: Long,
        block: (fromMs: Long, toMs: Long, shiftViolationMs: Long?, driveViolationMs: Long?) -> Unit
    ): Pair<Long, Long> {
        // Start values are decremented per on-duty bucket and may go below zero.
        var shift = startShiftVal
        var drive = startDriveVal
        // The last span runs to utcNowMs, so the result describes the allowances as of now.
        iterateEventTransitions(events, utcNowMs, { currentState, _, startTime, endTime ->
            for (dateKey in time.dateKeysBetween(startTime, endTime - 1)) {
                processDayRange(dateKey, startTime, endTime) { _, _, bucketStart, bucketEnd, duration ->
                    if (currentState.isOnDuty()) {
                        // The violation time uses the allowance before this bucket is subtracted:
                        // 1 h left and a 3 h bucket from 09:00 give 10:00 plus 1 ms.
                        val shiftViolation = computeBreakTime(shift, bucketStart, duration)
                        // Drive is checked and reduced only in Drive buckets; other on-duty
                        // buckets reduce shift only.
                        val driveViolation = if (currentState == DutyStatus.Drive) {
                            computeBreakTime(drive, bucketStart, duration)
                        } else {
                            null
                        }
                        // block sees every on-duty bucket, with null violation times where the
                        // allowance held.
                        block(bucketStart, bucketEnd, shiftViolation, driveViolation)
                        shift -= duration
                        if (currentState == DutyStatus.Drive) {
                            drive -= duration
                        }
                    }
                }
            }
        }, { nextEventStartTime ->
            // count AdC shift, but cap to extended window
            val delay = if (isSsbFix1Active(nextEventStartTime)) {
                HosDurations.HRS_REST_START
            } else {
                0
            }
            // Each AdC credits 30 minutes plus the FIX1 delay to shift, capped at HRS_DUTY_LIMIT
            // plus 30 minutes; drive gets no credit.
            shift += HosDurations.MINUTES_30 + delay
            if (shift > HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30) {
                shift = HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30
            }
        }
        )
        val pair = Pair(shift, drive)
        Log.d("[LIB_HOS]", "computeShiftAndDrive: RESULT ->  SHIFT: " +  time.formatDuration(pair.first) + ", DRIVE: " + time.formatDuration(pair.second))
        return pair
    }

    /**
     * Splits one state span into per-day buckets and hands each to an EventProcessor, creating
     * days on first use; the processor gets this calculator, the shared collector and both states.
     */
    private fun processEventRange(
        collector: HosLimits,
        currentStateType: DutyStatus,
        nextStateType: DutyStatus,
        startTimeMs: Long,
        endTimeMs: Long
    ){
        // The end is passed as endTimeMs - 1, so the last covered millisecond, not the exclusive
        // end, picks the final date key.
        for (currentDateKey in time.dateKeysBetween(startTimeMs, endTimeMs - 1)) {
            // Must be read before getOrCreateDay, which adds the day and would make this false
            // every time.
            val isNewDateKey = hasNoDay(currentDateKey)
            val currentDay = getOrCreateDay(currentDateKey)

            processDayRange(currentDateKey, startTimeMs, endTimeMs, EventProcessor(currentDay, isNewDateKey, currentDateKey, this, currentStateType, collector, nextStateType, false))
        }
    }

    /**
     * Finds the longest unpaired segment and computes the shift and drive
     * remaining after it, or null when no such segment applies.
     */
    private fun computeSsbFix1Pair(
        collector: HosLimits
    ): Pair<Long, Long>?{

        for (segment in cycleSegments) {
            logFix1(false,"ALL [" + segment.type + "], " + time.toDateTimeString(segment.endTime) + " is excluded " + segment.hasPairedWithTime())
        }

        // Candidate is the unpaired segment with the most off time below 10 h; sorting by start
        // first makes the earliest one win ties, since maxByOrNull keeps the first maximum.
        val longestSegment = cycleSegments
            .filter { it.durationOff < 36000000L }
            .filterNot { it.hasPairedWithTime() }
            .sortedBy { it.value }
            .maxByOrNull { it.durationOff }

        logFix1(false, "longestSegment $longestSegment, all $cycleSegments")
        logFix1(false, "longest segment is excluded? " + longestSegment?.hasPairedWithTime())
        if(longestSegment != null) {
            logFix1(false, "longest segment end time " + time.toDateTimeString(longestSegment.endTime))
        }

        var result: String

        // allow segment to be also last
        result = if(longestSegment != null) run segmentCheck@{
            // For the segment ending at utcNowMs, an earlier segment of the opposite type stops
            // the prediction.
            if(longestSegment.endTime == utcNowMs) {
                val opposite = if (longestSegment.type == SegmentType.Off) SegmentType.Sp else SegmentType.Off

                val skipDueToPrediction = cycleSegments.find { it.value < longestSegment.value && it.type == opposite }
                if (skipDueToPrediction != null) {
                    return@segmentCheck "SKIP PREDICTION CHECK. Prev pairable segment detected at " + time.toDateTimeString(skipDueToPrediction.endTime)
                }
            }

            // Takes the first window segment in list order that starts before the longest one, not
            // necessarily the nearest.
            val last = cycleSegments.find { it.value < longestSegment.value }
            logFix1(false, "last $last")
            if(last != null) {
                logFix1(false, "last " + time.toDateTimeString(last.endTime))
            }

            // ensure longest segment isn't smaller then previous
            val isSegmentsNotSame = last == null || last.durationOff <= longestSegment.durationOff
            // Prediction goes on only when no earlier segment exists or the earlier one has no
            // more off time than the longest.
            if(isSegmentsNotSame){

                // The prediction starts from the shift and drive stored at the longest segment's
                // end.
                var shift = longestSegment.shiftByEndTime
                var drive = longestSegment.driveByEndTime

                logFix1(false, "longest segment -> " + time.toDateTimeString(longestSegment.endTime) + ", [" + longestSegment.type + "]." + " SHIFT [" + time.formatDuration(shift) + "], DRIVE [" + time.formatDuration(drive) + "]")
                logFix1(false, "is longest segment the last " + (longestSegment.endTime == utcNowMs) + " ")
                logFix1(false, "shift in the longest " +  time.formatDuration(shift) + " ")
                logFix1(false, "drive in the longest " +  time.formatDuration(drive) + " ")

                // Events from that segment's end onward are replayed, AdC events included.
                val eventsThePast = events.filter { it.time >= longestSegment.endTime }

                // Latest shift violation at or after that end; a non-fixable one blocks the
                // prediction.
                val lastViolation = violations
                    .sortedBy { it.time }
                    .findLast {  it.time >= longestSegment.endTime && it.type == HosLimitType.Shift }

                if(lastViolation == null || lastViolation.isFixable) {
                    logFix1(false, "computeSsbFix1Predictions: events count " + eventsThePast.size)
                    // Replays to utcNowMs with a no-op block, so no violations change; the pair
                    // holds the predicted remaining shift and drive.
                    val pair = computeShiftAndDrive(eventsThePast, shift, drive) { _, _, _, _ -> }

                    logFix1(false, "computeSsbFix1Predictions: RRR -0>  " + time.formatDuration(pair.first))
                    return pair
                }
                "drive in the longest FOUND SHIFT VIOLATION IN RANGE! Is fixable?" + lastViolation.isFixable
            } else {
                "SKIP PREDICTION CHECK. duration is smaller than in previous one " + time.toDateTimeString(last!!.endTime)
            }
        } else {
            "failed to find appropriate segment!"
        }
        logFix1(false, result)
        // Every path that makes no prediction logs its reason and returns null.
        return null
    }

    /**
     * Recomputes shift and drive between [previousSegment] and [currentSegment]
     * when the two segments form a pair.
     */
    private fun computePreviousSegmentHos(previousSegment: SsbSegment, currentSegment: SsbSegment): Pair<Long, Long> {
        // Events strictly between the paired segment's end and the current segment's start form
        // the stretch to recompute.
        val eventsThePast = events.filter { it.time >= previousSegment.endTime
                && it.time < currentSegment.value }
        // The stretch is replayed from full allowances: HRS_DUTY_LIMIT for shift and 39600000 ms
        // (11 h) for drive.
        var currentShiftPast = HosDurations.HRS_DUTY_LIMIT
        var currentDrivePast = 39600000L

        val unfreezedShiftPrevious = previousSegment.shiftByEndTime
        // Equal to shiftByEndTime unless a different segment was frozen; a difference enables the
        // reprocessing below.
        var currentShiftPrevious = computeUnfrozenShift(previousSegment)
        var currentDrivePrevious = previousSegment.driveByEndTime

        val isNotSame = unfreezedShiftPrevious != currentShiftPrevious

        // The frozen segment is found only while it is still in cycleSegments; once the window is
        // cleared, no reprocessing happens.
        val defrozenSegment = cycleSegments.find { it.value == frozenSegmentTime }

        val isDefrozedSegmentNotCurrent = defrozenSegment != null && defrozenSegment.endTime != previousSegment.endTime
        logHosSegment(false, "defrozed $defrozenSegment")
        logHosSegment(false, "isDefrozedSegmentNotCurrent $isDefrozedSegmentNotCurrent")
        // Reprocesses from the frozen segment's end to the paired segment's end, starting from the
        // frozen shift minus its given-back part (SP time when isSpShorter(), else off time).
        if(isNotSame && isDefrozedSegmentNotCurrent && defrozenSegment != null){

            val timeFrom = defrozenSegment.endTime
            val timeTo = previousSegment.endTime

            val shiftDefrozed = defrozenSegment.shiftByEndTime - when {
                    defrozenSegment.isSpShorter() -> defrozenSegment.durationSp
                    else -> defrozenSegment.durationOff
            }
            val driveDefrozed = defrozenSegment.driveByEndTime

            logHosSegment(false, "shiftDefrozed: " + time.formatDuration(shiftDefrozed))
            logHosSegment(false, "driveDefrozed: " + time.formatDuration(driveDefrozed))

            reprocessRange(timeFrom, timeTo, shiftDefrozed, driveDefrozed)
        }

        logHosSegment(false, "REMOVING DRIVING AND SHIFT VIOLATIONS IN RAGE "+ time.toDateTimeString(previousSegment.value) + " -> " + time.toDateTimeString(currentSegment.value))
        // Old shift and drive violations from the paired segment's start to the current one's
        // start are dropped before the replay re-adds them.
        violations.removeAll { it.time in previousSegment.value..currentSegment.value
                && (it.type == HosLimitType.Shift || it.type == HosLimitType.Drive) }

        // Passing currentSegment.value as the now-time makes the last span stop where the current
        // segment starts.
        iterateEventTransitions(eventsThePast, currentSegment.value, { currentState, _, startTime, endTime ->
            for (dateKey in time.dateKeysBetween(startTime, endTime - 1)){

                processDayRange(dateKey, startTime, endTime) { _, _, bucketStart, _, duration ->
                    if (currentState.isOnDuty()) {
                        computeBreakTime(currentShiftPast, bucketStart, duration)?.let {
                            logViolations(false, "SHIFT at " + time.toDateTimeString(it))
                            addViolation(it, HosLimitType.Shift)
                        }
                        currentShiftPast -= duration
                        currentShiftPrevious -= duration
                        if (currentState == DutyStatus.Drive) {
                            computeBreakTime(currentDrivePast, bucketStart, duration)?.let {
                                logViolations(false, "DRIVE at " + time.toDateTimeString(it))
                                addViolation(it, HosLimitType.Drive)
                            }
                            currentDrivePast -= duration
                            currentDrivePrevious -= duration
                        }
                    }
                }
            }
        }, { _ ->
            currentShiftPast += HosDurations.MINUTES_30
            // The 30-minute AdC credit is capped at HRS_DUTY_LIMIT plus 30 minutes;
            // currentShiftPrevious below gets the same credit and cap, and drive gets none.
            if(currentShiftPast > HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30){
                currentShiftPast = HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30
            }

            currentShiftPrevious += HosDurations.MINUTES_30
            if(currentShiftPrevious > HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30){
                currentShiftPrevious = HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30
            }
        })

        // between two SP segments the OFF time after the current one is given back to the shift
        if(!isSsbFix1Active(previousSegment.value) && !isSsbFix1Active(currentSegment.value)
            && (previousSegment.type == SegmentType.Sp && currentSegment.type == SegmentType.Sp)){

            // Only between two SP segments under the old rules: the time after the current
            // segment's end, up to the first on-duty event, is added back to the shift.
            val eventsCurrent = events.filter { it.time >= currentSegment.endTime }
            var duration = 0L
            // Consecutive events that are not on-duty are summed, the first on-duty event stops
            // the count, and the last event runs to utcNowMs; e.g. two such events of 1 h and 2 h,
            // then an on-duty one, give 3 h.
            run countOff@{
                eventsCurrent.forEachIndexed { index, segment ->
                    if(segment.toDutyStatus().isOnDuty()){
                        return@countOff
                    }
                    // stack the off
                    val from = segment.time
                    val eventEndTime = if(index + 1 < eventsCurrent.size) {
                        eventsCurrent[index + 1].time
                    } else {
                        utcNowMs
                    }
                    duration += eventEndTime - from

                    logHosSegment(false, "[WEIRD]: checking " + segment.toDutyStatus() + " " + time.toDateTimeString(segment.time) + ", duration " + time.formatDuration(duration) +
                            " eventEndTime " + time.toDateTimeString(eventEndTime))
                }
            }
            logHosSegment(false, "[WEIRD]: EXCLUDE FROM SHIFT " +  time.formatDuration(duration))
            currentShiftPast += duration
            // Unlike the AdC cap, this cap is HRS_DUTY_LIMIT without the extra 30 minutes.
            if(currentShiftPast > HosDurations.HRS_DUTY_LIMIT){
                currentShiftPast = HosDurations.HRS_DUTY_LIMIT
            }
        }
        // Only the past counters are returned; handleSegmentEvent makes them the collector's new
        // shift and drive.
        return Pair(currentShiftPast, currentDrivePast)
    }

    /**
     * Called after each span is bucketed: when the span ends a rest, it turns the collector's rest
     * counters into an SsbSegment, tries to pair it with an earlier one, and on a pair rewrites
     * shift and drive from the recomputed stretch.
     */
    private fun handleSegmentEvent(collector: HosLimits, nextStateType: DutyStatus, startTime: Long, endTime: Long) {

        val isSsbFix1 = isSsbFix1Active(startTime)
        // Under the old rules, an on-duty counter of 25200000 ms (7 h) or more ends a segment even
        // when the next state is not on-duty, unless it is sleeper.
        val forceTransitionToOff = !isSsbFix1
                && collector.onDutyLimit >= 25200000L
                && !nextStateType.isSleeper()

        if(nextStateType == DutyStatus.Na || nextStateType.isOnDuty() || forceTransitionToOff) {

            // Only the last window segment is tested against ssbEndMs.
            val segment = cycleSegments.lastOrNull()

            // no detection for a segment starting at or after the SSB end
            if(segment != null && segment.value >= ssbEndMs) {

                // clearing old data
                if(ssbEndMs != -1L && !isSsbFix1Active(ssbEndMs) && collector.restLimit >= 36000000L){
                    // Removes every entry equal to the last recorded segment, then empties the
                    // pairing window.
                    allSegments.lastOrNull()?.let {
                        allSegments.removeAll { e -> e == it }
                    }
                    cycleSegments.clear()
                }
                // This return also skips the day shift and drive update at the end of the method.
                return
            }

            // A rest under 7200000 ms (2 h) makes no segment; the day update below still runs.
            if(collector.shortRestLimit >= 7200000L
            ) {
                logSsb(false, "BEFORE SSB " + time.formatDuration(collector.dailyDutyLimit))

                // Under FIX1 the bound always exceeds the rest, so any rest of 2 h or more
                // qualifies; under the old rules only rests below 10 h do.
                val positionTo = if (isSsbFix1) {
                    collector.shortRestLimit + 1
                } else {
                    36000000L
                }

                // Under the old rules a rest of 10 h or more empties the pairing window and makes
                // no segment.
                if(!isSsbFix1 && collector.shortRestLimit >= 36000000L){
                    cycleSegments.clear()
                }
                if(collector.shortRestLimit < positionTo) {

                    // 7 h or more makes an SP segment, otherwise OFF
                    logSsb(false, "SP CON " + time.formatDuration(collector.onDutyLimit))
                    // The type follows the on-duty counter: 25200000 ms (7 h) or more gives SP,
                    // anything less gives Off.
                    val segmentType = when {
                        collector.onDutyLimit >= 25200000L -> SegmentType.Sp
                        else -> SegmentType.Off
                    }

                    // Start is endTime minus the rest and end is endTime, unless the FIX1
                    // overrides in computeSsbPairTimes apply.
                    val pair = computeSsbPairTimes(endTime, collector.shortRestLimit, collector.onDutyLimit)
                    // A forced switch to Off uses ssbFixShiftMs as start when it is set; otherwise
                    // the computed start.
                    val segmentStart = (if (forceTransitionToOff) ssbFixShiftMs else pair.first) ?: pair.first
                    val dateKey = time.toDateKey(pair.second)
                    // Shift at the segment's end is the remaining shift plus the segment's span: 3
                    // h left and a segment from 10:00 to 18:00 give 11 h.
                    var segment = SsbSegment(
                        dateKey,
                        segmentStart, pair.second, segmentType, collector.shortRestLimit,
                        collector.onDutyLimit, collector.dailyDutyLimit + (pair.second - segmentStart),
                        collector.driveLimit
                    )
                    val negativeSegment = if(segment.shiftByEndTime < 0){
                        "(-" + time.formatDuration(segment.shiftByEndTime * -1) + ")"
                    } else {
                        ""
                    }
                    logSsb(false, "Segment detected: " + segmentType + ", " + time.toDateTimeString(segment.endTime)  + ", OFF: [" + time.formatDuration(segment.durationOff) + "],"
                            + " SP: [" + time.formatDuration(segment.durationSp) + "],"
                            + " TOTAL: [" + time.formatDuration(segment.endTime - segment.value) + "],"
                            + " SHIFT [" + time.formatDuration(segment.shiftByEndTime) + "] " +  negativeSegment
                    )
                    // The first segment in a window is special: under the old rules it becomes the
                    // frozen anchor and part of it is given back to the shift.
                    if(cycleSegments.isEmpty()){

                        if(!isSsbFix1) {
                            frozenSegmentTime = segment.value

                            val exclude = when {
                                // When isSpShorter(), the SP time is added to the remaining shift;
                                // otherwise the shift becomes shiftByEndTime, which already
                                // includes the whole span.
                                segment.isSpShorter() -> {
                                    collector.dailyDutyLimit += segment.durationSp
                                    segment.durationSp
                                }

                                else -> {
                                    collector.dailyDutyLimit = segment.shiftByEndTime
                                    segment.durationOff
                                }
                            }
                            logSsb(
                                false,
                                "excluding " + time.formatDuration(exclude) + " from the shift due to the old rules"
                            )
                        }

                        // A first segment with 10 h or more of off time is not kept; the window is
                        // emptied and the method returns before adding it.
                        if(segment.durationOff >= 36000000L) {
                            cycleSegments.clear()
                            logSsb(false, "single long segment (> HRS_RESTART_SHIFT) can create pair only to the left")
                            return
                        }
                    }

                    // Under the old rules an isSpShorter() segment has its end moved to
                    // ssbFixDriveMs when that is set.
                    if(!isSsbFix1 && segment.isSpShorter() && ssbFixDriveMs != null){
                        segment.endTime = ssbFixDriveMs!!
                    }

                    // Pairing looks only at the current window, so after a clear no pair can form.
                    val pairedSegment = findPairedSegment(segment)?.also {
                        when {
                            (it.type == SegmentType.Off && segment.type == SegmentType.Off) -> {
                                logSsb(false, "SKIP segment at " + segment + ". Mixed segments should have at least 07:00:00.000 consecutive SP hrs")
                                cycleSegments.clear()
                                return
                            }
                        }
                    }

                    logSsb(false, "HOS by CURRENT segment end time: SHIFT: " + time.formatDuration(collector.dailyDutyLimit)+ ", DRIVE: " + time.formatDuration(collector.driveLimit))
                    // On a pair, shift and drive are recomputed from the paired segment's end to
                    // this segment's start.
                    if(pairedSegment != null){

                        logSsb(false, "HOS by PREVIOUS segment end time: SHIFT: " + time.formatDuration(pairedSegment.shiftByEndTime)
                                + ", DRIVE: " + time.formatDuration(pairedSegment.driveByEndTime))

                        // correcting current segment
                        val hos = computePreviousSegmentHos(pairedSegment, segment)

                        // Only rests under 10 h take the recomputed values; longer rests keep the
                        // collector's own.
                        if(collector.shortRestLimit < 36000000L) {
                            // An AdC inside the rest, from endTime minus the rest to endTime
                            // inclusive, adds 7200000 ms (2 h) to both values and is removed from
                            // excludedTimes.
                            val adc = events.find {
                                it.isAdc()
                                        && it.time >= (endTime - collector.shortRestLimit)
                                        && it.time <= (endTime)
                            }
                            // break detected
                            if (adc != null) {
                                // remove exclusion
                                excludedTimes.remove(adc.time)
                            }
                            collector.dailyDutyLimit = (hos.first + if (adc != null) 7200000L else 0L)
                            collector.driveLimit = (hos.second + if (adc != null) 7200000L else 0L)

                            // For a segment ending now, the day of its end shows the new values at
                            // once.
                            if (segment.endTime == utcNowMs) {
                                days.find { it.dateKey == time.toDateKey(segment.endTime) }?.shift =
                                    collector.dailyDutyLimit
                                days.find { it.dateKey == time.toDateKey(segment.endTime) }?.drive =
                                    collector.driveLimit
                            }
                        }

                        // The link to the partner makes computeSsbFix1Pair pass over this segment
                        // as a candidate.
                        segment.pairedWithTime = pairedSegment.value

                        segment.shiftByEndTime = collector.dailyDutyLimit
                        segment.driveByEndTime = collector.driveLimit
                        logSsb(false, "ASSIGNING SHIFT " + time.formatDuration(collector.dailyDutyLimit) + " to ssb segment with end time at " + time.toDateTimeString(segment.endTime))

                        // The mark goes on the earlier segment, which the clear below drops from
                        // the window; allSegments still holds it.
                        pairedSegment.isSsbMark = true
                        pendingShiftCount = 0

                        logSsb(false, "SSB mark at " + time.toDateTimeString(pairedSegment.endTime))
                        cycleSegments.clear()
                    }

                    logSsb(false, "AFTER SSB: SHIFT " + time.formatDuration(collector.dailyDutyLimit)+ ", DRIVE " + time.formatDuration(collector.driveLimit))

                    // Added after any clearing, so after a pair the window holds only this
                    // segment.
                    cycleSegments.add(segment)
                    allSegments.add(segment)
                }

                // A forced switch zeroes both rest counters, whether or not a segment was made.
                if(forceTransitionToOff){
                    collector.onDutyLimit = 0
                    collector.shortRestLimit = 0
                }
            }

            /**
             * If current segment it today, then report this
             */
            if(endTime == utcNowMs) {
                // When this span ends now, the newest day shows the collector's current shift and
                // drive.
                days.lastOrNull()?.shift = collector.dailyDutyLimit
                days.lastOrNull()?.drive = collector.driveLimit
            }
        }
    }



    /**
     * Returns a [Recap] of the on-duty time of the two days at the start of
     * the last 8 days, or null when the cycle is unused or exhausted, or the
     * window is incomplete.
     */
    private fun buildRecapPair(
        durationsCollector: HosLimits,
        config: HosDurations,
        days: List<HosDay>,
        cycleStartMs: Long,
        dateMsNow: Long,
        time: TimeFormatter
    ): Recap? {
        // Check if the cycle is partly used
        if (!(durationsCollector.cycleLimit > 0 &&
            durationsCollector.cycleLimit < 252000000L)) {
            // Only a partly used cycle, above 0 and below 252000000 ms (70 h), gets a recap.
            return null
        }

        // Counted by TimeFormatter between the cycle start and now.
        val daysSinceCycleStart = time.daysBetween(cycleStartMs, dateMsNow)

        logRecap(false, "daysSinceCycleStart: $daysSinceCycleStart")

        // Cycle has just begun: rolling window is incomplete
        if (daysSinceCycleStart < 8) {
            return null
        }
        // Needs at least 8 day entries; endIdx is then the entry 8 from the end.
        if (days.size < 8) return null

        val endIdx = days.size - 8

        if (endIdx !in days.indices) return null

        // The earlier day is used only when more than 8 days have passed since the cycle start.
        // Example: 10 days give twoHigh = days[2] and twoLow = days[1].
        val twoLow = if (daysSinceCycleStart > 8) days.getOrNull(endIdx - 1) else null
        val twoHigh = days[endIdx]

        return Recap(
            twoLow.totalOnDutyTime,
            twoHigh.totalOnDutyTime
        )
    }
    /**
     * Returns the timestamp at which the rest reaches [offNeededForRestart],
     * or null if it doesn't.
     *
     * @param eventTime          Start time of the off period
     * @param offForNow          Off time accumulated before the period
     * @param offDuration        Duration of the off period
     * @param offNeededForRestart Minimum off duration required for the reset
     * @return Timestamp when the reset occurs, or null if none triggered
     */
    private fun computeRestartTime(eventTime: Long, offForNow: Long, offDuration: Long, offNeededForRestart: Long): Long? {
        // Example: off from 20:00 with 2 h already accumulated, 9 h long, 10 h needed: 11 h
        // reaches it, so the restart is 20:00 plus 8 h, 04:00.
        return if (offDuration + offForNow >= offNeededForRestart) eventTime + (offNeededForRestart - offForNow) else null
    }

    /**
     * @param day            Day of the off period
     * @param collector      Active HosLimits collector (mutated on reset)
     * @param eventStartWithinDay Start time of the off period within the day
     * @param eventDuration  Duration of the off period in milliseconds
     * @return Shift and cycle restart events triggered by the off period
     */
    private fun computeRestartEvents(day: HosDay, collector: HosLimits, eventStartWithinDay: Long, eventDuration: Long): List<HosEdgeEvent> {

        // This local list is what gets returned; the restartEvents field is not touched here.
        val restartEvents = mutableListOf<HosEdgeEvent>()

        // Runs when rest has already accumulated or this off period alone lasts 10 h or more.
        if (collector.restLimit > 0 || eventDuration >= 36000000L) {

            // A shift restart applies only when the shift allowance is below HRS_DUTY_LIMIT.
            if (collector.dailyDutyLimit < HosDurations.HRS_DUTY_LIMIT) {
                computeRestartTime(eventStartWithinDay, collector.restLimit, eventDuration, 36000000L)?.let {
                    // The date key 10 h before the restart marks where the rest began; that day's
                    // requiredPtiCount rises if it exists, otherwise the given day's when its key
                    // matches.
                    val prevDay = time.toDateKey(it - 36000000L)
                    if(days.any { it.dateKey == prevDay }){
                        days.firstOrNull { it.dateKey == prevDay }?.let {
                            it.requiredPtiCount++
                        }
                    } else if(prevDay == day.dateKey){
                        day.requiredPtiCount++
                    }

                    // A restart puts shift back to HRS_DUTY_LIMIT and drive back to 39600000 ms
                    // (11 h).
                    pendingShiftCount = 0
                    collector.dailyDutyLimit = HosDurations.HRS_DUTY_LIMIT
                    collector.driveLimit = 39600000L
                    restartEvents.add(HosEdgeEvent(time.toDateKey(it), it, HosEdgeType.Restart, HosLimitType.Shift))
                }
            }

            // cycle reset
            if (collector.cycleLimit < 252000000L) {
                // A cycle restart needs 122400000 ms (34 h) of rest and resets the cycle to
                // 252000000 ms; the same off period can also give a shift restart.
                val cycleReset = computeRestartTime(eventStartWithinDay, collector.restLimit, eventDuration, 122400000L)
                if (cycleReset != null) {
                    cycleRestartMs = null
                    collector.cycleLimit = 252000000L
                    restartEvents.add((HosEdgeEvent(time.toDateKey(cycleReset), cycleReset, HosEdgeType.Restart, HosLimitType.Cycle)))
                    logRestart(false, "CYCLE: " + time.toDateTimeString(cycleReset))
                }
            }
        }

        return restartEvents
    }

    /**
     * Returns the millisecond just after the allowance runs out inside this status, or null if it
     * lasts. Example: 1 h left and a status from 09:00 for 3 h give 10:00 plus 1 ms; a duration
     * equal to the allowance gives null; an allowance of 0 or less gives statusStartTime plus 1.
     */
    internal fun computeBreakTime(hosPeriod: Long, statusStartTime: Long, statusDuration: Long): Long? {
        // Event duration exceeds the remaining allowance
        if (hosPeriod - statusDuration < 0L) {
            val anchor = if(hosPeriod > 0) (statusStartTime + hosPeriod) else statusStartTime
            return anchor + 1 // Violation occurs one ms after the limit is exceeded
        }
        return null
    }

    /**
     * Checks whether the current ongoing period triggers any HOS limit violation,
     * given the remaining allowance in the [collector].
     */
    private fun checkStatusViolations(collector: HosLimits, statusStartTime: Long, statusDuration: Long) {

        // The four limits are checked one by one against the same span, so a span can add up to
        // four violations; none of the limits is reduced here.
        computeBreakTime(collector.breakLimit, statusStartTime, statusDuration)?.let {

            logViolation(false, "BREAK at " + time.toDateTimeString(it) + ", " + time.formatDuration(collector.breakLimit))
            addViolation(it, HosLimitType.Break)
        }

        computeBreakTime(collector.dailyDutyLimit, statusStartTime, statusDuration)?.let {
            logViolation(false, "SHIFT at " + time.toDateTimeString(it) + " [DRIVE NOW] " + time.formatDuration(collector.driveLimit) + " DUR " + time.formatDuration(statusDuration))

            addViolation(it, HosLimitType.Shift)
        }
        computeBreakTime(collector.driveLimit, statusStartTime, statusDuration)?.let {
            logViolation(false, "DRIVE at " + time.toDateTimeString(it))
            addViolation(it, HosLimitType.Drive)
        }
        computeBreakTime(collector.cycleLimit, statusStartTime, statusDuration)?.let {
            logViolation(false, "CYCLE at " + time.toDateTimeString(it))
            addViolation(it, HosLimitType.Cycle)
        }
    }

    /**
     * Finds the segment that forms a pair with [currentSegment], or null.
     *
     * @param currentSegment the newly detected segment
     */
    private fun findPairedSegment(currentSegment: SsbSegment):  SsbSegment? {
        // The current segment's pairing length is its shorter part: SP time when isSpShorter(),
        // else off time.
        val currentDuration = when{
            currentSegment.isSpShorter() -> currentSegment.durationSp
            else -> currentSegment.durationOff
        }
        val isFix1Active = isSsbFix1Active(currentSegment.value)
        logFindPair(false, "isSsbFix1 $isFix1Active, segments $cycleSegments")
        // FIX1 keeps the candidate with the largest qualifying sum; the old rules take the first
        // candidate that qualifies.
        if(isFix1Active){

            var pair: SsbSegment? = null
            var duration = -1L

            // SP segments scan the window oldest first, Off segments newest first; on equal sums
            // the candidate scanned later wins, since only a smaller sum is skipped.
            val candidates = if(currentSegment.type == SegmentType.Sp){
                cycleSegments
            } else {
                cycleSegments.asReversed()
            }

            for(segment in candidates){

                // A candidate's length goes by its type: off time for Off, SP time otherwise.
                val segmentDuration = when{
                    segment.type == SegmentType.Off  -> segment.durationOff
                    else -> segment.durationSp
                }
                // A pair needs 36000000 ms (10 h) combined: current SP 7 h with Off 3 h qualifies,
                // with Off 2 h it does not.
                val isDurationsSumOk = segmentDuration + currentDuration >= 36000000L

                // Off never pairs with Off.
                val isSkipPair = (currentSegment.type == SegmentType.Off && segment.type == SegmentType.Off)
                        || (pair != null && segmentDuration + currentDuration < duration)
                    || !isDurationsSumOk

                if(isSkipPair){
                    continue
                }

                pair = segment
                duration = segmentDuration + currentDuration // just by the OFF/Sp duration
            }

            if(pair != null){
                logFindPair(false, "detected pair " + pair.type + " with end time at " + time.toDateTimeString(pair.endTime) + " NEW RULES")
                return pair
            }
        } else if(currentSegment.durationOff < 36000000L) {

            // The old rules apply only when the current segment has under 10 h off, and they add
            // off times on both sides.
            var pair: SsbSegment? = null
            for(segment in cycleSegments){

                // Stops at the first match, so window order decides the partner.
                if(pair != null){
                    break
                }

                var duration = segment.durationOff

                logFindPair(false, "duration " + time.formatDuration(currentSegment.durationOff + duration))

                if(!(currentSegment.type == SegmentType.Off && segment.type == SegmentType.Off)
                        && currentSegment.durationOff + duration >= 36000000L) {
                    pair = segment
                }
            }
            if(pair != null) {
                logFindPair(false, "detected pair " + pair.type + " with end time at " + time.toDateTimeString(pair.endTime) + " OLD RULES")
                return pair
            }
        }
        return null
    }

    /**
     * Marks shift and drive violations after the longest past segment as fixable
     * where they no longer occur when recomputed from that segment.
     */
    private fun fixLongestSegmentShift(){

        // Skipped while the last window segment is an Off ending now under the old rules.
        val currentSegment = cycleSegments.lastOrNull()
        if(!(
                    (currentSegment != null
                            && currentSegment.endTime == utcNowMs
                            && currentSegment.type == SegmentType.Off
                            && !isSsbFix1Active(currentSegment.value))
                            )
        ){
            // Longest by off time among segments that ended before now; sorting by descending
            // start first makes the latest one win ties.
            val longestNotCurrentSegment = cycleSegments
                .filter { it.endTime < utcNowMs}
                .sortedByDescending { it.value }
                .maxByOrNull { it.durationOff }

            if(longestNotCurrentSegment != null) {

                logFixable(false, "longestNotCurrentSegment: " + time.toDateTimeString(longestNotCurrentSegment.value)+  ", SHIFT -> " + time.formatDuration(longestNotCurrentSegment.shiftByEndTime))

                // The replay starts from the segment's unfrozen shift and its stored drive.
                val shiftNow = computeUnfrozenShift(longestNotCurrentSegment)
                logFixable(false, "SHIFT NOW: " + time.formatDuration(shiftNow))

                val driveNow = longestNotCurrentSegment.driveByEndTime
                val eventsPast = events.filter { it.time >= longestNotCurrentSegment.endTime }
                // For each on-duty bucket after that segment, existing shift and drive violations
                // in the bucket are compared with the recomputed ones.
                computeShiftAndDrive(eventsPast, shiftNow, driveNow) { fromMs, toMs, shiftViolationMs, driveViolationMs ->
                    updateViolations(false, fromMs, toMs, shiftViolationMs, HosLimitType.Shift)
                    updateViolations(false, fromMs, toMs, driveViolationMs, HosLimitType.Drive)
                }
            } else {
                logFixable(false, "failed to find longest past segment")
            }
        }
    }

    /**
     * Linear search by dateKey; a new day is appended, so days stay in first-seen order.
     */
    private fun getOrCreateDay(dateKey: String): HosDay{
        var day =  days.find{ it.dateKey == dateKey }
        if(day == null) {
            day = HosDay(dateKey)
            days.add(day)

        } else {
            // Logs on every hit, with no verbose flag.
            Log.d("HosCalculator", "day exists $dateKey")
        }
        return day
    }

    /**
     * Returns (start, end) for a rest ending at endTime: normally start is endTime minus
     * shortRestLimit and end is endTime, so a 3 h rest ending at 18:00 gives (15:00, 18:00). When
     * the rest reaches 10 h and on-duty reaches 7 h, ssbFixShiftMs and ssbFixDriveMs become start
     * and end, and both must be set or the !! throws.
     */
    private fun computeSsbPairTimes(endTime: Long, shortRestLimit: Long, onDutyLimit: Long): Pair<Long, Long> {
        var longStart = endTime - shortRestLimit
        var shortrestEnd = endTime
        if(shortRestLimit >= 36000000L && onDutyLimit >= 25200000L) {
            // this segment is a FIX1
            val off2Start = ssbFixDriveMs!!
            val off1End = ssbFixShiftMs!!
            longStart = off1End
            shortrestEnd = off2Start
        }
        return Pair(longStart, shortrestEnd)
    }

    /**
     * Returns the shift for [previousSegment], excluding unfrozen SP time
     * if a different segment had previously been frozen as the anchor.
     */
    private fun computeUnfrozenShift(previousSegment: SsbSegment): Long{
        var shift = previousSegment.shiftByEndTime
        // With no frozen anchor (-1), or when the anchor is this segment, the shift is returned
        // unchanged.
        if(frozenSegmentTime != -1L && previousSegment.value != frozenSegmentTime){
            val frozen = cycleSegments.find { it.value == frozenSegmentTime }
            // unfreeze
            if(frozen != null){
                if(frozen.value != previousSegment.value){
                    logReinclude(false, "unfreezing " + time.toDateTimeString(frozen.value) + " old shift " + time.formatDuration(shift))
                    // A frozen segment that is not isSpShorter() removes its whole span (end minus
                    // start), not just its off time: a shift of 9 h and a 4 h frozen span give 5
                    // h.
                    shift -= when {
                        frozen.isSpShorter() -> frozen.durationSp
                        else -> (frozen.endTime - frozen.value)
                    }
                    logReinclude(false, "after unfreeze old shift " + time.formatDuration(shift))
                }
            }
        }
        return shift
    }

    /**
     * A null target never matches, so a null ssbFix1 or ssbStartMs turns that rule off.
     */
    private fun isAtOrAfter(target: Long?, current: Long): Boolean =
        target != null && current >= target

    private fun hasNoDay(dateKey: String): Boolean = days.none { it.dateKey == dateKey }

    /**
     * FIX1 applies to times at or after ssbFix1.
     */
    private fun isSsbFix1Active(eventTime: Long): Boolean = isAtOrAfter(ssbFix1, eventTime)

    private fun isAfterSsbStart(ssbStartMs: Long?, eventTime: Long): Boolean = isAtOrAfter(ssbStartMs, eventTime)

    /**
     * For each existing violation of this type inside [fromMs, toMs], a null new time marks it
     * fixable, a later new time marks it fixable and adds the new one, and an equal or earlier new
     * time leaves it. Example: old 10:00 and new 11:00 give a fixable old entry plus a new 11:00
     * entry.
     */
    private fun updateViolations(verbose: Boolean, fromMs: Long, toMs: Long, newMs: Long?, type: HosLimitType) {
        val toDelete = violations.filter { it.type == type && fromMs <= it.time && it.time <= toMs }
        toDelete.forEach {
            logFixable(verbose, "existent: " + it.type + " " +  time.toDateTimeString(it.time) + " [${it.dateKey}]")
            logFixable(verbose, if(newMs != null) "new: " + time.toDateTimeString(newMs) else "FULLY FIXABLE")
            if(newMs == null){
                it.isFixable = true
            } else if(newMs > it.time){
                it.isFixable = true
                addViolation(newMs, type)
            }
        }
    }

    /** Processes all events in a time window for shift/drive violations only. */
    private fun reprocessRange(rangeStart: Long, rangeEnd: Long, startShiftValue: Long, startDriveValue: Long) {
        // Events from rangeStart up to, but not including, rangeEnd.
        val segmentEvents = events.filter { it.time >= rangeStart && it.time < rangeEnd }
        var currentShiftVal = startShiftValue
        var currentDriveVal = startDriveValue
        // Shift and drive violations in the closed range are cleared first and then re-added by
        // the replay.
        violations.removeAll { it.time in rangeStart..rangeEnd
                && (it.type == HosLimitType.Shift || it.type == HosLimitType.Drive) }
        // rangeEnd is passed as the now-time, so the last span stops at the range end.
        iterateEventTransitions(segmentEvents, rangeEnd, { currentState, _, startTime, endTime ->
            for (dateKey in time.dateKeysBetween(startTime, endTime - 1)) {
                processDayRange(dateKey, startTime, endTime) { _, _, bucketStart, _, duration ->
                    if (currentState.isOnDuty()) {
                        computeBreakTime(currentShiftVal, bucketStart, duration)?.let {
                            logViolations(false, "SHIFT at " + time.toDateTimeString(it))
                            addViolation(it, HosLimitType.Shift)
                        }
                        currentShiftVal -= duration
                        if (currentState == DutyStatus.Drive) {
                            computeBreakTime(currentDriveVal, bucketStart, duration)?.let {
                                logViolations(false, "DRIVE at " + time.toDateTimeString(it))
                                addViolation(it, HosLimitType.Drive)
                            }
                            currentDriveVal -= duration
                        }
                    }
                }
            }
        }, {
            // The AdC credit here is a flat 30 minutes with no FIX1 delay, capped like the other
            // replays.
            currentShiftVal += HosDurations.MINUTES_30
            if (currentShiftVal > HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30) {
                currentShiftVal = HosDurations.HRS_DUTY_LIMIT + HosDurations.MINUTES_30
            }
        })
    }

    /**
     * Clips the range [[fromMs], [toMs]] to the day of [dateKey] and invokes [block]
     * with the full day bounds, the clipped range and its duration.
     *
     * @param dateKey date string as in days
     * @param fromMs range start in UTC timestamp
     * @param toMs range end in UTC timestamp
     * @param block full day range start, full day range end, bucket range start, bucket range end, bucket duration
     */
    private fun processDayRange(dateKey: String, fromMs: Long, toMs: Long, block: (
        fullDayRangeStart: Long,
        fullDayRangeEnd: Long,
        startTime: Long,
        endTime: Long,
        duration: Long
    )
        -> Unit) {

        // Day bounds come from TimeFormatter for the date key, with fromMs as the reference time.
        val range = time.dateKeyToMillisRange(dateKey, fromMs)
        val dayStart = range.first
        val dayEnd = range.second

        var finalStart = fromMs
        var finalEnd = toMs

        // Clipping example: a day of 00:00–24:00 and a range from 22:00 the day before to 02:00
        // give 00:00–02:00 and a 2 h duration.
        if (finalStart < dayStart) {
            finalStart = dayStart
        }

        if (finalEnd > dayEnd) {
            finalEnd = dayEnd
        }

        val rangeDuration = finalEnd - finalStart
        block(dayStart, dayEnd, finalStart, finalEnd, rangeDuration)
    }

    /**
     * These internal wrappers forward one-to-one to the private steps, so other code in the module
     * can call them.
     */
    internal fun processEventRangeStatic(collector: HosLimits, currentStateType: DutyStatus, nextStateType: DutyStatus, startTimeMs: Long, endTimeMs: Long) =
        processEventRange(collector, currentStateType, nextStateType, startTimeMs, endTimeMs)

    internal fun handleSegmentEventStatic(collector: HosLimits, nextStateType: DutyStatus, startTime: Long, endTime: Long) =
        handleSegmentEvent(collector, nextStateType, startTime, endTime)

    internal fun checkAfterSsbStart(ssbStartMs: Long?, eventTime: Long): Boolean = isAfterSsbStart(ssbStartMs, eventTime)

    internal fun checkSsbFix1Active(eventTime: Long): Boolean = isSsbFix1Active(eventTime)

    internal fun fixLongestSegmentShiftStatic() = fixLongestSegmentShift()

    internal fun computeSsbFix1PairStatic(collector: HosLimits): Pair<Long, Long>? = computeSsbFix1Pair(collector)

    internal fun buildRecapPairStatic(durationsCollector: HosLimits, config: HosDurations, days: List<HosDay>, cycleStartMs: Long, dateMsNow: Long, time: TimeFormatter): Recap? =
        buildRecapPair(durationsCollector, config, days, cycleStartMs, dateMsNow, time)

    internal fun checkStatusViolationsStatic(collector: HosLimits, statusStartTime: Long, statusDuration: Long) =
        checkStatusViolations(collector, statusStartTime, statusDuration)

    internal fun capCollectorShiftStatic(collector: HosLimits) = capCollectorShift(collector)

    internal fun computeRestartEventsStatic(day: HosDay, collector: HosLimits, eventStartWithinDay: Long, eventDuration: Long): List<HosEdgeEvent> =
        computeRestartEvents(day, collector, eventStartWithinDay, eventDuration)

    internal fun computeBreakTimeStatic(hosPeriod: Long, statusStartTime: Long, statusDuration: Long): Long? =
        computeBreakTime(hosPeriod, statusStartTime, statusDuration)
}

/**
 * Module-level counterparts of the companion loggers for callers outside this class; they log
 * under [LIB_HOS] only when verbose is true.
 */
internal fun logHosPublic(verbose: Boolean, msg: String) {
    if (verbose) {
        Log.d("[LIB_HOS]", msg)
    }
}

internal fun logHosLinePublic(verbose: Boolean, msg: String) {
    if (verbose) {
        Log.d("[LIB_HOS]", msg)
    }
}

/**
 * Adds the [SSB]: [HOS] prefix, the same as logHosSegment.
 */
internal fun logHosSegmentPublic(verbose: Boolean, msg: String) {
    if (verbose) {
        Log.d("[LIB_HOS]", "[SSB]: [HOS]: $msg")
    }
}
