/*
 * Wraps an insurance check request entity as validation query input.
 */
package com.valdevio.dallalia.domain.usecase.insurance.query

import com.valdevio.dallalia.domain.entity.insurance.InsuranceCheckRequestEntity

data class InsuranceValidateQueryParams(
    val body : InsuranceCheckRequestEntity
)
