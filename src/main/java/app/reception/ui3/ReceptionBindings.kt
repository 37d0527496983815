/*
 * Data binding adapters that turn reception state values into the visibility, image or text of the
 * views they are set on. Several of them hide the view for one particular value, such as
 * Completed, Dismiss, None or Empty. @JvmStatic on the object gives generated binding code static
 * methods to call.
 */
package app.reception.ui3

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import app.home.reception.ActionLabel
import app.home.reception.ArriveBadge
import app.home.reception.MedicalStatusEvent
import app.reception.waitstatus.CallState
import app.reception.waitstatus.ReceptionGaugeState
import app.reception.waitstatus.WaitTimeLabel
import app.shared.datetime.truncate

import com.valdevio.dallalia.R

import com.valdevio.dallalia.core_design.component.DDSButton
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.reception.SharesEntity

object ReceptionBindings {
    @JvmStatic
    @BindingAdapter("arriveBadge")
    fun ImageView.bindArriveBadge(arriveBadge: ArriveBadge) {
        visibility = if (arriveBadge == ArriveBadge.ArriveBadgeCompleted)
            View.GONE else View.VISIBLE
        // The Completed branch returns before setImageResource, so the hidden view keeps its old
        // image.
        setImageResource(when (arriveBadge) {
            ArriveBadge.ArriveBadgeArrived   -> R.drawable.iconArrived
            ArriveBadge.ArriveBadgeWaiting   -> R.drawable.iconWaiting
            ArriveBadge.ArriveBadgeCompleted -> return
        } )
    }

    /**
     * Shares the "gaugeState" attribute with bindStatusIcon; data binding picks one by the target
     * view's type.
     */
    @JvmStatic
    @BindingAdapter("gaugeState")
    fun TextView.bindStatusText(state: ReceptionGaugeState) {
        // The text is set even when the label is Empty, so a hidden view still holds that text.
        text = state.breakTimeBadge.text
            visibility = if (state.breakTimeBadge != WaitTimeLabel.Empty)
            View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("gaugeState")
    fun ImageView.bindStatusIcon(state: ReceptionGaugeState) {
        // The icon shows for every call color except CallState.Inactive.
        visibility = if (state.animation.color is CallState.Inactive)
                View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("actionLabel")
    fun DDSButton.bindButton(button: ActionLabel) {
        visibility = if (button != ActionLabel.None) View.VISIBLE else View.GONE
        text = button.label
    }

    @JvmStatic
    @BindingAdapter("medicalTypeBadge")
    fun ImageView.bindMedicalTypeBadge(medicalTypeBadge: MedicalStatusEvent) {
        visibility = if (medicalTypeBadge != MedicalStatusEvent.Dismiss) View.VISIBLE else View.GONE
        // Dismiss returns before setting an image, the same way as the Completed branch of
        // bindArriveBadge.
        setImageResource(when (medicalTypeBadge) {
            MedicalStatusEvent.Refresh ->   R.drawable.iconRefresh
            MedicalStatusEvent.Retry ->     R.drawable.iconRetry
            MedicalStatusEvent.Confirm ->   R.drawable.iconConfirm
            MedicalStatusEvent.Dismiss ->   return
        })
    }

    @JvmStatic
    @BindingAdapter("medicalState")
    fun TextView.bindMedicalStateText(state: MyMedicalStateEntity) {
        // Any state other than the two request states clears the text.
        text = when (state) {
            MyMedicalStateEntity.RECEIPT_REQUEST -> "접수 가능 여부를 확인하고 있어요."
            MyMedicalStateEntity.RESERVATION_REQUEST -> "예약 가능 여부를 확인하고 있어요."
            else -> ""
        }
    }

    @JvmStatic
    @BindingAdapter("ownerName")
    fun TextView.bindOwnerName(entity: SharesEntity?) {
        // A null entity falls back to the empty string.
        text = entity?.ownerName ?: ""
    }

    @JvmStatic
    @BindingAdapter("isShared")
    fun ImageView.bindSharedIcon(entity: SharesEntity?) {
        // The icon stays hidden unless isShared is exactly true, including when the entity is
        // null.
        visibility = if (entity?.isShared == true) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("maskedName")
    fun TextView.bindMaskedName(name: String) {
        // Shows the name after truncate(4), taken from app.shared.datetime.
        text = name.truncate(4)
    }


}
