/*
 * Reduces phone numbers to bare digits.
 */
package app.xml

object PhoneNumbers {

    /**
     * Keeps only the digits of the number; with stripCountryCode an 11-digit number starting with
     * the North American country code 1 loses that leading 1. "+1 (555) 010-0199" gives
     * "5550100199".
     */
    fun cleanPhoneNumber(phone: String, stripCountryCode: Boolean): String {
        val digits = phone.filter { it.isDigit() }
        // Any other length keeps every digit. "1 555 0100" has 8 digits, so it returns "15550100"
        // even with stripCountryCode.
        return if (stripCountryCode && digits.length == 11 && digits.startsWith("1")) digits.substring(1) else digits
    }
}
