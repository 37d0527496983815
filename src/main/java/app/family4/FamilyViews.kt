/*
 * Supplies data binding adapters for family rows. They cover a profile picture chosen by subtype
 * and gender, a caption of birth date and gender, and visibility rules for the age,
 * non-main-parent and partner icons. Each adapter takes a Family or its fields from the layout and
 * sets the view directly.
 */
@file:JvmName("FamilyViews")

package app.family4

import org.joda.time.DateTime
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import app.R
import app.shared.datetime.DateFormat2 as DateFormat
import app.shared.datetime.DateUtils.toKoreanFullDate as toFullDate
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.Gender
import com.bumptech.glide.Glide
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Child and Third share the child pictures and Senior gets the ancestor pictures. Any other
 * subtype, or a gender other than "M" or "F", falls back to the gray profile icon.
 */
@DrawableRes
private fun Family.getProfileImage(): Int = when {
    this is Family.Third || this is Family.Child -> {
        if (gender == "M") R.drawable.image_child_man
        else if (gender == "F") R.drawable.image_child_woman
        else R.drawable.ic_profile_gray
    }
    this is Family.Senior -> {
        if (gender == "M") R.drawable.image_ancestor_man
        else if (gender == "F") R.drawable.image_ancestor_wom
        else R.drawable.ic_profile_gray
    }
    else -> R.drawable.ic_profile_gray
}

// 성인 자녀와 Third, None 일 때만 띄운다
@BindingAdapter("ageType")
fun ImageView.updateAgeVisibility(family: Family) {
    // A true value hides the view. A Child whose realAge is 18 gives true and GONE, while one aged
    // 19 gives false and VISIBLE. Subtypes other than Child, Third and None are hidden.
    val isVisibleAge = when(family) {
        is Family.Child -> BirthDate(family.member.birthDate).realAge < 19
        is Family.Third, is Family.None -> false
        else -> true
    }
    visibility = if (isVisibleAge) View.GONE else View.VISIBLE
}

// 생년월일과 성별 표기를 함께 표시
@BindingAdapter("detailInfo")
fun TextView.bindBirthInfo(birthDate: String?, gender: String?) {
    // With both values null, the text stays as it was. Otherwise the date is parsed in UTC with
    // the YYYY_MM_DD pattern, which throws on a non-matching string, and a null date leaves the
    // date part empty.
    if (birthDate == null && gender == null) return
    val genderText = Gender(gender).value?.krNotation

    val formatterDate = birthDate?.let {
        DateTime.parse(
            it,
            DateTimeFormat.forPattern(DateFormat.YYYY_MM_DD.value).withZone(DateTimeZone.UTC)
        )
    }
    val dateText = formatterDate?.let { toFullDate(it) } ?: ""

    text = "${dateText} (${genderText})"
}

// 부모이면서 user가 아닌 사람이면서 isMainParent 가 false 인 사람만 띄운다
@BindingAdapter("isNonMainParentImage")
fun ImageView.setNonMainParentVisibility(family: Family) {
    visibility = if (family is Family.Parent && !family.member.isUser && !family.isMainParent) View.VISIBLE else View.GONE
}


@BindingAdapter("profileImage")
fun ImageView.loadProfileImage(family: Family) {
    val profileDrawable = family.getProfileImage()
    // The subtype drawable is shown as Glide's placeholder while member.url loads.
    Glide.with(this)
        .load(family.member.url)
        .placeholder(profileDrawable)
        .into(this)
}

// 부 + 모 일 때 띄우기
@BindingAdapter("showPartnerImage")
fun ImageView.setPartnerVisibility(family: Family) {
    visibility = if (family is Family.Parent &&
        family.hasPartner &&
        family.isMainParent
    ) View.VISIBLE else View.GONE
}
