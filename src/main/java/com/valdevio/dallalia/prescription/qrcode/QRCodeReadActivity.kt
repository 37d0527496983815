/*
 * Hosts the QR code reader screen. After the base activity's setup, it renders
 * QRCodeReaderPresenter inside DdsTheme and passes it the injected PrescriptionNavigator.
 */
package com.valdevio.dallalia.prescription.qrcode

import android.os.Bundle
import androidx.activity.compose.setContent
import prescription.qrcode.QRCodeReadBaseActivity
import design.theme.DdsTheme
import javax.inject.Inject
import app.prescription.navigation.PrescriptionNavigator
import app.qrcode.QRCodeReaderPresenter

class QRCodeReadActivity: QRCodeReadBaseActivity() {

    /**
     * Lateinit, so it must be set before setContent reads it, or the access throws.
     */
    @Inject
    lateinit var navigation: PrescriptionNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme.theme {
                QRCodeReaderPresenter(
                    prescriptionNavigation = navigation
                )
            }
        }
    }
}
