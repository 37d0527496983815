/*
 * Holds one user profile as received in JSON. The raw private fields are mapped by their
 * @SerializedName keys and exposed through the AbsUser overrides as wrapper values that are
 * rebuilt on every read. It also derives a display name, a login type and a prescription-agreement
 * check from those fields. Equality, hashing and text output are written out by hand over every
 * constructor property. The object is passed between Android components as a Parcelable, and
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 */
package com.valdevio.dallalia.presentation.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.model.user.LoginAccount
import com.valdevio.dallalia.presentation.model.user.Provider
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

//Todo 유저 정보 바뀔때마다 다 수정한다..
data class User(
    @SerializedName("_id") override val id: String,
    override val name: String?,
    @SerializedName("phone") private val phoneNumber: String?,
    @SerializedName("birthDate") private val userBirthDate: String?,
    @SerializedName("gender") private val genderText: String?,
    override val address: Address?,
    @SerializedName("profileImage") private val imageUrl: String?,
    @SerializedName("email") private val emailText: String?,
    private val provider: String?,
    val providers: List<Provider.Response>?,
    val role: String?,
    val nickname: String?,
    val usePhone: Boolean,
    val recCode: String?,
    val familyMembers: List<Child>?,
    val nameCheck: Boolean,
    val phoneCheck: Boolean,
    var active: Boolean,
    val joinedAt: String?,
    override val updatedAt: Date?,
    override val createdAt: Date?,
    override var isSelected: Boolean = false, //===== [옵션 지정]
    override var checkable: Boolean = true, //===== [옵션 지정]
    override var nationalInfo: Int = 0, //===== [옵션 지정]
    val agreements: List<Agreements>?,
    val isCertification: Boolean,
    override var familyType: String? = null,
    val isKakaoSync: Boolean,
    val family: Family? = null,
) : AbsUser(), Parcelable {
    /**
     * Each access builds a new Gender from the raw genderText and returns its value, so the result
     * is nullable while the other wrappers are not.
     */
    override val gender: GenderType?
        get() = Gender(genderText).value

    /**
     * The wrapper is recreated from the raw string on each get, so changes made to a returned
     * BirthDate are not kept on the User.
     */
    override val birthDate: BirthDate
        get() = BirthDate(userBirthDate)

    override val phone: Phone
        get() = Phone(phoneNumber)

    override val profileImage: Image
        get() = Image(imageUrl)

    /**
     * Email is used both by displayUserName, through emailId, and by loginType, through value, so
     * both depend on emailText.
     */
    val email: Email
        get() = Email(emailText)

    /**
     * Uses the first non-empty choice in turn. For example, name "" with nickname "kim" gives
     * "kim", and null name and nickname with an empty emailId fall through to the fixed fallback
     * text.
     */
    val displayUserName: String
        get() {
            //1. 이름이 있으면 이름
            return if(name.isNullOrEmpty().not())
                name ?: ""
            //2. 닉네임이 있으면 닉네임
            else if(nickname.isNullOrEmpty().not())
                nickname ?: ""
            //3. 닉네임도 없으면 이메일 아이디. 아이디도 없으면 이름없음
            else
                return email.emailId?.takeIf { it.isNotEmpty() } ?: "이름없음"
        }

    /**
     * Builds a new LoginAccount from the id, the raw provider string and the email value on each
     * access and returns only its loginType.
     */
    val loginType: LoginType
        get() = LoginAccount(this@User.id, this@User.provider, this@User.email.value).loginType

    /**
     * Always true for this type; callers holding an AbsUser can use it to tell users apart without
     * a type check.
     */
    override val isUser: Boolean
        get() = true

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Replaces the data-class equals with a field-by-field check of all constructor properties,
     * including the mutable isSelected, checkable, nationalInfo and familyType. Two copies of the
     * same account that differ only in selection state therefore compare unequal, which matters
     * for list diffing and set lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (phoneNumber != other.phoneNumber) return false
        if (userBirthDate != other.userBirthDate) return false
        if (genderText != other.genderText) return false
        if (address != other.address) return false
        if (imageUrl != other.imageUrl) return false
        if (emailText != other.emailText) return false
        if (provider != other.provider) return false
        if (providers != other.providers) return false
        if (role != other.role) return false
        if (nickname != other.nickname) return false
        if (usePhone != other.usePhone) return false
        if (recCode != other.recCode) return false
        if (familyMembers != other.familyMembers) return false
        if (nameCheck != other.nameCheck) return false
        if (phoneCheck != other.phoneCheck) return false
        if (active != other.active) return false
        if (joinedAt != other.joinedAt) return false
        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false
        if (isSelected != other.isSelected) return false
        if (checkable != other.checkable) return false
        if (nationalInfo != other.nationalInfo) return false
        if (agreements != other.agreements) return false
        if (isCertification != other.isCertification) return false
        if (familyType != other.familyType) return false
        if (isKakaoSync != other.isKakaoSync) return false
        if (family != other.family) return false

        return true
    }

    //처방전 약관에 동의했는지
    fun hasUserAgreePrescription(): Boolean {
        // A null or empty agreements list gives false. Only an entry whose type is exactly
        // "PRESCRIPTION" and whose isAgreement is true gives true.
        return this.agreements?.any { it.type == "PRESCRIPTION" && it.isAgreement } ?: false
    }

    /**
     * Combines the same fields equals compares, in the same order, by multiplying by 31 at each
     * step, and counts a null field as 0. This keeps equal objects producing equal hashes. Any
     * field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (userBirthDate?.hashCode() ?: 0)
        result = 31 * result + (genderText?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (emailText?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (providers?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + usePhone.hashCode()
        result = 31 * result + (recCode?.hashCode() ?: 0)
        result = 31 * result + (familyMembers?.hashCode() ?: 0)
        result = 31 * result + nameCheck.hashCode()
        result = 31 * result + phoneCheck.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + (joinedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + checkable.hashCode()
        result = 31 * result + nationalInfo.hashCode()
        result = 31 * result + (agreements?.hashCode() ?: 0)
        result = 31 * result + isCertification.hashCode()
        result = 31 * result + (familyType?.hashCode() ?: 0)
        result = 31 * result + isKakaoSync.hashCode()
        result = 31 * result + (family?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the raw private field values rather than the wrapper objects.
     */
    override fun toString(): String {
        return "User(id=$id, name=$name, phone=$phoneNumber, userBirthDate=$userBirthDate, gender=$genderText, address=$address, imageUrl=$imageUrl, email=$emailText, provider=$provider, providers=$providers, role=$role, nickname=$nickname, usePhone=$usePhone, recCode=$recCode, familyMembers=$familyMembers, nameCheck=$nameCheck, phoneCheck=$phoneCheck, active=$active, joinedAt=$joinedAt, updatedAt=$updatedAt, createdAt=$createdAt, isSelected=$isSelected, checkable=$checkable, nationalInfo=$nationalInfo, agreements=$agreements, isCertification=$isCertification, familyType=$familyType, isKakaoSync=$isKakaoSync, family=$family)"
    }

    /**
     * Every nullable object or list is preceded by a 1 or 0 presence flag, and lists also by their
     * size. createFromParcel reads the same flags in the same order, so inserting, removing or
     * reordering a write here without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeString(userBirthDate)
        parcel.writeString(genderText)
        // Address is written through its own writeToParcel, without a class name, so the reader
        // must call Address.CREATOR directly.
        if(address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        parcel.writeString(imageUrl)
        parcel.writeString(emailText)
        parcel.writeString(provider)
        // Provider.Response entries go through Java serialization one by one, which requires that
        // type to be Serializable.
        if(providers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(providers.size)
            for (item in providers) {
                parcel.writeSerializable(item)
            }
        }
        parcel.writeString(role)
        parcel.writeString(nickname)
        parcel.writeInt(if(usePhone) 1 else 0)
        parcel.writeString(recCode)
        if(familyMembers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(familyMembers.size)
            for (item in familyMembers) {
                item.writeToParcel(parcel, flags)
            }
        }

        // Booleans are stored as ints 1 or 0 and read back as "not zero".
        parcel.writeInt(if(nameCheck) 1 else 0)
        parcel.writeInt(if(phoneCheck) 1 else 0)
        parcel.writeInt(if(active) 1 else 0)
        parcel.writeString(joinedAt)
        // Dates are serialized objects, and a null Date round-trips as null through
        // readSerializable.
        parcel.writeSerializable(updatedAt)
        parcel.writeSerializable(createdAt)
        parcel.writeInt(if(isSelected) 1 else 0)
        parcel.writeInt(if(checkable) 1 else 0)
        parcel.writeInt(nationalInfo)
        // Agreements entries are serialized the same way as providers, so their class must stay
        // Serializable for both write and read.
        if(agreements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(agreements.size)
            for (item in agreements) {
                parcel.writeSerializable(item)
            }
        }
        parcel.writeInt(if(isCertification) 1 else 0)
        parcel.writeString(familyType)
        parcel.writeInt(if(isKakaoSync) 1 else 0)
        // Family is written through the writeToParcel generated by Parcelize and read back with
        // the matching generated creator.
        if(family == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            family.writeToParcel(parcel, flags)
        }
    }




    /**
     * Parcelize generates both the writing and reading code for Family and its nested Partner, so
     * unlike User they need no hand-kept field order.
     */
    @Parcelize
    data class Family(
        @SerializedName("_id") val id: String,
        val parentIds: List<String>,
        val primaryParentId: String,
        val secondaryParentId: String,
        val partner: Partner? = null,
    ): Parcelable {
        @Parcelize
        data class Partner(
            @SerializedName("_id")val id: String,
            val name: String,
            val profileImage: String?
        ): Parcelable
    }

    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that the Android
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Named arguments are evaluated in the order written, which is what makes the reads
            // follow the write order in writeToParcel. The id read uses !! because writeToParcel
            // always writes a non-null id.
            return User(
                id = parcel.readString()!!,
                name = parcel.readString(),
                phoneNumber = parcel.readString(),
                userBirthDate = parcel.readString(),
                genderText = parcel.readString(),
                address = if(parcel.readInt() == 0) null
                else parcel.run { Address.CREATOR.createFromParcel(parcel) },
                imageUrl = parcel.readString(),
                emailText = parcel.readString(),
                provider = parcel.readString(),
                providers = if(parcel.readInt() == 0) null
                else parcel.run {
                    // The size comes right after the presence flag, and it both presizes the list
                    // and bounds the loop, so a list written with 3 providers reads exactly 3
                    // serialized objects.
                    val size = readInt()
                    ArrayList<Provider.Response>(size).also {
                        for(i in 0 until size) {
                            it.add(readSerializable() as Provider.Response)
                        }
                    }
                },
                role = parcel.readString(),
                nickname = parcel.readString(),
                usePhone = parcel.readInt() != 0,
                recCode = parcel.readString(),
                familyMembers = if(parcel.readInt() == 0) null
                else parcel.run {
                    val size = readInt()
                    ArrayList<Child>(size).also {
                        for(i in 0 until size) {
                            // Each Child is read with its own CREATOR, matching the
                            // item.writeToParcel calls made on the write side.
                            it.add(Child.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                nameCheck = parcel.readInt() != 0,
                phoneCheck = parcel.readInt() != 0,
                active = parcel.readInt() != 0,
                joinedAt = parcel.readString(),
                updatedAt = parcel.readSerializable() as Date?,
                createdAt = parcel.readSerializable() as Date?,
                isSelected = parcel.readInt() != 0,
                checkable = parcel.readInt() != 0,
                nationalInfo = parcel.readInt(),
                agreements = if(parcel.readInt() == 0) null
                else parcel.run {
                    val size = readInt()
                    ArrayList<Agreements>(size).also {
                        for(i in 0 until size) {
                            it.add(readSerializable() as Agreements)
                        }
                    }
                },
                isCertification = parcel.readInt() != 0,
                familyType = parcel.readString(),
                isKakaoSync = parcel.readInt() != 0,
                family = if(parcel.readInt() == 0) null
                else parcel.run { parcelableCreator<Family>().createFromParcel(parcel) },
            )
        }

        /**
         * Returns an array of nulls that the framework fills when it unparcels an array of users.
         */
        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
