/*
 * Looks up an integer resource id in SubwayIconRes for a string code, falling back to the default
 * entry for unknown codes. The table is filled once in init and afterwards only read by getResId.
 */
package com.valdevio.dallalia.presentation.model

import resources.SubwayIconRes

import java.util.HashMap

class SubwayIcon {
    /**
     * Keys are matched exactly, so "01" or " 1" do not match "1" and get the default.
     */
    private val hashMap : HashMap<String, Int> = HashMap()

    init {
        // getResId needs this "default" key; without it the fallback's !! would throw.
        hashMap["default"] = SubwayIconRes.iconDefault

        hashMap["1"] = SubwayIconRes.iconLine1

        hashMap["2"] = SubwayIconRes.iconLine2

        hashMap["3"] = SubwayIconRes.iconLine3

        hashMap["4"] = SubwayIconRes.iconLine4

        hashMap["5"] = SubwayIconRes.iconLine5

        hashMap["6"] = SubwayIconRes.iconLine6

        hashMap["7"] = SubwayIconRes.iconLine7

        hashMap["8"] = SubwayIconRes.iconLine8

        hashMap["9"] = SubwayIconRes.iconLine9

        hashMap["21"] = SubwayIconRes.iconLine21

        hashMap["22"] = SubwayIconRes.iconLine22

        hashMap["109"] = SubwayIconRes.iconLine109

        hashMap["104"] = SubwayIconRes.iconLine104

        hashMap["108"] = SubwayIconRes.iconLine108

        hashMap["101"] = SubwayIconRes.iconLine101

        hashMap["110"] = SubwayIconRes.iconLine110

        hashMap["116"] = SubwayIconRes.iconLine116

        hashMap["107"] = SubwayIconRes.iconLine107

        hashMap["102"] = SubwayIconRes.iconLine102

        hashMap["112"] = SubwayIconRes.iconLine112

        hashMap["113"] = SubwayIconRes.iconLine113

        hashMap["114"] = SubwayIconRes.iconLine114

        hashMap["115"] = SubwayIconRes.iconLine115

        hashMap["71"] = SubwayIconRes.iconLine71

        hashMap["72"] = SubwayIconRes.iconLine72

        hashMap["73"] = SubwayIconRes.iconLine73

        hashMap["74"] = SubwayIconRes.iconLine74

        hashMap["79"] = SubwayIconRes.iconLine79

        hashMap["78"] = SubwayIconRes.iconLine78

        hashMap["41"] = SubwayIconRes.iconLine41

        hashMap["42"] = SubwayIconRes.iconLine42

        hashMap["43"] = SubwayIconRes.iconLine43

        hashMap["31"] = SubwayIconRes.iconLine31

        hashMap["51"] = SubwayIconRes.iconLine51
    }

    /**
     * Example: "2" returns SubwayIconRes.iconLine2, while "99" is not a key and returns
     * SubwayIconRes.iconDefault.
     */
    fun getResId(code: String): Int {
        return if (hashMap.containsKey(code)) {
            // The !! cannot fail here, as the key was just checked and no stored value is null.
            hashMap[code]!!
        } else {
            hashMap["default"]!!
        }
    }
}
