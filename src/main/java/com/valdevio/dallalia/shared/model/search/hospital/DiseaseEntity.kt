/*
 * Models a disease lookup response for Gson deserialization. A Response wraps an optional Disease,
 * which carries its images and a Fee. Fee turns its clinic and hospital costs into display
 * strings.
 */
package com.valdevio.dallalia.shared.model.search.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat

sealed class DiseaseEntity {
    data class Response(
        val disease: Disease? // 질병
    ) : DiseaseEntity() {
        data class Disease(
            @SerializedName(value = "_id", alternate = ["id"])
            val id: String, // 아이디
            val name: String, // 이름
            val description: String, // 설명
            val images: List<ImageEntity.Response>?, // 이미지들
            val fee: Fee // 비용
        ) {
            /**
             * Null when images is null or empty; otherwise the first image in the list.
             */
            val image: ImageEntity.Response? //이미지
                get() = images?.firstOrNull()

            companion object {
                // Placeholder with empty strings, no images and a Fee whose costs are both null.
                val EMPTY = Disease(
                    id = "",
                    name = "",
                    description = "",
                    images = null,
                    fee = Fee()
                )
            }
        }

        data class Fee(
            val clinic: Int? = null, // 클리닉 비용
            val hospital: Int? = null // 병원 비용
        ) {


            fun convertingFormatClinicFee(): String {
                // The pattern groups thousands and appends 원, so 15000 becomes "15,000원"; the
                // hospital formatter below works the same way.
                return DecimalFormat("###,###원").format(clinic)
            }

            fun convertingFormatHospitalFee(): String {
                return DecimalFormat("###,###원").format(hospital)
            }

        }
    }
}
