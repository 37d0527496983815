/*
 * Data binding adapters for the penalty history screen turn UiState values of penalty status and
 * history items into text, colors, visibility, images and tab titles. Most adapters act only on
 * UiState.Success; for other states they either hide the view or leave it as it was.
 * penaltyTypeLabel maps a type name to its label and is shared by the type label and the cancel
 * label. Several adapters read the same app:data or app:penaltyState attributes, so a layout that
 * binds one state value to them updates all of them together.
 */
package app.history.tabs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.hospital.review.ReviewStrings
import app.shared.datetime.DateUtils
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import org.joda.time.DateTime
import app.callback.StringCallback
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import res.R

object PenaltyBindings {
    /**
     * Only the exact string "RECEIPT" gets the first label. Any other value, including an empty or
     * lowercase string, gets the second.
     */
    fun penaltyTypeLabel(type: String) =
        when (type) {
            "RECEIPT" -> "접수"
            else -> "예약"
        }

    /**
     * requireAll = false lets a layout set any subset of the three attributes, and absent ones
     * arrive as null. For example, imageUrl null, gender "F" and hideProfile false give the girl
     * icon, while the same values with hideProfile true give the default image.
     */
    @JvmStatic
    @androidx.databinding.BindingAdapter(value = ["imageUrl", "gender", "hideProfile"], requireAll = false)
    fun bindProfileImage(view: ImageView, imageUrl: String?, gender: String?, hideProfile: Boolean?) {
        if (!imageUrl.isNullOrEmpty()) {
            Glide
                .with(view.context)
                .load(imageUrl)
                .apply(
                    RequestOptions()
                        .transform(CircleCrop()),
                )
                .into(view)
        } else {
            // Clearing first cancels any Glide load still pending for this view, so an earlier URL
            // cannot finish later and replace the placeholder set below.
            Glide
                .with(view.context)
                .clear(view)
            view.setImageResource(0)
            // A null hideProfile counts as not hidden, because only true skips the gender icons.
            if (gender != null && hideProfile != true) {
                if (gender == "F") {
                    view.setImageResource(R.drawable.ic_profile_girl)
                } else if (gender == "M") {
                    view.setImageResource(R.drawable.ic_profile_boy)
                } else {
                    view.setImageResource(R.drawable.default_profile)
                }
            } else {
                view.setImageResource(R.drawable.default_profile)
            }
        }
    }

    /**
     * Parses the string with Joda's DateTime constructor, so the string must be in a format Joda
     * accepts or the constructor throws.
     */
    @JvmStatic
    @BindingAdapter("app:toDateWeekday")
    fun TextView.bindFormattedText(
        date: String?,
    ) {
        text = DateUtils.toDateWeekday(DateTime(date))
    }

