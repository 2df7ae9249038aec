package app.wireless

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import app.bus.JBusUuids
import app.bus.JBusUuids.ProprietaryUuids as p
import app.state2.AppState
import com.ut.eld.ServerTest
import com.ut.eld.data.UserData
import com.ut.eld.services.DevicesService
import devices.BleDeviceStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vehicle2.DataSnapshot
import vehicle2.PowerState
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** J34, J38: DevicesService finds and connects a BlueLink J-Bus adapter through its WirelessProvider; the readings reach the app's state. */
@RunWith(RobolectricTestRunner::class)
class BlueLinkDeviceTest : ServerTest() {

    @Test
    fun readingsReachAppState() {
        login()
        AppState.powerState = PowerState.Na
        val adapter = BleDeviceStandIn("AA:BB:CC:DD:EE:03", "BlueLink 1234", JBusUuids.ServiceUuids.jbusService,
            p.vin, p.rpmSpeed, p.odometerEngineHours)
        adapter.set(p.rpmSpeed, le(11).putShort(2, 25000.toShort()).putShort(7, 4800.toShort()).array()) // 60.7 mph, 1200 rpm
        adapter.set(p.odometerEngineHours, le(10).putInt(0, 1_000_000).put(4, 0).put(5, 1).putInt(6, 4_446_000).array())
        // the J-Bus configuration: byte 6 = 1 means the adapter's configuration is in place
        adapter.addService(JBusUuids.ServiceUuids.configurationService, JBusUuids.CharacteristicUuids.jbusConfig)
        adapter.set(JBusUuids.CharacteristicUuids.jbusConfig, byteArrayOf(0, 0, 0, 0, 0, 0, 1, 0, 0))
        adapter.set(p.vin, VIN.toByteArray())

        // J34: the service's scanner finds the adapter by its name and hands it to the WirelessProvider
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        app.eldBluetoothManager.refreshState()
        Robolectric.buildService(DevicesService::class.java).create().startCommand(0, 1)
        val scan = waitFor { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.firstOrNull() }
        scan.onScanResult(1, ScanResult(adapter.device, null, -40, 0))
        idle() // the connect is posted to the main looper
        adapter.accept()
        waitFor(20) { UserData.currentVin.takeIf { AppState.engineHours == 1235.0 && it == VIN && server.driver(DRIVER).lastVin.isNotEmpty() } }

        assertEquals(25000 * 0.002428, DataSnapshot.odometerSpd, 0.001)
        assertEquals(1_000_000 * 3.106856E-3, AppState.odometer, 0.001)
        assertEquals(1235.0, AppState.engineHours, 0.0)
        assertEquals(PowerState.PowerOn, AppState.powerState)
        assertEquals(VIN, server.driver(DRIVER).lastVin)
        assertEquals(VIN, UserData.currentVin)
    }

    private fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    private companion object {
        const val VIN = "1M8GDM9AXKP042788"
    }
}
