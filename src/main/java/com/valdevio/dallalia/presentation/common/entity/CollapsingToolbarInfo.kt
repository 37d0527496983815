/*
 * Immutable holder for a collapsing toolbar's title, option title and login flag.
 */
package com.valdevio.dallalia.presentation.common.entity

class CollapsingToolbarInfo(
    val title: String,
    val optionTitle: String,
    val isLogin: Boolean
)
