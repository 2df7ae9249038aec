/*
 * Runs EldManager commands one at a time on a dedicated HandlerThread. Callers queue a command
 * type with its arguments through sendCommand. handleMessage later casts the arguments to what
 * each command needs, calls the manager and then sleeps, so commands run in send order with a gap
 * between them. start must be called before sendCommand, or commands are dropped, and start
 * replaces any running thread via stop.
 */
package app.bluetooth.vehicle

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.debug.Logger2
import app.eld3.DrivingRecordHelper
import com.sollaria.eldblelib.EldBroadcastTypes
import com.sollaria.eldblelib.EldManager
import com.sollaria.eldblelib.EldParameterTypes
import java.util.EnumSet

class SollariaCmdManager(private val eldManager: EldManager): Handler.Callback {

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    private fun log(s: String) {
        Logger2.i("[ISXCMD]: [${Thread.currentThread().id}]: $s")
    }

    fun sendCommand(cmd: CmdType, vararg args: Any) {
        log("sending cmd: $cmd")
        // Before start or after stop there is no handler, so the command is only logged and then
        // discarded.
        val _handler = handler ?: return
        val msg = Message()
        // args is the vararg array itself; handleMessage casts it back to Array<Any>.
        msg.obj = CmdWithArgs(cmd, args)
        _handler.sendMessage(msg)
    }

    fun start() {
        log("start")
        // Stopping first lets start be called repeatedly without leaving an older thread running.
        stop()
        handlerThread = HandlerThread("sollaria-cmd-thread").apply { start() }
        handler = Handler(handlerThread!!.looper, this)
        log("start: done")
    }

    fun stop() {
        if (handlerThread == null) {
            return
        }
        log("stop")
        // quitSafely still delivers messages that are already due, so commands queued before stop
        // run before the thread exits.
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null
        log("stop: done")
    }

    /**
     * delay is the pause in ms after the command executes; sendCommand always leaves the default
     * of 50.
     */
    data class CmdWithArgs(val cmd: CmdType, val args: Any?, val delay: Long = 50)

    enum class CmdType {
        Disconnect,
        SetTime,
        UpdateSubscribedRecordTypes,
        EnableAdditionalParameters,
        SetRecordingInterval,

        ResetBleWatchdogDisconnect,
        SetOdometer,
        SetEngineHours,

        ResetBleWatchdog,

        RequestDebugData,

        ResetEld,

        DeleteRecord,

        RequestRecord,
    }

    override fun handleMessage(msg: Message): Boolean {

        val cmd = msg.obj as CmdWithArgs

        // ResetBleWatchdog is left out of this log line; every other command is logged.
        if (cmd.cmd != CmdType.ResetBleWatchdog) {
            log("handleMessage: ${cmd.cmd}")
        }

        val args = cmd.args as Array<Any>

        when (cmd.cmd) {
            CmdType.Disconnect -> {
                eldManager.DisconnectEld()
            }

            CmdType.ResetBleWatchdog -> {
                eldManager.ResetBleWatchdog()
            }

            CmdType.ResetEld -> {
                eldManager.ResetEld()
            }

            CmdType.UpdateSubscribedRecordTypes -> {
                // Commands that read args.first() require the caller to pass that value as the
                // first vararg with the matching type, e.g. an Int for RequestRecord or a
                // Pair<Int, Int> for DeleteRecord.
                eldManager.UpdateSubscribedRecordTypes(args.first() as EnumSet<EldBroadcastTypes>)
            }

            CmdType.SetTime -> {
                // The time is taken when the command runs on the worker thread, not when it was
                // queued.
                eldManager.SetTime(DrivingRecordHelper.toUnixSeconds(System.currentTimeMillis()))
            }


            CmdType.RequestRecord -> {
                val id = args.first() as Int
                log("RequestRecord $id")
                eldManager.RequestRecord(id)
            }

            CmdType.RequestDebugData -> {
                eldManager.RequestDebugData()
            }

            CmdType.ResetBleWatchdogDisconnect -> {
                eldManager.ResetBleWatchdog()
                eldManager.DisconnectEld()
            }

            CmdType.EnableAdditionalParameters -> {
                eldManager.EnableAdditionalParameters(args.first() as EldParameterTypes)
            }
            CmdType.SetRecordingInterval -> {
                eldManager.SetRecordingInterval(args.first() as Int)
            }

            CmdType.SetOdometer -> {
                eldManager.SetOdometer(args.first() as Int)
            }

            CmdType.SetEngineHours -> {
                eldManager.SetEngineHours(args.first() as Int)
            }

            CmdType.DeleteRecord -> {
                val pair = args.first() as Pair<*, *>
                pair as Pair<Int, Int>
                log("DeleteRecord -> ${pair.first}, ${pair.second}")
                eldManager.DeleteRecord(pair.first, pair.second)
            }
        }

        // Sleeping on the worker thread keeps at least cmd.delay ms between consecutive commands;
        // returning false also lets the Handler's own handleMessage run.
        try { Thread.sleep(cmd.delay) } catch (_: InterruptedException) {}
        return false
    }

}
