package store

/**
 * Installer package names of the OneStore app market: an app installed by one of these opens its
 * store page in OneStore instead of the Play Store.
 */
object OneStoreInfo {
    val ONE_STORE_DOWNLOAD = listOf(
        "com.skt.skaf.A000Z00040",
        "com.kt.olleh.storefront",
        "com.kt.olleh.istore",
        "com.lguplus.appstore",
        "android.lgt.appstore",
    )
}
