/*
 * Binds profile images for data-binding layouts. When imageName is non-empty, Glide loads it into
 * the ImageView with a circle crop. Otherwise the pending Glide request is cleared and a bundled
 * drawable is picked from loading and the one-letter code passed as imageUrl. A
 * Boolean-to-visibility helper is also provided.
 */
package app.inject.fragment

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.valdevio.dallalia.R

object ImageBindings {
    /**
     * true maps to VISIBLE and false to GONE, so a hidden view also gives up its layout space
     * rather than leaving a blank gap.
     */
    @JvmStatic
    fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

    @JvmStatic
    @BindingAdapter(value = ["imageName", "imageUrl", "loading"], requireAll = false)
    fun ImageView.loadProfileImage(imageName: String?, imageUrl: String?, loading: Boolean?) {
        when {
            imageName.isNullOrEmpty().not() -> {
                // Glide를 사용하여 imageName의 이미지를 로드합니다.
                Glide.with(context)
                    .load(imageName)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(this) // ImageView에 로드
            }
            else -> {
                // imageName이 null이거나 비어있는 경우 Glide를 초기화하고 성별에 맞는 기본 프로필 이미지 설정
                Glide.with(context).clear(this)

                setImageResource(0)
                when {
                    // loading is checked before the code, so loading = true with imageUrl = "F"
                    // still shows the generic icon; only a non-loading "F" or "M" picks the
                    // dedicated drawables.
                    loading == true -> {
                        setImageResource(R.drawable.common_ic_profile)
                    }
                    imageUrl.isNullOrEmpty() -> {
                        setImageResource(R.drawable.common_ic_profile)
                    }
                    imageUrl == "F" -> {
                        setImageResource(R.drawable.common_img_profile_f)
                    }
                    imageUrl == "M" -> {
                        setImageResource(R.drawable.common_img_profile_m)
                    }
                    else -> {
                        setImageResource(R.drawable.common_ic_profile)
                    }
                }
            }
        }
    }
}
