/*
 * Builds one day's inspection report from stored data and publishes it as a state on a flow.
 * getReportForOffline reads the day's events, stored HOS values, certifications and the HosDay
 * records of the week before, and generateReport merges them into an OfflineReport. The two public
 * methods turn that report into display items with OfflineReportConverter and write Loading, then
 * Success or NoData, to the single state flow they share. The certification-details path rebuilds
 * the report from the history repository's day when the local report has no chart events.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import eld.certification.CertificationMapper
import app.certification2.CertificationEntity
import app.driving.calc.isToday
import app.eld.event.isAdc
import app.eld.event.isDutyEvent
import app.eld4.EventType
import app.eld4.toOldType
import app.events2.toDomain
import app.hos.HosDay
import app.signature.BitmapDecoder
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.chart.ChartEvent2
import com.ut.eld.toDisplayValueOrZero
import com.ut.eld.api.model.signature.toDomain
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.EldDatabase
import com.ut.eld.view.chat.core.room.HosValues
import com.ut.eld.view.tab.MainDataRepository
import com.ut.eld.view.tab.profile.data.model.Profile
import com.ut.eld.view.tab.profile.data.model.toDb
import com.ut.eld.view.tab.profile.data.model.toDomain
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import eld.events.DisplayEvent
import history.EldRepository.SyncAction.Cancelled
import history.EldRepository.Result2
import history.toEldEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class OfflineReportUseCaseImpl(
    private val app: App,
    private val database: EldDatabase,
    private val braneraRepository: BraneraRepository,
    private val produceSignatureBitmapUseCaseImpl: BitmapDecoder,
    private val certificationMapper: CertificationMapper
) : OfflineReportUseCase, Loggable {
    /**
     * The only mutable state here, written by both public methods and starting as Idle; since a
     * StateFlow holds just the latest value, a collector may see only the final state of two quick
     * writes.
     */
    private val _offlineReportFlow: MutableStateFlow<OfflineReportState> =
        MutableStateFlow(OfflineReportState.Idle)
    private val reportConverter = OfflineReportConverter()

    /**
     * Returns label/value rows in display order; driver fields come from UserData.driver and trip
     * fields from the profile. A null profile gives "N/A" for co-drivers and empty strings
     * elsewhere, but an empty co-driver list gives an empty string. The empty pair is a blank row
     * before the location rows, and the distance is null when missing or not a number before
     * toDisplayValueOrZero formats it.
     */
    private fun generateInfoList(
        profile: Profile?,
        locationString: String?,
        hasUnidentified: String
    ): List<Pair<String, String>> {
        val driver = UserData.driver
        return arrayListOf(
            Pair(getResString(R.string.driver), "${driver.firstName} ${driver.lastName}"),
            Pair(getResString(R.string.co_drivers_id), profile?.coDrivers?.joinToString {
                "${it.firstName} ${it.lastName}"
            } ?: "N/A"),
            Pair(getResString(R.string.dl_number), driver.licenseNumber),
            Pair(getResString(R.string.timezone), DateTimeUtil.getTimeZoneAbbreviation()),
            Pair(
                getResString(if (driver.isAobrd) R.string.aobrd_id else R.string.eld_id),
                driver.eldId
            ),
            Pair(getResString(R.string.period_starting_time), driver.period24StartingTime),
            Pair(
                getResString(if (driver.isAobrd) R.string.aobrd_provider else R.string.eld_provider),
                driver.eldProvider
            ),
            Pair(
                getResString(R.string.exempt_driver_status),
                if (driver.exemptDriverStatus) "YES" else "NO"
            ),
            Pair(getResString(R.string.carrier), UserData.driver.companyName),
            Pair(getResString(R.string.vehicles_vin), profile?.vehicles?.joinToString {
                "${it.displayId} (${it.vin})"
            } ?: ""),
            Pair(getResString(R.string.main_office), profile?.companyAddress ?: ""),
            Pair(
                getResString(R.string.profile_trailers),
                profile?.trailers?.joinToString { it.id } ?: ""),
            Pair(getResString(R.string.home_terminal), profile?.homeTerminalAddress ?: ""),
            Pair(getResString(R.string.from_address), profile?.fromAddress ?: ""),
            Pair(getResString(R.string.to_address), profile?.toAddress ?: ""),
            Pair(
                getResString(R.string.profile_shipping_documents),
                profile?.shippingDocuments?.joinToString { it.value } ?: "",
            ),
            Pair("", ""),
            Pair(getResString(R.string.current_location), locationString ?: ""),
            Pair(getResString(R.string.udr), hasUnidentified),
            Pair(getResString(R.string.notes), profile?.notes ?: ""),
            Pair(getResString(R.string.distance), profile?.distance?.toDoubleOrNull().toDisplayValueOrZero())
        )
    }

    /**
     * Merges one day's events and certifications into a report; dayStartUtc and dayEndUtc bound
     * the day, and hos, when given, is used as the day's totals unchanged.
     */
    private fun generateReport(
        dateTime: DateTime,
        dayStartUtc: Long,
        dayEndUtc: Long,
        location: String?,
        eldEvents: List<DisplayEvent>,
        chartEvents: List<ChartEvent2>,
        certifications: List<CertificationEntity>,
        profile: Profile?,
        hos: HosValues?
    ): OfflineReport {
        val report = OfflineReport()
        report.dateTime = dateTime
        var ht = hos
        val day = dateTime.toString("yyyy-MM-dd")
        // no stored HOS values: sum up the duty durations of the given events
        if (hos == null) {
            val localCalcDay = HosDay(dateKey = profile?.dateKey ?: "")
            localCalcDay.dayStartUtcMs = dayStartUtc
            localCalcDay.dayEndUtcMs = dayEndUtc
            // The events keep their incoming order, so each duration, the next event's start minus
            // this one's, is only right when eldEvents arrive in time order; time before the first
            // duty event is not counted.
            val sorted = eldEvents.filter { it.type.isDutyEvent() }
            for ((index, event) in sorted.withIndex()) {
                // The last event runs to the day's end for a past day, or to now for today. For a
                // past day with DutyOn at 08:00 and DutyDriving at 10:00, on-duty gets 2 h and
                // driving gets 14 h, up to the next midnight.
                val nextEventStart =
                    if (index + 1 < sorted.size) sorted[index + 1].startTime.millis
                    else if (!localCalcDay.isToday) dayEndUtc
                    else DateTimeUtil.utcNow().millis
                val duration = nextEventStart - event.startTime.millis
                when (event.type) {
                    EventType.DutyOn, EventType.DutyOnYardMoves -> localCalcDay.onDutyTotal += duration
                    EventType.DutyOff, EventType.DutyOffPersonalConveyance -> localCalcDay.offDutyTotal += duration
                    EventType.DutyDriving -> localCalcDay.drivingTotal += duration
                    EventType.DutySleeper -> localCalcDay.sleeperTotal += duration
                    else -> {}
                }
            }
            // Totals are wrapped with no highlight and replace ht only in this branch.
            ht = HosValues(localCalcDay, highlight = null)
        }
        // signature repo local
        database.signatureDao().findByDateKey(app.sessionDataUseCase.getDriverId(), day)?.toDomain?.let {
            // Decodes the stored base64 signature in black; with no stored signature for the
            // driver and day, report.signature is left unset.
            report.signature = produceSignatureBitmapUseCaseImpl.decodeBitmap(it.base64, R.color.colorBlack)
        }
        // odometer
        report.vehicleBranera.addAll(
            braneraRepository.findAll(app.sessionDataUseCase.getDriverId(), day, true)
        )
        // certification + events
        val finalEvents = mutableListOf<OfflineReportEvent>()
        // Events are keyed by their own start time and certifications by their time read as UTC
        // millis, so both kinds can be sorted on one timeline.
        eldEvents.forEach { finalEvents += OfflineReportEvent(it.startTime, it) }
        certifications.forEach {
            finalEvents += OfflineReportEvent(DateTime(it.time, DateTimeZone.UTC), it)
        }
        // sortedBy is stable, so an event and a certification at the same millisecond keep events
        // first, in their incoming order.
        finalEvents.sortedBy { it.dateTime.millis }.toCollection(report.baseEldEvents)
        report.targetDateHos = ht
        report.timeChartEvents.addAll(chartEvents)
        // The unidentified-records row is always "NO" on every path.
        report.driverInfos.addAll(generateInfoList(profile, location, "NO"))
        return report
    }

    /**
     * Gathers the local data for the calendar day of dateTime and builds the report from it.
     */
    private fun getReportForOffline(dateTime: DateTime, location: String?): OfflineReport {
        // Start and end are local midnights of dateTime's zone turned into UTC instants, so a
        // daylight-saving day spans 23 or 25 hours.
        val start = dateTime.withTimeAtStartOfDay().withZone(DateTimeZone.UTC)
        val end = dateTime.withTimeAtStartOfDay().plusDays(1).withZone(DateTimeZone.UTC)
        val day = dateTime.toString("yyyy-MM-dd")

        val data = MainDataRepository.getDayData(app, dateTime, true, true)

        // Null when no HOS values are stored for the day, which makes generateReport total the
        // durations itself.
        val ht = database.hosDao().loadHosValuesByDateKeySync(day)
        // chart
        val chartEvts = data.eldEvents.filter { it.type.isDutyEvent() || it.type.isAdc() }
            .map { ChartEvent2(it.startTime.millis, it.type.toOldType()) }
        // cert
        val cert = database.certificationsDao().findByDriverAndDate(
            day, app.sessionDataUseCase.getDriverId()
        )
        // Chart events are built from all day events, while in AOBRD mode the report's event list
        // keeps only duty and adverse driving events.
        val report = generateReport(
            dateTime,
            start.millis,
            end.millis,
            location,
            if (Pref.isAOBRD()) data.eldEvents.filter {
                it.type.isDutyEvent() || it.type == EventType.AdverseDrivingConditions
            } else data.eldEvents,
            chartEvts,
            cert.mapNotNull { certificationMapper.toModelFromDb(it) },
            data.profile,
            ht
        )
        log("getReportForOffline: dateTime ${dateTime.toString("yyyy-MM-dd")}")
        log("getReportForOffline: timeChartEvents ${report.timeChartEvents.size}")
        log("getReportForOffline: baseEldEvents ${report.baseEldEvents.size}")
        log("getReportForOffline: certifications ${cert.size}")
        // Adds each stored HosDay of the week ending at dateTime; days with nothing stored are
        // skipped, so hoses can hold fewer entries than days.
        DateTimeUtil.daysBetweenDates(dateTime.minusDays(7), dateTime).forEach {
            val dakey = it.toString("yyyy-MM-dd")
            database.hosDao().loadByDateKeySync(dakey)?.let { hd ->
                log("getReportForOffline: setting HosDay $hd")
                report.hoses.add(hd)
            }
        }
        return report
    }

    private fun getResString(res: Int): String = app.resources.getString(res)

    /**
     * A report counts as valid only with at least one chart event, that is a duty or ADC event for
     * the day; only the certification-details path checks it.
     */
    private fun OfflineReport.isValid(): Boolean {
        return timeChartEvents.isNotEmpty()
    }

    /**
     * Builds and converts the report first, then writes Loading and Success back to back, so
     * Loading does not cover the build; conversion runs without certification details.
     */
    override suspend fun getOfflineReport(dateTime: DateTime, location: String) {
        val report = getReportForOffline(dateTime, location)
        val converted = reportConverter.convertToReportItemList(report, isCertificationDetails = false)
        _offlineReportFlow.value = OfflineReportState.Loading
        _offlineReportFlow.value = OfflineReportState.Success(converted)
    }

    override val offlineReportFlow: StateFlow<OfflineReportState>
        get() = _offlineReportFlow

    /**
     * Sets Loading before the local build; a report with no chart events is replaced by one built
     * from the history repository's day, and no day or a failed fetch gives NoData.
     */
    override suspend fun getReportForCertificationDetails(dateTime: DateTime, location: String) {
        _offlineReportFlow.value = OfflineReportState.Loading
        val report = getReportForOffline(dateTime, location)
        val start = dateTime.withTimeAtStartOfDay().withZone(DateTimeZone.UTC)
        val end = dateTime.withTimeAtStartOfDay().plusDays(1).withZone(DateTimeZone.UTC)
        if (!report.isValid()) {
            log("getReportForCertificationDetails: Invalid local report. Fetch online data...")
            when (val res = app.historyRepository.fetchDays(Cancelled, dateTime.toString("yyyy-MM-dd"))) {
                is Result2.Success -> {
                    res.data.days.firstOrNull()?.let { historyDto ->
                        // hos
                        val ht = database.hosDao().loadHosValuesByDateKeySync(dateTime.toString("yyyy-MM-dd"))
                        val driverId = app.sessionDataUseCase.getDriverId()
                        // Remote events are turned into domain events and passed to mapEvents with
                        // the same UTC bounds as the local path.
                        val eldEvents = app.eldEventsListUseCase.mapEvents(
                            source = historyDto.events.map { it.toEldEvent(driverId).toDomain() },
                            start.millis,
                            end.millis
                        )
                        // chart
                        val chartEvts = eldEvents.filter {
                            it.type.isDutyEvent() || it.type == EventType.AdverseDrivingConditions
                        }.map { ChartEvent2(it.startTime.millis, it.type.toOldType()) }
                        // cert
                        val cert = (res.data.certifications ?: emptyList()).mapNotNull { certificationMapper.toModel(driverId, it) }
                        // The history profile goes through its database form and back to get a
                        // Profile; it stays null when the day has none.
                        val profile = historyDto.profile?.toDb(driverId, dateTime.toString("yyyy-MM-dd"))?.toDomain
                        // This report shadows the local one, which is dropped on this path.
                        val report = generateReport(
                            dateTime,
                            start.millis,
                            end.millis,
                            location,
                            eldEvents,
                            chartEvts,
                            cert,
                            profile,
                            ht
                        )
                        // The converter gets isCertificationDetails = true on both paths of this
                        // method, unlike getOfflineReport.
                        val converted = reportConverter.convertToReportItemList(report, isCertificationDetails = true)
                        _offlineReportFlow.value = OfflineReportState.Success(converted)
                    } ?: run {
                        // A successful fetch with no days yields NoData, the same as a failed
                        // fetch.
                        _offlineReportFlow.value = OfflineReportState.NoData
                    }
                }
                else -> {
                    _offlineReportFlow.value = OfflineReportState.NoData
                }
            }
        } else {
            // Local data has chart events, so no fetch is made.
            log("getReportForCertificationDetails: local report is valid...")
            val converted = reportConverter.convertToReportItemList(report, isCertificationDetails = true)
            _offlineReportFlow.value = OfflineReportState.Success(converted)
        }
    }
}
