/*
 * Shows a post-call result screen that counts down from five and then asks the shared view model
 * to reconnect. Tapping the navigate button first cancels the countdown and reconnects at once.
 * Attaching the fragment tells the view model to start the call. The click and countdown
 * subscriptions share one CompositeDisposable that is cleared with the view and disposed with the
 * fragment, and the countdown is also kept separately so the button can cancel it alone.
 */
package com.valdevio.dallalia.ui.view.untact

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.viewmodel.UntactViewModel
import com.jakewharton.rxbinding3.view.clicks
import databinding.FragmentUntactResultBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class UntactResultFragment : Hilt_UntactResultFragment() {
    private lateinit var binding: FragmentUntactResultBinding
    private val viewModel: UntactViewModel by activityViewModels()
    private val disposables = CompositeDisposable()
    /**
     * Keeps a separate handle on the countdown so a tap can stop it without affecting the click
     * subscription; otherwise the countdown's completion would trigger a second reconnect.
     */
    private var countdownDisposable: Disposable? = null

    private fun onNavigateClicked(v: Unit) {
        countdownDisposable?.dispose()
        navigateNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBase()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_untact_result, container, false
        )
        // Specify the current fragment as the lifecycle owner of the binding.
        // This is necessary so that the binding can observe LiveData updates.
        binding.setVariable(144, viewModel)
        binding.setLifecycleOwner(this)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Asks the activity-scoped view model to start the call as soon as the fragment attaches,
        // before any view exists.
        viewModel.fireStartCall()
    }

    override fun observeBinding() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the content below the status bar by its height in pixels, or by 0 when the system
        // dimension is not found.
        binding.guidelineTop.setGuidelineBegin(getStatusBarHeight())

        bindNavigateButton()
        startCountdown()
    }

    override fun onDestroyView() {
        // clear leaves the container usable for a recreated view, while dispose in onDestroy ends
        // it for good.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        releaseBase()
        disposables.dispose()
        super.onDestroy()
    }

    private fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when no such resource exists, which is why the check is > 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun navigateNext() {
        viewModel.fireReconnect()
    }

    private fun bindNavigateButton() {
        disposables.add(
            binding.tvNavigate.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(::onNavigateClicked)
                .subscribe()
        )
    }

    private fun startCountdown() {
        disposables.add(
            Observable.intervalRange(
                0L,
                5L,
                0L,
                1L,
                TimeUnit.SECONDS
            )
                .map(::toRemainingCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(::updateCountdownText)
                .doOnComplete(::onCountdownFinished)
                .subscribe()
                .also { countdownDisposable = it }
        )
    }

    /**
     * Turns the tick index into remaining seconds: tick 0 gives 5 and tick 4 gives 1.
     */
    private fun toRemainingCount(count: Long) = 5L - count

    private fun updateCountdownText(value: Long) {
        // Puts the remaining seconds into the result info string as text.
        binding.tvResultInfo.text = requireContext().getString(
            R.string.untact_result_info_02,
            value.toString()
        )
    }

    private fun onCountdownFinished() {
        navigateNext()
    }

    companion object {
    }
}
