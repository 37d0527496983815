/*
 * Declares a Realm module, relying entirely on the annotation's default settings.
 */
package com.valdevio.dallalia.local.di

import io.realm.annotations.RealmModule

@RealmModule
internal object SSNModule
