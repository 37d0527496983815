/*
 * Adapts a Kotlin lambda to an RxJava Consumer, passing each accepted item straight to it.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus

import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }

}
