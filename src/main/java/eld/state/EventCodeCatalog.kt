/*
 * Builds lists of every diagnostic and malfunction code by reading the sealed subclasses of each
 * code type, plus the Logged (On) event type of each code. Each list is computed once, on first
 * access, by a lazy delegate backed by a loader object. Each event-type list reads its code list,
 * so first touching an event-type list also fills the matching code list.
 */
package eld.state

import app.eld4.EventType
import com.ut.eld.md.model.MdEventCode

object EventCodeCatalog {
  private object DiagnosticCodesLoader: () -> List<MdEventCode.DiagnosticCode> {
    override fun invoke(): List<MdEventCode.DiagnosticCode> {
      // Every subclass must be an object: for a class, objectInstance is null and the cast fails.
      // The list order follows the order that sealedSubclasses returns.
      return MdEventCode.DiagnosticCode::class.sealedSubclasses.map {
        it.objectInstance as MdEventCode.DiagnosticCode
      }
    }
  }
  private val diagnosticCodesLazy = lazy(DiagnosticCodesLoader)
  val diagnosticCodes by diagnosticCodesLazy

  private object DiagnosticEventTypesLoader: () -> List<EventType> {
    override fun invoke(): List<EventType> {
      // Codes with no On/Off pair, such as Other, map to EventType.Undefined and stay in this
      // list.
      return diagnosticCodes.map {
        it.toLoggedEventType()
      }
    }
  }
  private val diagnosticEventTypesLazy = lazy(DiagnosticEventTypesLoader)
  val diagnosticEventTypes by diagnosticEventTypesLazy


  private object MulfunctionCodesLoader: () -> List<MdEventCode.MulfunctionCode> {
    override fun invoke(): List<MdEventCode.MulfunctionCode> {
      return MdEventCode.MulfunctionCode::class.sealedSubclasses.map {
        it.objectInstance as MdEventCode.MulfunctionCode
      }
    }
  }
  private val mulfunctionCodesLazy = lazy(MulfunctionCodesLoader)
  val mulfunctionCodes by mulfunctionCodesLazy

  private object MulfunctionEventTypesLoader: () -> List<EventType> {
    override fun invoke(): List<EventType> {
      // As with the diagnostic list, the Other code contributes EventType.Undefined here.
      return mulfunctionCodes.map {
        it.toLoggedEventType()
      }
    }
  }
  private val mulfunctionEventTypesLazy = lazy(MulfunctionEventTypesLoader)
  val mulfunctionEventTypes by mulfunctionEventTypesLazy
}
