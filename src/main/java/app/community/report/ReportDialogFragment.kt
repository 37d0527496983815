/*
 * Shows a cancelable report dialog for one item, identified by an id and a CommunityReportType
 * passed in through newInstance. setupViews builds the title from the type and lists the report
 * descriptions with ReportOptionsAdapter and SpacingDecoration. It also turns button clicks into
 * ReportAction values sent to ReportViewModel. observeEvents collects the view model's
 * ReportUiEvent stream and maps each event to a progress dialog, a snackbar, a success dialog or
 * dismissal. The view binding is set in onCreateView and cleared in onDestroyView.
 */
package app.community.report

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.click.dp
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.dialog2.showSingleButtonDialog
import app.resources3.ArrayResourceIds
import app.resources3.StringResourceIds
import ui.snackbar.BuiltSnackbar
import com.valdevio.dallalia.shared.enumeration.community.CommunityReportType
import databinding.ReportDialogBinding
import theme.ThemeIds
import java.io.Serializable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReportDialogFragment : BaseDialogFragment() {

    private var _binding: ReportDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<ReportViewModel>()

    companion object {
        // The keys ID and TYPE must match the lookups in setupViews. The type is stored as a
        // Serializable, which getSerializableExt reads back.
        fun newInstance(id: String, type: CommunityReportType) =
            ReportDialogFragment().apply {
                arguments = bundleOf(
                    "ID" to id,
                    "TYPE" to type
                )
            }
    }

    override fun getTheme() = ThemeIds.dialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReportDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy reachable.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the dialog be cancelled, for example with the back key.
        isCancelable = true
        setupViews()
        observeEvents()
    }

    private fun setupViews() {
        // If the TYPE argument is missing or is not a CommunityReportType, the title is formatted
        // with an empty string.
        binding.tvTitle.text = getString(
            StringResourceIds.reportTitleFormat,
            requireArguments().getSerializableExt<CommunityReportType>(
                "TYPE"
            )?.title ?: ""
        )
        binding.rvOptions.apply {
            adapter = ReportOptionsAdapter(
                resources.getStringArray(
                    ArrayResourceIds.reportDescriptions
                )
            )
            // Passes the list itself so the decoration can read the adapter's item count to find
            // the last row.
            addItemDecoration(
                SpacingDecoration(
                    this
                )
            )
        }

        binding.btnCancel.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(
                    ReportAction.Cancel
                )
            }
        )
        binding.btnReport.setOnClickListener(
            DebouncedClickListener(500) {
                // A missing ID becomes an empty string, while a missing TYPE means no action is
                // dispatched at all.
                val id = requireArguments().getString("ID") ?: ""
                requireArguments().getSerializableExt<CommunityReportType>("TYPE")
                    ?.let { type ->
                        viewModel.dispatch(ReportAction.ClickReportButton(id, type))
                    }
            }
        )
    }

    private fun observeEvents() {
        // flowWithLifecycle stops collecting when the view lifecycle drops below STARTED and
        // resumes when it returns. The collection is launched in the view's lifecycle scope, so it
        // is cancelled when the view is destroyed and handlers run only while the binding exists.
        viewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    ReportUiEvent.ShowLoading -> {
                        childFragmentManager.showProgressDialog()
                    }

                    ReportUiEvent.HideLoading -> childFragmentManager.dismissProgressDialog()
                    is ReportUiEvent.ShowSnackBar -> {
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(it.message).show()
                    }
                    ReportUiEvent.Succeeded -> {
                        // Passes cancelable as false. The trailing lambda, given after the confirm
                        // label, dispatches Back to the view model.
                        showSingleButtonDialog(
                            requireContext(),
                            getString(StringResourceIds.reportSuccessTitle),
                            getString(StringResourceIds.reportSuccessMessage),
                            getString(StringResourceIds.confirm),
                            cancelable = false
                        ) {
                            viewModel.dispatch(ReportAction.Back)
                        }
                    }

                    ReportUiEvent.Started -> {
                        // Started closes this dialog instead of showing anything.
                        dismiss()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Adds 4dp above and below rows but leaves the list's outer edges unpadded. Each gap between
     * two rows is 8dp, because one row's bottom offset and the next row's top offset add 4dp each.
     */
    class SpacingDecoration(private val recyclerView: RecyclerView) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            // Can be RecyclerView.NO_POSITION (-1) for a view that is being removed; that case
            // falls to the else branch and gets both offsets.
            val position = parent.getChildAdapterPosition(view)

            when (position) {
                // With a single item, position 0 also equals itemCount - 1. Because when checks
                // its branches in order, this branch wins, so the lone row gets only a 4dp bottom
                // offset.
                0 -> {
                    outRect.set(
                        0,
                        0,
                        0,
                        4.dp
                    )
                }

                // Compares against the adapter of the list given to the constructor, which in
                // setupViews is the same list as parent.
                recyclerView.adapter!!.itemCount - 1 -> {
                    outRect.set(
                        0,
                        4.dp,
                        0,
                        0
                    )
                }

                else -> {
                    outRect.set(
                        0,
                        4.dp,
                        0,
                        4.dp
                    )
                }
            }
        }
    }
}

// Reads a serializable argument, using the typed lookup on Android 13 and later.
private inline fun <reified T : Serializable> Bundle.getSerializableExt(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getSerializable(key, T::class.java)
    } else {
        // as? yields null instead of throwing when the stored value is not a T.
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }
