/*
 * Wires a session repository from an EldSessionRemoteDataSource over the given API and a
 * FirebaseTokenProvider.
 */
package app.session2

import com.ut.eld.api.EldAPI

object SessionFactory {
    fun createSessionRepository(api: EldAPI): SessionRepository {
        val dataSource = EldSessionRemoteDataSource(api)
        val tokenProvider = FirebaseTokenProvider()
        return SessionRepositoryImpl(dataSource, tokenProvider)
    }
}
