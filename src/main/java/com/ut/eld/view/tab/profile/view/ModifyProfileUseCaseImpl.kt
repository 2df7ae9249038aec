/*
 * Keeps one day's editable driver profile in step with the selected date and turns it into an
 * ordered list of UI sections. A date-key StateFlow drives profileObservable through a mapper, and
 * the draft, read-only and section flows are all derived from that same chain. Every edit method
 * launches on the IO dispatcher, takes the first profile the chain emits and changes it in place.
 * It then persists the profile through update(), which marks it as a draft queued for sync. save()
 * and reset() run their work inside a Room transaction, and save() starts a sync of the day once
 * the commit is done. Per-day error flags (trailers, shipping documents, distance) are written to
 * the highlights store and read back when the sections are built.
 */
package com.ut.eld.view.tab.profile.view

import androidx.room.withTransaction
import com.ut.eld.api.model.Trailer
import com.ut.eld.data.UserData
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.EldDatabase
import com.ut.eld.view.tab.log.SelectedDateUseCase
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.Profile
import com.ut.eld.view.tab.profile.data.model.ProfileCoDriver
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle
import com.ut.eld.view.tab.profile.data.model.ShippingDocument
import com.ut.eld.view.tab.profile.data.model.UsCitiesRepository
import com.ut.eld.view.tab.profile.data.model.toDb
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import com.ut.eld.view.tab.signredesign.SignatureRepository
import app.profile.highlights.DayHighlights
import app.profile.highlights.DayHighlightsStore
import branera.OdometerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/**
 * The constructor's scope owns every coroutine launched here, including the date-key collector
 * started in init, so they all live as long as that scope does.
 */
