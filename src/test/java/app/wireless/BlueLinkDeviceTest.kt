/*
 * Gives the adapter a fixed value for every characteristic, lets DevicesService find it through
 * its real scan callback, and checks what the polled values turn into. connect must run before
 * each test body's waits. The teardown drops the adapter and destroys the service. The speed check
 * is the raw 25000 times 0.002428, 60.7, and the odometer check is the raw 1,000,000 times
 * 3.106856E-3, 3106.856.
 */
package app.wireless

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Looper
import app.bus.JBusUuids
import app.bus.JBusUuids.ProprietaryUuids as p
import app.state2.AppState
import com.ut.eld.R
import com.ut.eld.ServerTest
import com.ut.eld.data.UserData
import com.ut.eld.services.DevicesService
import com.ut.eld.view.bluelink.BlueLinkActivity
import devices.BleDeviceStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import vehicle2.DataSnapshot
import vehicle2.PowerState
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * DevicesService finds and connects a BlueLink J-Bus adapter through its WirelessProvider; the
 * readings reach the app's state, and at speed the driving screen starts. The settings screen's
 * Apply writes the configuration to the adapter.
 */
@RunWith(RobolectricTestRunner::class)
class BlueLinkDeviceTest : ServerTest() {
    /**
     * Assigned in connect, which every test calls before the teardown reads it.
     */
    private lateinit var adapter: BleDeviceStandIn
    /**
     * Stays null until connect builds the service, hence the ?. in the teardown.
     */
    private var service: ServiceController<DevicesService>? = null

    /** The adapter goes out of range and the devices stop, as at sign-out. */
    @After
    fun stopDevices() {
        adapter.drop()
        service?.destroy()
        // Lets the teardown work posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun readingsReachAppState() {
        login()
        AppState.powerState = PowerState.Na // AppState outlives each test's App
        AppState.speed = 0.0
        connect()
        // The block yields the VIN only once the engine hours, UserData's VIN and the server's VIN
        // have all arrived; until then it returns null and waitFor keeps polling.
        waitFor(20) { UserData.currentVin.takeIf { AppState.engineHours == 1235.0 && it == VIN && server.driver(DRIVER).lastVin.isNotEmpty() } }

        assertEquals(25000 * 0.002428, DataSnapshot.odometerSpd, 0.001)
        assertEquals(1_000_000 * 3.106856E-3, AppState.odometer, 0.001)
        assertEquals(1235.0, AppState.engineHours, 0.0)
        assertEquals(PowerState.PowerOn, AppState.powerState)
        assertEquals(VIN, server.driver(DRIVER).lastVin)
        assertEquals(VIN, UserData.currentVin)

        // The adapter is polled every 2 s; once the motion held 12 s the speed reaches AppState and
        // the driving screen starts (the app's watcher looks each second)
        waitFor(40) {
            // Each poll advances the looper by 500 ms, so the 2 s polling and the 12 s hold run on
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            true.takeIf { AppState.speed > 0 && drivingStarted() }
        }
        assertEquals(25000 * 0.002428, AppState.speed, 0.001)
    }

    @Test
    fun applyWritesTheConfigurationToTheAdapter() {
        login()
        connect()
        waitFor(20) { true.takeIf { UserData.currentVin == VIN } } // the configuration was read: the readings flow

        // setup() creates, starts and resumes the screen, so its Apply button is laid out and can
        // be clicked.
        val screen = Robolectric.buildActivity(BlueLinkActivity::class.java).setup().get()
        screen.findViewById<android.view.View>(R.id.apply_settings)!!.performClick()
        // JBusController writes the configuration as the app holds it (byte 7 is always 0xFF)
        val written = waitFor { adapter.lastWritten()?.takeIf { it.size == 9 } }
        // The bytes read in connect, with byte 7 changed to 0xFF, which a signed Kotlin byte shows
        // as -1.
        assertArrayEquals(byteArrayOf(0, 0, 0, 0, 0, 0, 1, -1, 0), written)
    }

    /** The service's scanner finds the adapter by its name and hands it to the WirelessProvider. */
    private fun connect() {
        // The adapter lists every characteristic the provider polls, and each one gets a value
        // below.
        adapter = BleDeviceStandIn("AA:BB:CC:DD:EE:03", "BlueLink 1234", JBusUuids.ServiceUuids.jbusService,
            p.vin, p.rpmSpeed, p.odometerEngineHours, p.combinedGroup, p.totalDistancesArr, p.uuid1a07, p.uuid1a05,
            p.uuid1b04)
        // Only offsets 2 and 7 are written, as little-endian shorts; the other bytes stay zero.
        adapter.set(p.rpmSpeed, le(11).putShort(2, 25000.toShort()).putShort(7, 4800.toShort()).array()) // 60.7 mph, 1200 rpm
        // A 10-byte record: the int 1,000,000 at offset 0, bytes 0 and 1 at offsets 4 and 5, and
        // the int 4,446,000 at offset 6.
        adapter.set(p.odometerEngineHours, le(10).putInt(0, 1_000_000).put(4, 0).put(5, 1).putInt(6, 4_446_000).array())
        // the other readings the adapter is polled for: none available
        adapter.set(p.combinedGroup, ByteArray(15) { -1 })
        adapter.set(p.totalDistancesArr, ByteArray(0))
        adapter.set(p.uuid1a07, ByteArray(13) { -1 })
        adapter.set(p.uuid1a05, ByteArray(14) { -1 })
        adapter.set(p.uuid1b04, ByteArray(0))
        // the J-Bus configuration: byte 6 = 1 means the adapter's configuration is in place
        adapter.addService(JBusUuids.ServiceUuids.configurationService, JBusUuids.CharacteristicUuids.jbusConfig)
        adapter.set(JBusUuids.CharacteristicUuids.jbusConfig, byteArrayOf(0, 0, 0, 0, 0, 0, 1, 0, 0))
        adapter.set(p.vin, VIN.toByteArray())

        // Grants both Bluetooth permissions and enables the adapter before refreshState, so the
        // app's Bluetooth manager reads a permitted, enabled state.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        app.eldBluetoothManager.refreshState()
        // startCommand runs onStartCommand, which starts the scan; create() alone would not.
        service = Robolectric.buildService(DevicesService::class.java).create().startCommand(0, 1)
        // Waits until the service has registered its LE scan callback with the shadow scanner.
        val scan = waitFor { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.firstOrNull() }
        // Hands over the adapter as a scan result with no scan record and an RSSI of -40.
        scan.onScanResult(1, ScanResult(adapter.device, null, -40, 0))
        idle() // the connect is posted to the main looper
        adapter.accept()
    }

    /**
     * Little-endian, so each putShort and putInt at an offset writes its low byte first.
     */
    private fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    private companion object {
        const val VIN = "1M8GDM9AXKP042788"
    }
}
