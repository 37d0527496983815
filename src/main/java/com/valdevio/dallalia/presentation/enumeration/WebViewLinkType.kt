/*
 * Enumerates four link kinds with no attached data: APP, WEB, EXTERNAL_WEB and NONE.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class WebViewLinkType {
    APP,
    WEB,
    EXTERNAL_WEB,
    NONE,
}
