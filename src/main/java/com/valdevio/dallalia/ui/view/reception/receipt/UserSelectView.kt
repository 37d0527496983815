/*
 * Shows a title row above a list made of a user followed by their family members, and tracks which
 * of them is selected. setData with a User rebuilds the adapter, carries the previous selection
 * over by id and ends the list with a null entry. Tapping that entry, or any item that is not an
 * AbsUser, opens the add-family screen. Tapping a person selects them, may show a one-time family
 * notice for a Child, and collapses the list. Taps on the title row collapse the list through
 * collapseFamilyList or call updateFamilyArrow, and both also update the title's description.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import b7.ItemSpacingDecoration
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SkipTime
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.User
import fh.FamilyNoticeDialog
import gl.rotateDown
import gl.rotateUp
import gu.RecyclerViewRx
import hu.clicks
import io.reactivex.Observable
import ja.AlarmAdapter
import ja.ItemData
import ja.OnItemClickListener
import o8.AppNavigator
import ta.Analytics
import va.DensityUtils
import yv.Logger
import a7.UserSelectBinding
import java.util.concurrent.TimeUnit

class UserSelectView(
    context: Context,
    attributeSet: AttributeSet
) : ItemView(context, attributeSet), OnItemClickListener {

    private val binding: UserSelectBinding =
        UserSelectBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Chooses which analytics event a title tap logs; it stays false until setReceptionType is
     * called.
     */
    private var receptionType: Boolean = false

    private val bindAdapter = AlarmAdapter(context)

    private val skipTime: SkipTime = SkipTime()
    /**
     * Limits the family notice to once per view instance, on top of the SkipTime check.
     */
    private var familyNoticeShown: Boolean = false

    private val router = AppNavigator(context)

    /**
     * Scans the adapter on every read and returns the first selected AbsUser, or null when none is
     * selected.
     */
    val selectedUser: AbsUser?
        get() = bindAdapter.items
            .filterIsInstance<AbsUser>()
            .firstOrNull { it.isSelected }

    val userDataChanges: Observable<AlarmAdapter>
        get() = RecyclerViewRx.changes(bindAdapter)

    init {
        applyDefaultLayoutParams()

        bindAdapter.apply {
            registerViewType(ReceiptFamilyItemRenewalView::class.java)
            setOnItemClickListener(this@UserSelectView)
        }

        binding.familyRecyclerView.apply {
            adapter = bindAdapter

            addItemDecoration(
                ItemSpacingDecoration(
                    DensityUtils.dpDimension.toPx().toInt(),
                    adapter = bindAdapter
                )
            )
        }

        binding.userSelectTitleView.apply {
            // After a tap, further taps within 300 ms are dropped, so a double tap does not toggle
            // the list twice.
            clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { handleSelectClick(it) }

            binding.badgeView.visibility = View.GONE
        }
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        when (data) {
            is User -> {
                setFamilyMembers(data)
            }
        }
    }

    fun setReceptionType(receptionType: Boolean) {
        this.receptionType = receptionType
    }

    private fun handleSelectClick(unit: Unit) {
        // Title taps do nothing until someone in the list is selected.
        if (selectedUser == null) return

        if (receptionType) {
            Analytics.logEvent(
                "receipt_select_patient"
            )
        } else {
            Analytics.logEvent(
                "reserve_select_patient"
            )
        }

        binding.run {
            // A visible list is collapsed; otherwise updateFamilyArrow runs, which calls rotateUp
            // and refreshes the description.
            when {
                familyRecyclerView.visibility == View.VISIBLE -> collapseFamilyList()
                else -> updateFamilyArrow()
            }
        }
    }

    private fun setFamilyMembers(user: User) {
        val beforeItems: List<ItemData> = bindAdapter.items
        val beforeFamilyMembers = beforeItems.filterIsInstance<Child>()

        // Searches from the end, so if several old items are selected, the last one wins.
        val beforeSelectedUser: AbsUser? = beforeItems
            .reversed()
            .firstOrNull { it is AbsUser && it.isSelected }
                as? AbsUser

        Logger.log("before family size: ${beforeFamilyMembers.size}, current family size: ${user.familyMembers?.size}")

        Logger.log("family member: ${user.familyMembers}")

        // The old items were read above, before this clear discards them.
        bindAdapter.clear()

        user.isCheckable = true
        bindAdapter.addItem(user)

        user.familyMembers?.forEach {
            it.isCheckable = true
            bindAdapter.addItem(it)
        }

        // Selection is restored by id against the new objects. For example, if the child with id 7
        // was selected before, the new item with id 7 is marked selected. If that id is gone, this
        // step marks nothing.
        if (beforeSelectedUser != null) {
            bindAdapter.items.forEach {
                if (it is AbsUser) {
                    if (it.id == beforeSelectedUser.id) {
                        it.isSelected = true
                    }
                }
            }
        }

        // The trailing null entry is the row whose click falls through to navigateToAddFamily in
        // onItemClick.
        bindAdapter.addItem(null)
        bindAdapter.notifyDataSetChanged()

        updateFamilyArrow()
    }

    override fun onItemClick(
        view: View,
        position: Int
    ) {
        // Positions outside the adapter, such as RecyclerView.NO_POSITION (-1), are ignored.
        if (position !in 0 until bindAdapter.itemCount) return

        val item = bindAdapter.getItem(position)
        val selected = if (item is AbsUser) {

            // Tapping the person who is already selected skips the update and only collapses the
            // list.
            if (!item.isSelected) {
                deselectAllUsers()

                if (item is Child) {
                    // The notice needs both this view's flag to be false and SkipTime to allow it.
                    // Once it has been shown, the flag blocks it for the rest of this view's life,
                    // even if SkipTime would allow it again.
                    if (!familyNoticeShown
                        && skipTime.showItNow(
                            SkipTimeType.FAMILY_RECEIPT_NOTICE
                        )
                    ) {
                        FamilyNoticeDialog(context).show()
                        familyNoticeShown = true
                    }
                }

                binding.userSelectTitleView.setDescriptionAtTextView(item.name)
                item.isSelected = true
                bindAdapter.updateItem(position, item)

                bindAdapter.notifyDataSetChanged()
            }

            collapseFamilyList()

            true
        } else {
            false
        }

        // Reached for the trailing null entry, since it is not an AbsUser.
        if (!selected) {
            navigateToAddFamily()
        }
    }

    /**
     * Passes only entries that are an AbsUser and selected, which makes the cast in
     * deselectAllUsers hold.
     */
    private object SelectedUserFilter : (IndexedValue<ItemData>) -> Boolean {
        override fun invoke(value: IndexedValue<ItemData>) =
            value.value.run {
                if (this is AbsUser) isSelected else false
            }
    }

    /**
     * Clears every selected AbsUser and updates it at its own index; it does not call
     * notifyDataSetChanged itself.
     */
    fun deselectAllUsers() {
        bindAdapter.items
            .withIndex()
            .asSequence()
            .filter(SelectedUserFilter)
            .forEach { (index: Int, item: ItemData) ->
                val selectedUser: AbsUser = item as AbsUser

                selectedUser.isSelected = false
                bindAdapter.updateItem(index, selectedUser)
            }
    }

    /**
     * Runs after a pick in onItemClick and on a title tap while the list is visible.
     */
    fun collapseFamilyList() {
        binding.run {
            familyRecyclerView.rotateDown(
                binding.userSelectTitleView.binding.arrowImage,
                R.drawable.ic_arrow_down
            )

            userSelectTitleView.resetDescription()
        }
    }

    fun updateFamilyArrow() {
        binding.run {
            // With nothing selected, rotateUp is called without the arrow image and drawable; only
            // the selected case passes the up arrow.
            when (selectedUser) {
                null -> {
                    familyRecyclerView.rotateUp()
                }
                else -> {
                    familyRecyclerView.rotateUp(
                        binding.userSelectTitleView.binding.arrowImage,
                        R.drawable.ic_arrow_up
                    )
                }
            }

            userSelectTitleView.refreshDescription()
        }
    }

    /**
     * Logs the same add-family event whatever receptionType is, then navigates.
     */
    fun navigateToAddFamily() {
        Analytics.logEvent(
            "receipt_add_family"
        )

        router.navigator()
            .navigate(
                "addFamilyViewTypeWithToolBar"
            )
    }
}
