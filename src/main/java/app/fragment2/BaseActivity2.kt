/*
 * Provides a shared base for screens. It holds actions until login or name certification is done,
 * queues dialogs so one shows at a time, and forwards activity results and back presses to Rx
 * streams. Held actions wait in pendingAction or pendingCertAction. requestLogIn,
 * runAfterCertification, the login-dialog fragment result or a launcher result later runs and
 * clears them. showDialog adds dialogs to the dialogs list, and the dialogShowSubject subscriber
 * set up in onCreate displays whatever is pushed; removeDialog pushes the next queued one.
 * onDestroy completes the streams, dismisses tracked dialogs and disposes subscriptions.
 */
package app.fragment2

import analytics.Analytics
import app.config.LocationSource
import app.di.StringResources
import app.dialog.BaseBottomSheetFragment
import app.dialog.ItemListDialog
import app.dialog.MessageDialog
import app.dialog2.FadeDialog
import app.error.NetworkErrorHandler
import app.fragment2.ActivityResultHandler.ActivityResultData
import app.global.AppGlobals
import adapter.ItemClickListener
import app.logging.Logger
import navigation.MiscNavigation
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Error
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Resource
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import app.fragment.AccountRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.subjects.PublishSubject
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject

abstract class BaseActivity2 : AppCompatActivity() {

    /**
     * Assigned in onCreate by initActivityResultHandler; reading it earlier throws.
     */
    lateinit var activityResultHandler: ActivityResultHandler

    /**
     * While this holds a live subscription, onBackPressed emits on backPressSubject instead of
     * going back. Null or disposed restores the default.
     */
    var backPressSubscription: Disposable? = null

    var currentScreenName: String? = null

    /**
     * Action waiting for login. It is cleared when it runs, or when the login dialog returns
     * anything but a positive result.
     */
    var pendingAction: (() -> Unit)? = null

    /**
     * Action waiting for certification. The launcher callback, onActivityResultReceived or
     * runAfterCertification runs and clears it.
     */
    private var pendingCertAction: (() -> Unit)? = null

    /**
     * Keeps the checkName argument, so requestLogIn retried after certification applies the same
     * requirement.
     */
    private var needNameCheck: Boolean = false

    @Inject
    lateinit var networkErrorHandler: NetworkErrorHandler

    @Inject
    lateinit var locationSource: LocationSource

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var miscNavigation: MiscNavigation

    @Inject
    lateinit var accountRepository: AccountRepository

    private val progressDialogHelper: FadeDialog by lazy { FadeDialog(this) }

    /**
     * Receives every result delivered to the onActivityResult override.
     */
    val activityResultEvents: PublishProcessor<ActivityResultEvent> = PublishProcessor.create()

    /**
     * Receives results routed through activityResultHandler, before onActivityResultReceived
     * filters out non-OK codes.
     */
    val resultEvents: PublishProcessor<ActivityResultEvent> = PublishProcessor.create()

    val backPressSubject: PublishSubject<Boolean> = PublishSubject.create()

    private val disposables = CompositeDisposable()

