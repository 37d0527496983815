/*
 * Distinguishes home-screen banners by link source, either alliance or the app's own.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class HomeBannerLinkType { ALLIANCE, DDOCDOC }
