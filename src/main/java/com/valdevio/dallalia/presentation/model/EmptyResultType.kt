/*
 * Lists kinds of empty result as ItemData values, so an empty case can sit in the same item list
 * as real data.
 */
package com.valdevio.dallalia.presentation.model

import ja.ItemData

enum class EmptyResultType : ItemData {
    RECEIPT,
    RESERVATION,
    RESERVATION_HISTORY,
    SEARCH_DRUG_STORE_NAME,
    SEARCH,
    LIKE_HOSPITAL,
    LIKE_DRUG_STORE,
    SEARCH_HOSPITAL_NAME,
    HOSPITAL,
    DDOCDOC_EVENT,
    FEED_FILTER,
    RECEIPT_STOP_PENALTY,
    RESERVATION_STOP_PENALTY,
    HOSPITAL_PUSH,
    SEARCH_AUTOCOMPLETE
}
