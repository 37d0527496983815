/*
 * Renders one receipt or reservation row and reports clicks on it. bind stores the model in the
 * binding, marks the row selected for Selected items, then follows a per-type path. Receipts show
 * state sub-info and a schedule or pause message, with no symptoms. Reservations hide the sub-info
 * and status line and show symptoms. Both paths set the enabled flag and text colors from whether
 * the state is POSSIBILITY, and any other data type makes bind throw.
 */
package app.receipt.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.AbstractReceptionTelvoLinBinding
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.ReservationState
import com.valdevio.dallalia.presentation.model.Resource
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import res.R

class TelvoLinViewHolder(
    private val view: AbstractReceptionTelvoLinBinding,
    private val onItemClick: (ReceptionTelvoLin, Int) -> Unit,
) : RecyclerView.ViewHolder(view.root) {

    /**
     * Created on the first color lookup, from the row's context.
     */
    private val resource by lazy {
        Resource(view.root.context)
    }

    init {
        view.rootLayout.setOnClickListener {

            // Uses the model last stored by bind, and the click is ignored when none is set;
            // bindingAdapterPosition is NO_POSITION (-1) when the row is not bound to an adapter
            // item.
            view.getTelvoLin()?.let { office ->
                onItemClick(office, bindingAdapterPosition)
            }
        }
    }

    fun bind(item: ListItem.Item<*>) {

        // The cast runs before the type check below, so data that is not a ReceptionTelvoLin
        // throws ClassCastException instead of reaching the error branch.
        view.telvoLin = item.data as ReceptionTelvoLin
        view.rootLayout.isSelected = item is ListItem.Item.Selected

        when (val office = item.data) {

            is ReceiptTelvoLin -> {

                bindReceiptState(office.state)
                bindStateSubInfo(office.stateSubInfo)

                view.teleMedicineBadgeImg.visibility =
                    if (office.useTelemedicine) View.VISIBLE else View.GONE

                view.documentBadgeImg.visibility =
                    if (office.usePaper) View.VISIBLE else View.GONE

                bindScheduleReason(office)
                // Receipts never show symptoms, so symptom text left on a recycled reservation
                // holder is hidden.
                bindSymptoms(null)
            }

            is ReservationTelvoLin -> {

                bindReservationState(office.state)
                // Clears the phone line and hides the status line and divider, which a recycled
                // receipt row may have shown.
                bindStateSubInfo(null)
                setSubInfoVisible(false)

                view.teleMedicineBadgeImg.visibility =
                    if (office.useTelemedicine) View.VISIBLE else View.GONE

                view.documentBadgeImg.visibility =
                    if (office.usePaper) View.VISIBLE else View.GONE

                bindSymptoms(office.symptomList)
            }

            else -> error("지원하지 않는 타입입니다.")
        }
    }

    private fun bindScheduleReason(office: ReceiptTelvoLin) {

        when {

            // A temporary schedule reason wins over a pause message, and the pause message shows
            // only while the state is PAUSE; for example, a pause message with state POSSIBILITY
            // leaves the status line hidden.
            !office.temporaryScheduleReason.isNullOrEmpty() -> {
                view.statusText.text = office.temporaryScheduleReason
                setSubInfoVisible(true)
            }

            !office.receiptPauseMessage.isNullOrEmpty() &&
                    office.state == ReceiptState.PAUSE -> {

                view.statusText.text = office.receiptPauseMessage
                setSubInfoVisible(true)
            }

            else -> {
                view.statusText.text = null
                setSubInfoVisible(false)
            }
        }
    }

    private fun setSubInfoVisible(visible: Boolean) {

        val visibility = if (visible) View.VISIBLE else View.GONE

        view.statusText.visibility = visibility
        view.divider.visibility = visibility
    }

    private fun setTextColors(primary: Int, name: Int) {

        view.addressText.setTextColor(primary)
        view.nameText.setTextColor(name)
        view.emailText.setTextColor(primary)
        view.phoneText.setTextColor(primary)
        view.statusText.setTextColor(primary)
    }

    private fun bindReceiptState(state: ReceiptState) {

        // Only POSSIBILITY enables the row; every other state disables it and colors all five
        // texts, the name included, with disabledText.
        val enabled = state == ReceiptState.POSSIBILITY

        view.rootLayout.isEnabled = enabled

        setTextColors(
            resource.getColor(if (enabled) R.color.primaryText else R.color.disabledText),
            resource.getColor(if (enabled) R.color.nameText else R.color.disabledText),
        )
    }

    private fun bindStateSubInfo(info: String?) {

        view.phoneText.text = info

        view.phoneText.visibility =
            if (info.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Uses the same color rule as bindReceiptState but leaves statusText's color untouched, so it
     * keeps whatever color it had before.
     */
    private fun bindReservationState(state: ReservationState) {

        val enabled = state == ReservationState.POSSIBILITY

        view.rootLayout.isEnabled = enabled

        view.addressText.setTextColor(
            resource.getColor(if (enabled) R.color.primaryText else R.color.disabledText)
        )

        view.nameText.setTextColor(
            resource.getColor(if (enabled) R.color.nameText else R.color.disabledText)
        )

        view.emailText.setTextColor(
            resource.getColor(if (enabled) R.color.primaryText else R.color.disabledText)
        )

        view.phoneText.setTextColor(
            resource.getColor(if (enabled) R.color.primaryText else R.color.disabledText)
        )
    }

    private fun bindSymptoms(symptoms: List<Symptom>?) {

        val visibility: Int

        // An empty or null list hides the line and returns before the text is set, so the old text
        // stays in the view.
        if (symptoms.isNullOrEmpty()) {

            view.websiteText.visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        val text = when {

            // More than two symptoms shows the first two names plus the remaining count, so five
            // gives the first two and 3; exactly two are joined with a comma; a single symptom
            // shows alone.
            symptoms.size > 2 -> {

                "${symptoms[0].name}, ${symptoms[1].name} 외 ${symptoms.size - 2}개"
            }

            symptoms.size == 2 -> {

                symptoms.joinToString(", ") { it.name }
            }

            else -> {

                symptoms[0].name
            }
        }

        view.websiteText.text = text
        view.websiteText.visibility = visibility
    }
}
