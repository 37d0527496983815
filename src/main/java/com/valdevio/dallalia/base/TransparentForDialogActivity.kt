/*
 * Shows a CallDenyDialog for the UntactDto passed in the launching intent's "untactDto" extra. It
 * closes the dialog and the screen together when either dialog callback fires or when a local
 * "callState" broadcast reports the video call as connected or terminated. onCreate must assign
 * the DTO before anything touches the lazy dialog. The receiver registered there is unregistered
 * in onDestroy.
 */
package com.valdevio.dallalia.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.UntactDto
import dagger.hilt.android.AndroidEntryPoint
import dialog.CallDenyDialog

/**
 * 다이얼로그 띄우기 용도의 액티비티
 *  - 액티비티의 배경은 투명
 */
@AndroidEntryPoint
class TransparentForDialogActivity : Hilt_TransparentForDialogActivity() {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var untactDto: UntactDto

    /**
     * Built lazily, so it is first created by show() in onCreate, after untactDto has been read.
     */
    val dialog: CallDenyDialog by lazy {
        CallDenyDialog(this, untactDto, { cancel() }, { cancel() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)

        // A launch without the "untactDto" extra throws here, before the dialog exists.
        untactDto = intent.extras?.getParcelable<UntactDto>("untactDto")!!
        dialog.show()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(callStateReceiver, IntentFilter("callState"))
    }

    /** Closes the dialog and this screen (the dialog's two buttons and a connected or ended call). */
    private fun cancel() {
        dialog.dismiss()
        finish()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callStateReceiver)
        super.onDestroy()
    }

    /**
     * Property initializers run at construction, so this receiver already exists when onCreate
     * registers it.
     */
    private val callStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val callState = intent?.getStringExtra("callState")
            // Any other state, or a missing extra, is ignored and leaves the dialog open.
            when (callState) {
                "VideoCallConnected" -> cancel()
                "VideoCallTerminate" -> cancel()
            }
        }
    }
}
