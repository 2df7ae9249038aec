/*
 * Converts between the diagnostic and malfunction codes in MdEventCode and the paired On/Off
 * values of EventType, and maps active event types to display string resources. toEldEventType
 * does the main work: each defined code becomes its On variant when the status is Logged and its
 * Off variant otherwise, while the Other and Undefined codes become EventType.Undefined.
 * toLoggedEventType and toClearedEventType only fix that status. toMdCode goes the other way and
 * folds both members of an On/Off pair onto one code. So for the eleven defined codes, toMdCode
 * applied to toEldEventType returns the starting code.
 */
package eld.state

import app.eld.mdevent.LogStatus
import app.eld4.EventType
import com.ut.eld.R
import com.ut.eld.md.model.MdEventCode

/**
 * The result is always an Off variant or Undefined. For example, MulfunctionCode.Timing gives
 * MalfunctionTimingComplianceOff.
 */
fun MdEventCode.toClearedEventType(): EventType {
  return this.toEldEventType(LogStatus.Cleared)
}

/**
 * The result is always an On variant or Undefined. For example, DiagnosticCode.PowerData gives
 * DiagnosticPowerDataOn.
 */
fun MdEventCode.toLoggedEventType(): EventType {
  return this.toEldEventType(LogStatus.Logged)
}

/**
 * Only On variants have a name here; every Off variant and any other EventType falls through to
 * undefined_type. The diagnostic resource numbers do not follow branch order: MissingRequiredData
 * uses code_3 and DataTransfer uses code_4. Malfunctions use one letter each, for example
 * Positioning uses L and DataTransfer uses S.
 */
fun EventType.toActiveMdName(): Int {
  return when (this) {
    EventType.DiagnosticPowerDataOn -> R.string.active_diagnostic_code_1
    EventType.DiagnosticEngineSyncOn -> R.string.active_diagnostic_code_2
    EventType.DiagnosticDataTransferOn -> R.string.active_diagnostic_code_4
    EventType.DiagnosticMissingRequiredDataOn -> R.string.active_diagnostic_code_3
    EventType.DiagnosticRalvoLinOn -> R.string.active_diagnostic_code_5
    EventType.MalfunctionPowerComplianceOn -> R.string.active_malfunction_P
    EventType.MalfunctionEngineSyncComplianceOn -> R.string.active_malfunction_E
    EventType.MalfunctionTimingComplianceOn -> R.string.active_malfunction_T
    EventType.MalfunctionPositioningComplianceOn -> R.string.active_malfunction_L
    EventType.MalfunctionDataRecordingComplianceOn -> R.string.active_malfunction_R
    EventType.MalfunctionDataTransferComplianceOn -> R.string.active_malfunction_S
    else -> R.string.undefined_type
  }
}

/**
 * Both halves of each pair resolve to the same code, so whether the event was On or Off is lost.
 * Any EventType not listed, including Undefined, gives MdEventCode.Undefined.
 */
fun EventType.toMdCode(): MdEventCode {
  return when (this) {
    EventType.DiagnosticPowerDataOn -> MdEventCode.DiagnosticCode.PowerData
    EventType.DiagnosticPowerDataOff -> MdEventCode.DiagnosticCode.PowerData
    EventType.DiagnosticEngineSyncOn -> MdEventCode.DiagnosticCode.EngineSyncData
    EventType.DiagnosticEngineSyncOff -> MdEventCode.DiagnosticCode.EngineSyncData
    EventType.DiagnosticDataTransferOn -> MdEventCode.DiagnosticCode.DataTransferData
    EventType.DiagnosticDataTransferOff -> MdEventCode.DiagnosticCode.DataTransferData
    EventType.DiagnosticMissingRequiredDataOn -> MdEventCode.DiagnosticCode.MissingRequiredData
    EventType.DiagnosticMissingRequiredDataOff -> MdEventCode.DiagnosticCode.MissingRequiredData
    EventType.DiagnosticRalvoLinOn -> MdEventCode.DiagnosticCode.RalvoLinRecordsData
    EventType.DiagnosticRalvoLinOff -> MdEventCode.DiagnosticCode.RalvoLinRecordsData
    EventType.MalfunctionPowerComplianceOn -> MdEventCode.MulfunctionCode.Power
    EventType.MalfunctionPowerComplianceOff -> MdEventCode.MulfunctionCode.Power
    EventType.MalfunctionEngineSyncComplianceOn -> MdEventCode.MulfunctionCode.Engine
    EventType.MalfunctionEngineSyncComplianceOff -> MdEventCode.MulfunctionCode.Engine
    EventType.MalfunctionTimingComplianceOn -> MdEventCode.MulfunctionCode.Timing
    EventType.MalfunctionTimingComplianceOff -> MdEventCode.MulfunctionCode.Timing
    EventType.MalfunctionPositioningComplianceOn -> MdEventCode.MulfunctionCode.Positioning
    EventType.MalfunctionPositioningComplianceOff -> MdEventCode.MulfunctionCode.Positioning
    EventType.MalfunctionDataRecordingComplianceOn -> MdEventCode.MulfunctionCode.DataRecording
    EventType.MalfunctionDataRecordingComplianceOff -> MdEventCode.MulfunctionCode.DataRecording
    EventType.MalfunctionDataTransferComplianceOn -> MdEventCode.MulfunctionCode.DataTransfer
    EventType.MalfunctionDataTransferComplianceOff -> MdEventCode.MulfunctionCode.DataTransfer
    else -> MdEventCode.Undefined
  }
}

