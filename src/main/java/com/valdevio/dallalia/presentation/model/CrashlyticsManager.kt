/*
 * Sends user identity and caught exceptions to Firebase Crashlytics through stateless companion
 * functions.
 */
package com.valdevio.dallalia.presentation.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2

class CrashlyticsManager {

	companion object {

		fun logUser(user: User) {
			// Each custom key is set only when its value is non-null.
			user.email.value?.run {
				FirebaseCrashlytics.getInstance().setCustomKey("email", this)
			}

			user.name?.run {
				FirebaseCrashlytics.getInstance().setCustomKey("userName", this)
			}
		}

		/**
		 * Logs the exception locally, records it in Crashlytics, then adds its text and any given
		 * category names as log lines.
		 */
		fun sendLog(throwable: Throwable, largeCategoryName: String? = null, smallCategoryName: String? = null) {
			Logger2.e(throwable,"")

			FirebaseCrashlytics.getInstance().recordException(throwable)
			FirebaseCrashlytics.getInstance().log(throwable.toString())
			largeCategoryName?.let {
				FirebaseCrashlytics.getInstance().log(it)
			}
			smallCategoryName?.let {
				FirebaseCrashlytics.getInstance().log(it)
			}
		}
	}

}
