/*
 * Shows the general-information section of a hospital detail screen: a collapsible header, a body
 * with note, specialities and examination categories, and a notice row. bindData fills the header
 * and the expanded flag. setData keeps the HospitalDetailInfo, decides which blocks are visible,
 * and reads the header title set earlier to hide the whole view. A header tap toggles the body
 * through onExpandClick. A tap on the notice row logs an analytics event and opens a chat through
 * AppNavigator's chat launcher, using the kept detailInfo.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalSpeciality
import com.valdevio.dallalia.presentation.model.hospital.Notice
import databinding.InfoItemBinding
import navigation.AppNavigator
import recycler.ItemData

/**
 * 병원 정보 View Class
 */
class HospitalDetailInfoItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : HospitalDetailBaseItemView(context, attributeSet) {

    /**
     * Kept from the last setData so onNoticeClick can reach the notice; null until a
     * HospitalDetailInfo is bound.
     */
    var detailInfo: HospitalDetailInfo? = null
    /**
     * Holds the bound item's expanded flag; isExpanded, setExpanded and the arrow icon all work
     * from it.
     */
    private var expanded = false

    private val binding: InfoItemBinding = InfoItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bindData(data: AbsHospitalItem) {
        // Copied first so the arrow picked at the end of this method matches the bound item.
        expanded = data.isExpanded

        binding.header.littleTitleTxt.text = data.littleTitle

        // A null or empty title hides the title container and the arrow.
        binding.header.titleContainer.isGone = data.title.isNullOrEmpty()
        binding.header.arrowImg.isGone = data.title.isNullOrEmpty()

        binding.header.titleTxt.text = data.title

        binding.header.subTitleTxt.isGone = data.subTitle.isNullOrEmpty()

        binding.header.subTitleTxt.text = data.subTitle

        setExpandArrowImageRes()
    }

    override fun isExpanded(): Boolean = expanded

    /**
     * Runs after binding is initialised, since init blocks and property initialisers run in
     * declaration order.
     */
    init {
        setupListeners()
        binding.noticeContainer.setOnClickListener { onNoticeClick(this@HospitalDetailInfoItemView, context, it) }
    }

    private fun setNoticeData(notice: Notice?) {

        // The container follows only whether a notice exists. The badge is shown only when the
        // title is non-empty.
        setVisibilityNotice(notice != null)

        binding.noticeTitleTxt.text = notice?.title
        binding.noticeBadge.setShowBadge(!notice?.title.isNullOrEmpty())
    }

