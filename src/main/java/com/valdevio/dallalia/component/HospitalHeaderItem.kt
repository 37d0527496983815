/*
 * Shows a section header for the hospital list whose look and tap behaviour depend on a
 * HospitalHeaderType. setType is the entry point: it stores the type, then sets the recommend
 * image, the title and the background colour. setItemClickListener reads the stored lateinit type,
 * so it throws UninitializedPropertyAccessException if it runs before setType. Depending on the
 * type, a tap opens an info dialog, opens a web page or does nothing.
 */
package com.valdevio.dallalia.component

import a7.HospitalHeaderItemBinding
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.HospitalHeaderType
import androidx.core.content.ContextCompat
import app.navigation2.Navigator
import v2.BaseActivity

class HospitalHeaderItem(context: Context) : ItemView(context) {

    private val binding = HospitalHeaderItemBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var type: HospitalHeaderType

    init {
        applyDefaultLayoutParams()
    }

    /**
     * SPECIALIZED headers use the key colour resource, and every other type uses white.
     */
    private fun setBackgroundColor(type: HospitalHeaderType) {
        val backgroundColor = when(type) {
            HospitalHeaderType.SPECIALIZED -> ContextCompat.getColor(context, R.color.key_color_ffed49)
            else -> ContextCompat.getColor(context, R.color.colorset_white)
        }
        setBackgroundColor(backgroundColor)
    }

    private fun setRecommendImg(type: HospitalHeaderType) {
        binding.recommendImg.visibility = when(type) {
            HospitalHeaderType.RECOMMEND -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Title and divider are hidden first and shown together only if the final text is non-empty.
     * NORMAL and RECOMMEND use fixed labels and ignore title. Other types show title, so NIGHT
     * with a null title leaves both hidden.
     */
    fun updateTitle(type: HospitalHeaderType, title: String?) {
        binding.divider.visibility = View.GONE
        binding.titleTxt.visibility = View.GONE
        val titleText = when(type) {
            HospitalHeaderType.NORMAL -> "기본순"
            HospitalHeaderType.RECOMMEND -> "내 맞춤 병원"
            else -> title
        }
        binding.titleTxt.text = titleText
        // Boldness comes from comparing the shown text with the RECOMMEND label, so a custom title
        // with that exact text is bold as well.
        val styleBold = if (binding.titleTxt.text.toString() == "내 맞춤 병원") {
            Typeface.BOLD
        } else { Typeface.NORMAL }
        binding.titleTxt.setTypeface(null, styleBold)
        if (binding.titleTxt.text.isNotEmpty()) {
            binding.divider.visibility = View.VISIBLE
            binding.titleTxt.visibility = View.VISIBLE
        }
    }

    fun setType(type: HospitalHeaderType, title: String? = null) {
        this.type = type
        setRecommendImg(type)
        updateTitle(type, title)
        setBackgroundColor(type)
    }


    /**
     * Runs the tap action for the stored type. The dialogs need the context to be a BaseActivity;
     * NIGHT opens a titled web view, and all other types do nothing.
     */
    fun setItemClickListener() {
        when (type) {
            HospitalHeaderType.NORMAL -> (context as BaseActivity).showInfoDialog("기본순 병원이란?", "현재 지도위치에서 가까운 거리순으로 보여지는 병원 입니다.")
            HospitalHeaderType.RECOMMEND -> (context as BaseActivity).showInfoDialog("내 맞춤 병원이란?", "샘플앱에서 제공하는 유저 맞춤 병원입니다.")
            HospitalHeaderType.NIGHT -> Navigator.openWebViewWithTitle(context, "달빛어린이병원", "http://www.e-gen.or.kr/moonlight/main.do")
            else -> {}
        }
    }

}
