/*
 * Pairs a title string with an integer count; equality compares both values.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model.penalty

data class TabTitleWithCount(val title: String, val count: Int)
