/*
 * Mutable holder of gift, shipping and image details for one result; every field starts as null or
 * false.
 */
package com.valdevio.dallalia.presentation.model.event

import com.valdevio.dallalia.presentation.model.Image

class RandomEventResultItem {
			var participantId: String? = null
			var giftId: String? = null
			var giftName: String? = null
			var shipping: Boolean = false
			var giftImage: Image? = null
			var winningTitle: Image? = null
			var notWinningBanner: Image? = null
			var targetGiftId: String? = null
			var smsAutoSend: Boolean = false
			/**
			 * The private setter means only code inside this class can assign privacyPolicy; other
			 * code can only read it.
			 */
			var privacyPolicy: String? = null
				private set
}
