/*
 * Lists three URL choices: test, release and a custom one.
 */
package com.valdevio.dallalia.shared.enumeration.developer

enum class SelectedUrlType {
    TEST,
    RELEASE,
    CUSTOM
}
