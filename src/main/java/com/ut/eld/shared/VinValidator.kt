/*
 * Checks whether a VIN string passes the check-digit test. isVinValid cleans up the input and
 * rejects wrong lengths and characters. It then sums weighted character values over all 17
 * positions and compares the sum modulo 11 with the ninth character, which transliterate turns
 * into a number. Failures are written to the file log with a [SAVE_VIN] tag.
 */
package com.ut.eld.shared

import java.util.Locale

class VinValidator() {

    companion object {
        /**
         * invalid VIN code
         */
        private const val TOTALLY_INVALID_VIN = "00000000000000000"

        private fun log(msg: String) = Logger.logToFileNew("VinValidator", "[SAVE_VIN] :: $msg")

        /**
         * Transliterate the check character from alphabetic to numeric
         */
        private fun transliterate(check: Char): Int {
            return when (check) {
                'A', 'J' -> 1
                'B', 'K', 'S' -> 2
                'C', 'L', 'T' -> 3
                'D', 'M', 'U' -> 4
                'E', 'N', 'V' -> 5
                'F', 'W' -> 6
                'G', 'P', 'X' -> 7
                'H', 'Y' -> 8
                'R', 'Z' -> 9
                else -> {
                    Character.getNumericValue(check)


                    Character.getNumericValue(check)
                }
            }
        }

        /**
         * A checksum is used to ensure the validity/authenticity/accuracy of a VIN.
         */
        fun isVinValid(vin: String?): Boolean {

            // valueWeights is indexed by a letter's offset from 'A', and a zero entry marks a
            // letter that is rejected, e.g. index 8 for 'I'. checkWeights has one weight per
            // position; position 8, the check character, has weight 0, so it never adds to its own
            // sum.
            val valueWeights = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 4, 5, 0, 7, 0, 9, 2, 3, 4, 5, 6, 7, 8, 9)
            val checkWeights = intArrayOf(8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2)

            if (vin == null) {
                return false
            }
            // Hyphens and spaces are removed and letters are upper-cased before the length test,
            // so lowercase or grouped input can still pass.
            val vin = vin.replace("-".toRegex(), "").replace(" ".toRegex(), "").uppercase(Locale.US)
            if (vin.length != 17) {
                log("VIN number must be 17 characters")
                return false
            }
            if (vin == TOTALLY_INVALID_VIN) {
                return false
            }
            var checksum = 0
            var i = 0
            while (i < 17) {
                val c = vin[i]
                val value: Int
                val product: Int


                val weight = checkWeights[i]

                when (c) {
                    in 'A'..'Z' -> {
                        value = valueWeights[c - 'A']
                        if (value == 0) {
                            log("Illegal character: $c")
                            return false
                        }
                        product = weight * value
                    }
                    in '0'..'9' -> product = weight * Character.getNumericValue(c)
                    else -> {
                        log("Illegal character: $c")
                        return false
                    }
                }

                checksum += product
                i++
            }

            var checkChar = vin[8]
            val modulo = checksum % 11

            // && binds before ||, so a remainder of 10 requires 'X' and any other remainder must
            // equal the converted check character, e.g. a sum of 100 gives 1, which '1', 'A' or
            // 'J' matches.
            val result = modulo == 10 && checkChar == 'X' || modulo == transliterate(checkChar)

            if (!result) {
                log("vin is Invalid")
                return false
            }
            log("vin is valid")
            return result
        }

    }


}
