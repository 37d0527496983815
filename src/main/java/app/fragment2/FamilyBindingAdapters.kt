/*
 * Data-binding adapters that turn Family models, relation codes, date strings and amounts into
 * what TextViews, ImageViews, containers and CommonButtons show. The object holds no state, and
 * @JvmStatic exposes each method as a static one that generated binding code can call. Images load
 * through Glide. Profile images fall back to bundled drawables picked from gender, authType or
 * isUser when no URL is present. Many adapters return early on null input, so the view keeps
 * whatever a previous bind set.
 */
package app.fragment2

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import app.shared.datetime.DateUtils
import app.ui.underlineFrom
import com.valdevio.dallalia.R
import com.valdevio.dallalia.core_design.component.CommonButton
import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.user.family.Family
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import androidx.core.content.ContextCompat
import app.di.StringResources
import java.text.DecimalFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

object FamilyBindingAdapters {

    /**
     * Hosts at most one bound child: any existing children are removed first, and a null view
     * hides the container with GONE. The bound view must not already have a parent, because
     * addView rejects such a child.
     */
    @JvmStatic
    @BindingAdapter("containerView")
    fun setContainerView(parent: ViewGroup, view: View?) {
        if (view != null) {
            if (parent.childCount > 0) {
                // 기존 자식 뷰 모두 제거하기
                parent.removeAllViews()
            }
            parent.visibility = View.VISIBLE
            parent.addView(view)
        } else {
            parent.visibility = View.GONE
        }
    }

    /**
     * Not a binding adapter, but an extension for binding expressions. False maps to GONE rather
     * than INVISIBLE, so the view gives up its layout space.
     */
    @JvmStatic
    fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

