package app.logging

/** The project logger under the name that these files use. */
typealias Logger = logging.Logger
