/*
 * Extension helpers that push state into Android views: they pick drawables for ImageViews from
 * enums and flags, set visibility and fill RecyclerViews. Each RecyclerView binder follows one
 * pattern. When the view has no adapter yet, it creates the adapter and adds its item decorations;
 * on later calls it casts the existing adapter and replaces its contents. Decorations are added
 * only in that first branch, so calling a binder again does not stack spacing or dividers. The
 * listener interfaces at the end are handed to the timeline and schedule adapters.
 */
package analytics2

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.click.DensityUtils
import app.di.DrawableIds
import app.inject.reception.SortAdapter
import app.visit.ReceiptChannel
import app.visit.ReceptionDestination
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.base.ResultModel
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
import androidx.core.content.ContextCompat
import decoration.ItemSpacingDecoration
import decoration.TimeLineSpacingDecoration
import payment.PaymentAdapter
import reservation.ReservationTimeLineAdapter
import reservation.ScheduleTimeAdapter
import resources.R

object ViewBindings {


    @JvmStatic
    fun ImageView.setIconByType(
        type: ReceiptChannel
    ) {
        // Maps each listed channel to its icon; any other value falls through to resource id 0.
        this.setImageResource(
            when (type) {
                ReceiptChannel.VIDEO -> {
                    R.drawable.icChannelVideo
                }
                ReceiptChannel.PHONE -> {
                    R.drawable.icChannelPhone
                }
                ReceiptChannel.RECEIPT -> {
                    R.drawable.icChannelReceipt
                }
                ReceiptChannel.RESERVATION -> {
                    R.drawable.icChannelReservation
                }
                else -> {
                    0
                }
            }
        )
    }

    @JvmStatic
    fun RecyclerView.bindSortItems(
        destination: ReceptionDestination?
    ) {

        val sortList = buildSortList(destination)

        // If another adapter type is set, the as? cast yields null, so the submit is skipped
        // without error.
        when (this.adapter) {
            null -> {
                this.adapter = SortAdapter()
                this.addItemDecoration(ItemSpacingDecoration(DensityUtils.dp(4)))
            }
            else -> {
                (this.adapter as? SortAdapter)?.submitList(sortList)
            }
        }
    }

    @JvmStatic
    fun RecyclerView.bindPaymentItems(
        items: List<*>?,
        paymentItemClick: (Any?) -> Unit
    ) {

        when (this.adapter) {
            null -> {
                // paymentItemClick is captured only here, when the adapter is created; a different
                // lambda passed on a later call is not used.
                this.adapter = PaymentAdapter(paymentItemClick)
                this.addItemDecoration(ItemSpacingDecoration(
                    DensityUtils.dp(12), 0, DensityUtils.dp(22)
                ))
            }
            else -> {
                // A null list leaves the current items in place, whereas bindResultList and
                // bindScheduleList clear on null.
                if (items != null) {
                    (this.adapter as? PaymentAdapter)?.submitList(items)
                }
            }
        }

    }

    @JvmStatic
    fun ImageView.setReceiptIcon(
        receiptState: ReceiptState?,
        waitCountOption: WaitCountOption?,
        waitCount: Int
    ) {


        // Example: POSSIBILITY with UNDER_FIVE and waitCount 5 shows the normal icon, while
        // waitCount 6 shows the busy one; WAIT_COUNT is always busy and WAIT_TIME always normal.
        setImageResource(when(receiptState) {
            ReceiptState.POSSIBILITY -> {
                when (waitCountOption) {
                    WaitCountOption.UNDER_FIVE -> {
                        if (waitCount <= 5)
                            R.drawable.icReceiptStateNormal
                        else
                            R.drawable.icReceiptStateBusy
                    }
                    WaitCountOption.WAIT_COUNT -> {
                        R.drawable.icReceiptStateBusy
                    }
                    WaitCountOption.WAIT_TIME -> {
                        R.drawable.icReceiptStateNormal
                    }
                    else -> {
                        // A null or unlisted option falls back to the transparent color resource,
                        // so the view shows nothing visible.
                        android.R.color.transparent
                    }
                }
            }
            ReceiptState.HOLIDAY ,
            ReceiptState.HOSPITAL_CLOSE_DAY ,
            ReceiptState.CLOSE_DAY -> {
                R.drawable.icReceiptStateClosed
            }
            ReceiptState.AVAILABLE_TIME_BEFORE ,
            ReceiptState.AVAILABLE_TIME_AFTER ,
            ReceiptState.DINNER_TIME ,
            ReceiptState.LUNCH_TIME ,
            ReceiptState.PEAKTIME_RECEIPT_LIMIT -> {
                R.drawable.icReceiptStateNormal
            }
            else ->{
                // A null state, and any state not listed above, also ends up transparent.
                android.R.color.transparent
            }
        })
    }

