package app.ui.banner

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter

// XML 바인딩 및 상태 연동 함수

/**
 * 이미지 셋
 */
@BindingAdapter("imageResId")
fun setImageResId(view: ImageView, res: String) {
    // res must be a decimal resource id, because toInt throws NumberFormatException on any other
    // text.
    view.setImageResource(res.toInt())
}

/**
 * 활성 상태 셋
 */
@BindingAdapter("isSelected")
fun setSelectedState(view: View, selected: Boolean?) {
    // A null binding value counts as not selected.
    view.isSelected = selected ?: false
}
