/*
 * Keeps the address part of the medical status screen in sync with each AddressState it receives.
 * Every emit rebinds three views: the fourth image gets an icon picked from the address type, the
 * title view gets the address title, and the first image shows only when that title is non-empty.
 * The binding is fetched from the fragment and cast to ListScreenBinding again for each view, so
 * this must run only while the fragment's view exists.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import android.view.View
import app.home.reception.AddressState
import app.ui.binding3.ListScreenBinding4 as ListScreenBinding
import com.valdevio.dallalia.shared.model.address.AddressesEntity.Response.Item.AddressType
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector
import resources.R

class MedicalStatusAddressCollector(
    private val fragment: MedicalStatusWindowFragment
) : FlowCollector<AddressState> {

    override suspend fun emit(state: AddressState) = bindAddressItem(state)

    /**
     * Runs on every emitted state, and with distinctUntilChanged upstream that means only when the
     * address state actually changes.
     */
    suspend fun bindAddressItem(state: AddressState) {
        (fragment.requireBinding() as ListScreenBinding).fourthImage
            .setImageDrawable(
                when (state.result.type) {
                    // The when is used as a value, so it must cover every AddressType; adding a
                    // new type forces a new icon choice here.
                    AddressType.HOME -> R.drawable.homeIcon
                    AddressType.OTHER -> R.drawable.otherIcon
                    // For LOCATION, needPermission swaps in the permission icon; for example a
                    // LOCATION state with needPermission true shows locationPermissionIcon, with
                    // false shows locationIcon.
                    AddressType.LOCATION -> when {
                        state.needPermission -> R.drawable.locationPermissionIcon
                        else -> R.drawable.locationIcon
                    }
                    // NOTHING reuses the plain location icon.
                    AddressType.NOTHING -> R.drawable.locationIcon
                }.let { res ->
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        res
                    )
                }
            )

        (fragment.requireBinding() as ListScreenBinding).titleView.text = state.result.title

        (fragment.requireBinding() as ListScreenBinding).firstImage.visibility = when {
            // An empty title hides the first image with GONE, so it takes no layout space.
            state.result.title.isNotEmpty() -> View.VISIBLE
            else -> View.GONE
        }
    }
}
