/*
 * Computes MD5 digests as lowercase hex strings and offers a byte encoder for text. Each access to
 * the digest property creates a new MessageDigest, so calls share no hashing state. The salted
 * hash feeds the salt and then each value, in order, into one digest and returns null on any
 * failure. The single-input hashes return an empty string instead.
 */
package com.ut.eld.api

import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets
import java.security.InvalidParameterException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5 {
    private const val ALGORITHM = "MD5"

    private val digest: MessageDigest
        @Throws(NoSuchAlgorithmException::class)
        get() = MessageDigest.getInstance(ALGORITHM)

    @Throws(NoSuchAlgorithmException::class)
    private fun getDigestArray(data: ByteArray): ByteArray {
        digest.let {
            it.update(data)
            return it.digest()
        }
    }

    private fun buildHex(array: ByteArray): String {
        return StringBuilder().apply {
            array.forEach {
                // Masking gives the unsigned byte value, and one-digit results are zero-padded, so
                // byte 0x0A becomes "0a" and every byte yields two characters.
                val hex = Integer.toHexString(it.toInt() and 0x000000FF)
                if (hex.length == 1) {
                    append("0")
                }
                append(hex)
            }
        }.toString()
    }

    @JvmStatic
    fun hash(salt: String, values: Array<Any?>): String? {
        return try {
            digest.apply {
                update(salt.toByteArray())
                values.forEach {
                    // Strings add their UTF-8 bytes and files add their contents; any other type,
                    // including null, throws and makes the result null.
                    when (it) {
                        is String -> update(it.toByteArray())
                        is ByteArray -> update(it)
                        is File -> updateFromFile(it)
                        else -> throw InvalidParameterException("wrong parameter type")
                    }
                }
            }.run { buildHex(digest()) }
        } catch (e: Exception) {
            null
        }
    }

    private fun MessageDigest.updateFromFile(file: File) {
        // A missing file adds no bytes, so it hashes the same as leaving it out.
        if (!file.exists()) {
            return
        }

        FileInputStream(file).use { fis ->
            val buffer = ByteArray(1024 * 128)
            var nRead: Int

            while (fis.read(buffer).also { nRead = it } != -1) {
                this.update(buffer, 0, nRead)
            }
        }
    }

    private fun hash(data: ByteArray): String {
        return try {
            buildHex(getDigestArray(data))
        } catch (e: Exception) {
            Log.e(ALGORITHM, "hash", e)
            ""
        }
    }

    /**
     * Writes one fixed leading byte, then copies the UTF-8 bytes one at a time and replaces each
     * '+' with the three bytes "%2B", so "a+b" yields the leading byte followed by a%2Bb.
     */
    fun encodeBytes(content: String): ByteArray? {
        val input = content.toByteArray(StandardCharsets.UTF_8)
        ByteArrayInputStream(input).use { bais ->
            ByteArrayOutputStream().use { baos ->
                baos.write(61)
                do {
                    if (bais.available() <= 0) {
                        return baos.toByteArray()
                    }

                    val c: Char = bais.read().toChar()
                    if (c == '+') {
                        val out = "%2B".toByteArray()
                        baos.write(out, 0, out.size)
                    } else {
                        baos.write(c.code)
                    }
                } while (true)
            }
        }
    }

    fun hash(s: String): String {
        return hash(s.toByteArray())
    }
}
