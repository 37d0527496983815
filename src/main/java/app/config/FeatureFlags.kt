package app.config

/** Build switches of the app. secureScreens keeps screens out of screenshots and recents. */
object FeatureFlags {
    const val secureScreens = true

    /** Whether screens load their data on start; the my page screen shows no spinner on start when true. */
    const val isLoadingEnabled = true
}