/**
 * The when has no else branch, so it must list every MdEventCode case. Adding a new case therefore
 * fails to compile until it gets a branch here.
 */
fun MdEventCode.toEldEventType(status: LogStatus): EventType {
  // Any status other than Logged, Cleared included, selects the Off variant.
  val isLogged = status == LogStatus.Logged
  return when (this) {
    MdEventCode.DiagnosticCode.PowerData -> {
      if (isLogged) EventType.DiagnosticPowerDataOn
      else EventType.DiagnosticPowerDataOff
    }

    MdEventCode.DiagnosticCode.EngineSyncData -> {
      if (isLogged) EventType.DiagnosticEngineSyncOn
      else EventType.DiagnosticEngineSyncOff
    }

    MdEventCode.DiagnosticCode.DataTransferData -> {
      if (isLogged) EventType.DiagnosticDataTransferOn
      else EventType.DiagnosticDataTransferOff
    }

    MdEventCode.DiagnosticCode.MissingRequiredData -> {
      if (isLogged) EventType.DiagnosticMissingRequiredDataOn
      else EventType.DiagnosticMissingRequiredDataOff
    }

    MdEventCode.DiagnosticCode.RalvoLinRecordsData -> {
      if (isLogged) EventType.DiagnosticRalvoLinOn
      else EventType.DiagnosticRalvoLinOff
    }

    // Other has no On/Off pair, so status is ignored and the result is Undefined. toMdCode then
    // maps it back to MdEventCode.Undefined, not to Other.
    MdEventCode.DiagnosticCode.Other -> { // undefined
      EventType.Undefined
    }

    MdEventCode.MulfunctionCode.Power -> {
      if (isLogged) EventType.MalfunctionPowerComplianceOn
      else EventType.MalfunctionPowerComplianceOff
    }

    MdEventCode.MulfunctionCode.Engine -> {
      if (isLogged) EventType.MalfunctionEngineSyncComplianceOn
      else EventType.MalfunctionEngineSyncComplianceOff
    }

    MdEventCode.MulfunctionCode.Timing -> {
      if (isLogged) EventType.MalfunctionTimingComplianceOn
      else EventType.MalfunctionTimingComplianceOff
    }

    MdEventCode.MulfunctionCode.Positioning -> {
      if (isLogged) EventType.MalfunctionPositioningComplianceOn
      else EventType.MalfunctionPositioningComplianceOff
    }

    MdEventCode.MulfunctionCode.DataRecording -> {
      if (isLogged) EventType.MalfunctionDataRecordingComplianceOn
      else EventType.MalfunctionDataRecordingComplianceOff
    }

    MdEventCode.MulfunctionCode.DataTransfer -> {
      if (isLogged) EventType.MalfunctionDataTransferComplianceOn
      else EventType.MalfunctionDataTransferComplianceOff
    }

    // Status is ignored here as well.
    MdEventCode.Undefined -> {
      EventType.Undefined
    }

    // Like DiagnosticCode.Other, this maps to Undefined, and toMdCode cannot recover the original
    // code from it.
    MdEventCode.MulfunctionCode.Other -> { // Undefined
      EventType.Undefined
    }
  }
}
