/*
 * Renders the footer of a medical detail screen: an info sentence naming the medical type, plus
 * contact, ask and terms buttons. setMedicalData stores the type, id and title in public fields
 * and fills the sentence. The click handlers are wired once in init and read those fields only
 * when tapped. They therefore use whatever the last setMedicalData call or direct assignment left,
 * and null before either.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.MedicalType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import databinding.FooterItemBinding
import navigation.AppNavigator

/**
 * 병원 상세 Footer View Class
 */
class HospitalDetailFooterItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ItemView(context, attributeSet) {

    /**
     * Read at click time by onContactClick and onTermClick; all three stay null until set.
     */
    var hospitalTitle: String? = null
    var medicalType: MedicalType? = null
    var hospitalId: String? = null

    private val binding: FooterItemBinding =
        FooterItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding) {
            contactBtn.setOnClickListener { onContactClick(context, this@HospitalDetailFooterItemView, it) }
            askBtn.setOnClickListener { onAskClick(context, it) }
            termBtn.setOnClickListener { onTermClick(context, this@HospitalDetailFooterItemView, it) }
        }
    }

    companion object {
        /**
         * Passes the stored type, id and title to a new AppNavigator's openContact as they are,
         * nulls included.
         */
        fun onContactClick(context: Context, view: HospitalDetailFooterItemView, v: View?) {
            AppNavigator(context).openContact(
                view.medicalType,
                view.hospitalId,
                view.hospitalTitle
            )
        }

        fun onAskClick(context: Context, v: View?) {
            // Opens a fixed page from WebURL, so it needs no per-hospital data.
            AppNavigator.openWebPage(context, WebURL.DDOCDOC_SERVICE_ASK.url)
        }

        fun onTermClick(context: Context, view: HospitalDetailFooterItemView, v: View?) {
            // The title is URL-encoded before it is appended. A null title becomes the text "null" in the query.
            AppNavigator.openWebPage(
                context, WebURL.HOSPITAL_INDIVIDUAL_TERM_URL.url + "?hospitalTitle=" +
                        "${Uri.encode(view.hospitalTitle)}"
            )
        }
    }


    fun setMedicalData(
        medicalType: MedicalType?,
        hospitalId: String?,
        hospitalTitle: String?,
    ) {
        this.medicalType = medicalType
        this.hospitalId = hospitalId
        this.hospitalTitle = hospitalTitle

        // The type's name fills both placeholders in the sentence.
        binding.infoTxt.text =
            String.format(
                "%s 정보는 건강보험심사평가원의 의료 빅데이터 및 해당 %s이 제공한 정보를 기반으로 작성되었습니다.",
                medicalType?.typeName, medicalType?.typeName
            )

        // Only a drug store hides the ask button and its divider, and other types show them. A
        // null type skips this block and leaves both as they were.
        if (medicalType != null) {
            when (medicalType) {
                MedicalType.DRUG_STORE -> {
                    binding.askBtn.visibility = View.GONE
                    binding.askDivider.visibility = View.GONE
                }
                else -> {
                    binding.askBtn.visibility = View.VISIBLE
                    binding.askDivider.visibility = View.VISIBLE
                }
            }
        }
    }
}
