// Stand-in for the Channel.io chat SDK's boot configuration (not served here): the plugin key, the
// member id and the profile the app boots the chat with.
package com.dordavel.channel.plugin.android.open.config

import com.dordavel.channel.plugin.android.open.model.Profile

class BootConfig private constructor(val pluginKey: String) {

    var memberIdValue: String? = null
        private set
    var profileValue: Profile? = null
        private set

    fun setMemberId(memberId: String?): BootConfig = apply { this.memberIdValue = memberId }

    fun setProfile(profile: Profile?): BootConfig = apply { this.profileValue = profile }

    companion object {
        @JvmStatic
        fun create(pluginKey: String): BootConfig = BootConfig(pluginKey)
    }
}
