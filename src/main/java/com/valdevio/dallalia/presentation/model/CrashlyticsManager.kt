package com.valdevio.dallalia.presentation.model

import crash.TextBuffer
import logging.Logger2

class CrashlyticsManager {

	companion object {

		/**
		 * A key is set only when its value is non-null.
		 */
		fun logUser(user: User) {
			user.email.value?.run {
				TextBuffer.getInstance().setCustomKey("email", this)
			}

			user.name?.run {
				TextBuffer.getInstance().setCustomKey("userName", this)
			}
		}

		/**
		 * Category names are logged after the exception, and only when they are given.
		 */
		fun sendLog(throwable: Throwable, largeCategoryName: String? = null, smallCategoryName: String? = null) {
			Logger2.e(throwable,"")

			TextBuffer.getInstance().recordException(throwable)
			TextBuffer.getInstance().log(throwable.toString())
			largeCategoryName?.let {
				TextBuffer.getInstance().log(it)
			}
			smallCategoryName?.let {
				TextBuffer.getInstance().log(it)
			}
		}
	}

}
