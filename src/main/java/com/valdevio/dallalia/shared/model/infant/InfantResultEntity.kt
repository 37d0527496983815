/*
 * Defines the payload shapes for infant records, grouped as a Request tree and a Response tree
 * under one sealed parent. Each tree holds a list of per-child records, and each record holds a
 * list of items with hospital, dates, state and an optional summary. The Response records add
 * Gson-mapped `_id` fields and an update time.
 */
package com.valdevio.dallalia.shared.model.infant

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being sealed, its direct subclasses are only the ones declared in this file, which here include
 * Request.InfantData as well as Request and Response.
 */
sealed class InfantResultEntity : Serializable {

    data class Request(
        val body: List<InfantData>
    ) : InfantResultEntity() {

        /**
         * Unlike Response.InfantData, this record is itself a subclass of InfantResultEntity.
         */
        data class InfantData(
            val birthDate: String,
            val childName: String,
            val gender: String,
            val birthDateWithFirstBackNumber: String?,
            val items: List<InfantItem>
        ) : InfantResultEntity() {

            data class InfantItem(
                val title: String,
                val type: String,
                val hospitalName: String,
                val startDate: String,
                val endDate: String,
                val state: String,
                val summary: String?,
                val completeDate: String?
            )
        }

    }

    data class Response(
        val items: List<InfantData>
    ) : InfantResultEntity(), Serializable {

        /**
         * Not a subclass of InfantResultEntity, so it implements Serializable directly.
         */
        data class InfantData(
            @SerializedName("_id")
            val id: String,
            val birthDate: String,
            val childName: String,
            val gender: String,
            val birthDateWithFirstBackNumber: String?,
            val items: List<InfantItem>,
            val updatedAt: String
        ) : Serializable {

            data class InfantItem(
                @SerializedName("_id")
                val id: String,
                val title: String,
                val type: String,
                val hospitalName: String,
                val startDate: String,
                val endDate: String,
                val state: String,
                val summary: String?,
                val completeDate: String?
            ) : Serializable
        }

    }
}
