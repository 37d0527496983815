package app.di

import app.di.R

/** The string resource ids under the names the code reads; each is the id that aapt gives the string. */
object StringResources {
    val notificationChannelId = R.string.notification_channel_id
}
