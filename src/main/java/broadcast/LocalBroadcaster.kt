package broadcast

/** The in-process broadcaster under the name these files import: the project's app.broadcast.LocalBroadcaster. */
typealias LocalBroadcaster = app.broadcast.LocalBroadcaster
