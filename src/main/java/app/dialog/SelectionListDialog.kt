/*
 * Lists the given items through CalendarAdapter with OverlapListItem rows, under a header that
 * reads as a hospital list or a pharmacy list, with a close button. Items are pushed into the
 * adapter in init, before any view exists; onCreate then attaches the adapter, an inset divider,
 * the header and the close handler. Item taps go to itemClickListener.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.adapter.CalendarAdapter
import app.adapter.ItemClickListener
import app.adapter.ItemData
import app.click.DensityUtils
import app.decoration.DividerDecoration
import app.ui.binding3.RecyclerViewBinding2
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.OverlapListItem
import com.valdevio.dallalia.presentation.model.Hospital
import io.reactivex.rxjava3.core.Observable

/**
 * 병원 or 약국 목록 선택 popup
 * @property items List<ItemData>
 * @property mCalendarAdapter CalendarAdapter
 */
class SelectionListDialog(

    mContext: Context,

    private val items : List<ItemData>,

    itemClickListener: ItemClickListener
    ) : BaseDialog(mContext) {

    private lateinit var binding: RecyclerViewBinding2

    private val context : Context = mContext

    private var mCalendarAdapter : CalendarAdapter = CalendarAdapter(context)
        .apply { setItemLayout(OverlapListItem::class.java) }

    private var contentWidth  : Int =  WindowManager.LayoutParams.WRAP_CONTENT

    init {

        mCalendarAdapter.setOnItemClickListener(itemClickListener)


        // fromIterable with no scheduler emits synchronously, so all items are added before init
        // returns; refresh runs once after completion, even for an empty list.
        Observable.fromIterable(items)
            .doAfterTerminate { mCalendarAdapter.refresh() }
            .subscribe {

                mCalendarAdapter.addItem(it)
            }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerViewBinding2.inflate(layoutInflater)

        setContentView(binding.root)


        applyDialogWindowStyle()

        applyWindowLayout()


        updateTitle()


        binding.recyclerView.setAdapter(mCalendarAdapter)


        val dividerItemDecoration = DividerDecoration(
            context = context,
            orientation = LinearLayout.VERTICAL
        ).also {
            // Both insets are 16dp converted to pixels, so dividers stop short of each edge.
            it.setStartInset(DensityUtils.dpToPx(16))

            it.setEndInset(DensityUtils.dpToPx(16))

            // The !! throws if the divider drawable cannot be loaded.
            val drawable = ContextCompat.getDrawable(
                context,
                R.drawable.divider
            )!!

            it.setDrawable(drawable)
        }

        binding.recyclerView.addItemDecoration(dividerItemDecoration)


        binding.titleView.text = "닫기"

        binding.titleView.setOnClickListener(::onCloseClick)
    }


    /**
     * 타이틀 업데이트
     */
    fun updateTitle() {

        binding.footerView.text = if(items.isNotEmpty()) {


            binding.footerView.visibility = View.VISIBLE

            // Only the first item is checked, so a mixed list takes its label from that item, and
            // any non-Hospital item gives "약국 목록".
            when(items[0]) {

                is Hospital -> "병원 목록"

                else -> "약국 목록"
            }
        }
        else {

            // An empty list hides the header and clears its text.
            binding.footerView.visibility = View.GONE

            null
        }
    }

    /**
     * 닫기 버튼 클릭
     *
     * @param view View
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }
}