    @JvmStatic
    fun RecyclerView.bindResultList(
        resultModel: ResultModel<ReservationTimeLine>?,
        listener: ReservationTimeLineListener?
    ) {
        when (this.adapter) {
            null -> {
                // The new adapter is also handed to TimeLineSpacingDecoration, so the decoration
                // holds a reference to it.
                ReservationTimeLineAdapter(listener).let {
                    this.adapter = it
                    this
                        .addItemDecoration(
                            TimeLineSpacingDecoration(
                                DensityUtils.dp(8),
                                DensityUtils.dp(16),
                                DensityUtils.dp(16),
                                it
                            )
                        )
                }
            }
            else -> {
                (this.adapter as? ReservationTimeLineAdapter)?.let {
                    // Clearing first means a null or empty result leaves the timeline empty rather
                    // than showing the previous items.
                    it.clear()
                    if (resultModel != null && resultModel.items.isNotEmpty()) {
                        it.addAll(resultModel.items)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun RecyclerView.bindScheduleList(
        items: List<Any?>?,
        listener: ScheduleTimeListener?
    ) {
        when (this.adapter) {
            null -> {
                this.adapter = ScheduleTimeAdapter(listener)

                // Each orientation gets its own DividerItemDecoration with a drawable loaded from
                // resources.
                val horizontalDivider = loadHorizontalDivider()
                val verticalDivider = loadVerticalDivider()
                this.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.HORIZONTAL).apply {
                    setDrawable(horizontalDivider)
                })
                this.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(verticalDivider)
                })
            }
            else -> {
                (this.adapter as? ScheduleTimeAdapter)?.let {
                    // Same clear-then-add as bindResultList: null or empty items leave the list
                    // empty.
                    it.clear()
                    if (items != null && items.isNotEmpty()) {
                        it.addAll(items)
                    }
                }
            }
        }
    }

    /**
     * The lazy is read right after it is created, so nothing is cached: each call fetches the
     * drawable again, and !! throws if getDrawable returns null.
     */
    private fun RecyclerView.loadHorizontalDivider() =
        lazy {
            ContextCompat.getDrawable(this.context, R.drawable.dividerHorizontal)!!
        }.value

    private fun RecyclerView.loadVerticalDivider() =
        lazy {
            ContextCompat.getDrawable(this.context, R.drawable.dividerVertical)!!
        }.value

    @JvmStatic
    fun ImageView.setFavoriteIcon(
        favorite: Boolean
    ) {
        this.setImageResource(if (favorite) R.drawable.icFavoriteOn else R.drawable.icFavoriteOff)
    }

    @JvmStatic
    fun View.setVisibleIf(
        visible: Boolean?
    ) {
        // Only true shows the view; false and null both give INVISIBLE, which keeps the view's
        // layout space, unlike GONE.
        if (visible == true) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.INVISIBLE
        }
    }

    /**
     * Each destination subtype reads a different string-array resource, checked in order; a null
     * or unmatched destination returns an empty list.
     */
    private fun RecyclerView.buildSortList(sortDestination: ReceptionDestination?): ArrayList<String> {
        val list = arrayListOf<String>()

        if (sortDestination is ReceptionDestination.Receipt) {
            list.addAll(
                this.resources.getStringArray(
                    DrawableIds.dialogResId
                ).toList()
            )
        } else if (sortDestination is ReceptionDestination.UserReservation) {
            list.addAll(
                this.resources.getStringArray(
                    DrawableIds.listResId
                ).toList()
            )
        } else if (sortDestination is ReceptionDestination.NonUserReservation) {
            list.addAll(
                this.resources.getStringArray(
                    DrawableIds.cardResId
                ).toList()
            )
        }
        return list
    }

    /**
     * Passed to ReservationTimeLineAdapter when bindResultList creates it.
     */
    interface ReservationTimeLineListener {
        fun onReservationSelected(model: ReservationTimeLine)
    }

    /**
     * Passed to ScheduleTimeAdapter when bindScheduleList creates it.
     */
    interface ScheduleTimeListener {
        fun onScheduleSelected(model: ScheduleTime)
    }
}
