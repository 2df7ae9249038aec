/*
 * Pairs a value with its status text; both must be assigned before reading.
 */
package telematics2

class StatusValue {
     lateinit var value: String
     lateinit var status: String
}
