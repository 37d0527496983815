/*
 * Null-tolerant helpers for Viewport. copy returns a separate instance with the same four edges.
 * Both set overloads write into the receiver, or into a new Viewport when the receiver is null,
 * and return that object, so callers must keep the result.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model

fun Viewport?.copy(): Viewport {
    return if (this == null) {
        Viewport()
    } else {
        Viewport(
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }
}

fun Viewport?.set(
    left: Float? = this?.left ?: 0f,
    top: Float? = this?.top ?: 0f,
    right: Float? = this?.right ?: 0f,
    bottom: Float? = this?.bottom ?: 0f
): Viewport {
    val viewport = this ?: Viewport()
    // A null argument leaves that edge unchanged, the same as an omitted one. A null src in the
    // other overload likewise leaves every edge as it was.
    viewport.left = left ?: viewport.left
    viewport.top = top ?: viewport.top
    viewport.right = right ?: viewport.right
    viewport.bottom = bottom ?: viewport.bottom
    return viewport
}

fun Viewport?.set(src: Viewport? = Viewport()): Viewport {
    val viewport = this ?: Viewport()
    viewport.left = src?.left ?: viewport.left
    viewport.top = src?.top ?: viewport.top
    viewport.right = src?.right ?: viewport.right
    viewport.bottom = src?.bottom ?: viewport.bottom
    return viewport
}
