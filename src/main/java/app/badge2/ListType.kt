/*
 * Sealed set of list kinds, each carrying the label shown in the title.
 */
package app.badge2

sealed class ListType(val label: String){
    data object Pharmacy : ListType("\u110b\u1163\u11a8\u1100\u116e\u11a8")
}
