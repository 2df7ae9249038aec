/*
 * Maps single-character strings to a closed set of event codes, split into diagnostic codes
 * (digits "1" to "6") and malfunction codes (letters). Each code is a singleton object carrying
 * its string, and the companion's valueOf compares the input against those strings to turn it back
 * into an object.
 */
package com.ut.eld.md.model

sealed class MdEventCode(open val value: String) {
    companion object {
        private const val MC_DATA_TRANSFER = "S"
        private const val MC_TIMING = "T"
        private const val MC_POWER = "P"
        private const val MC_POSITIONING = "L"
        private const val MC_DATA_RECORDING = "R"
        private const val MC_ENGINE = "E"
        private const val MC_OTHER = "O"

        /**
         * Unknown values fall back to [DiagnosticCode.Other].
         */
        fun valueOf(value: String): MdEventCode =
            when (value) {
                DiagnosticCode.PowerData.value -> DiagnosticCode.PowerData
                DiagnosticCode.EngineSyncData.value -> DiagnosticCode.EngineSyncData
                DiagnosticCode.MissingRequiredData.value -> DiagnosticCode.MissingRequiredData
                DiagnosticCode.DataTransferData.value -> DiagnosticCode.DataTransferData
                DiagnosticCode.RalvoLinRecordsData.value -> DiagnosticCode.RalvoLinRecordsData

                MulfunctionCode.DataRecording.value -> MulfunctionCode.DataRecording
                MulfunctionCode.DataTransfer.value -> MulfunctionCode.DataTransfer
                MulfunctionCode.Timing.value -> MulfunctionCode.Timing
                MulfunctionCode.Power.value -> MulfunctionCode.Power
                MulfunctionCode.Positioning.value -> MulfunctionCode.Positioning
                MulfunctionCode.Engine.value -> MulfunctionCode.Engine
                MulfunctionCode.Other.value -> MulfunctionCode.Other

                else -> DiagnosticCode.Other
            }
    }

    /**
     * Only reachable by direct reference, since valueOf never produces it.
     */
    object Undefined : MdEventCode("")

    /**
     * Values are digits, so they cannot collide with the letter values of MulfunctionCode in
     * valueOf.
     */
    sealed class DiagnosticCode(override val value: String) : MdEventCode(value) {
        object PowerData : DiagnosticCode("1")
        object EngineSyncData : DiagnosticCode("2")
        object MissingRequiredData : DiagnosticCode("3")
        object DataTransferData : DiagnosticCode("4")
        object RalvoLinRecordsData : DiagnosticCode("5")
        object Other : DiagnosticCode("6")
    }

    /**
     * Values come from the companion's private MC_ constants, so valueOf and these objects share
     * one source for each letter.
     */
    sealed class MulfunctionCode(override val value: String) : MdEventCode(value) {
        object Power : MulfunctionCode(MC_POWER)
        object Engine : MulfunctionCode(MC_ENGINE)
        object Timing : MulfunctionCode(MC_TIMING)
        object Positioning : MulfunctionCode(MC_POSITIONING)
        object DataRecording : MulfunctionCode(MC_DATA_RECORDING)
        object DataTransfer : MulfunctionCode(MC_DATA_TRANSFER)
        object Other : MulfunctionCode(MC_OTHER)
    }
}
