package ui

/** The plain screens' fragment base under the name its ui importers use. */
typealias BaseFragment = base.BaseFragment
