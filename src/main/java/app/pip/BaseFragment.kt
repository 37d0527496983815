package app.pip

/** PipFragment's base: the project's view-binding fragment (ui.base.BindingFragment), inflated by the binding it names. */
typealias BaseFragment<VB> = ui.base.BindingFragment<VB>
