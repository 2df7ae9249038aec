/*
 * Holds the server host that every base URL of the app is built from.
 */
package com.ut.eld

/**
 * The server host (scheme and host, e.g. "https://server1.example") that every base URL is built on.
 */
interface ApiUrlUseCase {
    var url: String
}
