/*
 * Scans QR codes with the back camera and passes the decoded text to a presenter, which replies
 * through the contract methods with either an error dialog or a prescription to register. onCreate
 * reads the launch source from the host activity's intent and builds the presenter before any view
 * exists. onViewCreated configures the reader, wires the buttons, and then runs the permission
 * check, whose callback shows alertLayout. That layout's visibility then decides whether onResume
 * and onPause touch the reader. A "MAIN" source adds extra handling both on creation and on back
 * press.
 */
package com.valdevio.dallalia.ui.view.qrcode.camera

import databinding.FragmentQrCodeBinding
import android.app.Activity
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import callback.PermissionCallback
import analytics.Analytics
import base.BaseActivity
import base.BaseFragment
import util.IntentKeys
import util.NumberFormatter
import contract.QRCodeContract
import presenters.QRCodePresenter
import logging.Logger2

class QRCodeFragment : BaseFragment(), QRCodeContract, QRCodeReaderView.OnQRCodeReadListener {

  private lateinit var binding: FragmentQrCodeBinding
  private lateinit var presenter: QRCodePresenter
  /**
   * Read once in onCreate and compared with "MAIN" there and in onBackPressed. It stays null when
   * there is no activity or no extra.
   */
  private var source: String? = null
  /**
   * This inner class reads binding, so it must not be invoked before onCreateView has assigned
   * binding.
   */
  private val alertListener = CameraAlertListener()

  companion object {
    fun newInstance() = QRCodeFragment()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    source = activity?.intent?.getStringExtra(IntentKeys.sourceKey())
    if (source == "MAIN") {
      applyMainMode()
    }
    // The presenter is created here so that it already exists by the time onQRCodeRead can fire.
    presenter = QRCodePresenter(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentQrCodeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setBackEventName("prescription_camera_close")

    with(binding.qrCodeReaderView) {
      setQRDecodingEnabled(true)
      setBackCamera()
      setOnQRCodeReadListener(this@QRCodeFragment)
      setAutofocusInterval(2000L)
    }

    binding.closeButton.setOnClickListener(::onCloseClick)
    binding.torchButton.setOnClickListener(::onTorchClick)

    // Runs last, after the reader and buttons are set up, because the callback writes to
    // alertLayout and the reader.
    checkPermission(alertListener)
  }

  override fun onResume() {
    super.onResume()
    // The reader is called here only once the permission callback has made alertLayout visible,
    // and only when the view is not flagged as activated.
    if (binding.alertLayout.visibility == View.VISIBLE) {
      if (!binding.qrCodeReaderView.isActivated) {
        binding.qrCodeReaderView.i()
      }
    }
  }

  override fun onPause() {
    if (binding.alertLayout.visibility == View.VISIBLE) {
      if (binding.qrCodeReaderView.isActivated) {
        binding.qrCodeReaderView.j()
      }
    }
    super.onPause()
  }

  override fun showErrorDialog(message: String) {
    showAlert(message, "확인", {
      onAlertCloseClick(it)
    })
  }

  override fun registerPrescription(prescription: Prescription) {
    Logger2.debug("go register prescription: $prescription")

    // Re-reads the extra rather than using the field. The !! requires the extra to be present, or
    // a NullPointerException is thrown before navigation.
    val source = (hostActivity() as Activity).intent.getStringExtra(IntentKeys.sourceKey())
    val navigator = navigation().prescriptionNavigator()
    navigator.goRegisterPrescription(prescription, source!!)
    finishFragment()
  }

  // region event

  private fun onCloseClick(v: View) {
    Analytics.logEvent("prescription_camera_close")
    finishFragment()
  }

  private fun onTorchClick(v: View) {
    // The button's selected state doubles as the torch state. The first tap turns the torch on and
    // the next tap turns it off.
    v.isSelected = !v.isSelected
    binding.qrCodeReaderView.setTorchEnabled(v.isSelected)
  }

  private fun onAlertCloseClick(v: View) {
    Analytics.logEvent("prescription_camera_alert_close")
    binding.qrCodeReaderView.i()
    binding.qrCodeReaderView.setBackCamera()
  }

  // endregion

  override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
    NumberFormatter.vibrate(context = requireContext())
    // The reader's j() is called before the presenter is invoked. After an error dialog,
    // onAlertCloseClick calls i() and selects the back camera again.
    binding.qrCodeReaderView.j()
    Logger2.debug("qr code data: $text")
    presenter.readQRCode(hostActivity(), text)
  }

  override fun onBackPressed() {
    // The superclass runs for every source; the extra steps happen only for "MAIN".
    super.onBackPressed()
    if (source == "MAIN") {
      clearMainMode()
      (hostActivity() as BaseActivity).setResult(Activity.RESULT_OK)
      finishFragment()
    }
  }

  inner class CameraAlertListener: PermissionCallback {
    override fun invoke(value: Any?) {
      binding.alertLayout.visibility = View.VISIBLE
      binding.qrCodeReaderView.i()
    }
  }
}
