/*
 * Two setting categories: personal settings and account settings.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class SettingType {
    PERSONAL, ACCOUNT
}
