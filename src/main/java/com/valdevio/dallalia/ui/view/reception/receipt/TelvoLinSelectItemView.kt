/*
 * Renders one selectable list row for either a receipt or a reservation; setData picks the branch
 * from the runtime type of the data. Both branches fill in the name, category, state memo,
 * telemedicine badge and selection from the model. A state of POSSIBILITY enables the select view
 * and uses dark text, while any other state disables it and greys the text. Receipts also show
 * additional info and a pause message, and reservations show a short summary of their symptoms.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import databinding.ItemTelvoLinSelectBinding
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.ReservationState
import com.valdevio.dallalia.presentation.model.Resource
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import item.ItemData

class TelvoLinSelectItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ItemView(context, attrs) {

  /**
   * Inflated with attachToParent set to true, so the layout becomes a child of this view.
   */
  private val binding = ItemTelvoLinSelectBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * Created lazily on the first color lookup, using this view's context.
   */
  val resource: Resource by lazy { Resource(context) }

  private fun setCategory(category: String?) {
    binding.categoryText.text = category
    // A null or empty category hides the view; the text is still assigned.
    binding.categoryText.visibility = if (category.isNullOrEmpty()) View.GONE else View.VISIBLE
  }

  private fun setTelvoLinSelectState(isSelected: Boolean) {
    binding.selectView.isSelected = isSelected
  }

  private fun setName(name: String?) {
    binding.nameText.text = name
  }

  private fun setPauseCaseText(text: String?) {
    binding.pauseMessageText.text = text
  }

  private fun setReceiptData(receipt: ReceiptTelvoLin) {
    setName(receipt.unitTitle)
    setCategory(receipt.subject)
    setStateSubMemo(receipt.receiptStateText)
    setReceiptStateAdditionalInfo(receipt.stateSubInfo)
    setReceiptState(receipt.state)
    setVisibilityTeleMedicineBadge(receipt.useTelemedicine)
    setTelvoLinSelectState(receipt.isSelected)

    // The pause row can show only when the state is PAUSE, and setPauseState also requires a
    // non-empty message.
    setPauseState(ReceiptState.PAUSE == receipt.state, receipt.receiptPauseMessage)
  }

  private fun setReceiptStateAdditionalInfo(additionalInfoText: String?) {
    binding.additionalInfoText.text = additionalInfoText
    binding.additionalInfoText.visibility = if (additionalInfoText.isNullOrEmpty()) View.GONE else View.VISIBLE
  }

  private fun setVisibilityTeleMedicineBadge(isTeleMedicine: Boolean) {
    binding.telemedicineBadge.visibility = if (isTeleMedicine) View.VISIBLE else View.GONE
  }

  private fun setReceiptState(receiptState: ReceiptState) {
    // Only POSSIBILITY enables the row. For example, PAUSE disables it and sets both colors to
    // gray_abafb4.
    val isEnable = receiptState == ReceiptState.POSSIBILITY
    binding.selectView.isEnabled = isEnable
    val mainColor = if (isEnable) resource.getColor(R.color.main_black_2c3744) else resource.getColor(R.color.gray_abafb4)
    val subColor = if (isEnable) resource.getColor(R.color.gray_959BA1) else resource.getColor(R.color.gray_abafb4)
    setTextColors(mainColor, subColor)
  }

  private fun setReceiptMemo(memo: StringBuilder) {

  }

  private fun setReservationData(reservation: ReservationTelvoLin) {
    setName(reservation.unitTitle)
    setCategory(reservation.subject)
    setStateSubMemo(reservation.receiptStateText)
    setSelectedCheckImage(reservation.isSelected)
    setReservationState(reservation.state)
    setTelvoLinSelectState(reservation.isSelected)
    setVisibilityTeleMedicineBadge(reservation.useTelemedicine)
    setReservationSymptomList(reservation.symptomList)
    setReservationMemo(reservation.memo)
  }

  private fun setSelectedCheckImage(isSelected: Boolean) {

  }

  private fun setReservationState(reservationState: ReservationState) {
    val isEnable = reservationState == ReservationState.POSSIBILITY
    binding.selectView.isEnabled = isEnable
    // Colors are set per view here instead of through setTextColors, so the pause message color is
    // left unchanged. The inverted condition on additionalInfoText gives the same outcome as the
    // other lines.
    binding.nameText.setTextColor(if (isEnable) resource.getColor(R.color.main_black_2c3744) else resource.getColor(R.color.gray_abafb4))
    binding.categoryText.setTextColor(if (isEnable) resource.getColor(R.color.gray_959BA1) else resource.getColor(R.color.gray_abafb4))
    binding.memoText.setTextColor(if (isEnable) resource.getColor(R.color.main_black_2c3744) else resource.getColor(R.color.gray_abafb4))
    binding.additionalInfoText.setTextColor(if (!isEnable) resource.getColor(R.color.gray_abafb4) else resource.getColor(R.color.main_black_2c3744))
  }

  private fun setReservationMemo(memo: String?) {

  }

  private fun setReservationSymptomList(symptoms: List<Symptom>?) {
    with(binding.symptomText) {
      if (symptoms.isNullOrEmpty()) {
        visibility = View.GONE
      } else {
        visibility = View.VISIBLE
        text =
          if (symptoms.size > 2) {
            String.format("%s, %s 외 %s개", symptoms[0].name, symptoms[1].name, symptoms.size - 2)
          } else if (symptoms.size == 2) {
            // With exactly two symptoms, both names are joined with ", ", for example "A, B".
            symptoms.joinToString(", ", transform = SymptomNameMapper)
          } else {
            symptoms[0].name
          }
      }
    }
  }

  private fun setStateSubMemo(stateSubMemo: SpannableStringBuilder?) {
    binding.memoText.text = stateSubMemo
  }

  fun setPauseState(isPause: Boolean, pauseMessage: String?) {
    // Shown only when paused with a non-empty message; a PAUSE state with a null message hides
    // both the icon and the text.
    val visibility = if (isPause && !pauseMessage.isNullOrEmpty()) View.VISIBLE else View.GONE
    binding.pauseMessageText.visibility = visibility
    binding.pauseIcon.visibility = visibility
    // The text is replaced only while visible, so a hidden row keeps whatever pause text it had
    // before.
    if (!pauseMessage.isNullOrEmpty()) {
      if (visibility == View.VISIBLE) {
        setPauseCaseText(pauseMessage)
      }
    }
  }

  /**
   * The main color goes to every text view except the category, which is the only one that takes
   * the sub color.
   */
  fun setTextColors(mainColor: Int, subColor: Int) {
    binding.nameText.setTextColor(mainColor)
    binding.categoryText.setTextColor(subColor)
    binding.memoText.setTextColor(mainColor)
    binding.additionalInfoText.setTextColor(mainColor)
    binding.pauseMessageText.setTextColor(mainColor)
  }

  override fun setData(data: ItemData?) {
    // The superclass runs first. Data of any other type leaves every field as it was.
    super.setData(data)
    if (data is ReceiptTelvoLin) {
      setReceiptData(data)
    } else if (data is ReservationTelvoLin) {
      setReservationData(data)
    }
  }

  /**
   * A single function object used as the joinToString transform, mapping each symptom to its name.
   */
  private object SymptomNameMapper: (Symptom) -> CharSequence {
    override fun invoke(symptom: Symptom): CharSequence {
      return symptom.name
    }
  }
}
