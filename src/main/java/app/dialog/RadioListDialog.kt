/*
 * Shows a bottom-anchored, full-width dialog that lists radio rows, lets the user pick one and
 * confirms the choice. Items go into the adapter in the constructor, and a row matching a String
 * selectedValue is flagged as selected. onCreate then binds the views, limits the list height and
 * enables the confirm view when such a preselection exists. A row click clears every row's flag
 * and sets it on the clicked row. The title view acts as confirm: only while it is in the selected
 * state does it pass the chosen value to onSelectedListener and dismiss.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import adapter.CalendarAdapter
import adapter.ItemClickListener
import adapter.ItemData
import app.click.DensityUtils
import app.di.DialogTheme
import app.ui.DisplayUtil
import app.ui.binding3.RecyclerLayoutBinding
import options.DialogOptions
import com.valdevio.dallalia.component.RadioBtnItemView
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.valdevio.dallalia.presentation.model.SimpleItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class RadioListDialog(
    context: Context,
    private val title : String?,
    list: MutableList<Any>?,
    private val selectedValue : Any? = null,
    private val message:String? = null,
    private val onSelectedListener : ((Any?) -> Unit)?= null,
    options: DialogOptions? = null
) : BaseDialog(context, DialogTheme.DIALOG_FRAGMENT), ItemClickListener {

    private val adapter = CalendarAdapter(context)

    init {
        // Window features must be requested before content is set, so this runs in the
        // constructor, ahead of the setContentView call in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setItems(list)
        adapter.setItemLayout(RadioBtnItemView::class.java)
        adapter.setOnItemClickListener(this)
        adapter.refresh()

        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
        }
    }

    private lateinit var binding : RecyclerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setDialogSize(DisplayUtil.getScreenWidth())     // width

        binding.icon.setOnClickListener { this@RadioListDialog.dismiss()   }
        binding.title.visibility = View.VISIBLE
        binding.title.setOnClickListener {
            if(it.isSelected) {
                // SimpleItem rows are unwrapped so the listener gets the original string rather
                // than the wrapper, and null is passed when no row is flagged.
                var selected: Any? = this@RadioListDialog.getSelectedItem()
                if (selected is SimpleItem) {
                    selected = selected.item
                }
                onSelectedListener?.invoke(selected)
                dismiss()
            }
        }

        // An empty string counts as no preselection, so confirm stays disabled until a row is
        // clicked.
        if(selectedValue is String && selectedValue.length > 0){
            binding.title.isSelected = true
        }
        binding.list.adapter = adapter
        binding.list.maxHeight = DensityUtils.dpToPx(384)
        binding.title.text = message
        binding.subtitle.text = title
        adjustListHeight()
    }

    override fun onItemClick(v: View, position: Int) {
        // Clearing first keeps at most one row flagged, which getSelectedItem depends on because
        // it returns the first flagged row.
        clearSelection()
        val vo = adapter.getItem(position) as RadioBtnListObject
        vo.isSelected = true
        adapter.setItem(position, vo)
        adapter.refresh()
        binding.title.isSelected = true

    }

    fun clearSelection() {
        var size = adapter.count()
        for(i in 0..<size) {
            val vo = adapter.getItem(i) as RadioBtnListObject
            vo.isSelected = false
            adapter.setItem(i, vo)
        }
    }

    fun getSelectedItem () : ItemData? {
        return adapter.items.find { item ->
            (item as RadioBtnListObject).isSelected
        }
    }

    override fun show() {
        val activity = ownerActivity
        // Skips showing while the owning activity is finishing, and when no owner activity is set
        // the dialog shows normally.
        if(activity != null && activity.isFinishing()) {
            return
        }

        super.show()
    }

    object RadioListMapper : Function<Any, ItemData> {
        override fun apply(item: Any): ItemData {
            return if(item is String) {
                SimpleItem(item)
            }
            else {
                item as ItemData
            }
        }

    }

    fun setItems(list: MutableList<Any>?) {
        Observable.fromIterable(list ?: emptyList())
            .map(RadioListMapper)
            .doAfterTerminate { this@RadioListDialog.adapter.refresh() }
            .doOnNext { vo ->
                // mark the item that matches the preselected value
                if(selectedValue != null) {
                    // Only String values are matched, and only against SimpleItem rows, so every
                    // matching row gets flagged.
                    if(vo is SimpleItem && selectedValue is String) {
                        if(vo.item == selectedValue) {
                            vo.isSelected = true
                        }
                    }
                }
            }
            .subscribe{ vo ->
                this@RadioListDialog.adapter.addItem(vo)
            }
    }

    fun adjustListHeight() {
        // Example: six rows get a fixed 264 dp height, while five or fewer keep their layout
        // height, still capped by the 384 dp maxHeight set in onCreate.
        if(adapter.count() > 5) {
            val params: ViewGroup.LayoutParams = binding.list.layoutParams
            params.width = binding.list.layoutParams.width
            params.height = DensityUtils.dpToPx(264)

            binding.list.layoutParams = params
        }
    }

}
