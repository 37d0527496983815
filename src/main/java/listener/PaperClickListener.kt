package listener

import com.valdevio.dallalia.presentation.model.document.PaperItem

/** A click on one paper of a reception's paper list. */
fun interface PaperClickListener {
    fun onPaperClick(paper: PaperItem)
}
