package app.debug

import android.content.Context
import com.pt.sdk.Sdk
import app.logging.SdkLogger

class SdkManager(private var context: Context) {
    /**
     * AdapterPrefs and PtSdkUtil's preferences are opened before the SDK is initialized. The logger
     * is set before initialize so that init output is captured.
     */
    init {
        context.let {
            AdapterPrefs.open(it)
            PtSdkUtil.open(it)

            Sdk.getInstance().setLogger(SdkLogger())
            Sdk.getInstance().initialize(it)

            Sdk.getInstance().setApiKey("YOUR_PT_SDK_API_KEY")
        }
    }

    fun setLogSink(logger: FileLogSink) {
        Logger2.setSink(logger)
    }

    /**
     * Stores IDs only in AdapterPrefs. Nothing is sent to the SDK here.
     */
    fun setUserAndVehicle(userId: String, vehicleId: String) {
        AdapterPrefs.setUserId(userId)
        AdapterPrefs.setVehicleId(vehicleId)
    }

}