    /**
     * Shows this empty-state layout only for a successful, empty list; loading and error states
     * hide it. Together with bindListVisibility, exactly one of this layout and the list is
     * visible on Success.
     */
    @JvmStatic
    @androidx.databinding.BindingAdapter("app:data")
    fun ConstraintLayout.setEmptyVisibility(
        state: UiState<List<PenaltyHistoryEntity.Response.PenaltyItem>>,
    ) {
        when (state) {
            is UiState.Success -> {
                visibility = if (state.data.isEmpty()) View.VISIBLE else View.GONE
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:penaltyType")
    fun TextView.bindMedicalType(type: HospitalMedicalType) {
        text = context.getString(
            ReviewStrings.MEDICAL_TYPE_LABEL,
            penaltyTypeLabel(type.name),
        )
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:penaltyState")
    fun View.bindPenaltyVisibility(state: UiState<PenaltyStateEntity.Response>) {
        when (state) {
            is UiState.Success -> {
                // Uses the same test as bindDismissDate, so this view is shown only when a dismiss
                // date is written.
                visibility = if (state.data.penaltyActive && state.data.dismissPenaltyDate != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:penaltyState", "app:penaltyType")
    fun TextView.bindCancelCount(
        state: UiState<PenaltyStateEntity.Response>,
        type: HospitalMedicalType,
    ) {
        when (state) {
            is UiState.Success -> {
                val cancelCount = state.data.cancelCount
                val penaltyCount = state.data.applyPenaltyCount
                // Reaching applyPenaltyCount switches the text to the suspension message. For
                // example, 1 cancel of 3 gives "1회 (1/3)", while 3 of 3 gives the suspension text
                // ending in "(3/3)".
                text =
                    if (state.data.cancelCount >= state.data.applyPenaltyCount) {
                        "접수·예약 이용정지 (${cancelCount}/$penaltyCount)"
                    } else {
                        cancelCount.toString() + "회" + " (${cancelCount}/$penaltyCount)"
                    }

                // Any cancellation at all turns the text red, and zero uses the dark default
                // color. Non-Success states leave both the text and the color as they were.
                if (cancelCount > 0) {
                    setTextColor(ContextCompat.getColor(context, R.color.red600))
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.main_black_2c3744))
                }
            }
            else -> {}
        }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:penaltyState", "app:penaltyType")
    fun TextView.bindDismissDate(
        state: UiState<PenaltyStateEntity.Response>,
        type: HospitalMedicalType,
    ) {
        when (state) {
            is UiState.Success -> {
                val penaltyActive = state.data.penaltyActive
                val dismissDate = state.data.dismissPenaltyDate
                // When either check fails, the text is left untouched; bindPenaltyVisibility hides
                // the view in that case.
                if (penaltyActive && dismissDate != null) {
                    text = context.getString(
                        ReviewStrings.DISMISS_DATE,
                        DateUtils.toDateTimeMinutes(DateTime(dismissDate)),
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Both attributes are required here, because requireAll keeps its default of true.
     */
    @JvmStatic
    @androidx.databinding.BindingAdapter(value = ["app:penaltyItemClickListener", "app:data"])
    fun RecyclerView.bindPenaltyList(
        penaltyItemClickListener: StringCallback,
        state: UiState<List<PenaltyHistoryEntity.Response.PenaltyItem>>,
    ) {
        // The adapter is built once, from the first Success list seen while no adapter is set.
        // Later states, including new Success data, keep the existing adapter and its items.
        if (adapter == null) {
            when (state) {
                is UiState.Success ->
                    adapter =
                        PenaltyHistoryAdapter(
                            state.data,
                            penaltyItemClickListener,
                        )
                else -> {}
            }
        }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:data")
    fun RecyclerView.bindListVisibility(
        state: UiState<List<PenaltyHistoryEntity.Response.PenaltyItem>>,
    ) {
        visibility =
            when (state) {
                is UiState.Success -> {
                    if (state.data.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                else -> {
                    View.GONE
                }
            }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:penaltyState", "app:penaltyType")
    fun TextView.bindPenaltyMessage(
        state: UiState<PenaltyStateEntity.Response>,
        type: HospitalMedicalType,
    ) {
        when (state) {
            is UiState.Success -> {
                val data = state.data
                // Picks a message by type, then by how cancelCount compares: zero, exactly
                // applyPenaltyCount, or anything else.
                val msg = when (type) {
                    HospitalMedicalType.RECEIPT -> {

                        // Branches are checked in order, so with applyPenaltyCount 0 and no
                        // cancels the zero branch wins. For example, 2 cancels of 3 give the
                        // cancel-count line, a newline, and the apply-count line.
                        when (data.cancelCount) {
                            0 -> {
                                context.getString(ReviewStrings.RECEIPT_NO_CANCEL) + "\n" +
                                    context.getString(ReviewStrings.RECEIPT_APPLY_COUNT, data.applyPenaltyCount)
                            }
                            data.applyPenaltyCount -> {
                                context.getString(
                                    ReviewStrings.RECEIPT_FULL_CANCEL,
                                    data.applyPenaltyCount,
                                )
                            }
                            else -> {
                                context.getString(
                                    ReviewStrings.RECEIPT_CANCEL_COUNT,
                                    data.cancelCount,
                                ) + "\n" +
                                    context.getString(
                                        ReviewStrings.RECEIPT_APPLY_COUNT,
                                        data.applyPenaltyCount,
                                    )
                            }
                        }
                    }
                    // Reservation messages also pass applyPenaltyDueDate and applyPenaltyDay to
                    // their format strings, alongside the count.
                    HospitalMedicalType.RESERVATION -> {
                        when (data.cancelCount) {
                            0 -> {
                                val msg = context.getString(ReviewStrings.RESERVATION_NO_CANCEL) + "\n" +
                                    context.getString(
                                        ReviewStrings.RESERVATION_PENALTY_INFO,
                                        data.applyPenaltyDueDate,
                                        data.applyPenaltyCount,
                                        data.applyPenaltyDay,
                                    )
                                msg
                            }
                            data.applyPenaltyCount -> {
                                context.getString(
                                    ReviewStrings.RESERVATION_FULL_CANCEL,
                                    data.applyPenaltyDueDate,
                                    data.applyPenaltyCount,
                                    data.applyPenaltyDay,
                                )
                            }
                            else -> {
                                context.getString(
                                    ReviewStrings.RESERVATION_CANCEL_COUNT,
                                    data.cancelCount,
                                ) + "\n" +
                                    context.getString(
                                        ReviewStrings.RESERVATION_PENALTY_INFO,
                                        data.applyPenaltyDueDate,
                                        data.applyPenaltyCount,
                                        data.applyPenaltyDay,
                                    )
                            }
                        }
                    }
                    else -> {
                        ""
                    }
                }
                // For any other type the message is an empty string, which still replaces the
                // existing text.
                text = msg
            }
            else -> {}
        }
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:penaltyType")
    fun TextView.bindCancelLabel(type: String) {
        // Joins the type label with a fixed suffix. The type arrives here as a raw string, unlike
        // the enum taken by bindMedicalType.
        text = String.format("%s취소", penaltyTypeLabel(type))
    }

    @JvmStatic
    @BindingAdapter("app:receiptTabTitle")
    fun TabLayout.setReceiptTabTitle(receiptPenaltyTab: String) {
        // Tab positions are fixed, with index 0 for the receipt tab and index 1 for the
        // reservation tab in setReservationTabTitle. If the tab does not exist yet, the ?. call
        // skips setting the title.
        getTabAt(0)?.setText(receiptPenaltyTab)
    }

    @JvmStatic
    @BindingAdapter("app:reservationTabTitle")
    fun TabLayout.setReservationTabTitle(reservationPenaltyTab: String) {
        getTabAt(1)?.setText(reservationPenaltyTab)
    }
}
