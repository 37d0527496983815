/*
 * Binds document and paper lists into RecyclerViews and sets up pull-to-refresh. Each list binder
 * creates its adapter on the first call and, on later calls, only submits new items to the
 * existing adapter, so a listener passed later is not used. The annotation exposes these functions
 * to Java under the DocumentListBinder name.
 */
@file:JvmName("DocumentListBinder")

package binding2

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.click.DensityUtils
import app.document.ui.DocumentAdapter
import app.document.ui.ItemClickListener
import app.document.ui.PaperAdapter
import decoration.ItemSpacingDecoration2
import listener.PaperClickListener as PaperItemClickListener
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.model.document.PaperItem
import res.R

fun bindDocumentList(view: RecyclerView, items: List<DocumentItem>?, listener: ItemClickListener) {

  // Any adapter already set is assumed to be a DocumentAdapter, and any other type fails the cast.
  if (view.adapter != null) {
    val documentAdapter =
      view.adapter as DocumentAdapter
    documentAdapter.submitList(items)
  } else {
    view.adapter = DocumentAdapter(listener).also { it.submitList(items) }
  }
}

fun setupRefresh(
  view: SwipeRefreshLayout,
  listener: SwipeRefreshLayout.OnRefreshListener, isRefreshing: Boolean
) {

  view.setOnRefreshListener(listener)

  view.setColorSchemeResources(R.color.REFRESH)

  view.isRefreshing = isRefreshing

}

fun bindPaperList(view: RecyclerView, items: List<PaperItem>?, listener: PaperItemClickListener) {
  // Any existing adapter must be a PaperAdapter, or the cast fails.
  if (view.adapter != null) {
    val paperAdapter =
      view.adapter as PaperAdapter
    paperAdapter.submitList(items)
  } else {
    val adapter = PaperAdapter(listener).also { it.submitList(items) }

    view.adapter = adapter
    // The decoration is added only on first setup, so repeated binds don't stack extra 12dp gaps.
    val spacePx = DensityUtils.dpToPx(12)
    view.addItemDecoration(
      ItemSpacingDecoration2(spacePx, adapter = adapter)
    )
  }
}
