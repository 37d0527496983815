package ui

/** The screens' base activity under the name its ui importers use. */
typealias BaseActivity = base.BaseActivity
