/*
 * Holds insurance query inputs, where age and hasPaper may be null but familyType may not.
 */
package com.valdevio.dallalia.domain.usecase.user

data class DocumentInsuranceQueryParams(
    val familyType: String,
    val age: Int?,
    val hasPaper: Boolean?
)
