/*
 * Three traffic levels, used as the state of ReceiptTrafficEntity.Response.
 */
package com.valdevio.dallalia.domain.entity.receipt.state

enum class ReceiptTrafficTypeEntity {
    GREEN,YELLOW,RED
}
