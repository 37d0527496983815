/*
 * Builds and posts a single notification from push data. The constructor sets a fixed icon,
 * vibration, lights, auto-cancel and sound. The fluent setters then fill both the
 * NotificationCompat builder and the Intent that opens SchemeActivity, and show wraps that Intent
 * in a PendingIntent and posts it. setStyle must come before setTitle, setMessage and setImage,
 * because those only update the style already held.
 */
package app.inject.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.di.StringResources
import com.valdevio.dallalia.presentation.model.CrashlyticsManager
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import com.google.firebase.messaging.RemoteMessage
import com.bumptech.glide.Glide
import java.util.Random
import logging.Logger2
import res.R

class NotificationBuilder(private val context: Context) {
	private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
	private val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, context.getString(StringResources.notificationChannelId))
	private val intent = Intent(context, SchemeActivity::class.java)
	private var style: NotificationCompat.Style? = null

	init {
		Logger2.log("get notification")
		builder.setSmallIcon(R.drawable.notificationIcon)
		// The pattern alternates off and on durations in milliseconds, starting with no delay.
		builder.setVibrate(longArrayOf(0, 250, 250, 250, 500, 250, 250, 250, 500))
		// The yellow light is on for 1000 ms, then off for 1000 ms.
		builder.setLights(Color.YELLOW, 1000, 1000)
		builder.setAutoCancel(true)
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
	}

	// Without an id a random one is used, so notifications don't replace each other
	fun show(id: Int? = null) {
		// The style is attached only here, so a style set after setTitle or setMessage is posted
		// without their big-content text.
		builder.setStyle(style)
		// The notification id is used as the request code, so each notification keeps its own
		// PendingIntent, and FLAG_UPDATE_CURRENT only refreshes one that reuses the same id.
		val notificationId = id ?: Random().nextInt()
		builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
		notificationManager.notify(notificationId, builder.build())
		Logger2.log("notification build")
	}

	fun setImage(image: String?): NotificationBuilder {
		if (image.isNullOrEmpty()) return this
		try {
			// submit().get() blocks the calling thread until Glide has loaded the bitmap. A load
			// failure, or a style that is not BigPictureStyle, lands in the catch, which only logs
			// it; if only the cast fails, the large icon is already set.
			val imageBitmap = Glide.with(context).asBitmap().load(image).submit().get()
			builder.setLargeIcon(imageBitmap)
			(style as NotificationCompat.BigPictureStyle).bigPicture(imageBitmap)
		} catch (exception: Exception) {
			CrashlyticsManager.sendLog(exception)
		}
		return this
	}

	fun setLink(link: String?): NotificationBuilder {
		Logger2.log("notification link: $link")
		// A null link clears any data Uri set earlier.
		intent.data = link?.let { Uri.parse(it) }
		return this
	}

	fun setMessage(message: String?): NotificationBuilder {
		Logger2.log("notification message: $message")
		intent.putExtra("message", message)
		builder.setContentText(message)
		when (val style = style) {
			is NotificationCompat.BigTextStyle -> style.bigText(message)
			is NotificationCompat.BigPictureStyle -> style.setSummaryText(message)
			else -> Unit
		}
		return this
	}

	fun setPushId(isDebug: Boolean, pushId: String?): NotificationBuilder {
		// Outside debug, the push id is neither logged nor put in the intent.
		if (!isDebug) return this
		Logger2.log("notification pushId :$pushId")
		intent.putExtra("push_id", pushId)
		return this
	}

	fun setRawPayload(message: RemoteMessage?): NotificationBuilder {
		// RemoteMessage is Parcelable, so the whole message reaches SchemeActivity as an extra.
		intent.putExtra("raw_payload", message)
		return this
	}

	fun setStyle(style: NotificationCompat.Style): NotificationBuilder {
		this.style = style
		return this
	}

	fun setTitle(title: String?): NotificationBuilder {
		Logger2.log("notification title: $title")
		intent.putExtra("title", title)
		// The title also serves as the ticker text.
		builder.setTicker(title)
		builder.setContentTitle(title)
		when (val style = style) {
			is NotificationCompat.BigTextStyle -> style.setBigContentTitle(title)
			is NotificationCompat.BigPictureStyle -> style.setBigContentTitle(title)
			else -> Unit
		}
		return this
	}
}
