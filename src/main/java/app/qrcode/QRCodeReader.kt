/*
 * Shows a back-camera preview in Compose and feeds its frames to a QR analyzer that reports
 * decoded text through onSendReadData. The view factory connects the preview surface and the
 * analyzer when the view is created. A lifecycle observer binds preview and analysis to the
 * lifecycle owner on resume and unbinds everything on pause. The bound Camera lives in a
 * remembered state that binding, unbinding and the view's update callback all share, so torch
 * changes reach the camera only while it is bound.
 */
package app.qrcode

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

@Composable
fun QRCodeReader(
    modifier: Modifier = Modifier,
    torchEnabled: Boolean = false,
    onSendReadData: (String) -> Unit
) {

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Remembered per context, so the provider future is requested once rather than on every
    // recomposition.
    val cameraProviderFuture = remember(context) { ProcessCameraProvider.getInstance(context) }

    val preview = Preview.Builder().build()
    val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    val imageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    // Holds the currently bound camera and is null whenever nothing is bound, which turns torch
    // calls into no-ops.
    val cameraState = remember { mutableStateOf<Camera?>(null) }

    // The factory builds the view once; update runs again on recomposition and applies
    // torchEnabled to whatever camera is currently bound.
    AndroidView(
        factory = { createPreviewView(context, preview, imageAnalysis, onSendReadData, it) },
        modifier = modifier,
        update = { setTorchEnabled(torchEnabled, cameraState, it) },
    )

    // Keyed on lifecycleOwner, so a new owner disposes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        bindCamera(
            cameraProviderFuture,
            lifecycleOwner,
            cameraSelector,
            preview,
            imageAnalysis,
            torchEnabled,
            cameraState
        )
    }
}


// Binds the camera on resume and unbinds it on pause while the effect is active
private fun DisposableEffectScope.bindCamera(
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    preview: Preview,
    imageAnalysis: ImageAnalysis,
    torchEnabled: Boolean,
    cameraState: MutableState<Camera?>
): DisposableEffectResult {
    // get() blocks until the provider future completes, so the observer below always works with a
    // ready provider.
    val cameraProvider = cameraProviderFuture.get()

    val bindAndEnableTorch = {
        bindCameraAndEnableTorch(
            cameraProvider,
            lifecycleOwner,
            cameraSelector,
            preview,
            imageAnalysis,
            torchEnabled,
            cameraState
        )
    }

    val unbindCamera = {
        unbindCamera(cameraProvider, cameraState)
    }

    val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            bindAndEnableTorch()
        }

        override fun onPause(owner: LifecycleOwner) {
            unbindCamera()
        }
    }
    // addObserver brings the new observer up to the owner's current state, so if the owner is
    // already resumed, onResume fires at once and binds the camera.
    lifecycleOwner.lifecycle.addObserver(observer)

    // Removing the observer stops any further bind or unbind calls; it does not unbind the camera
    // itself.
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

private fun bindCameraAndEnableTorch(
    cameraProvider: ProcessCameraProvider,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    preview: Preview,
    imageAnalysis: ImageAnalysis,
    torchEnabled: Boolean,
    cameraState: MutableState<Camera?>
) {
    // bindToLifecycle attaches both use cases to the owner and returns the Camera that is later
    // used for torch control.
    val camera = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
    setCameraControl(cameraState, camera)
    // Applies the torchEnabled value captured when the effect started, so after a resume that
    // value holds until update runs again.
    getCameraControl(cameraState)?.cameraControl?.enableTorch(torchEnabled)
}

private fun unbindCamera(
    cameraProvider: ProcessCameraProvider,
    cameraState: MutableState<Camera?>
) {
    // The torch is switched off first, while the camera reference is still set; after the state is
    // cleared this call would do nothing.
    getCameraControl(cameraState)?.cameraControl?.enableTorch(false)
    cameraProvider.unbindAll()
    // Clears the state so torch updates are ignored until the next bind.
    setCameraControl(cameraState = cameraState, camera = null)
}

private fun getCameraControl(cameraState: MutableState<Camera?>) = cameraState.value

private fun setCameraControl(cameraState: MutableState<Camera?>, camera: Camera?) {
    cameraState.value = camera
}

private fun createPreviewView(
    context: Context,
    preview: Preview,
    imageAnalysis: ImageAnalysis,
    onSendReadData: (String) -> Unit,
    view: Context
): PreviewView {
    val previewView = PreviewView(context)
    preview.setSurfaceProvider(previewView.surfaceProvider)

    // Frames are analyzed on the main executor; QrCodeAnalyzer sends each frame to the scanner and
    // closes it once scanning finishes.
    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), QrCodeAnalyzer(onSendReadData))
    return previewView
}

private fun setTorchEnabled(torchEnabled: Boolean, cameraState: MutableState<Camera?>, view: PreviewView) {
    getCameraControl(cameraState)?.cameraControl?.enableTorch(torchEnabled)
}
