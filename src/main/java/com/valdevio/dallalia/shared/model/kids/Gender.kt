/*
 * Two fixed singletons, so gender checks compare by identity and `when` can be exhaustive.
 */
package com.valdevio.dallalia.shared.model.kids

sealed class Gender {
    object Male : Gender()
    object Female : Gender()
}
