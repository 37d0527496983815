/*
 * Runs the settings screen that shows the app push, SMS, email and community push agreement
 * switches, the dates those agreements were given, and links to hospital push settings and open
 * source licenses. onViewCreated subscribes to the shared view model's LiveData, and each emission
 * goes to a static helper in the companion object. Some helpers only update views or log events.
 * Others write back through the view model's value setter, so one emission can lead to others.
 * Whether a user is saved in UserManager decides what gets loaded on open and what gets saved on
 * back press.
 */
package com.valdevio.dallalia.ui.view.setting

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import app.click.DebouncedClickListener
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.ui.binding3.SwitchSettingsBinding
import app.ui.showToast
import app.navigation4.HospitalNavigation
import javax.inject.Inject
import navigation.MiscNavigation
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.di.StringResources
import app.analytics2.EventTracker
import app.setting.agreement.AgreementSettingViewModel
import app.setting.agreement.AgreementSettingViewModel.AgreeText
import app.setting.agreement.AgreementSettingViewModel.AllowedADPush

class SettingFragment : Hilt_SettingFragment<SwitchSettingsBinding, AgreementSettingViewModel>() {

    companion object {
        /**
         * Only a RESULT_OK result counts. A missing extra, or null result data, reads as false,
         * and that flag goes to setUserInfoFlag.
         */
        fun onCommunityPushResult(fragment: SettingFragment, result: ActivityResult) {
            if (result.resultCode != Activity.RESULT_OK) return
            val isCallEnabled = result.data?.getBooleanExtra("community_recommend_push_result", false) == true
            fragment.viewModel.getValueSetter().setUserInfoFlag(isCallEnabled)
        }

        /**
         * Opens the push settings screen whose intent comes from hospitalNavigation, using the
         * fragment's context.
         */
        fun navigateToHospital(fragment: SettingFragment, it: View) {
            fragment.startActivity(fragment.hospitalNavigation.createPushSettingsIntent(fragment.requireContext()))
        }

        /**
         * Scans the options by field name: appPush goes to the push flag, sms to the marketing
         * flag and email to the third flag. A later duplicate field overwrites an earlier one,
         * unknown fields are ignored, and null options leave all three false. The agree text is
         * only set when agreeTime is non-null, with a null isAgreement treated as false.
         */
        fun bindAgreement(viewModel: AgreementSettingViewModel, data: AgreementEntity) {
            var appPush: Boolean? = false
            var sms: Boolean? = false
            var email: Boolean? = false

            data.options?.forEach {
                when (it.field) {
                    "appPush" -> appPush = it.value
                    "sms" -> sms = it.value
                    "email" -> email = it.value
                }
            }

            data.agreeTime?.let {
                viewModel.getValueSetter().setAgreeText(it, data.isAgreement == true)
            }

            val valueSetter = viewModel.getValueSetter()
            valueSetter.setPushAgreedLive(appPush)
            valueSetter.setMarketingAgreed(sms)
            valueSetter.setThirdAgreedLive(email)
        }

        /**
         * Runs when no user is saved, or when the new state differs from checkPushAgreed(). All
         * three agreement flags are then set to the same state.
         */
        fun syncUserInfo(viewModel: AgreementSettingViewModel, pushSettingState: Boolean?) {
            val isUserInfoSaved = UserManager.isUserInfoSaved()
            val pushSettingChanged = viewModel.checkPushAgreed() != pushSettingState

            if (!isUserInfoSaved || pushSettingChanged) {
                //set all agreement values same as ad push flag
                val valueSetter = viewModel.getValueSetter()
                valueSetter.setPushAgreedLive(pushSettingState)
                valueSetter.setMarketingAgreed(pushSettingState)
                valueSetter.setThirdAgreedLive(pushSettingState)

                // The shown date keeps the stored agree time if the stored agreement already
                // equals the new state, and otherwise uses now. Example: a saved user with stored
                // isAgreement true who receives true keeps agreeTime, while receiving false stamps
                // DateTime.now(). A null stored value never equals a non-null state, so it gets
                // now.
                val date = when {
                    isUserInfoSaved -> if (viewModel.getLiveDataSource().getMarketingAgreeDataLive().typed<AgreementEntity>().value?.isAgreement == pushSettingState) {
                        viewModel.getLiveDataSource().getMarketingAgreeDataLive().typed<AgreementEntity>().value?.agreeTime.orEmpty()
                    } else {
                        DateTime.now().toString()
                    }
                    else -> if (viewModel.getLiveDataSource().getAllowedADPushLiveData().typed<AllowedADPush>().value?.isAllowedADPush == pushSettingState) {
                        viewModel.getLiveDataSource().getAllowedADPushLiveData().typed<AllowedADPush>().value?.allowedAgreeTime.orEmpty()
                    } else {
                        DateTime.now().toString()
                    }
                }

                // Needs pushSettingState to be non-null whenever this branch is reached, because
                // !! throws on null.
                viewModel.getValueSetter().setAgreeText(date, pushSettingState!!)
            }
        }

        /**
         * Each of the three loggers sends its fixed MarketingType message with a null first
         * argument every time its observed flag emits.
         */
        fun logMarketingAppPush(pushAgreed: Boolean?) {
            Analytics.logPush(null, MarketingType.MARKETING_APP_PUSH.message)
        }

        fun logMarketingSms(marketingAgreed: Boolean?) {
            Analytics.logPush(null, MarketingType.MARKETING_SMS.message)
        }

        fun logMarketingEmail(thirdAgreed: Boolean?) {
            Analytics.logPush(null, MarketingType.MARKETING_EMAIL.message)
        }

        /**
         * The switch cannot take null, so pushSettingState must be non-null.
         */
        fun setAppPushChecked(fragment: SettingFragment, pushSettingState: Boolean?) {
            fragment.binding.appPushSwitch.isChecked = pushSettingState!!
        }

        /**
         * Shows the agreement date and the agreed or disagreed text under the app push switch.
         */
        fun bindAppPushText(fragment: SettingFragment, text: AgreeText) {
            fragment.binding.appPushAgreeText.text = fragment.formatAgreementText(text.agreeTime, text.isAgreement)
        }

        /**
         * A null isAgreement is passed on as false.
         */
        fun handleAgreeChanged(viewModel: AgreementSettingViewModel, data: AgreementEntity) {
            viewModel.getValueSetter().setAllowedAgreement(data.isAgreement == true)
        }

        /**
         * Does nothing unless the third agree data has an agreeTime. That time is kept when the
         * marketing agree data's isAgreement equals the new value, and otherwise now is used.
         * Example: marketing isAgreement false with new value true yields DateTime.now().
         */
        fun handleThirdAgreeChanged(viewModel: AgreementSettingViewModel, data: Boolean?) {
            viewModel.getLiveDataSource().getThirdAgreeDataLive().typed<AgreementEntity>().value.let {
                it?.agreeTime?.let { time ->
                    val agreeTime = viewModel.getLiveDataSource().getMarketingAgreeDataLive().typed<AgreementEntity>().value
                        .takeIf { it?.isAgreement == data }
                        ?.let { time }
                        ?: DateTime.now().toString()

                    // data must be non-null here, because !! throws on null.
                    viewModel.getValueSetter().setAgreeTextLive(agreeTime, data!!)
                }
            }
        }

        /**
         * Same formatting as the app push text, written under the SMS switch.
         */
        fun bindSmsText(fragment: SettingFragment, text: AgreeText) {
            fragment.binding.smsAgreeText.text = fragment.formatAgreementText(text.agreeTime, text.isAgreement)
        }

        /**
         * Writes the ad push date text straight to the view, then mirrors the allowed flag into
         * the push agreed value.
         */
        fun bindAllowedPush(fragment: SettingFragment, viewModel: AgreementSettingViewModel, it: AllowedADPush) {
            fragment.binding.appPushAgreeText.text = fragment.formatAgreementText(it.allowedAgreeTime, it.isAllowedADPush)
            viewModel.getValueSetter().setPushAgreedLive(it.isAllowedADPush)
        }

        /**
         * Shows a toast dated now. The flag must be non-null.
         */
        fun handleCommunityRecommendChanged(fragment: SettingFragment, pushSettingFlag: Boolean?) {
            fragment.showAgreementToast(pushSettingFlag!!)
        }

        /**
         * infantExamination becomes the push agreed value and vaccination becomes the third agreed
         * flag.
         */
        fun bindPushSetting(viewModel: AgreementSettingViewModel, it: PushSettingEntity.Response.DdocdocPushEntity) {
            val valueSetter = viewModel.getValueSetter()
            valueSetter.setPushAgreed(it.infantExamination)
            valueSetter.setThirdAgreedFlag(it.vaccination)
        }

        /**
         * Writes both flags only when the incoming state differs from checkMarketingAgreed(), so
         * an equal value sets nothing.
         */
        fun syncPushSetting(viewModel: AgreementSettingViewModel, marketingAgreeState: Boolean?) {
            val marketingAgreeStateChanged = viewModel.checkMarketingAgreed() != marketingAgreeState
            if (marketingAgreeStateChanged) {
                val valueSetter = viewModel.getValueSetter()
                valueSetter.setPushAgreed(marketingAgreeState)
                valueSetter.setThirdAgreedFlag(marketingAgreeState)
            }
        }

        /**
         * The community switch needs a non-null state.
         */
        fun setCommunityPushChecked(fragment: SettingFragment, pushSettingState: Boolean?) {
            fragment.binding.communityPushSwitch.isChecked = pushSettingState!!
        }

        /** The view model's sources are typed LiveData<*>; each reader names the value type it holds. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> LiveData<*>.typed(): LiveData<T> = this as LiveData<T>

        /**
         * Each message string is the event name passed to Analytics.logPush by the matching
         * logger.
         */
        enum class MarketingType(val message: String) {
            MARKETING_APP_PUSH("setting_marketing_apppush"),
            MARKETING_SMS("setting_marketing_sms"),
            MARKETING_EMAIL("setting_marketing_email")
            ;
        }
    }

