/*
 * Provides data-binding adapters that build receipt views from bound values: a text view's
 * margins, a row of badge images, a cloud of theme tags, and an optional icon. The badge and theme
 * adapters rebuild their content on each bind and hide the view with GONE when the bound list is
 * empty.
 */
package app.receipt.theme

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import app.click.dp
import app.di.LayoutIds
import app.di.ResourceIds
import app.ui.binding3.ImageItemBinding2
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.valdevio.dallalia.core_design.component.FlowConstraintLayout
import com.valdevio.dallalia.presentation.model.HospitalServiceType
import com.valdevio.dallalia.presentation.model.Theme
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.bumptech.glide.Glide
import design.ColorRes
import design.R

object ReceiptBindings {

    @JvmStatic
    @BindingAdapter(value = ["topMarginIfNotEmpty"])
    fun applyTopMarginIfPresent(view: TextView, text: String?) {
        // The cast requires a ConstraintLayout parent. The text only decides the left margin, 8dp
        // when non-empty and 0 otherwise, while the top margin is always 8dp.
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        val leftMargin = if (!text.isNullOrEmpty()) 8.dp else 0 // dp 단위 사용 권장

        params.setMargins(
            leftMargin,         // left
            8.dp,         // top
            0,         // right
            0          // bottom
        )
        view.layoutParams = params
    }

    /**
     * Removes every non-ConstraintHelper child first, so repeated binds don't pile up images while
     * helpers stay attached.
     */
    @JvmStatic
    @BindingAdapter("serviceLabels")
    fun bindBadges(
        constraintLayout: FlowConstraintLayout,
        resIdList: List<Any>
    ) {
        (constraintLayout.childCount - 1 downTo 0)
            .map { constraintLayout.getChildAt(it) }
            .filterNot { it is ConstraintHelper }
            .forEach { constraintLayout.removeView(it) }
        if (resIdList.isNotEmpty()) {
            constraintLayout.visibility = View.VISIBLE

            resIdList.forEach {
                val binding: ImageItemBinding2 = ImageItemBinding2.inflate(LayoutInflater.from(constraintLayout.context), constraintLayout, false).apply { }
                val isHospitalServiceType = it is HospitalServiceType
                if (isHospitalServiceType) {
                    // Only HospitalServiceType badges get an id, taken from hashCode. The list
                    // passed to setLayoutFlow below is built from the same hashCodes.
                    binding.root.id = it.hashCode()
                }

                val imageView = binding.imageView
                val layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
                // Sets the badge height to 12dp. The cast requires the image's parent in the item
                // layout to be a RelativeLayout.
                layoutParams.height = 12.dp
                imageView.layoutParams = layoutParams
                if (isHospitalServiceType) {
                    // Remote badges are loaded with both disk and memory caching skipped, and the
                    // image URL is used as the signature.
                    Glide.with(constraintLayout.context)
                        .load((it as HospitalServiceType).image?.url)
                        .fitCenter()
                        .signature(ObjectKey(it.image?.url ?: ""))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView)
                } else if (it is Int) {
                    // An Int is treated as a drawable resource id. Any other element type still
                    // adds an item, with no image set.
                    imageView.setImageResource(it)
                }

                constraintLayout.addView(binding.root)
            }
            // Ids are passed in list order for HospitalServiceType items only. For example, [a, 5,
            // b] yields [a.hashCode(), b.hashCode()].
            constraintLayout.setLayoutFlow {
                resIdList.filterIsInstance<HospitalServiceType>()
                    .map { it.hashCode() }
            }

        } else {
            constraintLayout.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("themes")
    fun bindThemeTags(flowLayout: TagFlowLayout, resIdList: List<Theme>?) {
        if (!resIdList.isNullOrEmpty()) {
            flowLayout.visibility = View.VISIBLE

            // Tags appear in ascending index order, and the stable sort keeps input order among
            // themes that share an index.
            val sortedResIdList = resIdList.sortedBy { it.index }
            flowLayout.adapter = object : TagAdapter<Theme>(sortedResIdList) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    theme: Theme
                ): View {
                    val binding = LayoutInflater.from(flowLayout.context).inflate(
                        LayoutIds.item_space_tag,
                        flowLayout,
                        false
                    )
                    val textView = binding.findViewById<View>(
                        ResourceIds.tag_text
                    ) as TextView

                    val (textColor, backgroundDrawable) = if(theme.isHighlighting) {
                        ContextCompat.getColor(flowLayout.context, ColorRes.highlight_text) to
                            ContextCompat.getDrawable(flowLayout.context, R.drawable.bg_theme_tag_highlight)
                    } else {
                        ContextCompat.getColor(flowLayout.context, ColorRes.default_text) to
                            ContextCompat.getDrawable(flowLayout.context, R.drawable.bg_theme_tag)
                    }

                    // The cast requires the item layout to place the tag text inside a
                    // RelativeLayout.
                    val layoutParams = textView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0,6.dp,6.dp,0)
                    textView.layoutParams = layoutParams
                    textView.text = theme.title
                    textView.setTextColor(textColor)
                    textView.background = backgroundDrawable

                    return binding
                }
            }
        } else {
            flowLayout.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("iconRes")
    fun bindIconResource(
        imageView: ImageView,
        resId: Int?
    ) {
        // A null id leaves the current drawable unchanged rather than clearing it.
        resId?.let { res ->
            imageView.setImageResource(res)
        }
    }
}