    private fun setVisibilityNotice(isVisible: Boolean) {
        binding.noticeContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Formats each speciality as its title followed by 전문 병원 and joins them with the default
     * comma-and-space separator. Titles A and B give "A 전문 병원, B 전문 병원"; a null list returns null
     * and an empty one returns an empty string.
     */
    fun joinSpecialities(specialities: ArrayList<HospitalSpeciality>?): String? {
        return specialities?.joinToString {
            String.format("%s 전문 병원", it.title)
        }
    }

    fun setupListeners() {
        with(binding) {
            header.headerContainer.setOnClickListener { v -> onExpandClick(this@HospitalDetailInfoItemView, v) }
        }
    }

    /**
     * Null hides the header badge; otherwise it is shown with the given image.
     */
    override fun setBadgeImage(res: Int?) {
        binding.apply {
            if (res != null) {
                header.badgeImg.isVisible = true
                header.badgeImg.setImageResource(res)
            } else {
                header.badgeImg.isGone = true
            }
        }
    }

    /**
     * Only the content container is expanded or collapsed.
     */
    override fun setContentExpand(expand: Boolean) {
        if (expand) {
            expandView(binding.contentContainer)
        } else {
            collapseView(binding.contentContainer)
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        // Any other ItemData type leaves the view and detailInfo unchanged.
        if (itemData is HospitalDetailInfo) {
            val hospitalDetailInfo = itemData
            this.detailInfo = itemData

            binding.apply {
                // Inside binding.apply this sets the item view's own visibility. The whole section
                // is gone when the header title text is empty, and that text comes from bindData,
                // so bindData must run first for this check to see the current title.
                visibility =
                    if (binding.header.titleTxt.text.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                // Only an explicit false hides the body; a null hasContent leaves it visible.
                contentContainer.visibility = if (hospitalDetailInfo.hasContent == false) View.GONE
                else View.VISIBLE

                descriptionTxt.root.visibility = if (hospitalDetailInfo.note.isNullOrEmpty()) View.GONE
                else View.VISIBLE

                // The note block's own title label is always hidden, so only the note text shows.
                descriptionTxt.titleTxt.visibility = View.GONE
                descriptionTxt.contentTxt.text = hospitalDetailInfo.note

                specialityContainer.root.visibility =
                    if (hospitalDetailInfo.specialities.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Label and content text are set only in the non-empty branch; an empty or null
                // list hides the whole block instead.
                specialityContainer.titleTxt.visibility = if (hospitalDetailInfo.specialities.isNullOrEmpty()) View.GONE else {
                    specialityContainer.titleTxt.text = "전문 병원"
                    specialityContainer.contentTxt.text = joinSpecialities(hospitalDetailInfo.specialities)
                    View.VISIBLE
                }
                includeSolriViaContainer.root.visibility =
                    if (hospitalDetailInfo.examinationCategories.isNullOrEmpty()) View.GONE else View.VISIBLE

                // Categories are joined with the default comma-and-space separator under a title
                // taken from string resources.
                includeSolriViaContainer.titleTxt.visibility = if (hospitalDetailInfo.examinationCategories.isNullOrEmpty()) View.GONE else {
                    includeSolriViaContainer.titleTxt.text = context.getString(R.string.detail_hospital_health_check_up_title)
                    includeSolriViaContainer.contentTxt.text = hospitalDetailInfo.examinationCategories?.joinToString()
                    View.VISIBLE
                }

                setNoticeData(hospitalDetailInfo.notice)

                // With no section to expand, the arrow is hidden but keeps its space
                header.arrowImg.visibility =
                    if (descriptionTxt.root.visibility == View.GONE &&
                        specialityContainer.root.visibility == View.GONE && includeSolriViaContainer.root.visibility == View.GONE
                    ) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }

    /**
     * Up arrow when expanded, down otherwise; callers update the flag before calling this.
     */
    override fun setExpandArrowImageRes() {
        binding.header.arrowImg.setImageResource(
            if (isExpanded()) {
                R.drawable.ic_arrow_up
            } else {
                R.drawable.ic_arrow_down
            }
        )
    }

    override fun setExpanded(value: Boolean) {
        expanded = value
    }

    companion object {
        /**
         * Same toggle sequence as the body: flip the flag, redraw the arrow, then expand or
         * collapse the content container to the new state.
         */
        fun onExpandClick(view: HospitalDetailInfoItemView, v: View?) {
            view.setIsExpanded(!view.getIsExpanded())
            view.setExpandArrowImageRes()
            view.setContentExpand(view.getIsExpanded())
        }

        fun onNoticeClick(view: HospitalDetailInfoItemView, context: Context, v: View?) {
            // Does nothing unless a detailInfo with a notice is bound. Otherwise it logs an
            // analytics event with the hospital title (an empty string when null) and an empty
            // category name, then opens the chat.
            view.detailInfo?.let {
                it.notice?.let { notice ->
                    Analytics.logEvent(
                        "hospital_detail_latest_notice",
                        listOf(
                            FirebaseEventParams(
                                FirebaseEventProperty.HOSPITAL_NAME, view.hospitalTitle ?: ""
                            ),
                            FirebaseEventParams(
                                FirebaseEventProperty.HOSPITAL_CATEGORY_NAME, ""
                            )
                        )
                    )

                    // Launches the chat with the hospital id, title, notice id and false;
                    // hospitalId must be non-null here, because the !! throws otherwise.
                    AppNavigator(context)
                        .chatLauncher()
                        .launch(
                            view.hospitalId!!,
                            view.hospitalTitle,
                            notice.id,
                            false
                        )
                }
            }
        }
    }
}
