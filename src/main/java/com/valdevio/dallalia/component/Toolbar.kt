/*
 * A title bar that stays hidden until a title is assigned, with a back button, an optional text
 * option and up to two right-side icon buttons. Option and icon clicks are throttled flows
 * collected on the main dispatcher. By default the back button logs an optional analytics message
 * and then triggers the hosting activity's back handling. Colors, visibility and icons are changed
 * through setters that write straight into the inflated binding.
 */
package com.valdevio.dallalia.component

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import flows.throttle
import resource.R
import views.clicks
import app.ui.binding3.LayoutMainBinding
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class Toolbar @JvmOverloads constructor(
  val mContext: Context,
  attributeSet: AttributeSet? = null
) : ItemView(mContext, attributeSet) {

  private val binding = LayoutMainBinding.inflate(LayoutInflater.from(mContext), this, true)

  var eventFaMsg: String? = null

  /**
   * Assigning a title, even null, makes the whole toolbar visible; the text is written into
   * subtitleText.
   */
  var title: String? = null
    set(value) {
      this.visibility = View.VISIBLE
      binding.subtitleText.text = value
      field = value
    }

  var subTitle: String? = null
    set(value) {
      binding.titleText.visibility = View.VISIBLE
      binding.titleText.text = value
      field = value
    }

  /**
   * Starting as GONE means a toolbar whose title is never set stays hidden.
   */
  init {
    this.visibility = View.GONE
    applyDefaultLayoutParams()
    // This is the default back action; setBackBtnClickListener replaces it, which also drops the
    // analytics logging done in onBackClicked.
    binding.avatarImage.setOnClickListener(::onBackClicked)
  }

  @SuppressLint("CheckResult")
  fun setToolbarOptionView(text: String, listener: () -> Unit) {
    binding.detailText.text = text
    binding.detailText.visibility = View.VISIBLE
    // Clicks pass through throttle with 500 before the listener runs, and collection happens on
    // the main dispatcher so the listener can touch views.
    throttle(clicks(binding.detailText), 500)
      .onEach { listener() }
      .launchIn(CoroutineScope(Dispatchers.Main))
  }

  fun setToolbarOptionViewEnabled(enabled: Boolean) {
    val color =
      if (enabled) ContextCompat.getColor(mContext, R.color.OPTION_ENABLED) else ContextCompat.getColor(
        mContext, R.color.OPTION_DISABLED
      )
    binding.detailText.isEnabled = enabled
    binding.detailText.setTextColor(color)
  }

  fun setVisibilityToolbarOptionView(isVisible: Boolean) {
    binding.detailText.visibility = if (isVisible) View.VISIBLE else View.GONE
  }

  fun setBackButtonVisible(visibility: Int) {
    binding.avatarImage.visibility = visibility
  }

  fun setBackBtnClickListener(clickListener: View.OnClickListener) {
    binding.avatarImage.setOnClickListener(clickListener)
  }

  fun setToolbarFaMessage(msg: String) {
    this.eventFaMsg = msg
  }

  fun setToolbarColor(resId: Int) {
    binding.contentLayout.setBackgroundColor(ContextCompat.getColor(mContext, resId))
    // The back icon and the subtitle text always get TOOLBAR_TINT, whatever background resId is
    // given.
    binding.avatarImage.setColorFilter(ContextCompat.getColor(mContext, R.color.TOOLBAR_TINT))
    binding.subtitleText.setTextColor(ContextCompat.getColor(mContext, R.color.TOOLBAR_TINT))
  }

  fun setToolBarLine(visibility: Int) {
    binding.divider.visibility = visibility
  }

  @SuppressLint("CheckResult")
  fun setRight1Btn(resId: Int, listener: () -> Unit) {
    binding.firstImage.setImageResource(resId)
    binding.firstImage.visibility = View.VISIBLE
    throttle(clicks(binding.firstImage), 500)
      .onEach { listener() }
      .launchIn(CoroutineScope(Dispatchers.Main))

  }

  @SuppressLint("CheckResult")
  fun setRight2Btn(resId: Int, listener: () -> Unit) {
    binding.secondImage.setImageResource(resId)
    binding.secondImage.visibility = View.VISIBLE
    throttle(clicks(binding.secondImage), 500)
      .onEach { listener() }
      .launchIn(CoroutineScope(Dispatchers.Main))
  }

  fun setArrowButton() {
    binding.avatarImage.setImageResource(R.drawable.ARROW_BACK)
  }

  fun setCancelButton() {
    binding.avatarImage.setImageResource(R.drawable.CANCEL)
  }

  /**
   * eventFaMsg is logged only when it has been set; the context must be an Activity, otherwise the
   * cast throws ClassCastException.
   */
  private fun onBackClicked(view: View) {
    eventFaMsg?.let { Analytics.AnalyticsEvents.logPush(it, null) }
    (mContext as Activity).onBackPressed()
  }
}
