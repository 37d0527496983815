/*
 * Shows a payment receipt bound to a PayReceiptViewModel, and can save the receipt layout as a PNG
 * in the shared Pictures folder. onViewCreated builds the view model from the payment id argument
 * and observes its title, text color and save-request LiveData. When saveRequest turns true, the
 * fragment asks for permission, passing itself as the PermissionCallback, and its invoke draws the
 * receipt into a bitmap and writes it out. It then shows a toast, gives the file path to
 * ReceiptShareHelper and tells the view model through onReceiptSaved.
 */
package com.valdevio.dallalia.ui.view.medical_record

import databinding.FragmentReceiptInfoBinding
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valdevio.dallalia.R
import viewmodel.PayReceiptViewModel
import viewmodel.PaymentViewModelFactory
import permission.PermissionCallback
import base.BaseActivity
import base.BaseFragment
import util.ReceiptShareHelper
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class PayReceiptInfoFragment : BaseFragment(), PermissionCallback {
    private lateinit var binding: FragmentReceiptInfoBinding

    companion object {
        fun newInstance(paymentId: String) =
            PayReceiptInfoFragment().apply {
                arguments = Bundle()
                    .also {
                        it.putString(PAYMENT_ID, paymentId)
                    }
            }

        private const val PAYMENT_ID = "PAYMENT_ID"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses data binding rather than a plain view binding because the layout takes a viewModel
        // and a lifecycleOwner.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_receipt_info, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        val paymentId = arguments?.getString(PAYMENT_ID)

        // The factory passes the payment id, which may be null if no arguments were set, to the
        // view model.
        binding.viewModel =
            ViewModelProviders.of(this, PaymentViewModelFactory(paymentId))
                .get(PayReceiptViewModel::class.java)

        initBackButton()
        observeMessage()
        observeTextColor()
        observeCompleted()
    }

    /**
     * The callback's parameter is ignored, and every invocation saves a new, separately
     * timestamped image.
     */
    override fun invoke(params: Any?) = saveReceiptImage()

    private fun saveReceiptImage() {
        // The leading slash lets path and imageName be joined directly into a full file path
        // later, and it is stripped for the MediaStore display name.
        val imageName = "/receipt_${System.currentTimeMillis()}.png"
        val path: String?
        var outputStream: OutputStream? = null

        // From Android Q onward, the file is created through a MediaStore insert with a relative
        // Pictures path. Older versions write straight to the public Pictures directory with a
        // FileOutputStream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context?.contentResolver != null) {
                val values = ContentValues().also {
                    it.put(MediaStore.Images.Media.DISPLAY_NAME, imageName.removePrefix("/"))
                    it.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    it.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                val uri = context?.contentResolver
                    ?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                // The path is rebuilt from the public Pictures directory, and only when the insert
                // returned a URI, so a failed insert leaves it null.
                path = uri?.let {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                }
                outputStream = uri?.let {
                    context?.contentResolver?.openOutputStream(it)
                }
            } else {
                path = null
            }
        } else {
            val storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            outputStream = FileOutputStream(File(storagePath, imageName))
            path = storagePath.absolutePath
        }

        // Render the receipt layout into a bitmap and write it as PNG
        val bitmap = Bitmap.createBitmap(binding.receiptLayout.width, binding.receiptLayout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        binding.receiptLayout.draw(canvas)
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

        outputStream?.flush()
        outputStream?.close()
        (requireHostActivity() as BaseActivity).showToast("영수증이 저장되었습니다.")

        // For example, with path /storage/emulated/0/Pictures, the helper receives
        // /storage/emulated/0/Pictures/receipt_1234.png.
        ReceiptShareHelper(requireHostActivity()).onImageSaved("$path$imageName")

        binding.viewModel?.onReceiptSaved()
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed and
     * re-added on the next onViewCreated.
     */
    private fun observeMessage() =
        binding.viewModel?.title
            ?.observe(viewLifecycleOwner, Observer { handleMessage(it) })

    private fun handleMessage(message: String?) {
        // A null title leaves the current toolbar title in place.
        if (message != null) {
            setToolbarTitle(message)
        }
    }

    private fun observeTextColor() =
        binding.viewModel?.textColor
            ?.observe(viewLifecycleOwner, Observer { handleTextColor(it) })

    private fun handleTextColor(color: Int?) {
        if (color != null) {
            // The state text and its label always share the same color.
            with(binding) {
                paymentStateText.setTextColor(color)
                paymentStateLabel.setTextColor(color)
            }
        }
    }

    private fun observeCompleted() =
        binding.viewModel?.saveRequest
            ?.observe(viewLifecycleOwner, Observer { handleCompleted(it) })

    private fun handleCompleted(isCompleted: Boolean?) {
        // A null or false value is ignored, and only true triggers the permission request that
        // leads to invoke.
        if (isCompleted == true) {
            requestPermission(this)
        }
    }
}
