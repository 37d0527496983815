package app.document2

/** The name InspectionDocumentNavigator implements. */
typealias DocumentNavigator = DocumentNavigationCompat