    /**
     * Receives the community recommend push flag as a common parameter in saveSettings.
     */
    @Inject
    lateinit var dfineryManager: EventTracker

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with that
     * activity.
     */
    override val viewModel: AgreementSettingViewModel by activityViewModels()

    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    @Inject
    lateinit var miscNavigation: MiscNavigation

    /**
     * Registered as a field initializer, because the Activity Result API needs registration before
     * the fragment is started. Results go to onCommunityPushResult.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCommunityPushResult(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBackPressedCallback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored before delegating to super, and the view returned is super's
        // result.
        binding = SwitchSettingsBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(resources.getString(StringResources.settingTitle))
        setScreenName(resources.getString(StringResources.settingTitle))

        // The layout gets the view model as its handler.
        binding.setHandler(viewModel)
        binding.hospitalContainer.setOnClickListener { navigateToHospital(this, it) }
        // The click is wrapped in DebouncedClickListener(500) so that quick repeat taps don't
        // launch the community push screen several times.
        binding.communityPushSetContainer.setOnClickListener(DebouncedClickListener(500) {
            activityResultLauncher.launch(miscNavigation.communityPushSettingIntent(requireContext(), null))
        })

        binding.openSourceLicenseContainer.setOnClickListener(DebouncedClickListener(500) {
            // The title is set through a static call before the licenses activity is started.
            OssLicensesMenuActivity.setActivityTitle("\uc624\ud508\uc18c\uc2a4 \ub77c\uc774\uc120\uc2a4")
            startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
        })

        // The local copy gives every observer lambda below one reference to capture.
        val viewModel = viewModel
        val liveDataSource = viewModel.getLiveDataSource()

        // All observers are tied to viewLifecycleOwner and stop when the view is destroyed. A
        // source that already holds a value delivers it as soon as it is observed.
        liveDataSource.apply {
            getPushSettingValueLive().typed<PushSettingEntity.Response.DdocdocPushEntity>().observe(viewLifecycleOwner) { bindPushSetting(viewModel, it) }
            getAllAgreeLiveData().typed<Boolean?>().observe(viewLifecycleOwner) { syncPushSetting(viewModel, it) }
            getUserAgreeLiveData().typed<Boolean?>().observe(viewLifecycleOwner) { setCommunityPushChecked(this@SettingFragment, it) }
            getThirdAgreeLiveData().typed<AgreementEntity>().observe(viewLifecycleOwner) { bindAgreement(viewModel, it) }
            getAgreeTimeStateLive().typed<Boolean?>().observe(viewLifecycleOwner) { syncUserInfo(viewModel, it) }

            // These loggers also fire for the value delivered at subscription, not only for user
            // changes.
            getPushAgreedLiveData().typed<Boolean?>().observe(viewLifecycleOwner) { logMarketingAppPush(it) }
            getMarketingAgreedLiveData().typed<Boolean?>().observe(viewLifecycleOwner) { logMarketingSms(it) }
            getThirdAgreedLiveData().typed<Boolean?>().observe(viewLifecycleOwner) { logMarketingEmail(it) }

            getPushSettingMediatorLive().typed<Boolean?>().observe(viewLifecycleOwner) { setAppPushChecked(this@SettingFragment, it) }
            getAgreeTextValueLive().typed<AgreeText>().observe(viewLifecycleOwner) { bindAppPushText(this@SettingFragment, it) }
            getThirdAgreeValueLive().typed<AgreementEntity>().observe(viewLifecycleOwner) { handleAgreeChanged(viewModel, it) }
            getAllowedAgreeLiveData().typed<Boolean?>().observe(viewLifecycleOwner) { handleThirdAgreeChanged(viewModel, it) }
            getAgreeTextLiveData().typed<AgreeText>().observe(viewLifecycleOwner) { bindSmsText(this@SettingFragment, it) }
            getAllowedADPushStateLive().typed<AllowedADPush>().observe(viewLifecycleOwner) { bindAllowedPush(this@SettingFragment, viewModel, it) }
            getPushSettingLiveData().typed<Boolean?>().observe(viewLifecycleOwner) { handleCommunityRecommendChanged(this@SettingFragment, it) }
        }

        // A saved user loads push, third-party and marketing agreements from the view model and
        // observes community config. Otherwise only the ad push state is synced.
        if (UserManager.isUserInfoSaved()) {
            viewModel.loadPushSetting()
            viewModel.loadThirdAgree()
            viewModel.loadMarketingAgree()
            viewModel.observeCommunityConfig()
        } else {
            viewModel.syncAllowedADPush()
        }
    }

    // Hands the current switch states to the view model; signed-out users only keep the ad push flag
    private fun saveSettings() {
        val viewModel = viewModel
        val liveDataSource = viewModel.getLiveDataSource()

        // A saved user sends three separate updates, and every null value is sent as false.
        if (UserManager.isUserInfoSaved()) {
            viewModel.updatePushSetting(
                PushSettingEntity.Request.DdocdocPushEntity(
                    liveDataSource.getPushAgreedFlagLive().typed<Boolean?>().value ?: false,
                    liveDataSource.getThirdAgreeFlagLive().typed<Boolean?>().value ?: false
                )
            )

            val pushAgreed = liveDataSource.getPushAgreedLiveData().typed<Boolean?>().value ?: false
            val marketingAgreed = liveDataSource.getMarketingAgreedLiveData().typed<Boolean?>().value ?: false
            val thirdAgreed = liveDataSource.getThirdAgreedLiveData().typed<Boolean?>().value ?: false
            // The constructor takes third, marketing, then push, which is the reverse of how they
            // are read above.
            viewModel.updateMarketingAgree(MarketingAgreeEntity.Request(thirdAgreed, marketingAgreed, pushAgreed))

            viewModel.updateThirdAgree(liveDataSource.getAllowedAgreeLiveData().typed<Boolean?>().value ?: false)

            // The community recommend value is put into the tracker's common params only when the
            // push agreed flow holds true. The value put may be null.
            if (viewModel.getPushAgreedFlow().value == true) {
                dfineryManager.setCommonParams(buildMap {
                    put(
                        EventTracker.EventParam.USER_COMMUNITY_RECOMMEND_PUSH_AGREE,
                        liveDataSource.getUserAgreeLiveData().typed<Boolean?>().value
                    )
                })
            }
        } else {
            val pushAgreed = liveDataSource.getPushAgreedLiveData().typed<Boolean?>().value ?: false
            // A user who isn't saved only stores the ad push flag, stamped with the current time.
            viewModel.updateAllowedADPush(AllowedADPush(DateTime.now().toString(), pushAgreed))
        }
    }

    /**
     * The toast date is always now, not a stored agreement time.
     */
    private fun showAgreementToast(marketing: Boolean) {
        val nowDateString = DateTime.now().toString()
        val message = formatAgreementMessage(nowDateString, marketing)

        requireContext().showToast(message)
    }

    /**
     * Formats the time with pattern yyyy-MM-dd and appends the agreed or disagreed string with a
     * space. Joda's DateTime treats a null time as the current instant.
     */
    private fun formatAgreementText(time: String?, agree: Boolean): String {
        val formatedDate = DateTime(time).toString(DateTimeFormat.forPattern("yyyy-MM-dd"))
        val agreeText = resources.getString(if (agree) StringResources.agreed else StringResources.disagreed)

        return "$formatedDate $agreeText"
    }

    /**
     * Uses the same date and agree text, but fills them into the toast format resource as its two
     * arguments.
     */
    private fun formatAgreementMessage(time: String, agree: Boolean): String {
        val formatedDate = DateTime(time).toString(DateTimeFormat.forPattern("yyyy-MM-dd"))
        val agreeText = resources.getString(if (agree) StringResources.agreed else StringResources.disagreed)

        return resources.getString(StringResources.agreementToastFormat, formatedDate, agreeText)
    }

    /**
     * Saving runs before super.onBackPressed, so the LiveData values are read while the fragment
     * still holds them.
     */
    override fun onBackPressed() {
        saveSettings()
        hideKeyboard()
        super.onBackPressed()
    }
}
