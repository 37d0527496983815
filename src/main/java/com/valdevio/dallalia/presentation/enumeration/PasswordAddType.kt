/*
 * Supplies the title and description text for each password or SSN entry variant. Like
 * FenneViaType, it is Parcelable by name: writeToParcel writes name and createFromParcel restores
 * it through valueOf.
 */
package com.valdevio.dallalia.presentation.enumeration

import android.os.Parcel
import android.os.Parcelable

enum class PasswordAddType(val title: String, val description: String): Parcelable {
    PASSWORD_ADD("서류 열람 비밀번호 등록", "모바일 서류 발급 및 열람을 위한 비밀번호입니다."),
    PASSWORD_MODIFY("서류 열람 비밀번호 재설정", "모바일 서류 발급 및 열람을 위한 비밀번호입니다."),
    /**
     * PASSWORD_CONFIRM, QR_SSN and HOSPITAL_RECEIPTION carry an empty description, so callers get
     * an empty string rather than null.
     */
    PASSWORD_CONFIRM("서류 열람 비밀번호 입력", ""),
    SSN("주민등록번호 뒷자리 입력", "피보험자 확인을 위해 \n주민번호 뒷자리를 입력해주세요."),
    QR_SSN("주민등록번호 뒷자리 입력", ""),
    NME_SSN("주민등록번호 뒷자리 입력", "건강검진 대상자 여부 조회를 위해\n주민번호 뒷자리를 입력해주세요."),
    HOSPITAL_RECEIPTION("주민등록번호 뒷자리 입력", "");

    companion object CREATOR : Parcelable.Creator<PasswordAddType> {
        override fun createFromParcel(parcel: Parcel): PasswordAddType {
            return PasswordAddType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PasswordAddType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
