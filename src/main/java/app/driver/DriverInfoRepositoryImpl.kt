package app.driver

import com.ut.eld.api.model.DriverInfoResponse
import com.ut.eld.view.chat.core.model.ServerStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTime
import app.session.SessionStore

/**
 * Serves driver profile data from a local store that is refreshed by a remote fetch and scoped to
 * the driver id that SessionStore publishes. The reads, findByUserName and observeAll, never call
 * the remote side, and only fetch writes to the local store.
 */
class DriverInfoRepositoryImpl(
    private val localDataSource: DriverInfoStore,
    private val remoteDataSource: DriverInfoFetcher,
    private val sessionDataUseCase: SessionStore,
) : DriverInfoLocalSource {

    /**
     * transformLatest cancels the previous driver's observation when driverIdFlow emits a new id,
     * so rows for an earlier driver never reach collectors after a switch. A missing row yields
     * DriverInfo.empty instead of completing or skipping.
     */
    private val driverFlow: Flow<DriverInfo> = sessionDataUseCase.getDriverIdFlow().transformLatest { id ->
        emitAll(localDataSource.observe(id).map { entity ->
            entity?.toDomain() ?: DriverInfo.empty
        })
    }

    /**
     * Pulls the driver profile from the remote source, stores it locally and returns the server
     * status together with the stored profile. On success the DriverInfo half of the pair is
     * always non-null, because a null response is turned into a failure.
     */
    override fun fetch(): Result<Pair<ServerStatus, DriverInfo?>> {
        // Both failure paths return new exceptions with fixed messages, so the remote source's own
        // exception does not reach callers.
        return remoteDataSource.fetch()
            .fold(
                onSuccess = { response ->
                    if (response != null) {
                        // Null fields get defaults here, so the profile returned below already
                        // shows those defaults rather than the raw response values. For example, a
                        // missing speed comes back as 0.
                        val mapped = response.toEntity()
                        // observeAll reads only from the local store, so a fetched profile reaches
                        // its collectors only through this insert. The insert finishes before the
                        // result is returned.
                        localDataSource.insert(mapped)

                        Result.success(
                            Pair(
                                ServerStatus(
                                    message = response.status.message,
                                    code = response.status.statusCode.name
                                ), mapped.toDomain()
                            )

                        )
                    } else {
                        // A successful call with no body is still reported as a failure, and
                        // nothing is written locally in that case.
                        Result.failure(Exception("Null data"))
                    }
                },
                onFailure = {
                    Result.failure(Exception("Response error"))
                }
            )
    }

    /**
     * Looks up the local store only and returns null when no row matches, with no remote fallback.
     */
    override fun findByUserName(userName: String): DriverInfo? {
        return localDataSource.findByUserName(userName)?.toDomain()
    }

    /**
     * Returns the same cold flow on each call. Every collector starts its own subscription to the
     * session's driver id flow and to the local store.
     */
    override fun observeAll(): Flow<DriverInfo> {
        return driverFlow
    }

    private fun DriverInfoResponse.toEntity() = DriverInfoEntity(
        id = driverId,
        displayId = displayId.orEmpty(),
        userName = userName.orEmpty(),
        firstName = firstName.orEmpty(),
        lastName = lastName.orEmpty(),
        email = email.orEmpty(),
        phoneNumber = phoneNo.orEmpty(),
        licenseNumber = licenseNo.orEmpty(),
        companyName = companyName.orEmpty(),
        companyAddress = companyAddress.orEmpty(),
        homeTerminalAddress = homeTerminalAddress.orEmpty(),
        homeTerminalTimeZone = homeTerminalZone.orEmpty(),
        preAssignedVehicleId = preAssignedVehicleId.orEmpty(),
        period24StartingTime = period24StartingTime.orEmpty(),
        eldProvider = eldProvider.orEmpty(),
        locationsApiBaseUrl = locationsApiBaseUrl.orEmpty(),
        eldId = eldId.orEmpty(),
        rulesDocumentPath = rulesDocumentPath.orEmpty(),
        hosRulesFix1StartDate = hosRulesFix1StartDate.orEmpty(),
        startFormReadonlyDate = startFormReadonlyDate.orEmpty(),
        startDateSplitSleeperBerth = startSpbDate.orEmpty(),
        createdTime = createdTime.orEmpty(),
        newHosRulesStartTimeUtc = newHosStartTimeUtc.orEmpty(),
        exemptDriverStatus = exemptDriverStatus ?: false,
        speed = speed ?: 0,
        isAllowedPersonalConveyance = isPersonalConveyance ?: false,
        isAllowedYardMoves = isYardMoves ?: false,
        isAobrd = isAOBRD ?: false,
        isChatDisabled = isChatDisabled ?: false,
        isAllowEditDriving = isAllowEditDriving ?: false,
        isAllowedAdverseDrivingConditions = isAllowedAdverseDrivingConditions ?: false,
        isHideBraneraAndEngineHours = isHideBraneraAndEngineHours ?: false,
        isHosSplitSleeperBerth = isSpbOn ?: false,
        isFmcsaViaEmailDisabled = isFmcsaViaEmailDisabled ?: false,
        isMalfunctionsDisabled = isMalfunctionsDisabled ?: false,
        isEnabledReassignDriving = isEnabledReassignDriving ?: false
    )

    /**
     * Copies most fields one to one, but five date strings are parsed with DateTime.parse inside
     * runCatching. A date the parser rejects becomes null instead of throwing, so one bad date
     * does not lose the rest of the profile. period24StartingTime stays a string.
     */
    private fun DriverInfoEntity.toDomain(): DriverInfo = DriverInfo(
        id = id,
        displayId = displayId,
        userName = userName,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phoneNumber = phoneNumber,
        licenseNumber = licenseNumber,
        companyName = companyName,
        companyAddress = companyAddress,
        homeTerminalAddress = homeTerminalAddress,
        homeTerminalTimeZone = homeTerminalTimeZone,
        preAssignedVehicleId = preAssignedVehicleId,
        period24StartingTime = period24StartingTime,
        eldProvider = eldProvider,
        locationsApiBaseUrl = locationsApiBaseUrl,
        eldId = eldId,
        rulesDocumentPath = rulesDocumentPath,
        hosRulesFix1StartDate = runCatching { DateTime.parse(hosRulesFix1StartDate) }.getOrNull(),
        exemptDriverStatus = exemptDriverStatus,
        createdTime = runCatching { DateTime.parse(createdTime) }.getOrNull(),
        newHosRulesStartTimeUtc = runCatching { DateTime.parse(newHosRulesStartTimeUtc) }.getOrNull(),
        startFormReadonlyDate = runCatching { DateTime.parse(startFormReadonlyDate) }.getOrNull(),
        startDateSplitSleeperBerth =  runCatching { DateTime.parse(startDateSplitSleeperBerth) }.getOrNull(),
        speed = speed,
        isAllowedPersonalConveyance = isAllowedPersonalConveyance,
        isAllowedYardMoves = isAllowedYardMoves,
        isAobrd = isAobrd,
        isChatDisabled = isChatDisabled,
        isAllowEditDriving = isAllowEditDriving,
        isAllowedAdverseDrivingConditions = isAllowedAdverseDrivingConditions,
        isHideBraneraAndEngineHours = isHideBraneraAndEngineHours,
        isHosSplitSleeperBerth = isHosSplitSleeperBerth,
        isFmcsaViaEmailDisabled = isFmcsaViaEmailDisabled,
        isMalfunctionsDisabled = isMalfunctionsDisabled,
        isEnabledReassignDriving = isEnabledReassignDriving
    )
}
