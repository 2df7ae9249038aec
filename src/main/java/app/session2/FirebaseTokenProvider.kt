/*
 * Blocks the caller until the messaging token task completes.
 */
package app.session2

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTokenProvider : TokenProvider {
    override fun getToken(): String {
        // A failure, a null token, or a call on the main thread (where Tasks.await throws) all
        // yield an empty string.
        return kotlin.runCatching {
            Tasks.await(FirebaseMessaging.getInstance().token) ?: ""
        }.getOrDefault("")
    }
}
