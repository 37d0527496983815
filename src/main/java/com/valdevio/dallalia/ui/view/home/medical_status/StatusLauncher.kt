/*
 * Starts five sibling coroutines in the receiver scope for one fragment, an address loop and four
 * observers, all cancelled together when that scope is cancelled.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.StatusLauncher(fragment: MedicalStatusWindowFragment) {
    launch { MedicalStatusAddressLoop(fragment)(this) }
    launch { StatusObserverCoroutine(fragment).observe() }
    launch { ListObserverCoroutine(fragment).observe() }
    launch { HeightObserverCoroutine(fragment).observe() }
    launch { IndicatorObserverCoroutine(fragment).observe() }
}
