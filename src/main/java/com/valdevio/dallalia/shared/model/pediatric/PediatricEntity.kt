/*
 * Builds a request from items, each pairing a type string with data of any type.
 */
package com.valdevio.dallalia.shared.model.pediatric

sealed class PediatricEntity {
    data class Request(
        val items : List<Item>
    ) : PediatricEntity() {
        data class Item(
            val type : String,
            val data : Any
        )
    }
}
