package config

/**
 * Settings that the build fixes: a release build logs nothing and turns off web-content
 * debugging.
 */
object AppConfig {
    @JvmField
    val isRelease: Boolean = BuildFlags.IS_RELEASE

    @JvmField
    val LOGGING_DISABLED: Boolean = BuildFlags.IS_RELEASE
}
