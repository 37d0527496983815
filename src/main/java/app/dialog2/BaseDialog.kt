/*
 * Provides a dialog base with no title bar, helpers to dim the backdrop behind a transparent
 * window and to size the window, and the data types a subclass reads to choose its text content
 * and buttons. Sizing defaults to the full screen width and wrap-content height, so subclasses
 * call it after their content is set.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Window
import android.view.WindowManager
import app.click.DensityUtils

@Suppress("DEPRECATION")
abstract class BaseDialog(context: Context): Dialog(context) {
	init {
		// 다이얼로그에서 기본으로 띄우는 타이틀을 제거
		requestWindowFeature(Window.FEATURE_NO_TITLE)
	}

	fun getScreenWidth(): Int {
		val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		
		// From API 30 it reads the current window bounds; older versions fall back to the
		// deprecated display width, which is why deprecation warnings are suppressed.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			wm.currentWindowMetrics.bounds.width()
		} else {
			wm.defaultDisplay.width
		}
	}

	/*
	 * 다이얼로그 배경을 어둡게 하고, 다이얼로그를 투명화 합니다.
	 * */
	fun applyTransparentStyle() {
		window?.let {
			it.setDimAmount(0.4f)
			it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		}
	}

	/*
	 * 다이얼로그 사이즈를 변경합니다.
	 * */
	fun setDialogSize(width: Int = getScreenWidth(), height: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
		this.window?.attributes?.let { windowAttribute ->
			windowAttribute.width = width
			windowAttribute.height = height

			// Assigning the attributes back is what makes the window apply the new width and
			// height.
			window?.attributes = windowAttribute
		}
	}

	sealed class ButtonType2 {
		data class SingleButton(val submitButton: ButtonConfig) : ButtonType2()
		data class DoubleButton(val submitButton: ButtonConfig, val cancelButton: ButtonConfig) : ButtonType2()
	}

	interface ButtonConfig {
		val text: String
		val color: Int
	}

	data class SubmitButton(
		override val text: String,
		override val color: Int
	) : ButtonConfig

	data class CancelButton(
		override val text: String,
		override val color: Int
	) : ButtonConfig
	
	sealed class DialogContent {
		data class OnlyTitle(val title: TextSpec) : DialogContent()
		data class OnlyDescription(val description: TextSpec) : DialogContent()
		data class TitleWithDescription(val title: TextSpec, val description: TextSpec) : DialogContent()
	}
	
	interface TextSpec {
		val value: CharSequence
		val style: TextStyle
	}
	
	data class TitleText(
		override val value: CharSequence,
		override val style: TextStyle = TextStyle.BOLD,
	) : TextSpec

	data class DescriptionText(
		override val value: CharSequence,
		override val style: TextStyle = TextStyle.NORMAL,
	) : TextSpec

	/**
	 * Sizes go through dpToPx once, when the enum constants are created, and ConfirmDialog applies
	 * them as pixel units.
	 */
	enum class TextStyle(val fontSize: Int) {
		BOLD(fontSize = DensityUtils.dpToPx(18)),
		NORMAL(fontSize = DensityUtils.dpToPx(14))
	}
}
