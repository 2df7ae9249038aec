/*
 * Builds eight ConfigureSPNEvent requests and sends them through a TrackerManager with sendAll.
 * Each request starts from a SPNEventDefinitionParam.DefinitionBuilder that gets its own slot
 * number from 0 to 7, plus an SPN, a PGN, an address, a start byte, a start bit and a bit length.
 * Every factory logs its name under the "PTTelematic" tag, builds the definition, wraps it in a
 * request and switches that request to legacy mode before returning it. The factories share no
 * state, so each call returns a fresh request, and they can be called in any order.
 */
package app.logging

import app.debug.Logger2
import com.pt.sdk.SPNEventDefinitionParam
import com.pt.sdk.TrackerManager
import com.pt.sdk.request.ConfigureSPNEvent

object SpnRequestFactory {

    /**
     * Unlike the other definitions, this one uses address 0xFFFF instead of 0xFF and reads 16
     * bits. Mode 0x0, timer 3 and value 0 are the same in all eight definitions.
     */
    fun batteryVoltageRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "BatteryVoltageRequest")
        val params = SPNEventDefinitionParam.DefinitionBuilder(7)
            .setSpn(168)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65271)
            .setAddress(0xFFFF)
            .setStartByte(5)
            .setStartBit(0)
            .setLength(16)
            .build()
        // The return type is nullable, but a constructor call cannot give null, so every factory
        // here returns a non-null request. The !! calls in sendAll depend on that.
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    fun engineCoolantLevelRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "EngineCoolantLevelRequest")
        // This shares PGN 65263 and length 8 with the oil pressure request, but reads a different
        // start byte.
        val params = SPNEventDefinitionParam.DefinitionBuilder(3)
            .setSpn(111)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65263)
            .setAddress(0xFF)
            .setStartByte(8)
            .setStartBit(0)
            .setLength(8)
            .build()
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    /**
     * Engine Coolant Temperature
     */
    fun engineCoolantTempRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "EngineCoolantTempRequest")
        // This shares PGN 65262 with the oil temperature request. This one reads 8 bits from start
        // byte 1, and that one reads 16 bits from start byte 3.
        val params = SPNEventDefinitionParam.DefinitionBuilder(2)
            .setSpn(110)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65262)
            .setAddress(0xFF)
            .setStartByte(1)
            .setStartBit(0)
            .setLength(8)
            .build()
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    /**
     * Engine Oil Pressure
     */
    fun engineOilPressureRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "EngineOilPressureRequest")
        val params = SPNEventDefinitionParam.DefinitionBuilder(5)
            .setSpn(100)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65263)
            .setAddress(0xFF)
            .setStartByte(4)
            .setStartBit(0)
            .setLength(8)
            .build()
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    /**
     * Engine Oil Temperature
     */
    fun engineOilTempRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "EngineOilTempRequest")
        val params = SPNEventDefinitionParam.DefinitionBuilder(4)
            .setSpn(175)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65262)
            .setAddress(0xFF)
            .setStartByte(3)
            .setStartBit(0)
            .setLength(16)
            .build()
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    fun fuelLevelRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "FuelLevelRequest")
        val params = SPNEventDefinitionParam.DefinitionBuilder(1)
            .setSpn(96)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65276)
            .setAddress(0xFF)
            .setStartByte(2)
            .setStartBit(0)
            .setLength(8)
            .build()
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    fun fuelUsedRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "FuelUsedRequest")
        // This is the only 32-bit definition in the set, read from start byte 2 of PGN 65257.
        val params = SPNEventDefinitionParam.DefinitionBuilder(0)
            .setSpn(250)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65257)
            .setAddress(0xFF)
            .setStartByte(2)
            .setStartBit(0)
            .setLength(32)
            .build()
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    /**
     * Transmission Oil Temperature
     */
    fun transmissionOilTempRequest(): ConfigureSPNEvent? {
        Logger2.log("PTTelematic", "TransmissionOilTempRequest")
        // There is no setAddress call here, so the address is whatever the builder holds without
        // one. Every other request sets its address explicitly.
        val params = SPNEventDefinitionParam.DefinitionBuilder(6)
            .setSpn(177)
            .setMode(0x0)
            .setTimer(3)
            .setValue(0)
            .setPgn(65272)
            .setStartByte(2)
            .setStartBit(0)
            .setLength(16)
            .build()
        return ConfigureSPNEvent(params).also { it.enableLegacy() }
    }

    /**
     * Sends the requests in order of their builder slot numbers, from 0 for fuel used up to 7 for
     * battery voltage, and builds each one afresh on this call. If a sendRequest throws, the
     * requests after it are not sent.
     */
    fun sendAll(manager: TrackerManager) {
        manager.sendRequest(fuelUsedRequest()!!, null, null)
        manager.sendRequest(fuelLevelRequest()!!, null, null)
        manager.sendRequest(engineCoolantTempRequest()!!, null, null)
        manager.sendRequest(engineCoolantLevelRequest()!!, null, null)
        manager.sendRequest(engineOilTempRequest()!!, null, null)
        manager.sendRequest(engineOilPressureRequest()!!, null, null)
        manager.sendRequest(transmissionOilTempRequest()!!, null, null)
        manager.sendRequest(batteryVoltageRequest()!!, null, null)
    }

}
