/*
 * Shows a list of ListItem2 rows, aliased here as RecentVisitedHospital, in three shapes: a
 * header, hospital body rows and a footer. getItemViewType maps each item subtype to a view type,
 * and onCreateViewHolder inflates the matching binding and attaches debounced click listeners once
 * per holder. Those listeners look up the holder's current item only when tapped, and forward its
 * data to the five lambdas passed to the constructor. onBindViewHolder fills in only body rows.
 * The diff callback treats items with equal ids as the same row and redraws a row only when the
 * items are not equal.
 */
package com.valdevio.dallalia.feature.hospital.visit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import databinding.ConfirmBinding
import databinding.FooterBinding
import databinding.HeaderBinding
import app.fragment2.ItemDiffCallback
import com.valdevio.dallalia.feature.hospital.visit.ListItem2 as RecentVisitedHospital
import app.reception.ui.ButtonState2

/**
 * Each lambda is called only from a click listener set in onCreateViewHolder; the adapter keeps no
 * other state of its own besides the list held by ListAdapter.
 */
class HospitalVisitAdapter(
    private val headerButtonClickListener: () -> Unit,
    private val footerButtonClickListener: () -> Unit,
    private val itemClickListener: (hospitalId: String, title: String) -> Unit,
    private val waitingStatusClickListener: (hospitalId: String) -> Unit,
    private val buttonClickListener: (hospitalId: String, title: String, buttonState: ButtonState2) -> Unit
) : ListAdapter<RecentVisitedHospital, RecyclerView.ViewHolder>(
    ItemDiffCallback({ oldItem, newItem ->
        oldItem.id == newItem.id
    }, { oldItem, newItem ->
        oldItem == newItem
    })
) {
    // The when has no else branch, so the compiler requires these three cases to cover every
    // RecentVisitedHospital subtype; adding a subtype without a case here will not compile.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        RecentVisitedHospital.Header2 -> VIEW_TYPE_HEADER
        is RecentVisitedHospital.Body -> VIEW_TYPE_BODY
        RecentVisitedHospital.Footer -> VIEW_TYPE_FOOTER
    }

    // Header and footer rows show fixed content and got their listeners at creation, so only body
    // holders need data on each bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BodyViewHolder) {
            // The cast holds because a BodyViewHolder is only created for a view type that
            // getItemViewType returns for Body items.
            val item = getItem(position) as RecentVisitedHospital.Body
            holder.bind(item)
        }
    }

    // Listeners are set here, not in bind, so a recycled holder keeps one listener per view
    // instead of stacking new ones on each rebind.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                // The header row inflates ConfirmBinding, and its only wired view is btnConfirm.
                val binding = ConfirmBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                ConfirmViewHolder(binding).also {
                    binding.btnConfirm.setOnClickListener(DebouncedClickListener(500) {
                        headerButtonClickListener()
                    })
                }
            }

            VIEW_TYPE_FOOTER -> {
                val binding =
                    FooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterViewHolder(binding).also {
                    binding.btnShowVisitedHospitals.setOnClickListener(
                        DebouncedClickListener(500) {
                            footerButtonClickListener()
                        }
                    )
                }
            }

            // any other view type is a body row
            else -> {
                val binding =
                    HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BodyViewHolder(binding).also { viewHolder ->
                    viewHolder.itemView.setOnClickListener(DebouncedClickListener(500) {
                        // bindingAdapterPosition is NO_POSITION while the row is being removed or
                        // the list is being updated; the click then returns from the lambda
                        // without calling anything, rather than reading a stale or missing item.
                        val item =
                            getItem(viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                ?: return@DebouncedClickListener) as RecentVisitedHospital.Body
                        itemClickListener(item.id, item.title)
                    })
                    binding.layoutWaitingStatus
                        .setOnClickListener(DebouncedClickListener(500) {
                            // No cast to Body is needed here because only id is read, which the
                            // diff callback also reads on the base type.
                            val item = getItem(viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                ?: return@DebouncedClickListener)
                            waitingStatusClickListener(item.id)
                        })
                    binding.btnLeft
                        .setOnClickListener(DebouncedClickListener(500) {
                            val item =
                                getItem(viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                    ?: return@DebouncedClickListener) as RecentVisitedHospital.Body
                            buttonClickListener(
                                item.id,
                                item.title,
                                item.buttonType.leftButton
                            )
                        })
                    // This variant sends the same leftButton state as btnLeft; bind makes at most
                    // one of the two visible, depending on the state's type.
                    binding.btnLeftSolriVia
                        .setOnClickListener(DebouncedClickListener(500) {
                            val item =
                                getItem(viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                    ?: return@DebouncedClickListener) as RecentVisitedHospital.Body
                            buttonClickListener(
                                item.id,
                                item.title,
                                item.buttonType.leftButton
                            )
                        })
                    binding.btnRight
                        .setOnClickListener(DebouncedClickListener(500) {
                            val item =
                                getItem(viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                    ?: return@DebouncedClickListener) as RecentVisitedHospital.Body
                            buttonClickListener(
                                item.id,
                                item.title,
                                item.buttonType.rightButton
                            )
                        })
                    binding.btnLarge
                        .setOnClickListener(DebouncedClickListener(500) {
                            // The wide button and its SolriVia variant both report oneButton,
                            // mirroring the left pair.
                            val item =
                                getItem(viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                    ?: return@DebouncedClickListener) as RecentVisitedHospital.Body
                            buttonClickListener(
                                item.id,
                                item.title,
                                item.buttonType.oneButton
                            )
                        })
                    binding.btnLargeSolriVia
                        .setOnClickListener(DebouncedClickListener(500) {
                            val item =
                                getItem(viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                    ?: return@DebouncedClickListener) as RecentVisitedHospital.Body
                            buttonClickListener(
                                item.id,
                                item.title,
                                item.buttonType.oneButton
                            )
                        })
                }
            }
        }

    // Custom ViewHolder classes
    class ConfirmViewHolder(binding: ConfirmBinding) :
        RecyclerView.ViewHolder(binding.root)

    // The binding is kept as a val so that bind and the listeners set in onCreateViewHolder reach
    // the same views.
    class BodyViewHolder(val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RecentVisitedHospital.Body) {
            binding.organizationTv.text = item.title
            binding.tvSchedule.text = item.openingTime
            // The schedule line is hidden when openingTime is empty; for example, "" gives GONE
            // and any non-empty text gives VISIBLE.
            binding.tvSchedule.visibility =
                if (item.openingTime.isNotEmpty()) View.VISIBLE else View.GONE
            binding.layoutWaitingStatus.visibility = if (item.isShowWaitingStatus) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The notice is shown when useDdocdoc is false and hidden when it is true.
            binding.tvNotUseDdocdoc.visibility = if (!item.useDdocdoc) View.VISIBLE else View.GONE
            // A left button state of type HealthCheckState shows the SolriVia view,
            // LabeledButtonState shows btnLeft, and any other state hides both.
            binding.btnLeftSolriVia.visibility =
                if (item.buttonType.leftButton is ButtonState2.HealthCheckState) View.VISIBLE else View.GONE
            binding.btnLeft.visibility =
                if (item.buttonType.leftButton is ButtonState2.LabeledButtonState) View.VISIBLE else View.GONE
            // Text and enabled state are written even when btnLeft is hidden; isSelected always
            // mirrors enabled, so a disabled button is also drawn unselected.
            binding.btnLeft.text = item.buttonType.leftButton.title
            binding.btnLeft.isEnabled = item.buttonType.leftButton.enabled
            binding.btnLeft.isSelected = item.buttonType.leftButton.enabled
            // Unlike the left and wide slots, the right button is shown for every state except
            // EmptyState, not just for one state type.
            binding.btnRight.visibility =
                if (item.buttonType.rightButton !is ButtonState2.EmptyState) View.VISIBLE else View.GONE
            binding.btnRight.text = item.buttonType.rightButton.title
            binding.btnRight.isEnabled = item.buttonType.rightButton.enabled
            binding.btnRight.isSelected = item.buttonType.rightButton.enabled
            // The wide slot follows the same rule as the left one: HealthCheckState shows
            // btnLargeSolriVia, LabeledButtonState shows btnLarge, anything else hides both.
            binding.btnLargeSolriVia.visibility =
                if (item.buttonType.oneButton is ButtonState2.HealthCheckState) View.VISIBLE else View.GONE
            binding.btnLarge.visibility =
                if (item.buttonType.oneButton is ButtonState2.LabeledButtonState) View.VISIBLE else View.GONE
            binding.btnLarge.text = item.buttonType.oneButton.title
            binding.btnLarge.isEnabled = item.buttonType.oneButton.enabled
            binding.btnLarge.isSelected = item.buttonType.oneButton.enabled
            // The divider follows the item's showDivider flag alone, so whether it appears is
            // decided by the code that builds the list.
            binding.divider.visibility =
                if (item.showDivider) View.VISIBLE else View.GONE
        }
    }

    class FooterViewHolder(binding: FooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    // Companion object for view types
    companion object {
        /**
         * These values are returned by getItemViewType and compared in onCreateViewHolder, so each
         * one must stay distinct.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_BODY = 1
        private const val VIEW_TYPE_FOOTER = 2
    }
}
