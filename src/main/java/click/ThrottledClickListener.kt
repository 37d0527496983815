package click

/** The debounced click listener under the name the dialogs import: app.ui3.SingleClickListener. */
internal typealias ThrottledClickListener = app.ui3.SingleClickListener
