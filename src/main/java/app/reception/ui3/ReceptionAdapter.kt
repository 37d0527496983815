/*
 * Shows MedicalStatusItem rows in a RecyclerView in three layouts, chosen per item from its state,
 * type and sharing. The two gauge-showing holders share AnimatedViewHolder, which swaps in a color
 * or progress animator on each bind to match the item's gauge state. The adapter keeps those
 * holders in a list so callers can collect running animators. Attach and detach pause and resume
 * those animators, and recycling cancels them and stops tracking the holder. Clicks go through
 * SingleClickListener(500) and pass the holder's currently bound item to the constructor
 * callbacks.
 */
package app.reception.ui3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import androidx.interpolator.view.animation.FastOutSlowInInterpolator as ProgressInterpolator
import app.click.DensityUtils
import androidx.core.content.ContextCompat
import app.fragment2.ItemDiffCallback
import app.home.reception.MedicalStatusItem
import app.reception.waitstatus.GaugeAnimation
import app.reception.waitstatus.ReceptionGaugeState
import app.ui.binding3.CardDetailBinding
import app.ui.binding3.ProgressCardBinding
import app.ui.binding3.ProgressItemBinding2
import app.ui3.SingleClickListener

import com.valdevio.dallalia.R

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.google.android.material.progressindicator.LinearProgressIndicator

