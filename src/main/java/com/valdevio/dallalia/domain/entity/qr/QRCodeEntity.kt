/*
 * Holds one person's QR-code record and reports which of SSN, phone and address are missing.
 * getState tests decryptSsn, phone and address for emptiness in a fixed order and picks one
 * InValidate case. backSsn and birthSsn split decryptSsn at index 6.
 */
package com.valdevio.dallalia.domain.entity.qr

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.base.Model
import java.io.Serializable

data class QRCodeEntity(
    val id: String,
    val name: String,
    val type: String,
    val phone: String,
    val birthDate: String,
    val address: AddressEntity,
    val gender: String,
    val profileUrl: String = "",
    val national: Int,
    val qrUrl: String = "",
    val decryptSsn: String = "",
    val isSelected: Boolean = false
):Model,Serializable{

    /**
     * One case per combination of missing fields; PASS has an empty message.
     */
    sealed class InValidate(open val message:String){
        object PASS:InValidate("")
        data class Phone(override val message:String):InValidate(message)
        data class Address(override val message:String):InValidate(message)
        data class Address_Phone(override val message:String):InValidate(message)
        data class SSN(override val message:String):InValidate(message)
        data class SSN_Phone(override val message:String):InValidate(message)
        data class SSN_Address(override val message:String):InValidate(message)
        data class ALL(override val message:String):InValidate(message)
    }

    // Range of the SSN digits; first is the start index, last the end index (exclusive)
    sealed class SSN(open val range: IntRange){
        data class Front(override val range: IntRange) : SSN(range)
        data class Back(override val range: IntRange) : SSN(range)
    }

     /**
      * Drops the first two characters, so "19900101" gives "900101"; birthDate needs at least two
      * characters or substring throws.
      */
     private fun reformatBirthdate():String{
        val sub = 2..birthDate.lastIndex
        return birthDate.substring(sub)
    }

    /**
     * The range end is the string length, used as an exclusive end, so this takes everything from
     * index 6 on; "9001011234567" gives "1234567".
     */
    val backSsn get() = SSN.Back((6 .. decryptSsn.length)).range.let{decryptSsn.substring(it.first, it.last)}

    /**
     * Takes the first six characters, "900101" for the same value; fewer than six throws.
     */
    val birthSsn get() = SSN.Front((0 .. 6)).range.let{decryptSsn.substring(it.first, it.last)}

    /**
     * SSN combinations are tested first, so a missing SSN always gives an SSN case whose message
     * starts with the reformatted birth date. For example, a missing SSN and phone with an address
     * present gives SSN_Phone.
     */
    fun getState():InValidate{
      return  if(decryptSsn.isEmpty() && phone.isEmpty() && address == AddressEntity.EMPTY ){
            InValidate.ALL(reformatBirthdate() + "-미입력")
        }else if(decryptSsn.isEmpty() && address == AddressEntity.EMPTY){
            InValidate.SSN_Address(reformatBirthdate() + "-미입력")
        }else if (decryptSsn.isEmpty() && phone.isEmpty()){
            InValidate.SSN_Phone(reformatBirthdate() + "-미입력")
        }else if(decryptSsn.isEmpty()){
            InValidate.SSN(reformatBirthdate() + "-미입력")
        }else if(address == AddressEntity.EMPTY && phone.isEmpty()){
            InValidate.Address_Phone("미입력")
        }else if(address == AddressEntity.EMPTY){
            InValidate.Address("미입력")
        }else if(phone.isEmpty()){
            InValidate.Phone("미입력")
        }else{
            InValidate.PASS
        }
    }
}
