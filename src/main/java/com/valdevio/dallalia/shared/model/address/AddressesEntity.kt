/*
 * Defines the address request and response shapes: Request describes one address to submit,
 * Response wraps a list of stored Items, and both reuse Item's AddressType enum.
 */
package com.valdevio.dallalia.shared.model.address

import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.google.gson.annotations.SerializedName

sealed class AddressesEntity {

    data class Request(
        val addressType: Response.Item.AddressType,
        val addressName: String? = null,
        val address: AddressEntity,
        val position: PositionEntity.Response
    ) : AddressesEntity()

    data class Response(
        val items: List<Item>
    ) : AddressesEntity() {

        /**
         * Gson maps the JSON keys _id, addressType and addressName onto id, type and name; the
         * other fields keep their own names.
         */
        data class Item(
            @SerializedName("_id")
            val id: String,
            @SerializedName("addressType")
            val type: AddressType,
            @SerializedName("addressName")
            val name: String,
            val address: AddressEntity,
            val position: PositionEntity.Response,
            val isDefault: Boolean
        ) {

            enum class AddressType {
                HOME,
                OTHER,
                LOCATION,
                NOTHING
            }
        }
    }
}