class ReceptionAdapter(
    private val cardClickListener      : (MedicalStatusItem) -> Unit,
    private val largeButtonClickListener : (MedicalStatusItem) -> Unit,
    private val leftButtonClickListener  : (MedicalStatusItem) -> Unit,
    private val rightButtonClickListener : (MedicalStatusItem) -> Unit,
    private val gaugeClickListener     : (MedicalStatusItem) -> Unit,
) : ListAdapter<MedicalStatusItem, ViewHolder>(
    ItemDiffCallback(//리스트 변경 대응하기 위한 ItemDiffCallback
        { a, b -> areItemsTheSame(a, b) },
        { a, b -> areContentsTheSame(a, b) }
    )
) {
    companion object {
        /**
         * Rows with equal ids count as the same row, so a change in their other fields updates
         * that row instead of removing and re-adding it.
         */
        fun areItemsTheSame(a: MedicalStatusItem, b: MedicalStatusItem) = a.id == b.id
        /**
         * Uses equals on the whole item, so any field difference makes the row rebind and restart
         * its gauge animation.
         */
        fun areContentsTheSame(a: MedicalStatusItem, b: MedicalStatusItem) = a == b
    }
    // The checks run in order, so a RECEIPT item before confirmation gets type 2 even when it is
    // someone else's share. Null shares gives `null == false`, which is false, so such an item
    // falls to 0.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.entity.state.isBeforeConfirmState &&
                    item.entity.type== HospitalMedicalTypeEntity.RECEIPT -> 2
            item.entity.shares?.isMine == false -> 1
            else -> 0
        }
    }

    // Only Card and Gauge holders are tracked here; ReceiptViewHolder never is, so it never shows
    // up in getRunningAnimators.
    private val items = mutableListOf<AnimatedViewHolder>()
    // Keeps animators that are both started and running; holders with a null or finished animator
    // are skipped.
    fun getRunningAnimators(): List<Animator?> {
        return items
            .filter { it.animator?.isStarted == true && it.animator?.isRunning == true }
            .map { it.animator}
    }

    // Re-registers the holder before binding, because onViewRecycled removed it; the `!in` check
    // stops a holder already added at creation from being listed twice.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as? AnimatedViewHolder)?.let { if (it !in items) items.add(it) }
        when (holder) {
            is CardViewHolder -> holder.bind(getItem(position))
            is GaugeViewHolder -> holder.bind(getItem(position))
            is ReceiptViewHolder -> holder.bind(getItem(position))
        }
    }

    // Type 1 and the default type are added to the tracking list as soon as they are created; type
    // 2 is not animated and is never added.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> GaugeViewHolder(
                binding = ProgressCardBinding.inflate(inflater, parent, false),
                gaugeClickListener = gaugeClickListener
            ).also { items.add(it) }
            2 -> ReceiptViewHolder(
                ProgressItemBinding2.inflate(inflater, parent, false),
                cardClickListener = cardClickListener,
                largeButtonClickListener = largeButtonClickListener
            )
            else -> CardViewHolder(
                binding = CardDetailBinding.inflate(inflater, parent, false),
                cardClickListener = cardClickListener,
                largeButtonClickListener = largeButtonClickListener,
                leftButtonClickListener = leftButtonClickListener,
                rightButtonClickListener = rightButtonClickListener,
                gaugeClickListener = gaugeClickListener,
            ).also { items.add(it) }
        }
    }

    // Resuming only affects a paused animator, so a holder whose animator was never paused is not
    // affected.
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as? AnimatedViewHolder)?.animator?.resume()
    }

    // Pausing keeps the animator's progress, so an infinite pulse carries on from the same point
    // when the row scrolls back in.
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? AnimatedViewHolder)?.animator?.pause()
    }

    // A recycled holder is untracked with its animator cancelled. It is tracked again when rebound.
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? AnimatedViewHolder)?.let { h ->
            h.animator?.cancel()
            // Clearing the field means a later attach has nothing to resume until bind builds a
            // new animator.
            h.animator = null
            items.remove(h)
        }
    }


    /**
     * 프로그레스 표시기 애니메이션을 처리하는 ViewHolder
     */
    abstract
    // Subclasses provide the indicator and storage for the current animator; the factory methods
    // build animators whose update listeners write into that indicator.
    class AnimatedViewHolder(
        open val view: View
    ) : ViewHolder(view) {
        abstract val progressIndicator: LinearProgressIndicator
        abstract var animator: Animator?

        /**
         * 적색 깜빡임 애니메이션 생성
         */
        fun createPulseAnimator(): Animator {
            val normalColor = ContextCompat.getColor(itemView.context, R.color.normal)  // 기본 색상
            val errorColor = Color.parseColor("#E00D0C")

            // Interpolates the color channel by channel, from the resource's normal color to the
            // fixed error color.
            return ValueAnimator.ofArgb(
                normalColor,
                errorColor,
            ).apply {
                // With REVERSE and INFINITE, each leg takes 1000 ms, so one
                // normal-to-error-to-normal cycle takes 2000 ms and repeats until cancelled.
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                repeatMode =  ValueAnimator.REVERSE
                addUpdateListener { applyPulseColor(it) }
            }
        }

        /**
         * 밝은 색상에서 기본 색상으로 바뀌는 페이드 애니메이션 생성
         */
        fun createFadeAnimator(): Animator {
            val startColor = ContextCompat.getColor(itemView.context, R.color.light) // 밝은 색상
            val endColor = ContextCompat.getColor(itemView.context, R.color.normal) // 기본 색상

            // Runs once, over 1500 ms, from the light color to the normal color, and then ends by
            // itself.
            return ValueAnimator.ofArgb(startColor, endColor).apply {
                duration = 1500 // 1.5초에 걸쳐 페이드
                addUpdateListener { applyFadeColor( it) }
            }
        }

        /**
         * 게이지 진행률 애니메이션 생성
         */
        fun createProgressAnimator(animation: GaugeAnimation): Animator {
            // Animates the integer progress from lastProgress to progress, for example 30 to 70
            // over 1500 ms, easing out as it nears 70.
            return ValueAnimator().apply {
                setIntValues(animation.lastProgress, animation.progress)
                duration = 1500
                interpolator = ProgressInterpolator()
                addUpdateListener { applyProgress(it) }
            }
        }

        /**
         * 펄스 애니메이션 색상 적용
         */
        private fun applyPulseColor(animator: ValueAnimator) {
            // The cast holds because ofArgb produces Int values.
            progressIndicator.setIndicatorColor(
                animator.animatedValue as Int
            )
        }

        /**
         * 페이드 애니메이션 색상 적용
         */
        private fun applyFadeColor(animator: ValueAnimator) {
            progressIndicator.setIndicatorColor(
                animator.animatedValue as Int
            )
        }

        /**
         * 게이지 애니메이션 적용
         */
        private fun applyProgress(animator: ValueAnimator) {
            // The cast holds because setIntValues makes the animator produce Int values.
            progressIndicator.setProgress(
                animator.animatedValue as Int
            )
        }

        /**
         * 게이지 상태에 맞는 애니메이션으로 교체하고 시작
         */
        protected fun updateAnimation(state: ReceptionGaugeState) {
            // Cancelling first stops the old animator from writing colors or progress into a
            // rebound view over the new state.
            animator?.cancel()
            // A hidden gauge returns after the cancel, so no animator is left running.
            if (!state.isVisible) return

            animator = when (state.animation) {
                is GaugeAnimation.Blink -> {
                    createPulseAnimator() // 게이지 색상 변화만
                }

                is GaugeAnimation.ColorChangeAndBlink -> {
                    // Plays the 1.5 s fade and then the infinite pulse, so the set never finishes
                    // by itself.
                    AnimatorSet().apply {
                        playSequentially(
                            createFadeAnimator(),  // 페이드 애니메이션
                            createPulseAnimator()  // 펄스 애니메이션
                        )
                    }
                }

                is GaugeAnimation.Gauge -> {
                    createProgressAnimator(state.animation) // 게이지 애니메이션
                }

                is GaugeAnimation.None -> null
            }

            // Null for None, so nothing starts.
            animator?.start()
        }
    }

    // Full card with five click targets, each sending the bound item to its own callback.
    class CardViewHolder(
        private val binding: CardDetailBinding,
        private val cardClickListener : (MedicalStatusItem) -> Unit,
        private val largeButtonClickListener : (MedicalStatusItem) -> Unit,
        private val leftButtonClickListener : (MedicalStatusItem) -> Unit,
        private val rightButtonClickListener : (MedicalStatusItem) -> Unit,
        private val gaugeClickListener : (MedicalStatusItem) -> Unit,
    ) : AnimatedViewHolder(binding.root){
        override val progressIndicator: LinearProgressIndicator
            get() = binding.progressIndicator
        override var animator: Animator? = null

        /**
         * Listeners read binding.viewModel when clicked, not when created, so they always send the
         * current item; clicks before the first bind do nothing.
         */
        init {
            binding.secondCard.setOnClickListener(
                SingleClickListener(500) {
                    binding.viewModel?.let { cardClickListener(it) }
                }
            )
            binding.firstButton.setOnClickListener(
                SingleClickListener(500) {
                    binding.viewModel?.let { largeButtonClickListener(it) }
                }
            )
            binding.secondButton.setOnClickListener(
                SingleClickListener(500) {
                    binding.viewModel?.let { leftButtonClickListener(it) }
                }
            )
            binding.thirdButton.setOnClickListener(
                SingleClickListener(500) {
                    binding.viewModel?.let { rightButtonClickListener(it) }
                }
            )
            binding.firstCard.setOnClickListener(
                SingleClickListener(500) {
                    binding.viewModel?.let { gaugeClickListener(it) }
                }
            )
        }

        fun bind(item: MedicalStatusItem) {
            binding.viewModel = item
            binding.executePendingBindings()
            // Runs after executePendingBindings, so the animation starts on a view that already
            // shows the new item.
            updateAnimation(item.gauge)
        }
    }


    // Gauge-only card, used for items shared by someone else; only topCard is clickable.
    class GaugeViewHolder(
        private val binding: ProgressCardBinding,
        private val gaugeClickListener : (MedicalStatusItem) -> Unit,
    ) : AnimatedViewHolder(binding.root) {
        override val progressIndicator: LinearProgressIndicator
            get() = binding.progressBar
        override var animator: Animator? = null

        init {
            binding.topCard.setOnClickListener(
                SingleClickListener(500) {
                    binding.progressState?.let { gaugeClickListener(it) }
                }
            )
        }

        /**
         * The item goes into the binding's progressState variable, which the click listener also
         * reads.
         */
        fun bind(item: MedicalStatusItem) {
            binding.progressState = item
            binding.executePendingBindings()
            updateAnimation(item.gauge)
        }
    }


    // Receipt card with no animator, so the adapter's attach, detach and recycle hooks pass over
    // it.
    class ReceiptViewHolder(
        private val binding: ProgressItemBinding2,
        private val cardClickListener: (MedicalStatusItem) -> Unit,
        private val largeButtonClickListener : (MedicalStatusItem) -> Unit,
    ) : ViewHolder(binding.root) {
        init {
            binding.secondCard.setOnClickListener(
                SingleClickListener(500) {
                    binding.viewModel?.let { cardClickListener(it) }
                }
            )

            binding.actionButton.setOnClickListener(
                SingleClickListener(500) {
                    binding.viewModel?.let { largeButtonClickListener(it) }
                }
            )

            // Waits for the first layout, when secondCard has a width, then removes itself, so
            // later width changes do not update the limits.
            binding.secondCard.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Each text view gets half of the card's width after subtracting
                        // DensityUtils.getDensityPixelFromDp(48); if the card is 300 wide and that
                        // call returns 96, each gets 102.
                        val max = (binding.secondCard.width - DensityUtils.getDensityPixelFromDp(48)) / 2
                        binding.subtitleView.maxWidth = max
                        binding.labelView.maxWidth = max
                        binding.secondCard.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }

        fun bind(item: MedicalStatusItem) {
            binding.viewModel = item
            binding.executePendingBindings()
        }
    }
}
