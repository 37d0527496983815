/*
 * Base for the app's dialogs. It drops the title bar at construction, and on creation it unwraps
 * the given context to register the Activity beneath it as owner before the platform's own
 * creation runs. Subclasses get helpers to style and size the window. trackScreenView sends a
 * "view" analytics event carrying the current and previous screen names, then stores the current
 * name as previous.
 */
package app.dialog

import analytics.Analytics
import app.global.AppGlobals
import app.ui.DisplayUtil
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import logging.Logger2

abstract class BaseDialog(val activityContext: Context, themeResId: Int = 0) : Dialog(activityContext, themeResId) {

    protected var screenName: String = ""

    init {
        // Runs in init so the feature is requested before any subclass calls setContentView in
        // onCreate, since a window feature cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    // context 가 Activity 이거나 Activity 를 감싼 ContextWrapper 이면 owner Activity 로 설정한다
    private fun setOwnerActivityFrom(context: Context) {
        // Activity is itself a ContextWrapper, so it must be matched first. Any other wrapper is
        // peeled one baseContext layer at a time. A context that is neither leaves the owner
        // unset.
        when (context) {
            is Activity -> {
                setOwnerActivity(context)
            }
            is ContextWrapper -> {
                context.baseContext?.let { setOwnerActivityFrom(it) }
            }
        }
    }

    protected fun applyDialogWindowStyle() {
        // Dims what lies behind to 40% and clears the window background, so only the content
        // view's own shape is drawn.
        window?.setDimAmount(0.4F)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * By default the width is 80% of the display, so a 1080 px display gives 864, and the height
     * wraps the content. The attributes are assigned back because changing the copy alone does not
     * update the window.
     */
    protected fun setDialogSize(width: Int = (DisplayUtil.displayWidth() * 0.8).toInt(), height: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
        val lp = window!!.attributes
        lp.width = width
        lp.height = height
        window!!.attributes = lp
    }

    /** Sizes the window: [width] wide (80% of the display unless given), as tall as its content. */
    protected fun applyWindowLayout(width: Int = (DisplayUtil.displayWidth() * 0.8).toInt()) {
        setDialogSize(width)
    }

    /**
     * Sends a view event pairing screenName with the previous screen, which is held in
     * AppGlobals.locale.
     */
    fun trackScreenView() {
        val category = "view"
        val name = screenName
        val refName = AppGlobals.locale

        Logger2.debug("sendEvent : $name, refScreenName : $refName")

        val items = arrayListOf(
            FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, screenName),
            FirebaseEventParams(FirebaseEventProperty.REF_SCREEN_NAME, refName))

        Analytics.logParams(category, items)

        // 이벤트 발생 후 현재 화면을 저장한다
        if (screenName != refName)
            AppGlobals.locale = screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info("BaseDialog onCreate")
        // Set before super.onCreate so that subclasses, which call super first, already see
        // ownerActivity in their own onCreate.
        setOwnerActivityFrom(activityContext)
        super.onCreate(savedInstanceState)
    }
}
