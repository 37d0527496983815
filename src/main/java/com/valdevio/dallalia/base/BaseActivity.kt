package com.valdevio.dallalia.base

/** The screens' base activity under the name that this package's importers use. */
typealias BaseActivity = base.BaseActivity
