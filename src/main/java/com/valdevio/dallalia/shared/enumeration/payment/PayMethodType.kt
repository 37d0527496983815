/*
 * Two payment methods, each with a short Korean label in title.
 */
package com.valdevio.dallalia.shared.enumeration.payment

enum class PayMethodType(val title: String) {
    TOSS_MONEY("계좌"),
    CARD("카드")
}
