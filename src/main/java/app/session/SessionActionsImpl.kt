/*
 * Implements the navigator: finishing clears the stored user info, and going to main sends a local
 * "goMain" broadcast while ignoring the passed intent.
 */
package app.session

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valdevio.dallalia.presentation.model.UserManager
import remote.MainNavigator

class SessionActionsImpl(private val context: Context) : MainNavigator {

    override fun onFinish() { UserManager.clearUserInfo() }

    override fun goMain(intent: Intent?) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("goMain"))
    }
}
