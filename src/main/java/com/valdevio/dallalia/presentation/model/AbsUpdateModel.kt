/*
 * Base class giving models an optional, initially null BehaviorProcessor of untyped pairs.
 */
package com.valdevio.dallalia.presentation.model

import io.reactivex.rxjava3.processors.BehaviorProcessor

abstract class AbsUpdateModel {
    var updateSubject: BehaviorProcessor<Pair<*, *>>? = null
}
