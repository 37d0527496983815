/*
 * Shows the kid list in a bottom sheet and returns the chosen kid's id to the opener as a fragment
 * result under the key "SelectKidDialog", or sends the user to the family add screen. It must be
 * created with newInstance so the current selection is in its arguments. Picking either kind of
 * row dismisses the sheet.
 */
package app.kids.growth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.click.DebouncedClickListener
import app.click.DensityUtils
import com.valdevio.dallalia.shared.model.user.FamilyEntity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.compat.BundleFactory
import app.config.UserSession
import databinding.DialogSelectKidBinding
import app.display.DisplayMetricsSource
import app.navigation2.Navigator
import javax.inject.Inject

class SelectKidDialog : BaseBindingDialog<DialogSelectKidBinding>(DialogSelectKidBinding::inflate) {
    @Inject
    lateinit var userManagerInterceptor: UserSession

    @Inject
    lateinit var windowSizeManager: DisplayMetricsSource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheet()
        setupKidList()
    }

    /**
     * When the dialog is a BottomSheetDialog, the sheet opens fully expanded, cannot be dragged,
     * and is capped at the available height minus 80 dp; otherwise nothing is changed.
     */
    private fun setupBottomSheet() {
        val bottomSheet = dialog as? BottomSheetDialog
        bottomSheet?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
            maxHeight = windowSizeManager.availableHeight - DensityUtils.dpToPx(80)
        }
    }

    private fun setupKidList() {
        binding.ivClose.setOnClickListener(DebouncedClickListener(500) { dismiss() })

        // A null member list becomes empty, which leaves only the add row.
        val members = userManagerInterceptor.getMembers() ?: listOf()
        binding.rvKidList.itemAnimator = null
        // The click lambda captures the same members list the adapter shows, so the position it
        // receives indexes the right kid.
        binding.rvKidList.adapter = KidSelectAdapter(
            members,
            requireArguments().getString(ORIGIN_SELECTED_KID_ID, ""),
            ::addKid
        ) { position -> selectKid(members, position) }
    }

    private fun addKid() {
        Navigator(requireContext()).familyMemberNavigator.openFamilyAdd()
        dismiss()
    }

    private fun selectKid(kids: List<FamilyEntity.Response>, position: Int) {
        // The result bundle holds the chosen kid's id under KID_ID.
        setFragmentResult("SelectKidDialog", BundleFactory.create(
            KID_ID to kids[position].id
        ))
        dismiss()
    }

    companion object {
        private const val ORIGIN_SELECTED_KID_ID = "ORIGIN_SELECTED_KID_ID"
        private const val KID_ID = "KID_ID"

        /**
         * Stores the current selection in the arguments. setupKidList reads it with
         * requireArguments, which throws if the dialog was built without arguments.
         */
        fun newInstance(selectedKidId: String) = SelectKidDialog().apply {
            arguments = BundleFactory.create(
                ORIGIN_SELECTED_KID_ID to selectedKidId
            )
        }
    }
}
