/*
 * Wraps one Medical item; equality depends on that item's own equals.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model.map

import com.valdevio.dallalia.presentation.model.Medical

data class ShowBottomView(val item: Medical)
