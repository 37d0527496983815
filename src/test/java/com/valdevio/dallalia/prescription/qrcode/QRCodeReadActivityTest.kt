package com.valdevio.dallalia.prescription.qrcode

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import app.core.PermissionRequester
import backend.BackendStandIn
import backend.MyPageEndpoints
import backend.SeedData
import backend.UserAgreementRecord
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.valdevio.dallalia.prescription.PrescriptionCheckerActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.composeTexts
import start.waitFor

/**
 * By QR: the register link opens the checker, whose last step opens the QR reader; the camera (its stand-in)
 * sees a picture. A prescription's code goes to the vendor decoder, whose authorization is refused, so the reader
 * shows the app's own refusal; a picture without a code reads nothing.
 */
@RunWith(PhoneTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeReadActivityTest {

    private lateinit var backend: BackendStandIn
    private val opened = mutableListOf<ActivityController<out Activity>>()
    private val picture = File.createTempFile("camera", ".png")

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        // The user agreed to the prescription terms earlier, so the checker goes on to the reader.
        val policy = MyPageEndpoints.latestPolicy(backend.state, "PRESCRIPTION")!!
        backend.state.userAgreements += UserAgreementRecord("agreement-qr", SeedData.USER_ID, policy.id, policy.type,
            policy.version, true, emptyList(), backend.state.now())
        TestSession.signIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(*PermissionRequester.CAMERA_PERMISSIONS)
        System.setProperty(ProcessCameraProvider.SETTING, picture.path)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ProcessCameraProvider.SETTING)
        picture.delete()
        TestSession.end(backend)
    }

    /** Writes a picture of [text]'s QR code (or a blank page) where the camera looks. */
    private fun showCamera(text: String?) {
        val image = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 400, 400) }
        for (x in 0 until 400) for (y in 0 until 400) image.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else 0xFFFFFF)
        ImageIO.write(image, "png", picture)
    }

    /** The register link through the scheme screen, the checker it opens, and the reader the checker opens. */
    private fun openReader(): QRCodeReadActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://prescriptionQRregistration"))
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, link).also { opened += it }
        shadowOf(scheme.get()).setIsTaskRoot(false)
        val started = shadowOf(scheme.setup().get())
        waitFor { started.peekNextStartedActivity() != null }
        val checkerIntent = started.nextStartedActivity
        assertEquals(PrescriptionCheckerActivity::class.java.name, checkerIntent.component?.className)
        val checker = Robolectric.buildActivity(PrescriptionCheckerActivity::class.java, checkerIntent).also { opened += it }
        val readerIntent = shadowOf(checker.setup().get()).nextStartedActivityForResult.intent
        shadowOf(checker.get()).nextStartedActivity // the started list is shared: the reader's own start leaves it
        return Robolectric.buildActivity(QRCodeReadActivity::class.java, readerIntent).also { opened += it }.setup().get()
    }

    @Test
    fun aPrescriptionCodeEndsAtTheRefusal() {
        showCamera("HL7|PID|Han Jiwoo|210305-3|ORC|20241201-0042")
        val reader = openReader()
        waitFor(stepMillis = 50) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = composeTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), "유효한 QR코드인지 확인해주세요.\n일부병원의 처방전은 인식되지\n않을 수 있습니다." in texts)
        assertNull(shadowOf(reader).peekNextStartedActivity())
    }

    @Test
    fun aPictureWithoutACodeReadsNothing() {
        showCamera(null)
        val reader = openReader()
        waitFor(timeoutMillis = 2_000, stepMillis = 50) { false }
        assertTrue(composeTexts(reader.window.decorView).contains("QR코드를 박스안에\n맞추면 자동인식 됩니다."))
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(reader).peekNextStartedActivity())
    }
}