class ModifyProfileUseCaseImpl(
    private val db: EldDatabase,
    internal val selectedDateUseCase: SelectedDateUseCase,
    internal val profileRepository: ProfileRepository,
    private val citiesRepository: UsCitiesRepository,
    internal val braneraRepository: BraneraRepository,
    internal val profileHighlightsUseCase: DayHighlightsStore,
    internal val signatureRepository: SignatureRepository,
    private val scope: CoroutineScope
) : com.ut.eld.view.tab.profile.view.ModifyProfileUseCase, Loggable {

    /**
     * The flow starts with the current selected key, so the profile chain has a key to load as
     * soon as it is collected. Later keys arrive through refresh() and through the observer
     * started in init.
     */
    internal val _dateKeyFlow = MutableStateFlow<String>(selectedDateUseCase.selectedDateKeyObservable.value)

    /**
     * transformLatest cancels the mapping for an older key when a new key arrives, so a slow load
     * for the previous day is not emitted. The resulting flow is cold: each collector, including
     * every firstOrNull() call in the edit methods, runs its own mapping.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val profileObservable: Flow<Profile?> = _dateKeyFlow
        .transformLatest(profileFlatMap())

    /**
     * Both flows wrap profileObservable, so each collection of either one runs its own profile
     * mapping.
     */
    override val isDraftFlow: Flow<Boolean> = isDraftFlowOf(profileObservable)
    override val isProfileReadOnlyObservable: Flow<Boolean> = isProfileReadOnlyOf(profileObservable)

    /**
     * A new profile cancels any section build still running for the previous one, so only sections
     * for the latest profile are emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val sectionsObservable: Flow<List<ProfileSections>> = profileObservable
        .transformLatest(sectionsFlatMap())

    /**
     * Emits the city list once per collection, fetching it again for each new collector.
     */
    override val citiesObservable: Flow<List<String>> = flow { emit(citiesRepository.getCities()) }

    init {
        // collectLatest drops the handling of a date key as soon as a newer key arrives.
        scope.launch {
            selectedDateUseCase.selectedDateKeyObservable.collectLatest(collectLatestDateKey())
        }
    }

    override fun refresh() {
        // An empty key first, so that the same date key is emitted again and reloaded
        _dateKeyFlow.value = ""
        _dateKeyFlow.value = selectedDateUseCase.selectedDateKeyObservable.value
    }

    /**
     * Builds the sections in a fixed order: vehicles (id 0), VIN (1), trailers (2), documents (3),
     * co-drivers (4), from (5), to (6), remarks (7) and hint (8). After these come one block per
     * vehicle, each followed by its odometer rows, and the total distance goes last. A profile
     * with an empty date key yields no sections at all.
     */
    internal fun sections(profile: Profile): List<ProfileSections> {
        if (profile.dateKey.isEmpty()) return emptyList()

        // When AOBRD mode is on, isProfileReadOnly is false and isTablet is false. canEdit for the
        // vehicle list is then true exactly when AOBRD is on, for example read-only=true with
        // AOBRD=false gives false.
        val isProfileReadOnly = profileRepository.isProfileReadOnly(profile.dateKey) && !Pref.isAOBRD()
        val isTablet = !Pref.isAOBRD()
        // Branera can only be hidden while the profile is editable; a read-only profile always
        // shows them.
        val isBraneraHidden = !isProfileReadOnly && UserData.driver.isHideBraneraAndEngineHours
        // The highlights may be null. Every error flag read from them below then defaults to
        // false.
        val profileHighlights = profileHighlightsUseCase.findByDateKey(profile.dateKey)

        log("sections: isProfileReadOnly $isProfileReadOnly, isBraneraHidden $isBraneraHidden")
        log("sections: $profileHighlights")

        val sections = mutableListOf<ProfileSections>()

        sections.add(getVehiclesSection(profile, isProfileReadOnly.not() && isTablet.not()))
        sections.add(ProfileSections.Vin(1L, UserData.currentVin))
        sections.add(getTrailersSection(profile, profileHighlights))
        sections.add(getShippingDocsSection(profile, profileHighlights))
        sections.add(getCoDriversSection(profile))
        sections.add(ProfileSections.Autocomplete(5L, ProfileAutocompleteType.From, profile.fromAddress))
        sections.add(ProfileSections.Autocomplete(6L, ProfileAutocompleteType.To, profile.toAddress))
        sections.add(ProfileSections.Remarks(7L, profile.notes))
        sections.add(ProfileSections.BraneraHint(8L))

        // distinctBy keeps only the first vehicle for each id, so a duplicated vehicle gets one
        // block and one branera lookup.
        profile.vehicles
            .distinctBy { it.id }
            .forEach { profileVehicle ->
                val vehicleBranera = if (isBraneraHidden) {
                    // With branera hidden, hasBranera is false and no odometer rows are added for
                    // any vehicle.
                    emptyList()
                } else {
                    braneraRepository.findAllByVehicleId(Pref.getDriverIdL().toLong(), profileVehicle.id, profile.dateKey, true)
                }

                // The section id is offset by 10 so it does not clash with the fixed ids 0 to 8.
                // For example, vehicle id 5 gives section id 15.
                val vehicle = ProfileSections.Vehicle(
                    id = 10 + profileVehicle.id,
                    vehicle = profileVehicle,
                    isEditable = isProfileReadOnly.not() && isBraneraHidden.not(),
                    hasBranera = vehicleBranera.isNotEmpty()
                )

                sections.add(vehicle)

                // Only the first odometer row of each vehicle shows the hint, and only rows of
                // Manual type can be edited.
                vehicleBranera.forEachIndexed { index, odometer ->
                    sections.add(
                        ProfileSections.VehicleOdometer(
                            id = 10 + profileVehicle.id + odometer.hashCode(),
                            vehicle = profileVehicle,
                            odometer = odometer,
                            isEditable = odometer.type == OdometerType.Manual,
                            showHint = index == 0
                        )
                    )
                }
            }

        // The total distance can be edited only when branera are hidden, which by the rule above
        // also requires an editable profile.
        sections.add(
            ProfileSections.TotalDistance(
                id = 10L,
                totalDistance = profile.distance,
                isEditable = isBraneraHidden,
                isError = profileHighlights?.isProfileDistanceError ?: false
            )
        )

        return sections
    }

    /**
     * Replaces profile.distance with the repository's distance for the day and returns that text.
     * The change is made only in memory, so callers still have to call update() to store it.
     */
    private fun calculateTotalDistance(profile: Profile): String {
        val driverId = Pref.getDriverIdL()
        val totalDistance = braneraRepository.getDistanceByDay(driverId.toLong(), profile.dateKey)
        profile.distance = totalDistance.toString()
        return profile.distance
    }

    /**
     * Called after each trailer add or remove so the stored flag follows the list. The value
     * passed is true while at least one trailer remains.
     */
    private fun checkIsTrailersHighlight(profile: Profile) {
        log("checkIsTrailersHighlight")
        profileHighlightsUseCase.setIsTrailerEmptyError(profile.dateKey, profile.trailers.isEmpty().not())
    }

    /**
     * The same pattern as for trailers: the flag passed is true while at least one shipping
     * document remains.
     */
    private fun checkIsShippingDocsHighlight(profile: Profile) {
        log("checkIsShippingDocsHighlight")
        profileHighlightsUseCase.setIsShippingDocsError(profile.dateKey, profile.shippingDocuments.isEmpty().not())
    }

    private fun checkIsTotalDistanceHighlight(dateKey: String, distance: String) {
        log("checkIsTotalDistanceHighlight")
        // Text that is not a whole number, such as "" or "12.5", becomes -1, so the flag is set
        // false. Text such as "120" becomes 120 and sets it true.
        checkIsTotalDistanceHighlight(dateKey, distance.toIntOrNull() ?: -1)
    }

    private fun checkIsTotalDistanceHighlight(dateKey: String, distance: Int) {
        log("checkIsTotalDistanceHighlight: $dateKey, distance $distance")
        // Any distance of zero or more, 0 included, passes true.
        profileHighlightsUseCase.setIsTotalDistanceError(dateKey, distance >= 0)
    }

    private fun getTrailersSection(profile: Profile, profileHighlights: DayHighlights?): ProfileSections {
        return ProfileSections.HorizontalListItems(
            id = 2L,
            type = ProfileHorizontalListItemType.Trailer,
            isError = profileHighlights?.isTrailerEmptyError ?: false,
            items = profile.trailers.map {
                log("[TRAILER]: $it")
                // A trailer is shown by its name, or by its id when the name is empty. The list
                // keeps the profile's order.
                ProfileHorizontalListItem(if (it.name.isEmpty()) it.id else it.name)
            }
        )
    }

    private fun getShippingDocsSection(profile: Profile, profileHighlights: DayHighlights?): ProfileSections {
        return ProfileSections.HorizontalListItems(
            id = 3L,
            type = ProfileHorizontalListItemType.ShippingDocument,
            isError = profileHighlights?.isProfileShippingDocsError ?: false,
            items = profile.shippingDocuments.map {
                // Documents are shown by their value, in list order.
                ProfileHorizontalListItem(value = it.value)
            }
        )
    }

    private fun getCoDriversSection(profile: Profile): ProfileSections {
        return ProfileSections.HorizontalListItems(
            id = 4L,
            type = ProfileHorizontalListItemType.CoDriver,
            isError = false,
            items = profile.coDrivers.map { driver ->
                ProfileHorizontalListItem(value = driver.firstName + " " + driver.lastName)
            }
        )
    }

    private fun getVehiclesSection(profile: Profile, canEdit: Boolean): ProfileSections {
        val currentVehicleId = UserData.currentVehicle.id

        return ProfileSections.HorizontalListItems(
            id = 0L,
            type = ProfileHorizontalListItemType.Vehicle,
            isEditable = canEdit,
            isError = false,
            items = profile.vehicles.map { profileVehicle ->
                ProfileHorizontalListItem(
                    value = profileVehicle.displayId,
                    isHighlighted = currentVehicleId == profileVehicle.id
                )
            }.sortedByDescending { it.isHighlighted }
        )
    }

    /**
     * Clears the list before adding, so the profile holds at most this one co-driver afterwards.
     * update() runs even when the same co-driver was already there.
     */
    override fun addCoDriver(coDriver: ProfileCoDriver) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                profile.coDrivers.clear()
                profile.coDrivers.add(coDriver)

                update(profile)
                log("addCoDriver.. done")
            }
        }
    }

    /**
     * Clears every co-driver no matter which value is passed, and always saves.
     */
    override fun removeCoDriver(value: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                profile.coDrivers.clear()

                update(profile)
                log("removeCoDriver.. done")
            }
        }
    }

    /**
     * Removes by equality and saves only when something was actually removed.
     */
    override fun removeCoDriver(coDriver: ProfileCoDriver) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.coDrivers.remove(coDriver)) {

                    update(profile)
                    log("removeCoDriver.. done")
                }
            }
        }
    }

    /**
     * Skips a vehicle that is already present by equality, so adding the same one twice saves
     * once.
     */
    override fun addVehicle(vehicle: ProfileVehicle) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.vehicles.contains(vehicle).not()) {
                    profile.vehicles.add(vehicle)

                    update(profile)
                    log("addVehicle.. done")
                }
            }
        }
    }

    /**
     * Matches on displayId and removes only the first vehicle that matches. An unknown name
     * changes nothing.
     */
    override fun removeVehicle(name: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                val index = profile.vehicles.indexOfFirst { it.displayId == name }
                // The vehicle's branera are cleared for this day before the total is recomputed,
                // so the saved distance no longer counts them.
                if (index >= 0) {
                    val vehicle = profile.vehicles.removeAt(index)
                    braneraRepository.clear(profile.driverId, profile.dateKey, vehicle.id)
                    calculateTotalDistance(profile)

                    update(profile)
                    log("removeVehicle.. done by name")
                }
            }
        }
    }

    /**
     * Works only when a vehicle with the same id is in the profile. The ints are stored as doubles
     * (start 1000, end 1150 become 1000.0 and 1150.0). Distance, highlight and save follow only if
     * the repository reports success.
     */
    override fun addOdometerToVehicle(vehicle: ProfileVehicle, start: Int, end: Int) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                val currentVehicle = profile.vehicles.firstOrNull { it.id == vehicle.id }
                if (currentVehicle != null) {

                    val isOk = braneraRepository.createOdometer(profile.dateKey, vehicle.id, start.toDouble(), end.toDouble(), false, type = OdometerType.Manual, true)
                    if (isOk) {
                        checkIsTotalDistanceHighlight(profile.dateKey, calculateTotalDistance(profile))
                        update(profile)
                        log("addOdometerToVehicle.. done")
                    }
                }
            }
        }
    }

    /**
     * The odometer is flagged deleted rather than removed before the day's distance is recomputed.
     * The highlight and the save then use the new total.
     */
    override fun removeOdometerFromVehicle(vehicle: ProfileVehicle, odometer: Odometer) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                braneraRepository.setIsDeleted(odometer, true)
                log("removeOdometerFromVehicle.. removed. Distance before ${profile.distance}")
                checkIsTotalDistanceHighlight(profile.dateKey, calculateTotalDistance(profile))
                log("removeOdometerFromVehicle. Distance after ${profile.distance}")

                update(profile)
                log("removeOdometerFromVehicle.. done")
            }
        }
    }

    /**
     * The duplicate check lowercases the text and each trailer id before comparing them. The new
     * trailer is created with the text as its name.
     */
    override fun addTrailer(text: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.trailers.firstOrNull { it.id.lowercase() ==  text.lowercase() } == null) {
                    profile.trailers.add(Trailer(name = text))

                    checkIsTrailersHighlight(profile)

                    update(profile)
                    log("addTrailer.. done")
                }
            }
        }
    }

    /**
     * Looks for a match by id first and falls back to name only when no id matches. Only the first
     * match is removed.
     */
    override fun removeTrailer(value: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                var index = profile.trailers.indexOfFirst { it.id == value }
                if (index == -1) {
                    index = profile.trailers.indexOfFirst { it.name == value }
                }

                if (index >= 0) {
                    profile.trailers.removeAt(index)

                    checkIsTrailersHighlight(profile)

                    update(profile)
                    log("removeTrailer.. done")
                }
            }
        }
    }

    /**
     * Removes by equality, and the highlight and save happen only when something was removed.
     */
    override fun removeTrailer(trailer: Trailer) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.trailers.remove(trailer)) {

                    checkIsTrailersHighlight(profile)

                    update(profile)
                    log("removeTrailer.. done")
                }
            }
        }
    }

    /**
     * Whether a document counts as already present depends on ShippingDocument's equality applied
     * to a fresh instance that holds only this value.
     */
    override fun addShippingDocument(text: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                val document = ShippingDocument()
                document.value = text

                if (profile.shippingDocuments.contains(document).not()) {
                    profile.shippingDocuments.add(document)

                    checkIsShippingDocsHighlight(profile)

                    update(profile)
                    log("addShippingDocument.. done")
                }
            }
        }
    }

    /**
     * Removes the first document whose value matches, and does nothing when none does.
     */
    override fun removeShippingDocument(value: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                val index = profile.shippingDocuments.indexOfFirst { it.value == value }
                if (index >= 0) {
                    profile.shippingDocuments.removeAt(index)

                    checkIsShippingDocsHighlight(profile)

                    update(profile)
                    log("removeShippingDocument.. done")
                }
            }
        }
    }

    override fun removeShippingDocument(shippingDocument: ShippingDocument) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.shippingDocuments.remove(shippingDocument)) {

                    checkIsShippingDocsHighlight(profile)

                    update(profile)
                    log("removeShippingDocument.. done")
                }
            }
        }
    }

    /**
     * The equality check keeps an unchanged text from marking the profile as a draft again.
     */
    override fun saveRemarks(remarks: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.notes != remarks) {
                    profile.notes = remarks

                    update(profile)
                    log("saveRemarks.. done")
                }
            }
        }
    }

    /**
     * Like saveRemarks, it saves only when the from address actually changes.
     */
    override fun saveFrom(from: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.fromAddress != from) {
                    profile.fromAddress = from

                    update(profile)
                    log("saveFrom.. done")
                }
            }
        }
    }

    /**
     * Like saveRemarks, it saves only when the to address actually changes.
     */
    override fun saveTo(to: String) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                if (profile.toAddress != to) {
                    profile.toAddress = to

                    update(profile)
                    log("saveTo.. done")
                }
            }
        }
    }

    /**
     * Always saves, even for an unchanged value. It does not recompute the distance highlight,
     * unlike the odometer edits.
     */
    override fun saveTotalDistance(distance: Int) {
        scope.launch(Dispatchers.IO) {
            profileObservable.firstOrNull()?.let { profile ->
                profile.distance = distance.toString()

                update(profile)
                log("saveTotalDistance.. done $distance mi")
            }
        }
    }

    /**
     * Every edit path ends here, so any change marks the profile as a draft, stamps the
     * modification time and queues it for sync. Odometer sync is never requested from here.
     */
    private suspend fun update(profile: Profile) {
        profile.isDraft = true
        profile.lastModifiedAt = System.currentTimeMillis()

        profileRepository.updateLocally(
            profile = profile,
            needSync = true,
            needOdometerSync = false
        )
    }

    /**
     * Reloads the day's profile from the repository using the selected date key itself rather than
     * _dateKeyFlow. The same object is passed as both profile and draft. The sync starts only
     * after the transaction commits and runs outside it. With no stored profile, only the final
     * log runs.
     */
    override fun save() {
        scope.launch(Dispatchers.IO) {
            profileRepository.getByDriveIdAndKeyOrNull(Pref.getDriverIdL().toLong(), selectedDateUseCase.selectedDateKeyObservable.value, true)?.let { profile ->
                db.withTransaction(saveTransaction(profile, this@ModifyProfileUseCaseImpl, profile))
                log("save.. TRANSACTION COMMIT DONE")

                // start syncing
                profileRepository.syncOne(profile.toDb(true, false))
            }

            log("save.. done")
        }
    }

    /**
     * The transaction runs in a launched coroutine, so the log below runs right after the launch
     * and before the reset has finished.
     */
    override fun reset() {
        scope.launch(Dispatchers.IO) {
            db.withTransaction(resetTransaction(this@ModifyProfileUseCaseImpl))
        }

        log("reset.. done")
    }

    /**
     * Each date key gets a new mapper instance, which emits into the collector of transformLatest.
     */
    private fun profileFlatMap(): suspend FlowCollector<Profile?>.(String) -> Unit =
        { dateKey -> ModifyProfileDateKeyFlatMapper(this@ModifyProfileUseCaseImpl)(this, dateKey) }

    /**
     * As with profileFlatMap, a new mapper is built for each profile, and it may receive null.
     */
    private fun sectionsFlatMap(): suspend FlowCollector<List<ProfileSections>>.(Profile?) -> Unit =
        { profile -> ModifyProfileSectionsFlatMapper(this@ModifyProfileUseCaseImpl)(this, profile) }

    /**
     * The builder's own collector is handed to the map collector, which emits the Boolean values
     * for each profile.
     */
    private fun isDraftFlowOf(profiles: Flow<Profile?>): Flow<Boolean> =
        flow { profiles.collect(ModifyProfileDraftMapCollector(this)) }

    /**
     * Same rule as [sections]: read-only per the repository, never in AOBRD mode.
     */
    private fun isProfileReadOnlyOf(profiles: Flow<Profile?>): Flow<Boolean> =
        profiles.map { profile ->
            profile != null && profile.dateKey.isNotEmpty() &&
                profileRepository.isProfileReadOnly(profile.dateKey) && !Pref.isAOBRD()
        }

    /**
     * The lambda has no receiver, so this is the use case. A new observer is built for each key.
     */
    private fun collectLatestDateKey(): suspend (String) -> Unit =
        { dateKey -> ModifyProfileDateKeyObserver(this)(dateKey) }

    /**
     * The action is constructed inside the lambda, so it is created only when withTransaction runs
     * the block.
     */
    private fun saveTransaction(profile: Profile, useCase: ModifyProfileUseCaseImpl, draftProfile: Profile): suspend () -> Unit =
        { ModifyProfileSaveAction(profile, useCase, draftProfile)() }

    /**
     * Like saveTransaction, the reset action is built only when the transaction block runs.
     */
    private fun resetTransaction(useCase: ModifyProfileUseCaseImpl): suspend () -> Unit =
        { ModifyProfileResetAction(useCase)() }

}
