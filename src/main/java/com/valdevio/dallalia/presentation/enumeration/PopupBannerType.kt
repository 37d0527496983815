/*
 * Lists three popup banner kinds: main, app exit and receipt complete.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class PopupBannerType {
    MAIN_POPUP, APP_EXIT, RECEIPT_COMPLETE
}
