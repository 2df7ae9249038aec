/*
 * Interface for sending reports with time, coordinates, base64 data and dates, plus flush.
 */
package reporting

interface ReportSender {
  fun send(
    time: String,
    coordinates: String,
    base64: String,
    dates: List<String>
  )

  fun flush()
}
