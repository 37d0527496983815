package ui

/** The binding + view-model fragment base under the name its ui importers use. */
typealias BaseViewModelFragment<B, VM> = base.BaseViewModelFragment<B, VM>
