package scheme

/**
 * The scheme screen's view model under the name SchemeActivity uses: the push-open count request,
 * whose success is the event that routes the link.
 */
typealias SchemeViewModel = com.valdevio.dallalia.presentation.viewmodel.scheme.PushOpenCountViewModel