    private val successValue = "success"
    /**
     * Queue of tracked Dialog and BaseBottomSheetFragment instances. The first entry is the one on
     * screen.
     */
    private val dialogs = mutableListOf<Any>()
    /**
     * A BehaviorProcessor replays the last pushed dialog to a subscriber that joins later.
     */
    private val dialogShowSubject = BehaviorProcessor.create<Any>()
    private val defaultMode = 1
    private val isAndroid13Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Registered during field initialization, which runs before the activity is created, as the
     * Activity Result API requires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // A pending login action wins. It is cleared and passed back through requestLogIn,
                // which checks the user again and either runs it or relaunches certification. Only
                // when no login action waits does the certification action run.
                pendingAction?.let {
                    pendingAction = null
                    requestLogIn(action = it, checkName = needNameCheck)
                } ?: pendingCertAction?.let {
                    it.invoke()
                    pendingCertAction = null
                    // Tells listeners on the afterCertification key that certification finished;
                    // the bundle carries no data.
                    supportFragmentManager.setFragmentResult("afterCertification", Bundle())
                }
            }
        }

    private val resource: Resource by lazy { Resource(this) }

    private fun registerLoginDialogListener() {
        // Registered with this activity as lifecycle owner, so login dialog results are delivered
        // only while it is started.
        supportFragmentManager.setFragmentResultListener("RequestLoginDialog", this) { _, bundle ->
            val result = bundle.getParcelable("loginResult") as CommonDialogResult?
            if (result == CommonDialogResult.PositiveResult) {
                // A positive result runs the stored action directly, without the name check
                // requestLogIn would apply.
                pendingAction?.invoke()
                pendingAction = null
            } else {
                pendingAction = null
            }
        }
    }

    /**
     * Runs action at once when user info is saved and, if checkName is true, the stored user has
     * nameCheck set. Otherwise the action waits in pendingAction and either certification is
     * launched or the login dialog is queued. Example: logged in, nameCheck false, checkName true
     * launches certification; on RESULT_OK the launcher calls requestLogIn again with the same
     * action.
     */
    fun requestLogIn(action: () -> Unit, checkName: Boolean = false) {
        this.pendingAction = action
        this.needNameCheck = checkName
        if (UserManager.isUserInfoSaved()) {
            // getUser() is asserted non-null on the strength of isUserInfoSaved having returned
            // true.
            if (!checkName || UserManager.getUser()!!.nameCheck) {
                action.invoke()
                pendingAction = null
            } else {
                val intent = userNavigation.createCertificationIntent(CertificationPayload.OTHERS)
                activityResultLauncher.launch(intent)
            }
        } else {
            // RequestLoginDialog.newInstance(), through the program's dialog factory.
            val dialog = accountRepository.createRequestLoginDialog("") as BaseBottomSheetFragment<*>
            showDialog(dialog)
        }
    }

    /**
     * Hides the progress dialog before building the error, so error paths need not do it
     * separately.
     */
    fun setError(throwable: Throwable, url: String? = null): Error {
        hideProgress()
        return networkErrorHandler.createError(throwable, url)
    }

    fun sendScreenViewEvent() {
        // The value from AppGlobals.locale serves as the previous screen. An event is sent
        // only when the screen changed, so repeated onResume calls on the same screen send
        // nothing.
        if (currentScreenName != null && currentScreenName != AppGlobals.locale) {
            Logger.verbose("sendEvent : $currentScreenName, refScreenName : ${AppGlobals.locale}")
            Analytics.logParams(
                "view", arrayListOf(
                    FirebaseEventParams(
                        FirebaseEventProperty.SCREEN_NAME,
                        currentScreenName
                    ), FirebaseEventParams(
                        FirebaseEventProperty.REF_SCREEN_NAME,
                        AppGlobals.locale
                    )
                )
            )
            // Stored so the next screen reports this one as its reference screen.
            AppGlobals.locale = currentScreenName
        }
    }

    fun disableScreenCapture() {
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun setStatusBarColor2(@ColorRes colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    // Only the first queued dialog is shown right away; the next one is shown when a dialog is dismissed
    fun showDialog(dialog: Dialog, action: (() -> Unit)? = null) {
        // Rejected when already visible or when any queued dialog has the same class simple name,
        // so two instances of one dialog class never queue together.
        if (dialog.isShowing || hasDialogOfSameType(dialog)) return
        Logger.debug("dialog list size: ${dialogs.size}")
        // On dismissal the caller's action runs first, then removeDialog shows the next queued
        // dialog.
        dialog.setOnDismissListener {
            action?.invoke()
            removeDialog(dialog)
        }
        // The emit happens before the add, so only a dialog arriving at an empty queue is shown
        // now; others wait in the list.
        if (dialogs.isEmpty()) {
            dialogShowSubject.onNext(dialog)
        }
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog)
        }
    }

    /**
     * Queues the same way as the Dialog overload, but the dismiss hook is set through
     * setDismissListener. The onCreate subscriber shows it through the fragment manager.
     */
    fun showDialog(dialogFragment: BaseBottomSheetFragment<*>, action: (() -> Unit)? = null) {
        if (hasDialogOfSameType(dialogFragment)) return
        if (dialogFragment.dialog?.isShowing == true) return

        dialogFragment.setDismissListener {
            action?.invoke()
            removeDialog(dialogFragment)
        }
        Logger.debug("dialog list size: ${dialogs.size}")
        if (dialogs.isEmpty()) {
            dialogShowSubject.onNext(dialogFragment)
        }
        if (!dialogs.contains(dialogFragment)) {
            dialogs.add(dialogFragment)
        }
    }

    fun showNeverAskForPermissionDialog(
        permissionName: String,
        settingListener: View.OnClickListener? = null,
        cancelListener: View.OnClickListener? = null,
        @StringRes messageStringFormat: Int = StringResources.life_setting_permission_denied_format
    ) {
        // permissionName fills the placeholder in the chosen format string.
        val message = String.format(this.getString(messageStringFormat), permissionName)
        val dialog = MessageDialog(
            this, title = null, message = message,
            confirmText = "설정",
            confirmListener = settingListener ?: View.OnClickListener {
                // The default confirm action opens this app's system details page, where a denied
                // permission can be granted.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
            }, cancelText = "취소",
            cancelListener = cancelListener ?: View.OnClickListener {}
        )
        // Back press and outside touches cannot close it, so the user must press a button.
        dialog.setCancelable(false)
        dialog.show()
    }

    fun addDisposable(disposable: Disposable) {
        // disposeApiCalls disposes these together, including the dialog subscription made in
        // onCreate.
        disposables.add(disposable)
    }

    fun showProgress() {
        progressDialogHelper.show()
    }

    fun showListDialog(
        title: String,
        body: List<*>,
        itemClickListener: ItemClickListener,
        colorButtonText: String?,
        dismissListener: (() -> Unit)?
    ) {
        // Null entries are dropped before the list reaches the dialog.
        ItemListDialog(this, title, body.filterNotNull().toMutableList(), itemClickListener, colorButtonText, dismissListener).show()
    }

    fun hasDialogOfSameType(dialog: Any?): Boolean {
        return if (dialogs.isEmpty()) {
            false
        } else {
            // Matching is by simple class name, so classes in different packages that share a
            // simple name also count as the same type.
            dialogs.any { it.javaClass.simpleName == dialog?.javaClass?.simpleName }
        }
    }

    fun showListDialog(
        body: List<*>,
        itemClickListener: ItemClickListener,
        colorButtonText: String?,
        dismissListener: (() -> Unit)?
    ) {
        ItemListDialog(
            this,
            items = body.filterNotNull().toMutableList(),
            itemClickListener = itemClickListener,
            buttonText = colorButtonText,
            onDismissListener = dismissListener
        ).show()
    }

    fun dismissAllDialogs() {
        if (dialogs.isEmpty()) return
        Logger.debug("dismiss all dialog")
        dialogs.forEach {
            if (it is Dialog) {
                it.dismiss()
            } else if (it is BaseBottomSheetFragment<*>) {
                // After state is saved, a plain dismiss would throw IllegalStateException, so
                // dismissAllowingStateLoss is used. Fragments whose dialog is not showing are left
                // untouched.
                if (it.dialog?.isShowing == true && it.isStateSaved) {
                    it.dismissAllowingStateLoss()
                } else if (it.dialog?.isShowing == true && !it.isStateSaved) {
                    it.dismiss()
                }
            }
        }
        dialogs.clear()
    }

    fun showSimpleMessageDialog(
        message: String?,
        confirmText: String?,
        confirmListener: View.OnClickListener? = null,
        cancelText: String? = null,
        cancelListener: View.OnClickListener? = null,
        cancelable: Boolean? = null,
        confirmTextColor: Int? = null
    ) {
        val dialog =
            MessageDialog(
                this,
                title = null,
                message = message,
                confirmText = confirmText,
                confirmListener = confirmListener,
                cancelText = cancelText,
                cancelListener = cancelListener,
                cancelable = cancelable
            )
        dialog.show()
        dialog.setConfirmTextColor(confirmTextColor)
    }

    /**
     * Removing the head of the queue pushes the new first dialog to dialogShowSubject, which shows
     * it. A null argument is ignored.
     */
    fun removeDialog(dialog: Any?) {
        if (dialog == null) return
        dialogs.remove(dialog)
        Logger.debug("dismiss dialog: ${dialogs.size}")
        if (dialogs.isNotEmpty()) {
            dialogShowSubject.onNext(dialogs.first())
        }
    }

    fun showSimpleMessageDialog(
        title: String?,
        message: String?,
        confirmText: String?,
        confirmListener: View.OnClickListener? = null,
        cancelText: String? = null,
        cancelListener: View.OnClickListener? = null,
        onCancelListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean? = null
    ) {
        val dialog =
            MessageDialog(
                this,
                title = title,
                message = message,
                confirmText = confirmText,
                confirmListener = confirmListener,
                cancelText = cancelText,
                cancelListener = cancelListener,
                cancelable = cancelable
            )
        // onCancelListener fires on back or outside-touch cancellation, separately from the button
        // listeners.
        dialog.setOnCancelListener(onCancelListener)
        dialog.show()
    }

    fun hideProgress() {
        progressDialogHelper.dismiss()
    }

    fun disposeApiCalls() {
        Logger.debug("api disposable state: ${disposables.isDisposed.not()}")
        // Once disposed, the composite disposes at once any Disposable later passed to
        // addDisposable.
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }
    }

    fun finishActivity() {
        Logger.debug("finish activity")
        finish()
    }

    fun showSpannableMessageDialog(
        title: String?,
        message: SpannableStringBuilder,
        positive: String,
        confirmListener: View.OnClickListener?,
        cancelText: String?,
        cancelListener: View.OnClickListener?
    ) {
        MessageDialog(
            this,
            title,
            null,
            message,
            positive,
            null,
            confirmListener,
            cancelText,
            cancelListener
        ).show()
    }

    fun finishAllActivities() {
        Logger.info("finish activity all")
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        this.finishAffinity()
    }

    fun getInputMethodManager(): InputMethodManager? {
        // as? yields null instead of throwing if the service is not an InputMethodManager.
        return this.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    fun getErrorMessage(throwable: Throwable, url: String?): String {
        return networkErrorHandler.getMessage(throwable, url)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("on activity result: $requestCode, $resultCode, $data")
        // Every result is republished, whatever its request or result code.
        activityResultEvents.onNext(
            ActivityResultEvent(
                requestCode,
                resultCode,
                data
            )
        )
    }

    override fun onBackPressed() {
        // The default back behavior applies only when no subscription is active; otherwise
        // subscribers decide what back does.
        if (backPressSubscription == null || backPressSubscription!!.isDisposed) {
            Logger.debug("on back pressed")
            super.onBackPressed()
        } else {
            Logger.debug("on back pressed subject")
            backPressSubject.onNext(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When restored from saved state, restart the task from the main screen
        if (savedInstanceState != null) {
            finishAllActivities()
            val intent = miscNavigation.createMainIntent(this)
            // CLEAR_TASK with NEW_TASK replaces the whole task with the main screen. The rest of
            // onCreate still runs on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // Shows each dialog pushed by showDialog or removeDialog. Bottom sheets are tagged with
        // their class simple name.
        val disposable = dialogShowSubject.subscribe {
            Logger.debug("show dialog: $it")
            when (it) {
                is Dialog -> {
                    it.show()
                }

                is BaseBottomSheetFragment<*> -> {
                    it.show(
                        this@BaseActivity2.supportFragmentManager,
                        it::class.simpleName
                    )
                }
            }
        }
        // The handler and the login listener are set up on every create, including the restore
        // path above.
        addDisposable(disposable)
        initActivityResultHandler()
        registerLoginDialogListener()
    }

    override fun onDestroy() {
        // Completing first means later pushes are ignored, so dismissals triggered below cannot
        // show the next dialog.
        dialogShowSubject.onComplete()
        RxBus.unsubscribe(this)
        dismissAllDialogs()
        disposeApiCalls()
        hideProgress()
        backPressSubject.onComplete()
        activityResultEvents.onComplete()
        resultEvents.onComplete()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        sendScreenViewEvent()
    }

    fun showSoftKeyBoard(view: View) {
        getInputMethodManager()?.showSoftInput(
            view, 0
        )
    }

    fun hideSoftKeyboard() {
        getInputMethodManager()?.hideSoftInputFromWindow(
            currentFocus?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Open for subclasses. An override that skips super loses the resultEvents emission and the
     * pending-action handling.
     */
    open fun onActivityResultReceived(activityResult: ActivityResultData) {
        resultEvents.onNext(
            ActivityResultEvent(
                activityResult.requestCode,
                activityResult.result.resultCode,
                activityResult.result.data,
            )
        )
        // Non-OK results are still published above but leave both pending actions in place.
        if (activityResult.result.resultCode != RESULT_OK) {
            return
        }
        when (activityResult.requestCode) {
            // Same priority as the launcher callback: a login action is retried through
            // requestLogIn, otherwise the certification action runs. This path sends no
            // afterCertification fragment result.
            REQUEST_CODE_LOGIN,
            REQUEST_CODE_CERTIFICATION -> {
                pendingAction?.let {
                    pendingAction = null
                    requestLogIn(action = it, checkName = needNameCheck)
                } ?: run {
                    pendingCertAction?.invoke()
                    pendingCertAction = null
                }
            }
        }
    }

    fun initActivityResultHandler() {
        // The anonymous subclass routes every result to onActivityResultReceived, so subclasses
        // override that method rather than the handler.
        activityResultHandler = object : ActivityResultHandler(this) {
            override fun onResult(activityResult: ActivityResultData) {
                onActivityResultReceived(activityResult)
            }
        }
    }

    /**
     * Runs action at once when getUserDi() is non-empty. Otherwise it waits in pendingCertAction
     * and certification is launched; the launcher callback runs it on RESULT_OK when no login
     * action is pending.
     */
    fun runAfterCertification(action: () -> Unit) {
        pendingCertAction = action
        if (UserManager.getUserDi().isNotEmpty()) {
            pendingCertAction?.invoke()
            pendingCertAction = null
        } else {
            val intent = userNavigation.createCertificationIntent(CertificationPayload.OTHERS)
            activityResultLauncher.launch(intent)
        }
    }
}
