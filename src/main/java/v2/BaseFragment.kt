package v2

/** The plain screens' fragment base under the name its v2 importers use. */
typealias BaseFragment = base.BaseFragment
