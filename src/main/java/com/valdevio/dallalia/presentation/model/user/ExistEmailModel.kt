/*
 * Holds one mutable existEmail flag, which starts false until something sets it.
 */
package com.valdevio.dallalia.presentation.model.user

class ExistEmailModel {
    var existEmail = false
}
