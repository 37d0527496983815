/*
 * Maps subway line codes to drawable ids as plain vals, read once when the object first
 * initializes. Each field's number matches the suffix of its drawable's name.
 */
package resources

import resources.R

/**
 * The subway line icons by line code, which SubwayIcon looks up; iconDefault is for a code with
 * no icon of its own.
 */
object SubwayIconRes {
    /**
     * Stands in for any code with no field below, such as 10 or 103.
     */
    val iconDefault = R.drawable.ic_subway_line_default
    val iconLine1 = R.drawable.ic_subway_line_1
    val iconLine2 = R.drawable.ic_subway_line_2
    val iconLine3 = R.drawable.ic_subway_line_3
    val iconLine4 = R.drawable.ic_subway_line_4
    val iconLine5 = R.drawable.ic_subway_line_5
    val iconLine6 = R.drawable.ic_subway_line_6
    val iconLine7 = R.drawable.ic_subway_line_7
    val iconLine8 = R.drawable.ic_subway_line_8
    val iconLine9 = R.drawable.ic_subway_line_9
    /**
     * Codes jump from 9 to 21 and continue in scattered groups. Each listed number has exactly one
     * field, and an unlisted one such as 23 has none.
     */
    val iconLine21 = R.drawable.ic_subway_line_21
    val iconLine22 = R.drawable.ic_subway_line_22
    val iconLine31 = R.drawable.ic_subway_line_31
    val iconLine41 = R.drawable.ic_subway_line_41
    val iconLine42 = R.drawable.ic_subway_line_42
    val iconLine43 = R.drawable.ic_subway_line_43
    val iconLine51 = R.drawable.ic_subway_line_51
    val iconLine71 = R.drawable.ic_subway_line_71
    val iconLine72 = R.drawable.ic_subway_line_72
    val iconLine73 = R.drawable.ic_subway_line_73
    val iconLine74 = R.drawable.ic_subway_line_74
    val iconLine78 = R.drawable.ic_subway_line_78
    val iconLine79 = R.drawable.ic_subway_line_79
    /**
     * Three-digit codes start at 101; 103, 105, 106 and 111 have no field here.
     */
    val iconLine101 = R.drawable.ic_subway_line_101
    val iconLine102 = R.drawable.ic_subway_line_102
    val iconLine104 = R.drawable.ic_subway_line_104
    val iconLine107 = R.drawable.ic_subway_line_107
    val iconLine108 = R.drawable.ic_subway_line_108
    val iconLine109 = R.drawable.ic_subway_line_109
    val iconLine110 = R.drawable.ic_subway_line_110
    val iconLine112 = R.drawable.ic_subway_line_112
    val iconLine113 = R.drawable.ic_subway_line_113
    val iconLine114 = R.drawable.ic_subway_line_114
    val iconLine115 = R.drawable.ic_subway_line_115
    val iconLine116 = R.drawable.ic_subway_line_116
}
