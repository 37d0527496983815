package app.request

/** The image request builder under the name the compose extensions use. */
typealias RequestModifier = coil.request.ImageRequest.Builder
