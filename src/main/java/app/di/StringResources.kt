package app.di

import app.di.R

/** The string resource ids under the names the code reads; each is the id that aapt gives the string. */
object StringResources {
    val notificationChannelId = R.string.notification_channel_id
    val life_setting_permission_denied_format = R.string.life_setting_permission_denied_format
    val withdrawWarning1 = R.string.withdraw_warning_1
    val withdrawWarning2 = R.string.withdraw_warning_2
    val withdrawWarning3 = R.string.withdraw_warning_3
    val no_birth_date = R.string.no_birth_date
}
