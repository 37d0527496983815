package app.config

/** Build switches of the app. secureScreens keeps screens out of screenshots and recents. */
object FeatureFlags {
    const val secureScreens = true
}
