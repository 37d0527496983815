/*
 * Gives each string resource id a Kotlin name that screens read instead of R.string. Every value
 * is fixed when the object is initialised and never changes. Fields marked @JvmField become public
 * static fields that Java reads as StringResources.name. Plain vals are reached from Java only
 * through getters on StringResources.INSTANCE, so adding or dropping the annotation changes every
 * Java call site. Some names share one resource, so editing that string changes every screen that
 * reads any of them.
 */
package app.di

import app.di.R

/** The string resource ids under the names the code reads; each is the id that aapt gives the string. */
object StringResources {
    /**
     * Names follow no single style (camelCase, snake_case, upper case), so find an entry by its
     * resource name rather than by guessing the Kotlin name.
     */
    val deepLinkMessage = R.string.banner_deep_link_entrance
    val bannerIndicatorFormat = R.string.banner_indicator_format
    @JvmField val moreCountFormat = R.string.reception_more_count_format
    val notificationChannelId = R.string.notification_channel_id
    // The permission guide's dialog when notifications are denied (strings_permission_guide.xml)
    val notificationPermissionDenied = R.string.notification_permission_denied
    val life_setting_permission_denied_format = R.string.life_setting_permission_denied_format
    /**
     * The three withdrawal warnings are separate ids numbered 1 to 3, not a string array.
     */
    val withdrawWarning1 = R.string.withdraw_warning_1
    val withdrawWarning2 = R.string.withdraw_warning_2
    val withdrawWarning3 = R.string.withdraw_warning_3
    val no_birth_date = R.string.no_birth_date
    val solriViaTitle = R.string.solri_via_title
    val questionnaireCancelTitle = R.string.questionnaire_cancel_title
    val questionnaireCancelMessage = R.string.questionnaire_cancel_message
    /**
     * dialogPositiveButton and dialogNegativeButton are different ids from dialogConfirm and
     * dialogCancel further down.
     */
    val dialogPositiveButton = R.string.dialog_positive_button
    val dialogNegativeButton = R.string.dialog_negative_button
    val questionnaireGreeting = R.string.questionnaire_greeting
    /**
     * reception_state_default_option is also exposed as saveLabel, so both names resolve to the
     * same text.
     */
    val reception_state_default_option = R.string.reception_state_default_option
    val reception_state_second_option = R.string.reception_state_second_option
    val reception_state_third_option = R.string.reception_state_third_option
    val textShareTitle = R.string.text_share_title
    val familyDisconnectConfirmTitle = R.string.family_disconnect_confirm_title
    val ssnInputComplete = R.string.ssn_input_complete
    /**
     * The inspection date texts pair a title with a description, first for today, then for a
     * chosen date.
     */
    val todayTitle = R.string.inspection_today_title
    val todayDescription = R.string.inspection_today_description
    val selectDateTitle = R.string.inspection_select_date_title
    val selectDateDescription = R.string.inspection_select_date_description
    val disabledDateFormat = R.string.inspection_disabled_date_format
    /**
     * DOWNLOAD_GUIDE_TITLE is spelled like a constant but is a plain val, not const, so it cannot
     * serve where Kotlin needs a compile-time constant, such as an annotation argument.
     */
    val DOWNLOAD_GUIDE_TITLE = R.string.claim_download_guide_title
    val claimInsuranceTabTitle = R.string.claim_insurance_tab_title
    val noticeTitle = R.string.notice_title
    val noticeMessage = R.string.notice_message
    val membershipUnsubscribeTitle = R.string.membership_unsubscribe_title
    val membershipDiscountWarning = R.string.membership_discount_warning
    val membershipRefundGuide = R.string.membership_refund_guide
    val membershipFaqTitle = R.string.membership_faq_title
    val membershipManagementTitle = R.string.membership_management_title
    val membershipUnsubscribeDate = R.string.membership_unsubscribe_date
    val couponDescription = R.string.membership_coupon_description
    val confirm = R.string.membership_confirm
    /**
     * Despite their general names, dialogMessage, dialogConfirm and dialogCancel read the
     * ssn_leave strings.
     */
    val dialogMessage = R.string.ssn_leave_message
    val dialogConfirm = R.string.ssn_leave_confirm
    val dialogCancel = R.string.ssn_leave_cancel
    /**
     * delete_paper and delete_paper_message hold the same ids as deleteConfirm and deleteMessage
     * below, so both pairs always show identical text.
     */
    val delete_paper = R.string.document_delete_paper
    val delete_paper_message = R.string.document_delete_paper_message
    // The document tab (DocumentPagerAdapter) and its check-up list's delete dialog (strings_document_tab.xml)
    val tabTitleFirst = R.string.document_tab_title_first
    val tabTitleSecond = R.string.document_tab_title_second
    /**
     * deleteTitle reads a checkup string, while the message and button that follow reuse the
     * document delete strings.
     */
    val deleteTitle = R.string.checkup_paper_delete_title
    val deleteMessage = R.string.document_delete_paper_message
    val deleteConfirm = R.string.document_delete_paper
    @JvmField val action_view_hc_report = R.string.checkup_action_view_report
    @JvmField val action_view_result = R.string.checkup_action_view_result
    /**
     * cancel reads document_dialog_cancel, which is not the id behind invalidPaperCancel or
     * dialogCancel.
     */
    val cancel = R.string.document_dialog_cancel
    val receipt_unavailable_title = R.string.inspection_receipt_unavailable_title
    val receipt_unavailable_message = R.string.inspection_receipt_unavailable_message
    val call_hospital = R.string.inspection_call_hospital
    val exit_title = R.string.inspection_exit_title
    val exit_message = R.string.inspection_exit_message
    val inspection_document_title = R.string.inspection_document_title
    val invalidPaperMessage = R.string.document_invalid_paper_message
    val invalidPaperConfirm = R.string.document_invalid_paper_confirm
    val invalidPaperCancel = R.string.document_invalid_paper_cancel
    /**
     * period_default_option is read again below as cancelLabel.
     */
    val period_first_option = R.string.period_first_option
    val period_second_option = R.string.period_second_option
    val period_third_option = R.string.period_third_option
    val period_default_option = R.string.period_default_option
    val MEMBERSHIP_DEFAULT_TEXT = R.string.membership_default_text
    val document_issuance_setting_title = R.string.document_issuance_setting_title
    val document_setting_complete = R.string.document_setting_complete
    val socialAccountTitle = R.string.social_account_title
    val socialAccountMessage = R.string.social_account_message
    val socialAccountConfirm = R.string.social_account_confirm
    val accountErrorMessage = R.string.account_error_message
    val login_title = R.string.login_title
    val settingTitle = R.string.setting_title
    val agreed = R.string.setting_agreed
    val disagreed = R.string.setting_disagreed
    val agreementToastFormat = R.string.setting_agreement_toast_format
    val documentCountFormat = R.string.claim_document_count_format
    val injuryText = R.string.claim_injury_text
    val diseaseText = R.string.claim_disease_text
    val claimCompletedText = R.string.claim_completed_text
    /**
     * The claim progress texts cover completed, in progress and not started, one id each.
     */
    val claimInProgressText = R.string.claim_in_progress_text
    val claimNotStartedText = R.string.claim_not_started_text
    val missingFeePaperMessage = R.string.claim_missing_fee_paper_message
    val INSURANCE_GUIDE = R.string.claim_insurance_guide_tab
    val INSURANCE_LIST = R.string.claim_insurance_list_tab
    @JvmField val requiredLabel = R.string.claim_required_label
    @JvmField val insurantNameFormat = R.string.claim_insurant_name_format
    @JvmField val claimDateFormat = R.string.claim_date_format
    @JvmField val no_value_text = R.string.claim_status_no_value
    @JvmField val default_value_text = R.string.claim_status_default_value
    // The medical records' filter chips (MedicalRecordDetailBinding2): the label each shows when no
    // period, family or reception state is chosen
    @JvmField val cancelLabel = R.string.period_default_option
    /**
     * closeLabel reads family_all, and its neighbours reuse period_default_option and
     * reception_state_default_option, so each chip's empty label is the same text as that option
     * elsewhere.
     */
    @JvmField val closeLabel = R.string.family_all
    @JvmField val saveLabel = R.string.reception_state_default_option
    // The reception info sheet's auto-cancel texts (strings_reception_info.xml)
    @JvmField val autoCancelAtTriggerTime = R.string.reception_auto_cancel_at_trigger_time
    /**
     * The four auto-cancel texts are separate ids; which one shows is not decided here.
     */
    @JvmField val autoCancelNoDelay = R.string.reception_auto_cancel_no_delay
    @JvmField val autoCancelDelayMinutes = R.string.reception_auto_cancel_delay_minutes
    @JvmField val autoCancelUnused = R.string.reception_auto_cancel_unused
    // The check-up reservation container and its pages (strings_checkup_reservation.xml)
    val solriViaExitTitle = R.string.solri_via_exit_title
    val solriViaExitMessage = R.string.solri_via_exit_message
    val solriViaExitButton = R.string.solri_via_exit_button
    /**
     * secondButtonText reads solri_via_prev_button and firstButtonText reads
     * solri_via_next_button; keep that pairing when renaming.
     */
    val secondButtonText = R.string.solri_via_prev_button
    val firstButtonText = R.string.solri_via_next_button
    val reservationPeriodGuide = R.string.solri_via_reservation_period_guide
    val reservationButtonText = R.string.solri_via_reservation_button
    val targetNameFormat = R.string.solri_via_target_name_format
    val agreementTitle = R.string.solri_via_agreement_title
    val maskedSsnBack = R.string.solri_via_masked_ssn_back
    val passwordNoticeTitle = R.string.solri_via_password_notice_title
    val passwordNoticeDescription = R.string.solri_via_password_notice_description
    // The reception patient page's notice for a patient that cannot be reserved (strings_reception_container.xml)
    @JvmField val CANNOT_RESERVATION = R.string.reception_cannot_reservation
    @JvmField val CANNOT_RESERVATION_RULE = R.string.reception_cannot_reservation_rule
    // The claim result's reception count and refund account lines (strings_claim_result.xml)
    @JvmField val receptionCountFormat = R.string.claim_result_reception_count_format
    @JvmField val bankHolderFormat = R.string.claim_result_bank_holder_format
}
