package app.reception.ui

/** The hospital screens' name for the reception buttons (left, right and the one button alone). */
typealias ReceptionButtons = ReceptionButtonType
