package app.document.ui

/** The document rows' click listener, under the name the document adapter uses. */
typealias ItemClickListener = com.valdevio.dallalia.ui.view.document.list.adapter.OnItemClickListener
