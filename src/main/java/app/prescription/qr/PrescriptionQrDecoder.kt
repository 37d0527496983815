/*
 * Turns scanned QR text into a prescription registration payload, emitted as UiState through a
 * Flow. decode builds a Prescription with UpharmQRDecoder, then collects the current user from
 * GetUserUseCase. For each Success it emits the payload if the patient is the user or is within
 * the age window, and an error otherwise. The private helpers read the first seven characters of
 * birthWithGender: six date digits, then one digit that sets century, gender label and the 0/1
 * index.
 */
package app.prescription.qr

import android.content.Context
import app.shared.datetime.ScheduleHelper
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserEntity
import com.garterel.upharm2d.lib.valdevio.Prescription
import com.garterel.upharm2d.lib.valdevio.UpharmQRDecoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PrescriptionQrDecoder(
    private val context: Context,
    private val userUseCase: GetUserUseCase
) : PrescriptionDecoder {
    /**
     * The flow is cold, so decoding and the user lookup run again on each collection, with at most
     * one emission per user state.
     */
    override fun decode(text: String?): Flow<UiState<PrescriptionRegisterPayload>> {
        return flow {
            val prescription = UpharmQRDecoder(context, "YOUR_DECODER_KEY", "YOUR_DECODER_KEY").make(text)
            // Decoding happens once before collecting, so every user state is checked against the
            // same Prescription; a decode failure skips the lookup and goes straight to catch.
            userUseCase().collect { state ->
                when(state) {
                    is UiState.Success -> {
                        // If the data is not a UserEntity.Response, this cast throws
                        // ClassCastException, which the catch below turns into the QR error.
                        val user = state.data as UserEntity.Response
                        when {
                            isPatientMatch(prescription, user) ->
                                emit(UiState.Success(prescription.toRegisterPayload()))

                            // Reached only when the patient is not the user, and it emits the same
                            // payload as the match branch.
                            isWithinEligibleAge(prescription) ->
                                emit(UiState.Success(prescription.toRegisterPayload()))
                            else -> emit(
                                UiState.Error(
                                    Throwable("본인 및 만 18세 이하 자녀의 처방전만 추가 가능합니다.")
                                )
                            )
                        }
                    }

                    is UiState.Error -> {
                        // A failed user lookup gets the same message as an unreadable QR code,
                        // while other states fall to the empty branch and emit nothing.
                        emit(UiState.Error(
                            Throwable("유효한 QR코드인지 확인해주세요.\n일부병원의 처방전은 인식되지\n않을 수 있습니다.")
                        ))
                    }
                    else -> {}
                }
            }

        }.catch { emit(
            UiState.Error(
                Throwable("유효한 QR코드인지 확인해주세요.\n일부병원의 처방전은 인식되지\n않을 수 있습니다.")
            )
        ) }
    }

    // 7번째 자리로 출생 세기를 판별해 yyyyMMdd 형태로 만든다
    private fun toBirthDate(birth: String): String? {
        // Fewer than seven characters throws StringIndexOutOfBoundsException, which catch in
        // decode absorbs. For example, "0503154" gives base "050315" and digit "4", so the result
        // is "20050315", while "9" or "0" gives null.
        val base = birth.substring(0, 6)
        val century = birth.substring(6, 7)
        return when (century) {
            "1", "2", "5", "6" -> "19${base}"
            "3", "4", "7", "8" -> "20${base}"
            else -> null
        }
    }

    /**
     * Birthday is null for an unknown century digit while the other fields still copy across, and
     * drugs map one to one in order.
     */
    private fun Prescription.toRegisterPayload(): PrescriptionRegisterPayload =
        PrescriptionRegisterPayload(
            patientName = patientName,
            birthWithGender = this.birthWithGender,
            birthday = toBirthDate(birthWithGender),
            gender = toGenderLabel(this.birthWithGender.substring(6,7)),
            nationalInfo = toGenderIndex(birthWithGender),
            insuranceType = insuranceType,
            welfareType = welfareType,
            insuranceClass = insuranceClass,
            insuranceNumber = insuranceNumber,
            providerCode = providerCode,
            providerName = providerName,
            welfareNumber = welfareNumber,
            accidentDate = accidentDate,
            hospitalName = hospitalName,
            hospitalTelNumber = hospitalTelNumber,
            hospitalId = hospitalId,
            doctorName = doctorName,
            publishNumber = publishNumber,
            diseaseCode1 = diseaseCode1,
            diseaseCode2 = diseaseCode2,
            drugs = drugs.map { drug ->
                PrescriptionRegisterPayload.Drug(
                    prescribeType = drug.prescribeType,
                    insureType = drug.insureType,
                    doseType = drug.doseType,
                    drugCode = drug.drugCode,
                    name = drug.name,
                    dosePerOnce = drug.dosePerOnce,
                    countPerDay = drug.countPerDay,
                    duration = drug.duration,
                    usageCode = drug.usageCode,
                    usageDescription = drug.usageDescription
                )
            }
        )

    /**
     * Digits 1 to 4 give 0 and 5 to 8 give 1 whatever the century, so "0503157" gives 1, and any
     * other digit gives null.
     */
    private fun toGenderIndex(birth: String): Int? {
        val gender = birth.substring(6, 7)
        return when (gender) {
            "1", "2", "3", "4" -> 0
            "5", "6", "7", "8" -> 1
            else -> null
        }
    }

    // 만 19세 미만(만 18세 이하)인지 여부
    private fun isWithinEligibleAge(prescription: Prescription): Boolean {
        val birthDate = toBirthDate(prescription.birthWithGender)
        val age = ScheduleHelper.calculateAge(birthDate)
        // Ages 0 through 18 pass, while a negative age fails.
        return age >= 0 && age < 19
    }

    private fun isPatientMatch(
        prescription: Prescription,
        user: UserEntity.Response
    ): Boolean {
        // All three must agree: the exact name, the yyyyMMdd birth string, and the "M"/"F" label.
        return user.name == prescription.patientName
                && user.birthDate == toBirthDate(prescription.birthWithGender)
                && user.gender == toGenderLabel(prescription.birthWithGender.substring(6,7))
    }

    private fun toGenderLabel(gender: String?): String? {
        return when {
            gender.isNullOrEmpty() -> null
            // An odd digit gives "M" and an even one "F", so "4" gives 4 % 2 = 0, which is "F". A
            // non-digit character makes toInt throw NumberFormatException.
            gender.toInt() % 2 == 1 -> "M"
            else -> "F"
        }
    }
}
