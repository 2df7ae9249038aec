/*
 * Adapts the com.pt.sdk Logger interface to the app's Logger2, so log calls made by the SDK end up
 * in the app log. Every method ignores the tag it receives and logs under the fixed tag
 * PacificRoot. Each call keeps its level and passes on any throwable.
 */
package app.logging

import app.debug.Logger2
import com.pt.sdk.Logger

class SdkLogger: Logger {
    /**
     * Both debug overloads drop a null message. The other levels pass a null message straight to
     * Logger2.
     */
    override fun d(tag: String, message: String?) {
        if (message != null) Logger2.debug("PacificRoot", message)
    }

    override fun d(tag: String, message: String?, throwable: Throwable) {
        if (message != null) Logger2.debugWithThrowable("PacificRoot", message, throwable)
    }

    override fun e(tag: String, message: String?) {
        Logger2.error("PacificRoot", message)
    }

    override fun e(tag: String, message: String?, throwable: Throwable) {
        Logger2.errorWithThrowable("PacificRoot", message, throwable)
    }

    override fun i(tag: String, message: String?) {
        Logger2.info("PacificRoot", message)
    }

    /**
     * This info overload accepts a nullable tag and throwable, as its override signature requires,
     * and passes both nulls through.
     */
    override fun i(tag: String?, message: String?, throwable: Throwable?) {
        Logger2.infoWithThrowable("PacificRoot", message, throwable)
    }

    override fun v(tag: String, message: String?) {
        Logger2.verbose("PacificRoot", message)
    }

    override fun v(tag: String, message: String?, throwable: Throwable) {
        Logger2.verboseWithThrowable("PacificRoot", message, throwable)
    }

    override fun w(tag: String, message: String?) {
        Logger2.warn("PacificRoot", message)
    }

    override fun w(tag: String, message: String?, throwable: Throwable) {
        Logger2.warnWithThrowable("PacificRoot", message, throwable)
    }
}
