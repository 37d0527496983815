/*
 * Shows a titled list dialog whose rows come from a mixed list of strings and item objects. The
 * constructor picks the row layout, wraps the caller's click listener and fills the adapter on the
 * spot, so the rows are already there when onCreate inflates the view and sizes the list by the
 * row count. The bottom text view and a back or escape release both call onDismissListener, but
 * closing through a row click does not. setListHeight and setTitle read the binding, so they need
 * onCreate to have run first.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import adapter.CalendarAdapter
import adapter.ItemClickListener
import adapter.ItemData
import logging.Logger2
import app.ui.DisplayUtil
import app.ui.binding3.RecyclerPanelBinding
import com.valdevio.dallalia.component.SimpleTextItem
import com.valdevio.dallalia.presentation.model.SimpleItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ItemListDialog(private val context: Context, private val title: String?, items: MutableList<Any>, itemClickListener: ItemClickListener? = null, private val buttonText: String? = null, private val onDismissListener: (() -> Unit)? = null, itemClass: Class<*>? = null) : BaseDialog(context){

    private val  adapter = CalendarAdapter(context)
    /**
     * Starts as WRAP_CONTENT and is replaced in onCreate only when there are more than six rows.
     */
    private var listHeight = ViewGroup.LayoutParams.WRAP_CONTENT     // wrap_content
    constructor(context: Context, items: MutableList<Any>, itemClickListener: ItemClickListener, buttonText: String?, onDismissListener: (() -> Unit)?) : this(context, null, items, itemClickListener, buttonText, onDismissListener, null)
    private lateinit var binding : RecyclerPanelBinding
    init {
        // 목록형 아이템의 레이아웃 설정
        if(itemClass != null){
            adapter.setItemLayout(itemClass)
        } else {
            adapter.setItemLayout(SimpleTextItem::class.java)
        }
        Logger2.debug("itemLayout : ${itemClass} ")

        // 사용자가 입력한 itemClickListener 액션에 별도로 후처리할 항목을 정의한다.
        adapter.setOnItemClickListener { view, position ->
            itemClickListener?.onItemClick(view, position)
            // run on a null listener is skipped, so a row click closes the dialog only when a
            // click listener was given.
            itemClickListener?.run { this@ItemListDialog.dismiss()}
        }
        loadItems(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyDialogWindowStyle()
        setDialogSize()    // width, height(dialog)

        // Example: seven items on a 2000 px tall screen give the list 1000 px, while six or fewer
        // keep WRAP_CONTENT.
        if(adapter.count()>6) {
            listHeight = (DisplayUtil.getScreenHeight() * 0.5).toInt()
        }

        setListHeight(listHeight)     // listHeight : wrap_content or a fixed height
        setTitle(title)

        // RecyclerView 의 어댑터 설정
        binding.recyclerView.adapter = adapter
        // 버튼 텍스트 설정
        if (buttonText != null) {
            binding.titleText.text = buttonText
        }
        // 버튼 클릭 리스너 설정
        binding.titleText.setOnClickListener {
            onDismissListener?.invoke()
            dismiss()
        }
        
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // A tracked, uncanceled release of back or escape notifies the listener, and super still
        // runs afterwards so the default key handling follows.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event.isTracking && !event.isCanceled) {
            // 백 키 또는 ESC 키를 눌렀을 때 리스너 호출
            onDismissListener?.invoke()
        }
        return super.onKeyUp(keyCode, event)
    }
    /**
     * Reads the lateinit binding, so calling this before onCreate throws.
     */
    fun setListHeight(height: Int) {
        binding.recyclerView?.run {
            val params = binding.recyclerView.layoutParams
            params.height = height
            binding.recyclerView.layoutParams = params
        }
    }


    fun setTitle(title: String?) {
            binding?.run {
                binding.emptyText.text = title
                binding.emptyText.visibility = if (title != null) View.VISIBLE else View.GONE
            }
    }


    object ItemListMapper : Function<Any, ItemData> {
        override fun apply(item: Any): ItemData {
            // Strings are wrapped as SimpleItem, and any other element must already be ItemData or
            // the cast throws.
            return if(item is String) SimpleItem(item) else item as ItemData
        }
    }

    private fun loadItems(list: MutableList<Any>) {
        // No scheduler is set, so mapping and adding run on the calling thread, and the single
        // refresh comes after the last item is added.
        Observable.fromIterable(list)
            .map(ItemListMapper)
            .doAfterTerminate { adapter.refresh() }
            .subscribe {
                adapter.addItem(it)
            }

        Logger2.debug("adapater : ${adapter.items}")
    }
}
