package config

import buildinfo.BuildConfig

/**
 * The build's flags, read from the build's constants: a build that is not a debug build is the
 * release (production) build.
 */
object BuildFlags {
    @JvmField
    val IS_RELEASE: Boolean = !BuildConfig.DEBUG

    val isProduction: Boolean
        get() = IS_RELEASE
}
