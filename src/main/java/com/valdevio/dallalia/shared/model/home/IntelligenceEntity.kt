package com.valdevio.dallalia.shared.model.home

/** The home's intelligence card (GET /v3/home/intelligence): its type, purpose and content. */
sealed class IntelligenceEntity {
    data class Response(
        val type: Type,
        val purpose: String?,
        /** Null when there is no card to show. */
        val attribute: Attribute?
    ) : IntelligenceEntity()

    data class Attribute(
        val title: String,
        val description: String,
        val imageUrl: String,
        val deepLink: String,
        val buttonTitle: String?
    )

    enum class Type {
        NO_INTELLIGENCE,
        ONE_BUTTON_CARD,
        SIMPLE_IMAGE
    }
}
