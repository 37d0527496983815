/*
 * Shapes an infant exam result request as one body of non-null strings for hospital, doctor,
 * completion date and state, plus a list of results.
 */
package com.valdevio.dallalia.shared.model.infant

sealed class InfantExamResultDataEntity {

    data class Request(
        val body: Body
    ): InfantExamResultDataEntity() {

        data class Body(
            val ynum: String,
            val hospitalName: String,
            val doctorName: String,
            val completeDate: String,
            val state: String,
            val resultList: List<Result>
        ) {

            /**
             * Each result keeps its own state string, apart from the state string of the body.
             */
            data class Result(
                val state: String,
                val title: String,
                val type: String,
                val value: String
            )

        }

    }

}
