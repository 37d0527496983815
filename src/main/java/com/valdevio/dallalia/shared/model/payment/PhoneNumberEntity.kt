/*
 * Holds one keypad key as a character plus a visibility flag, where 'B' marks the back key.
 */
package com.valdevio.dallalia.shared.model.payment

data class PhoneNumberEntity(val number : Char, val visibility: Boolean = true) {

    fun isBackData() = number == 'B'

    // The null character marks the shuffle key.
    fun isShuffled() = number == '\u0000'

    fun isVisibleNumberBtn() : Boolean {
        // The back key is never reported visible, whatever its visibility flag holds.
        return if (number == 'B') false
        else visibility
    }



    fun convertString() : String {
        return if(number == '\u0000') "재배열"
        else number.toString()
    }
}
