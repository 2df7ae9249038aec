package telematics2

/**
 * One diagnostic trouble code as sent with a telematics record: the code and its status.
 */
data class Dtc(val value: String, val status: String)
