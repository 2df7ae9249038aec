package app.driversettings

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * The driver settings keep this salted PBKDF2 hash of the password for the offline login, never the
 * password itself. A stored value reads "pbkdf2:iterations:salt:hash", salt and hash in Base64.
 */
object PasswordHash {
    private const val PREFIX = "pbkdf2"
    // PBKDF2WithHmacSHA256 needs API 26; this one is on every API level the app runs on.
    private const val ALGORITHM = "PBKDF2WithHmacSHA1"
    private const val ITERATIONS = 100_000
    private const val SALT_BYTES = 16
    private const val HASH_BITS = 256

    fun hash(password: String): String {
        val salt = ByteArray(SALT_BYTES).also { SecureRandom().nextBytes(it) }
        return listOf(PREFIX, ITERATIONS.toString(), encode(salt), encode(derive(password, salt, ITERATIONS)))
            .joinToString(":")
    }

    /**
     * Compares in constant time. False for any value that hash did not make, such as the empty value
     * of new settings or a password stored in plain text before hashing.
     */
    fun matches(password: String, stored: String): Boolean = runCatching {
        val parts = stored.split(":")
        parts.size == 4 && parts[0] == PREFIX &&
            MessageDigest.isEqual(decode(parts[3]), derive(password, decode(parts[2]), parts[1].toInt()))
    }.getOrDefault(false)

    private fun derive(password: String, salt: ByteArray, iterations: Int): ByteArray =
        SecretKeyFactory.getInstance(ALGORITHM)
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, iterations, HASH_BITS)).encoded

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
