package app.broadcast

/**
 * The in-process broadcaster the session actions send through: AndroidX's LocalBroadcastManager
 * (getInstance, sendBroadcast) under the name the code imports.
 */
typealias LocalBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