    /**
     * Glide first shows a thumbnail at 20% of full size, then the full image, both cropped to a
     * circle.
     */
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view.context)
            .load(url)
            .thumbnail(0.2f)
            .circleCrop()
            .into(view)
    }

    /**
     * The isPregnant attribute arrives here as isUnknownPartner. With no URL, a default is chosen.
     * For example, gender "F" with authType "SENIOR" gives the granny drawable, while gender "F"
     * with any authType not listed gives the unknown image.
     */
    @JvmStatic
    @BindingAdapter("imageUrl", "gender", "isPregnant", "authType")
    fun loadProfileImage(view: ImageView, imageUrl: String?, gender: String?, isUnknownPartner: Boolean?, authType: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            // 이미지가 있다면 로드
            Glide.with(view.context)
                .load(imageUrl)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(view)
        } else {
            // 이미지가 없다면 기본값 적용 및 imageView 초기화
            Glide.with(view.context).clear(view)
            view.setImageResource(0)

            // A true isUnknownPartner wins over any gender value.
            if (gender == null || isUnknownPartner == true) {
                view.setImageResource(R.drawable.img_profile_unknown)
            } else {
                val defaultImage = when {
                    gender == "F" && (authType == "CHILD" || authType == "THIRD_PARTY") -> R.drawable.img_profile_child_girl
                    gender == "M" && (authType == "CHILD" || authType == "THIRD_PARTY") -> R.drawable.img_profile_child_boy
                    gender == "F" && authType == "SENIOR" -> R.drawable.img_profile_granny
                    gender == "M" && authType == "SENIOR" -> R.drawable.img_profile_grampa
                    else -> R.drawable.img_profile_unknown
                }
                view.setImageResource(defaultImage)
            }
        }
    }

    /**
     * Skips the memory cache and keeps only the original source data on disk, so the image is
     * decoded again on every bind. No crop is applied.
     */
    @JvmStatic
    @BindingAdapter("noCacheImageUrl")
    fun ImageView.loadImageNoCache(url: String?) {
        Glide.with(this)
            .load(url)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(this)
    }

    /**
     * Only RelationResponse shows an image: the illustration when isUser, the default profile
     * otherwise. Any other type hides the view.
     */
    @JvmStatic
    @BindingAdapter("image")
    fun setFamilyImage(view: ImageView, family: Family?) {
        when (family) {
            is Family.RelationResponse -> {
                view.visibility = View.VISIBLE
                val drawable = if(family.isUser) R.drawable.illustration_mypetty else R.drawable.img_profile_default
                Glide.with(view.context).load(drawable).circleCrop().into(view)
            }
            else -> view.visibility = View.GONE
        }
    }

    /**
     * For anything but RelationResponse the text is left as it was, not cleared.
     */
    @JvmStatic
    @BindingAdapter("birthDate")
    fun setFamilyBirthDate(view: TextView, family: Family?) {
        when (family) {
            is Family.RelationResponse -> {
                view.text = family.birthDate
            }
            else -> return
        }
    }

    /**
     * Any other type, including null, sets the text to null, which clears the view.
     */
    @JvmStatic
    @BindingAdapter("familyName")
    fun setFamilyName(view: TextView, family: Family?) {
        view.text = when (family) {
            is Family.UserData -> family.user?.name
            is Family.RelationResponse -> family.name
            else -> null
        }
    }

    /**
     * Unlike loadProfileImage, this picks only the child drawables. For example, no URL, gender
     * "M" and isUser false gives child_boy. isUser true always gives the unknown image.
     */
    @JvmStatic
    @BindingAdapter(value = ["profileImage"])
    fun setFamilyProfileImage(view: ImageView, family: Family?) {
        when (family) {
            is Family.RelationResponse -> {
                val isUser = family.isUser
                val (imageUrl, gender) = family.profileImage?.url to family.gender?.enNotation
                if (!imageUrl.isNullOrEmpty()) {
                    // 프로필 이미지가 있으면 해당 이미지 로드
                    Glide.with(view.context)
                        .load(imageUrl)
                        .apply(RequestOptions().transform(CircleCrop()))
                        .into(view)
                } else {
                    // 이미지가 없다면 imageView 초기화
                    Glide.with(view.context).clear(view)
                    view.setImageResource(0)

                    if (gender == null || isUser) {
                        view.setImageResource(R.drawable.img_profile_unknown)
                    } else {
                        val defaultImage = when {
                            gender == "F" -> R.drawable.img_profile_child_girl
                            gender == "M" -> R.drawable.img_profile_child_boy
                            else -> R.drawable.img_profile_unknown
                        }

                        view.setImageResource(defaultImage)
                    }
                }
            }
            else -> return
        }
    }

    /**
     * A null title leaves the button's current title in place.
     */
    @JvmStatic
    @BindingAdapter("title")
    fun setButtonTitle(button: CommonButton, text: String?) {
        text?.let {
            button.setTitle(it)
        }
    }

    /**
     * The string is first parsed as an ISO date-time. If that throws, it is parsed as a plain date
     * at the start of that day in the device's default zone. A string neither parse accepts makes
     * the second parse throw out of the adapter.
     */
    @JvmStatic
    @BindingAdapter(value = ["date"])
    fun setDateText(view: TextView, date: String?) {
        date?.let { strDate ->
            view.text = try {
                val formatterDateTime = DateTime.parse(strDate)
                DateUtils.toYyyyMmDdSlash(formatterDateTime)
            } catch (_: Exception) {
                // 시간 정보가 없는 날짜는 해당 날짜의 시작 시각으로 변환
                val formatterDateTime = LocalDate.parse(strDate).toDateTimeAtStartOfDay(DateTimeZone.getDefault())
                DateUtils.toYyyyMmDdSlash(formatterDateTime)
            }
        }
    }

    /**
     * Binds the same imageUrl attribute as loadImage, but without any crop, and with the same
     * cache settings as loadImageNoCache.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUrl"], requireAll = false)
    fun loadImageIfEmpty(view: ImageView, imageUrl: String?) {
        val glide = Glide.with(view.context).asDrawable().load(imageUrl).placeholder(view.drawable)
        // The load always runs, and the current drawable is passed as the
        // placeholder so it stays visible while loading.
        glide
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .skipMemoryCache(true)
            .into(view)
    }

    @JvmStatic
    @BindingAdapter("rlIcon")
    fun setRelationIcon(view: ImageView, relation: String?) {
        // Null or unlisted relations get a transparent colour resource, which leaves the image
        // blank.
        val iconRes = when (relation) {
            "MYSELF" -> R.drawable.illustration_mypetty
            "SENIOR" -> R.drawable.illustration_family
            "THIRD_PARTY" -> R.drawable.illustrator_mypet
            "CHILD" -> R.drawable.img_profile_default
            else -> android.R.color.transparent
        }
        view.setImageResource(iconRes)
    }

    @JvmStatic
    @BindingAdapter("birthdate")
    fun setBirthDateText(view: TextView, birthdate: String?) {
        // Both null and "-" mean there is no birth date: the text shows the placeholder string in
        // the placeholder colour. The colour is set in every branch, so a recycled view never
        // keeps the other state's colour.
        view.text = birthdate?.let { date ->
            if (date != "-") {
                view.setTextColor(ContextCompat.getColor(view.context, R.color.text_default))
                BirthDate(date).getFormat(SpecialSymbolType.SLASH)
            } else {
                view.setTextColor(ContextCompat.getColor(view.context, R.color.text_placeholder))
                view.context.getString(StringResources.no_birth_date)
            }
        } ?: run {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.text_placeholder))
            view.context.getString(StringResources.no_birth_date)
        }
    }

    @JvmStatic
    @BindingAdapter("selected")
    fun setSelectedState(view: View, isSelected: Boolean?) {
        // A null value counts as not selected.
        view.isSelected = isSelected == true
    }

    @JvmStatic
    @BindingAdapter(value = ["itemSelected", "viewModelSelected"], requireAll = true)
    fun setItemSelected(view: ConstraintLayout, itemSelected: Family?, viewModelSelected: Family?) {
        // Both attributes are required. If either value is null, the selection state is left
        // untouched.
        if (itemSelected != null && viewModelSelected != null) {
            when {
                itemSelected is Family.UserData && viewModelSelected is Family.UserData -> {
                    // If both users are null, the ids compare equal as null and the item shows as
                    // selected.
                    val isSelected = itemSelected.user?.id == viewModelSelected.user?.id
                    view.isSelected = isSelected
                }
                itemSelected is Family.RelationResponse && viewModelSelected is Family.RelationResponse -> {
                    view.isSelected = itemSelected.familyMemberId == viewModelSelected.familyMemberId
                }
                else -> {
                    view.isSelected = false // 타입 불일치 시 선택되지 않음
                }
            }
        }
    }


    @JvmStatic
    @BindingAdapter("wonAmount")
    fun setWonAmount(view: TextView, wonString: Int?) {
        wonString?.let {
            // Groups digits in threes and appends 원. For example, 1234567 becomes "1,234,567원".
            // The separator follows the default locale's symbols. A null amount leaves the text
            // unchanged.
            val numberFormat = DecimalFormat("###,###원").format(it)
            view.text = numberFormat
        }
    }

    @JvmStatic
    @BindingAdapter("textSpannable")
    fun setSpannableText(view: TextView, text: String?) {
        text?.let {
            val spannableString = SpannableStringBuilder(text)
            // Start index 0 is passed to underlineFrom over the whole string. A null text leaves
            // the view unchanged.
            spannableString.underlineFrom(0)
            view.text = spannableString
        }
    }
}
