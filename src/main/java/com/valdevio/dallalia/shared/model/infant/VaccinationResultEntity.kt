/*
 * Models vaccination records as a sealed hierarchy with two shapes: Response, whose records carry
 * ids that Gson reads from "_id" plus an update time, and Request, a list of records with no ids.
 * Each shape nests per-child data that holds a list of per-vaccination items, and the nested types
 * that share names under each variant are still distinct types.
 */
package com.valdevio.dallalia.shared.model.infant

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because the class is sealed, a when over it is exhaustive with only Response and Request, and
 * Request gets Serializable from here.
 */
sealed class VaccinationResultEntity : Serializable {

    data class Response(val items: List<VaccinationData>): VaccinationResultEntity(), Serializable {
        data class VaccinationData(
                @SerializedName("_id")
                val id: String,
                val birthDate: String,
                val childName: String,
                val gender: String,
                val securityNumber: String,
                val updatedAt: String,
                val items: List<Item>
        ): Serializable {
            /**
             * Here completeDate may be null while startDate and endDate may not; the Request item
             * flips this.
             */
            data class Item(
                    @SerializedName("_id")
                    val id: String,
                    val targetDiseaseName: String,
                    val vaccinationName: String,
                    val hospitalName: String,
                    val round: String,
                    val startDate: String,
                    val endDate: String,
                    val completeDate: String?,
                    val vaccineName: String,
                    val isComplete: Boolean
            ): Serializable
        }
    }

    data class Request(val body: List<VaccinationData>): VaccinationResultEntity() {
        data class VaccinationData(
            val birthDate: String,
            val childName: String,
            val gender: String,
            val securityNumber: String,
            val items: List<Item>
        ) {
            /**
             * Adds rawDate, which the Response item does not have.
             */
            data class Item(
                val targetDiseaseName: String,
                val vaccinationName: String,
                val hospitalName: String,
                val round: String,
                val startDate: String?,
                val endDate: String?,
                val completeDate: String,
                val rawDate: String,
                val vaccineName: String,
                val isComplete: Boolean
            )
        }
    }

}
