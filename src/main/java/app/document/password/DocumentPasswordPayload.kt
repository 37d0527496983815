package app.document.password

/** The document-password screen's payload, under the package that DocumentNavigation imports. */
typealias DocumentPasswordPayload = app.document.payload.DocumentPasswordPayload
