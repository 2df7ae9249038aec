/*
 * Builds the history repository by handing every given dependency to MdEventsRemoteDataSourceImpl,
 * so callers get an EldRepository without naming the concrete class.
 */
package history

import app.driving.calc.AdverseDrivingCalculator
import app.events2.EventDao
import reporting.RecordStore
import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.view.tab.dvir.data.repository.DvirRepository
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import com.ut.eld.view.tab.profile.branera.ReadOnlyBraneraUseCase
import com.ut.eld.view.tab.profile.view.ProfileRepository
import com.ut.eld.view.tab.signredesign.SignatureRepository

object RepositoryProvider {

    fun createRepository(
        remoteDataSource: EldRemoteDataSource,
        eldEventsRepository: EventDao,
        profileRepository: ProfileRepository,
        sessionUseCase: SessionStore,
        hosCalculatorManager: AdverseDrivingCalculator,
        braneraRepository: BraneraRepository,
        readOnlyBraneraUseCase: ReadOnlyBraneraUseCase,
        timeNowUseCase: TimeSource,
        signatureRepository: SignatureRepository,
        dvirRepository: DvirRepository,
        certificationRepository: RecordStore,

    ): EldRepository {
        // Arguments are passed by position in an order that differs from this function's
        // parameters, for example the time source comes first and the calculator comes near the
        // end. When editing, follow the constructor's parameter order, not this signature's, or
        // dependencies of matching types could be swapped.
        return MdEventsRemoteDataSourceImpl(
            timeNowUseCase,
            remoteDataSource,
            eldEventsRepository,
            profileRepository,
            braneraRepository,
            readOnlyBraneraUseCase,
            sessionUseCase,
            certificationRepository,
            dvirRepository,
            hosCalculatorManager,
            signatureRepository
        )
    }

}
