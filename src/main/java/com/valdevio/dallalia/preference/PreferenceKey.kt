/*
 * Holds string constants in one object, each used as a key name. Being `const val`, every value is
 * inlined into callers at compile time. Code that reads or writes under one of these keys must
 * therefore use the exact string shown. Values do not all follow their names: some are camelCase
 * or lowercase.
 */
package com.valdevio.dallalia.preference

object PreferenceKey {

	const val PREF_ANDROID_DEVICE_UUID = "PREF_ANDROID_DEVICE_UUID"
	const val PREF_AWS_TOKEN = "PREF_AWS_TOKEN"
	const val PREF_AWS_INSURANCE_TOKEN = "PREF_AWS_INSURANCE_TOKEN"
	const val PREF_AWS_SSN_TOKEN = "PREF_AWS_SSN_TOKEN"
	const val PREF_RESERVATION_PENALTY_DIALOG = "PREF_RESERVATION_PENALTY_DIALOG"
	const val RESERVATION_PENALTY_POP_UP = "RESERVATION_PENALTY_POP_UP"
	const val PREF_RECEIPT_PENALTY_DIALOG = "PREF_RECEIPT_PENALTY_DIALOG"
	const val RECENT_VISITED_HOSPITAL_BANNER = "RECENT_VISITED_HOSPITAL_BANNER"
	const val MAIN_EVENT_POP_UP = "MAIN_EVENT_POP_UP"
	const val SEARCH_NIGHT_BANNER = "SEARCH_NIGHT_BANNER"
	/**
	 * The value is camelCase ("documentBanner"), so it cannot be derived from the constant's name.
	 */
	const val DOCUMENT_BANNER = "documentBanner"
	const val HOSPITAL_NIGHT_BANNER = "HOSPITAL_NIGHT_BANNER"
	/**
	 * Unlike most keys here, this value (like USER_SSN) ends in an underscore.
	 */
	const val USER_DI = "USER_DI_"
	const val USER_SSN = "USER_SSN_"
	const val PREF_REMOTE_CONFIG = "PREF_REMOTE_CONFIG"
	const val WAITING_SHARE_ACCOUNT = "WAITING_SHARE_ACCOUNT"
	const val ALLOWED_AD_PUSH = "ALLOWED_AD_PUSH"
	const val KAKAO_SYNC_POP_UP = "KAKAO_SYNC_POP_UP"

	const val COMMUNITY_COACH_MARK = "COMMUNITY_COACH_MARK"
	const val FAMILY_INFO_COACH_MARK = "FAMILY_INFO_COACH_MARK"
	/**
	 * This value and ADDRESS_SECTION_COACH_MARK are lowercase, unlike their names.
	 */
	const val QUICK_POLICY_DIALOG = "quick_policy_dialog"
	const val ADDRESS_SECTION_COACH_MARK = "address_section_coach_mark"


	const val PREF_DOCUMENT_PASSWORD_V2 = "PREF_DOCUMENT_PASSWORD_V2"

	const val HEALTH_CHECK_UP_CLREAD =  "health_check_up_clread"

	const val NEVER_SHOW_AGAIN_KIDS_GROWTH_OVER_AGE =  "NEVER_SHOW_AGAIN_KIDS_GROWTH_OVER_AGE"

	const val DID_SHOW_APP_REVIEW_POP_UP = "DID_SHOW_APP_REVIEW_POP_UP"

	const val SHOULD_SHOW_RECEPTION_GUIDE = "SHOULD_SHOW_RECEPTION_GUIDE"

	/**
	 * The value "firstAppOpen" differs in case and form from the constant name.
	 */
	const val FIRST_APP_OPEN = "firstAppOpen"

	const val DDOCDOC_NEW_REFRESH_TOKEN = "DDOCDOC_NEW_REFRESH_TOKEN"


	const val DDOCDOC_TOKEN_EXPIRES_DATE = "DDOCDOC_TOKEN_EXPIRES_DATE"
	const val DDOC_DOC_TOKEN = "DDOC_DOC_TOKEN"
}
