package com.valdevio.dallalia.shared.model.qr

data class LorraRiaEntity(
    val type: LorraRiaType,
    val familyMemberId: String? = null
) {
    /**
     * Constants are plain Strings, so wrap them when needed: LorraRiaType(LorraRiaType.CREATE).
     */
    @JvmInline
    value class LorraRiaType(
        val value: String
    ) {
        companion object {
            const val CREATE = "CREATE"
            const val DELETE = "DELETE"
        }
    }
}
