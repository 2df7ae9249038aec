/*
 * Checks the session state carried in responses and replays calls after a session refresh.
 * intercept proceeds first. For a 200 response on a path not in forbiddenPaths, it lets the
 * refresh use case look at the path, waits while a refresh runs, and repeats the request. The
 * final response then goes to checkIsSessionValid. That method reads the XML status code from a
 * copy of the body, hands the Date header to timeUseCase when the code is Ok, and closes the app
 * session on any logoff code.
 */
package com.ut.eld.api.intercept

import com.ut.eld.App
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.model.ServerStatus
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.Interceptor
import okhttp3.Response
import org.xml.sax.InputSource

class SessionStateInterceptor : Interceptor, Loggable {

    private val closeAppSessionUseCase = App.getInstance().closeAppSessionUseCase
    /**
     * External general and parameter entities are switched off where the parser supports it; where
     * it does not, runCatching drops the failure and the parser keeps its defaults.
     */
    private val xmlDocBuilderFactory: DocumentBuilderFactory by lazy {
        DocumentBuilderFactory.newInstance().apply {
            // Not every parser supports these features
            runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        }
    }
    private val xmlDocReader: DocumentBuilder by lazy { xmlDocBuilderFactory.newDocumentBuilder() }
    private val timeUseCase by lazy { App.getInstance().timeUseCase }
    /**
     * This is a getter, so every access asks App for the use case again instead of caching it.
     */
    private val refreshSessionUseCase get() = App.getInstance().refreshSessionUseCase
    private fun isRefreshingSession(): Boolean = refreshSessionUseCase.isReady()
    private fun checkIsSessionValid(path: String, response: Response) {
        log("[RSP]: $path")
        if (path !in sessionStateCheckPaths) return
        // The whole body is buffered and a clone of that buffer is parsed, so the caller still
        // receives an unread body.
        response.body?.source()?.let { source ->
            source.request(Long.MAX_VALUE)
            val statusCode = runCatching {
                val xmlDoc = xmlDocReader.parse(InputSource(source.buffer.clone().inputStream()))
                xmlDoc?.documentElement?.childNodes?.let { nodeList ->
                    var strStat = ""
                    // Scans the root's direct children for a status element and takes the text of
                    // its first code child; for example, <status><code>Ok</code></status> gives
                    // Ok.
                    for (i in 0 until nodeList.length) {
                        nodeList.item(i).also { node ->
                            if(node.nodeName == "status") {
                                node.childNodes.also { inList ->
                                    for (j in 0 until inList.length) {
                                        val item = inList.item(j)
                                        if(item.nodeName == "code") {
                                            strStat = item.textContent ?: ""
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An empty code becomes Na. A name that is not in ServerStatus.Code makes
                    // valueOf throw, and the getOrElse below turns that into Na as well.
                    ServerStatus.Code.valueOf(strStat.ifEmpty { "Na" })
                } ?: run {
                    logToFile("[RSP]: got null nodes")
                    ServerStatus.Code.Na
                }
            }.getOrElse {
                logToFile("[RSP]: $it")
                ServerStatus.Code.Na
            }
            // A missing Date header becomes an empty string, and timeUseCase only receives the
            // header on an Ok status.
            val dateStr = response.headers["date"] ?: ""
            if(statusCode == ServerStatus.Code.Ok) {
                timeUseCase.setExternalUtcString(dateStr)
            }
            log("[RSP]: $path => $statusCode: $dateStr")
            // Na, which covers parse failures, is not among logoffCodes, so it never closes the
            // session.
            if (statusCode in logoffCodes) {
                logToFile("[RSP]: GOT logoff indicator for $path")
                closeAppSessionUseCase.invoke()
            }
        }
    }

    companion object {
        /**
         * These paths are compared after the /api/eld/ prefix is removed, and their 200 responses
         * never start the refresh-and-replay step.
         */
        private val forbiddenPaths = listOf(
            "session/v2/logon",
            "device/id/",
            "session/v2/logoff",
        )
        private val sessionStateCheckPaths = listOf(
            "info/status",
            "device/id/",
            "suggestions/list",
            "driving/unidentified",
            "events/log",
            "vehicle/list",
        )
        private val logoffCodes = listOf(
            ServerStatus.Code.SessionForciblyClosed,
            ServerStatus.Code.NotAuthorized,
            ServerStatus.Code.SessionInvalid,
            ServerStatus.Code.DataAccessDenied,
        )
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request()
        var response = chain.proceed(builder)
        // Removes the prefix so the path matches the lists above; for example,
        // /api/eld/info/status becomes info/status.
        val path = builder.url.encodedPath.replace("/api/eld/", "")
        log(response.request.url.toString())

        if (refreshSessionUseCase.isBackAllowed() && response.code == 200 && !forbiddenPaths.contains(path)) {
            if(!isRefreshingSession()) {
                refreshSessionUseCase.handleCallUrl(path)
            }
            // Block until the session refresh is over, then repeat the request
            if(isRefreshingSession()) {
                // Polls once a second on the calling thread until the refresh ends; an interrupted
                // sleep is swallowed and the loop carries on.
                do {
                    log("REFRESHING SESSION... WAIT 1 sec ${builder.url}")
                    Result.runCatching { Thread.sleep(1000L) }
                    log("DONE? -> ${ !isRefreshingSession() }")
                } while (isRefreshingSession())
            }
            val nextId = App.getInstance().sessionDataUseCase.getSessionId()
            // The first response is closed before the chain proceeds again; a failed close only
            // shows up in the log.
            val resCloseRes = runCatching { response.close() }
            log("MODIFYING SESSION ID For $path Prev ${builder.header("UTechEld-Session-Id")}... NEW  ${nextId}.. DID close previous response ${resCloseRes.isSuccess}")

                // The replayed response replaces the first one, so the status check below sees the
                // replayed response.
                val newReq = builder.newBuilder().build()
                response = chain.proceed(newReq)
        }

        checkIsSessionValid(path = path, response = response)

        return response
    }

    override fun log(msg: String) {
        super.log("[SESSION_STATE]: $msg")
    }
}
