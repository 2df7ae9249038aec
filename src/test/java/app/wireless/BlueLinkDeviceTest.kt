package app.wireless

import android.app.Application
import android.os.Looper
import app.bus.JBusUuids
import app.bus.JBusUuids.ProprietaryUuids as p
import app.debug.DeviceCallback
import app.debug.DeviceType
import app.debug.SdkManager
import app.eld3.DeviceLocationInfo
import app.eld3.DeviceRecord
import devices.BleDeviceStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import telematics2.TelematicModel
import vehicle2.DataSnapshot
import vehicle2.PowerState
import vehicle2.VehicleListener
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** J38: a BlueLink J-Bus adapter is connected by WirelessProvider and its readings reach the listener DevicesService is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlueLinkDeviceTest {
    private var vin: String? = null
    private var power: PowerState? = null
    private var rpm = -1

    private val listener = object : VehicleListener {
        override fun onProgress(count: Int, progress: Int) = Unit
        override fun onRecords(records: List<DeviceRecord>) = Unit
        override fun onEldRecord(eldRecord: DeviceRecord?) = Unit
        override fun onFuelRate(fuelRate: Float) = Unit
        override fun onFuelLevel(fuelLevel: Float) = Unit
        override fun onSpeed(speed: Float) = Unit
        override fun onRpm(rpm: Int) { this@BlueLinkDeviceTest.rpm = rpm }
        override fun onTelemetry(telematicModel: TelematicModel) = Unit
        override fun onPowerState(powerState: PowerState?) { power = powerState }
        override fun onLocation(info: DeviceLocationInfo) = Unit
        override fun onInfo(info: String?) { vin = info }
    }
    private val callback = object : DeviceCallback {
        override fun onDeviceFound(device: DeviceType?) = Unit
        override fun onDeviceStateChanged(device: DeviceType?, isNeedReconnect: Boolean) = Unit
        override fun onDeviceLost(device: DeviceType?) = Unit
    }

    @Test
    fun readingsReachVehicleListener() {
        val context = RuntimeEnvironment.getApplication()
        SdkManager(context) // as App.onCreate does
        val adapter = BleDeviceStandIn("AA:BB:CC:DD:EE:03", "BlueLink 1234", JBusUuids.ServiceUuids.jbusService,
            p.vin, p.rpmSpeed, p.odometerEngineHours)
        adapter.set(p.rpmSpeed, le(11).putShort(2, 25000.toShort()).putShort(7, 4800.toShort()).array()) // 60.7 mph, 1200 rpm
        adapter.set(p.odometerEngineHours, le(10).putInt(0, 1_000_000).put(4, 0).put(5, 1).putInt(6, 4_444_200).array())
        // the J-Bus configuration: byte 6 = 1 means the adapter's configuration is in place
        adapter.addService(JBusUuids.ServiceUuids.configurationService, JBusUuids.CharacteristicUuids.jbusConfig)
        adapter.set(JBusUuids.CharacteristicUuids.jbusConfig, byteArrayOf(0, 0, 0, 0, 0, 0, 1, 0, 0))
        adapter.set(p.vin, "1FUJGLDR5CLBP8834".toByteArray())

        val provider = WirelessProvider()
        provider.init(context, listener, callback)
        provider.start(adapter.device)
        shadowOf(Looper.getMainLooper()).idle() // the connect is posted to the main looper
        adapter.accept()
        for (i in 0 until 600) { // the adapter is polled every 2 s
            if (vin != null && rpm > 0 && DataSnapshot.engineHoursValue > 0) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("1FUJGLDR5CLBP8834", vin)
        assertEquals(1200, rpm)
        assertEquals(PowerState.PowerOn, power)
        assertEquals(25000 * 0.002428, DataSnapshot.odometerSpd, 0.001)
        assertEquals(1_000_000 * 3.106856E-3, DataSnapshot.odometerValue, 0.001)
        assertEquals(1234.5, DataSnapshot.engineHoursValue, 0.0)
    }

    private fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
}
