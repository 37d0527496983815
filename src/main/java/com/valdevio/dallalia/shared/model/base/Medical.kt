/*
 * Contract requiring a non-null id and two boolean flags, with nullable text fields.
 */
package com.valdevio.dallalia.shared.model.base

interface Medical {
    val id: String
    val title: String?
    val isLastItem: Boolean
    val bCodeAddress: String?
    val address: String?
    val holiday: Boolean
    val tel: String?
}
