/*
 * Shows an empty-result placeholder with an icon, a title, an optional subtitle and an optional
 * action button, chosen per EmptyResultType. It starts hidden; setData decides visibility from the
 * result size and the type, then fills the content through showEmptyWithTitle,
 * showEmptyWithMessage and setActionButton. These fill helpers only ever turn views on, so parts
 * shown by an earlier call stay visible when a later type does not use them.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.EmptyResultType
import databinding.ResultEmptyViewBinding
import logging.Logger
import navigation.AppNavigator

class ResultEmptyView @JvmOverloads constructor(val mContext: Context, attributeSet: AttributeSet? = null) : ItemView(mContext, attributeSet) {

    val binding = ResultEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Stays hidden until setData finds an empty result or a penalty type.
        visibility = GONE
        applyDefaultLayoutParams()
    }

    fun showEmptyWithTitle(imgId: Int, titleId: Int, subTitleId: Int? = null, keyword: String? = null) {
        binding.imgIcon.visibility = VISIBLE
        binding.imgIcon.setImageDrawable(ContextCompat.getDrawable(mContext, imgId))
        binding.txtTitle.visibility = VISIBLE
        // A non-empty keyword is formatted into the title string's placeholder; otherwise the
        // string is used as is.
        binding.txtTitle.text = if (keyword.isNullOrEmpty()) {
            mContext.getString(titleId)
        } else {
            String.format(mContext.getString(titleId), keyword)
        }

        // With no subtitle id the subtitle view is left untouched rather than hidden.
        subTitleId?.let {
            binding.txtSubTitle.run {
                visibility = VISIBLE
                text = mContext.getString(it)
            }
        }
    }

    fun showEmptyWithMessage(imgId: Int, message: String?) {
        binding.imgIcon.visibility = VISIBLE
        binding.imgIcon.setImageDrawable(ContextCompat.getDrawable(mContext, imgId))
        binding.txtTitle.visibility = VISIBLE
        binding.txtTitle.text = message
    }

    private fun setActionButton(button: AppCompatButton, text: String, action: () -> Unit) {
        button.run {
            visibility = VISIBLE
            setText(text)
            // Replaces any listener set earlier, so only the latest action runs on tap.
            setOnClickListener {
                action.invoke()
            }
        }
    }

    fun setData(type: EmptyResultType, size: Int = 0, keyword: String? = null) {
        Logger.log("result empty size(${type}): $size")
        // Penalty types are shown whatever the size, since for them size is the number formatted
        // into the message rather than a result count; RESERVATION with size 3 hides the view,
        // while RESERVATION_STOP_PENALTY with size 3 shows it.
        visibility = if (size == 0 ||
            type == EmptyResultType.RECEIPT_STOP_PENALTY ||
            type == EmptyResultType.RESERVATION_STOP_PENALTY) {
            VISIBLE
        } else {
            GONE
        }

        // Content is filled even when the view was just hidden, so a later visibility change shows
        // the text already set.
        when (type) {
            EmptyResultType.RECEIPT -> {
                showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptyReceiptResultTitle)
                setActionButton(binding.topBtn, "접수 가능한 병원 찾기") {
                    // Each button opens the hospital search through a deep link whose query flags
                    // select receipt, reservation or both.
                    val uri = Uri.parse("dallalia://findHospital?receipt=true&open=true") // 접수 가능한 병원찾기
                    AppNavigator.openUri(mContext, uri)
                }
            }
            EmptyResultType.RESERVATION -> {
                showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptyReservationResultTitle)
                setActionButton(binding.topBtn, "예약 가능한 병원 찾기") {
                    val uri = Uri.parse("dallalia://findHospital?reservation=true&open=true") // 예약 가능한 병원찾기
                    AppNavigator.openUri(mContext, uri)
                }
            }
            EmptyResultType.RESERVATION_HISTORY -> {
                showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptyReservationHistoryResultTitle)
                setActionButton(binding.topBtn, "병원 찾기") {
                    val uri = Uri.parse("dallalia://findHospital?reservation=true&receipt=true&open=true")
                    AppNavigator.openUri(mContext, uri)
                }
            }
            EmptyResultType.SEARCH,
            EmptyResultType.SEARCH_HOSPITAL_NAME,
            EmptyResultType.SEARCH_DRUG_STORE_NAME -> showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptySearchTitle, R.string.emptySearchSubTitle)
            EmptyResultType.HOSPITAL -> showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptyHospitalListTitle, R.string.emptyHospitalListSubTitle)
            EmptyResultType.DDOCDOC_EVENT -> showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptyHospitalNoDdocdocTitle)
            EmptyResultType.LIKE_HOSPITAL -> showEmptyWithTitle(R.drawable.img_my_favorite_no_result, R.string.emptyLikeHospitalTitle, R.string.emptyLikeHospitalSubTitle)
            EmptyResultType.LIKE_DRUG_STORE -> showEmptyWithTitle(R.drawable.img_my_favorite_no_result, R.string.emptyLikeDrugStoreTitle, R.string.emptyLikeDrugStoreSubTitle)
            EmptyResultType.FEED_FILTER -> {
                showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptyFeedFilterTitle, R.string.emptyFeedFilterSubTitle)
                // Only this type sets a background color, and nothing here resets it for later
                // types.
                binding.root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.point_gray_fbfcfd))
            }
            EmptyResultType.RECEIPT_STOP_PENALTY -> {
                // size fills the count placeholder of the stop message.
                showEmptyWithMessage(R.drawable.img_default_empty, context.getString(R.string.emptyReceiptStopTitle, size))
                setActionButton(binding.topBtn, "자세히 보기") {
                    // The receipt penalty opens the detail screen with 0 and the reservation
                    // penalty with 1.
                    AppNavigator.openPenaltyDetail(context, 0)
                }
            }
            EmptyResultType.RESERVATION_STOP_PENALTY -> {
                showEmptyWithMessage(R.drawable.img_default_empty, context.getString(R.string.emptyReservationStopTitle, size))
                setActionButton(binding.topBtn, "자세히 보기") {
                    AppNavigator.openPenaltyDetail(context, 1)
                }
            }
            EmptyResultType.HOSPITAL_PUSH -> showEmptyWithTitle(R.drawable.img_no_push, R.string.emptyHospitalPushTitle)
            // Only this type passes the keyword, so the autocomplete title can include the search
            // text.
            EmptyResultType.SEARCH_AUTOCOMPLETE -> showEmptyWithTitle(R.drawable.img_default_empty, R.string.emptySearchAutoCompleteTitle, keyword = keyword)
            else -> {
            }
        }
    }
}
