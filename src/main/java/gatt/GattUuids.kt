/*
 * Holds two constant strings, CSV as the file format and Telematics as the data transfer.
 */
package gatt

/**
 * How the ELD output file goes to the authorities: the CSV output file over the telematics
 * transfer (web service or email), as named in the output file request.
 */
object GattUuids {
    val fileFormat: String = "CSV"
    val dataTransfer: String = "Telematics"
}
