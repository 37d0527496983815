// Stand-in for the Channel.io chat SDK's member profile (not served here): the values the app sets
// before booting the chat, kept in memory.
package com.dordavel.channel.plugin.android.open.model

class Profile private constructor() {

    val properties: MutableMap<String, Any?> = LinkedHashMap()
    var nameValue: String? = null
        private set
    var avatarUrlValue: String? = null
        private set
    var emailValue: String? = null
        private set
    var mobileNumberValue: String? = null
        private set

    fun setName(name: String?): Profile = apply { this.nameValue = name }

    fun setAvatarUrl(avatarUrl: String?): Profile = apply { this.avatarUrlValue = avatarUrl }

    fun setEmail(email: String?): Profile = apply { this.emailValue = email }

    fun setMobileNumber(mobileNumber: String?): Profile = apply { this.mobileNumberValue = mobileNumber }

    fun setProperty(key: String, value: Any?): Profile = apply { properties[key] = value }

    companion object {
        @JvmStatic
        fun create(): Profile = Profile()
    }
}
