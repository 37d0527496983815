/*
 * Shows the detail screen for one early childhood checkup passed in through the intent, binding
 * its layout to a view model built from that checkup and a scroll flag. onCreate reads the extras
 * first. Only when a checkup is present does it bind and observe the view model, because the view
 * model's factory dereferences the checkup. After that the activity reacts to view model events:
 * finishing, toggling a progress indicator, starting an image crop, and showing picture or message
 * dialogs. Results from launched activities are handed back to the view model.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.valdevio.dallalia.R
import com.valdevio.dallalia.databinding.ActivityEarlyChildhoodBinding
import com.valdevio.dallalia.presentation.model.pediatric.parenting.EarlyChildCheckup
import dagger.hilt.android.AndroidEntryPoint
import dialog.BatteryOptimizationDialog
import dialog.SelectPictureDialog
import viewmodel.EarlyChildhoodViewModel
import factory.EarlyChildhoodViewModelFactory
import log.Logger
import analytics.Analytics
import base.ActivityResultListener
import base.BaseActivity
import crop.CropUtil
import crop.CropRequest
import javax.inject.Inject

@AndroidEntryPoint
class EarlyChildhoodActivity : BaseActivity() {

    /**
     * Results arriving through the listener are passed on only when the result code is RESULT_OK,
     * so cancelled or failed results stop here.
     */
    override fun onActivityResultReceived(activityResult: ActivityResultListener.Result) {
        val requestCode: Int = activityResult.requestCode
        val resultCode: Int = activityResult.result.resultCode
        val data: Intent? = activityResult.result.data

        if (resultCode != RESULT_OK) {
            return
        }

        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Unlike the listener path above, this override forwards every result code, so the view model
     * also sees non-OK results arriving this way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * The factory runs lazily on the first access of viewModel, so checkup must already be read
     * from the intent by then; the !! throws if it is still null.
     */
    private val viewModel: EarlyChildhoodViewModel by viewModels {
        EarlyChildhoodViewModelFactory(
            checkup = checkup!!,
            isScrollDown = scrollDown,
        )
    }

    private lateinit var binding: ActivityEarlyChildhoodBinding


    private var checkup: EarlyChildCheckup? = null
    private var scrollDown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_early_childhood)

        readIntentExtras()
        // Without a checkup the activity is already finishing and no view model can be built
        if (checkup == null) {
            return
        }
        setupBinding()
        observeViewModel()
    }

    private fun readIntentExtras() {
        checkup = intent.getParcelableExtra("data")
        // A missing scrollDown extra falls back to false.
        scrollDown = intent.getBooleanExtra("scrollDown", false)
        if (checkup == null) {
            Logger.log("EarlyChildCheckup Null")
            finish()
            return
        }
        if (checkup!!.familyMemberId == null) {
            Logger.log("EarlyChildCheckup familyMemberId Null")
            handleInvalidData()
            return
        }
    }

    private fun setupBinding() {
        binding.run {
            // 32 is the binding variable id of the view model
            setVariable(32, viewModel)
            setLifecycleOwner(this@EarlyChildhoodActivity)

            // Inside binding.run, the name checkup resolves to the binding's view, because that is
            // the nearer receiver, and not to the checkup field of the activity.
            checkup.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    Analytics.logEvent("healthfeed_infant_detail_memo")
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            finishEvent.observe(this@EarlyChildhoodActivity) {
                finish()
            }

            progressVisible.observe(this@EarlyChildhoodActivity) { isProgressVisible ->
                if (isProgressVisible) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }

            // A null uri does nothing; a non-null one starts cropping through cropUtil, which Hilt
            // injects during super.onCreate.
            cropImageUri.observe(this@EarlyChildhoodActivity) {
                it?.let { imageUri ->
                    cropUtil.startCrop(
                        CropRequest(
                            context = this@EarlyChildhoodActivity,
                            sourceUri = imageUri,
                        )
                    )
                }
            }

            // Each emission builds and shows a new dialog wired to the emitted action listener.
            selectPictureDialog.observe(this@EarlyChildhoodActivity) {
                val dialog = SelectPictureDialog(this@EarlyChildhoodActivity, it.actionListener)
                dialog.show()
            }

            // The message dialog takes its title, message, button texts and positive, negative and
            // cancel listeners straight from the emitted value.
            simpleMessageDialog.observe(this@EarlyChildhoodActivity) {
                val dialog = BatteryOptimizationDialog(
                    this@EarlyChildhoodActivity,
                    it.title,
                    it.message,
                    it.positive,
                    it.positiveClickListener,
                    it.negative,
                    it.negativeClickListener,
                    it.cancelListener
                )
                dialog.show()
            }
        }
    }

    @Inject
    lateinit var cropUtil: CropUtil
}
