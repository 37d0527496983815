/*
 * Lists four kinds of shared content: contents, hospital, URL and ETC.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ShareContentType {
    CONTENTS, HOSPITAL, URL, ETC
}
