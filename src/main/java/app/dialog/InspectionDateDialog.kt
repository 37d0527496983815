/*
 * A bottom-anchored dialog offers two rows, today and pick a date, for one inspection at one
 * hospital, and the constructor flags decide each row's icon and whether it can be chosen. A click
 * on an enabled row marks it selected and emits on itemClicks. observeSelectedDate debounces those
 * emissions, reads the selected row and clears the selection. It then either opens the receipt
 * check and dismisses, or requests a reservation and opens the reservation check before
 * dismissing. onCreate must inflate the binding before listeners, items and the observer are set
 * up.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import design.R
import kotlinx.coroutines.flow.MutableSharedFlow
import com.valdevio.dallalia.presentation.app.search.date.entity.SearchDate
import com.valdevio.dallalia.presentation.app.search.date.enumeration.SearchDateType
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.ui.view.search.date.SelectDateItemView
import app.ui.binding3.HeaderListBinding
import decoration.ItemSpacingDecoration2
import app.click.dp
import app.extensions.ioToMainSingle
import app.global.AppGlobals
import app.helpers.ErrorHandler
import app.helpers.ErrorHandler.userMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import logging.log
import app.navigation2.Navigator
import adapter.CalendarAdapter
import app.di.StringResources
import style.ThemeIds as StyleResources
import app.ui.DisplayUtil
import app.ui.showToast

class InspectionDateDialog(
    _context: Context,
    private val inspectionId: String,
    private val hospitalId: String,
    private val todayEnabled: Boolean,
    private val selectDateEnabled: Boolean,
    private val dismissListener: DialogInterface.OnDismissListener,
) : BaseDialog(_context, StyleResources.dialogTheme) {

    private val context: Context = _context

    private lateinit var binding: HeaderListBinding

    /**
     * Built on the first getAdapter call, which is bindListeners during onCreate, so the context
     * is ready by then.
     */
    private val adapter = lazy {
        CalendarAdapter(context).apply { setItemLayout(SelectDateItemView::class.java) }
    }

    /**
     * Stays empty until onCreate copies the locale into it, falling back to an empty string when
     * the locale is null.
     */
    private var screenName2 = ""

    // Row clicks, handled debounced by observeSelectedDate after bindListeners marks the selection.
    private val itemClicks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private fun getAdapter() = adapter.value

    init {
        // Requesting a window feature only takes effect before setContentView, which runs later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Reads binding, so it may only run after onCreate has inflated it.
     */
    private fun bindListeners() {
        getAdapter().setOnItemClickListener { view: View, i: Int ->
            val searchDate = getAdapter().getItem(i) as SearchDate

            // The selection is set before the emit, so the debounced observer finds it. tryEmit
            // never suspends, and with a buffer of one an extra click can be dropped while the
            // selection still moves.
            if (searchDate.isEnabled) {
                selectItem(searchDate)
                itemClicks.tryEmit(Unit)
            } else {
                val warningMessage = context.getString(StringResources.disabledDateFormat)
                // The label depends on position: index 0 is the today row that setupDates adds
                // first, and any other index gets the second label.
                val titleText = if (i == 0) "접수" else "예약"
                val str = String.format(warningMessage, titleText)
                context.showToast(str)
            }
        }

        binding.imageView.setOnClickListener { onBackPressed() }
    }

    /**
     * The order of addItem calls sets the positions that bindListeners uses for the disabled-row
     * label.
     */
    private fun setupDates() {
        with(getAdapter()) {
            addItem(
                SearchDate(
                    context.getString(StringResources.todayTitle),
                    context.getString(StringResources.todayDescription),
                    if (todayEnabled) R.drawable.icTodayOn else R.drawable.icTodayOff,
                    SearchDateType.TODAY,
                    false,
                    todayEnabled
                )
            )

            addItem(
                SearchDate(
                    context.getString(StringResources.selectDateTitle),
                    context.getString(StringResources.selectDateDescription),
                    if (selectDateEnabled) R.drawable.icSelectDateOn else R.drawable.icSelectDateOff,
                    SearchDateType.SELECT_DATE,
                    false,
                    selectDateEnabled
                )
            )
            // A single refresh after both adds redraws the list once.
            refresh()
        }
    }

    /**
     * Clears every row, then marks the given one, so at most one row is selected; passing null
     * leaves none selected.
     */
    private fun selectItem(selectedDate: SearchDate?) {
        getAdapter().items.map { it as SearchDate }.forEach { it.isSelected = false }
        selectedDate?.isSelected = true
        getAdapter().refresh()
    }

    /**
     * With a 300 ms debounce, tapping today and then pick-a-date within 200 ms handles only
     * pick-a-date, because the selection is read after the quiet period.
     */
    private fun observeSelectedDate() {
        itemClicks
            .debounce(300L)
            .onEach { _ ->
                val selectedItem = getAdapter().items
                    .map { it as SearchDate }
                    .firstOrNull { it.isSelected }

                selectedItem?.let { searchDate ->
                    " selectedItem : ${searchDate.title}".log()

                    // The selection is cleared before acting, so the rows redraw unselected and a
                    // later emission with no new click finds nothing to handle.
                    selectItem(null)

                    when (searchDate.type) {
                        SearchDateType.TODAY -> {
                            Navigator(context).fragmentLauncher.checkInspectionReceipt(hospitalId, inspectionId)
                            dismiss()
                        }

                        SearchDateType.SELECT_DATE -> {
                            requestReservation()
                        }
                    }
                }
            }
            .onCompletion { onBackPressed() }
            .catch { it.printStackTrace() }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HeaderListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyWindowLayout(DisplayUtil.getScreenWidth())

        applyDialogWindowStyle()

        bindListeners()

        setupDates()

        binding.listView.apply {
            // inside apply, getAdapter() would resolve to the RecyclerView's own adapter
            addItemDecoration(
                ItemSpacingDecoration2(
                    topSpacingDp = 16.dp,
                    startSpacingDp = 16.dp,
                    headerSpacingDp = 26.dp,
                    endSpacingDp = 16.dp,
                    footerSpacingDp = 26.dp,
                    adapter = this@InspectionDateDialog.getAdapter()
                )
            )

            // The adapter is attached after setupDates, so the list shows both rows at once.
            adapter = this@InspectionDateDialog.getAdapter()
        }

        observeSelectedDate()

        screenName = "내과검사 방문일정선택"
        screenName2 = AppGlobals.locale.orEmpty()

        trackScreenView()

        // The listener is set last and fires on every dismiss path, including the ones in
        // observeSelectedDate and requestReservation.
        setOnDismissListener(dismissListener)
    }

    private fun requestReservation() {
        // The response body is not used; success only triggers navigation. doAfterTerminate
        // dismisses the dialog after either success or failure.
        Retro.instance.receptionService.getInspectionReservation(inspectionId).ioToMainSingle()
            .doAfterTerminate { dismiss() }
            .subscribe({ response ->
                Navigator(context).fragmentLauncher.checkInspectionReservation(hospitalId, inspectionId)
            }, {
                // On failure, the error's user message is shown as a toast before the dialog is
                // dismissed.
                it.printStackTrace()
                context.showToast(message = it.userMessage())
            })
    }



}
