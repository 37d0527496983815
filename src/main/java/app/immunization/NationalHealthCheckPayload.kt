/*
 * Models national health check data: a payload bundles a raw item map, an ImmunizationStep type
 * and a raw response list, while the nested Examinee types describe a vaccination record or an
 * infant check-up. Both Examinee implementations derive birthDate and gender from the digits of
 * securityNumber. Each uses identical getters backed by its own digit lists in its companion
 * object, so a change to one rule should be mirrored in the other.
 */
package app.immunization

import java.io.Serializable

data class NationalHealthCheckPayload(
    val items: Map<*, *>,
    val type: ImmunizationStep,
    val response: List<*>
) : Serializable {
    /**
     * Pairs a Korean label with a one-letter code for each gender.
     */
    enum class Gender2(val krGender: String, val enGender: String) {
        MALE("남자", "M"),
        FEMALE("여자", "F")
    }

    interface Examinee : Serializable {
        val birthDate: String
        val gender: Gender2

        data class Vaccination(
            val parentName: String,
            val name: String,
            val age: String,
            val securityNumber: String,
            val items: List<Item>
        ) : Examinee {

            /**
             * Keeps only the digits, picks a century from the last digit and then drops that
             * digit, so the digit string must end with it. For example, "990101-1" gives
             * "9901011"; '1' is in centuryDigits, so the result is "19990101". An input with no
             * digits makes last() throw.
             */
            override val birthDate: String
                get() {
                    // 특수문자를 제외한 번호만 파싱
                    val number = securityNumber
                        .filter { it.isDigit() }
                    // The last remaining digit encodes the century
                    val century = if (centuryDigits.contains(number.last())) "19" else "20"

                    return "$century${number.take(number.lastIndex)}"
                }

            /**
             * Reads the last digit found anywhere in securityNumber: 1, 5, 3 or 7 give MALE, while
             * any other digit, or no digit at all (null), gives FEMALE.
             */
            override val gender: Gender2
                get() = if (oddWeights.contains(securityNumber.lastOrNull { it.isDigit() }?.digitToInt())) Gender2.MALE else Gender2.FEMALE

            data class Item(
                val virus: String,
                val name: String,
                val vaccineMethod: List<Method>
            ) : Serializable {
                data class Method(
                    val status: String,
                    val vaccineCount: String,
                    val date: String
                ) : Serializable
            }

            companion object {
                private val oddWeights = listOf(1, 5, 3, 7)
                private val evenWeights = listOf(2, 6, 4, 8)
                /**
                 * Resolves to '1', '5', '2' and '6', so any other final digit yields the "20"
                 * century, including 3 and 7, which gender still maps to MALE.
                 */
                private val centuryDigits = listOf(
                    oddWeights.first().digitToChar(),
                    oddWeights[1].digitToChar(),
                    evenWeights.first().digitToChar(),
                    evenWeights[1].digitToChar()
                )
            }
        }

        data class InfantCheckUp(
            val securityNumber: String,
            val date: String,
            val type: String,
            val period: String,
            val notice: String,
            val result: InfantCheckResult
        ) : Examinee {
            /**
             * Each constant carries its Korean display state.
             */
            enum class InfantCheckResult(val state: String) {
                EXPIRED("기간경과"),
                COMPLETED("완료"),
                EXPECTED("대상")
            }

            /**
             * Same derivation as Vaccination.birthDate, using this class's own companion lists.
             */
            override val birthDate: String
                get() {
                    // 특수문자를 제외한 번호만 파싱
                    val number = securityNumber
                        .filter { it.isDigit() }
                    // The last remaining digit encodes the century
                    val century = if (centuryDigits.contains(number.last())) "19" else "20"

                    return "$century${number.take(number.lastIndex)}"
                }

            override val gender: Gender2
                get() = if (oddWeights.contains(securityNumber.lastOrNull { it.isDigit() }?.digitToInt())) Gender2.MALE else Gender2.FEMALE

            companion object {
                private val oddWeights = listOf(1, 5, 3, 7)
                private val evenWeights = listOf(2, 6, 4, 8)
                private val centuryDigits = listOf(
                    oddWeights.first().digitToChar(),
                    oddWeights[1].digitToChar(),
                    evenWeights.first().digitToChar(),
                    evenWeights[1].digitToChar()
                )
            }
        }
    }

    @JvmInline
    value class Target(val name: String) : Serializable
}
