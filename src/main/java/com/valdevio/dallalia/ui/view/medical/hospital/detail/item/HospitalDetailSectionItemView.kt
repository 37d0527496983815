/*
 * Builds one hospital-detail section by turning each content item of a HospitalDetailParseSection
 * into its matching card view and stacking the cards in a container. createItemView picks the card
 * class from the item's runtime type and gives the location card click callbacks that forward to
 * the hosting activity. It then hands the item to the new card's setData. setData clears earlier
 * cards, tags each new card with the section's type, hospital id and title, spaces every card
 * after the first, and appends a footer card to the nearby-medical section.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import location.LocationClickEvent

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.HospitalDetailSectionType
import com.valdevio.dallalia.presentation.model.LogEvent
import com.valdevio.dallalia.presentation.model.hospital.AbsHospitalItem
import com.valdevio.dallalia.presentation.model.hospital.HospitalCareTagInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailParking
import com.valdevio.dallalia.presentation.model.hospital.HospitalDetailParseSection
import com.valdevio.dallalia.presentation.model.hospital.HospitalDoctorsInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalEquipmentInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalFacilitiesInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalLocation
import com.valdevio.dallalia.presentation.model.hospital.HospitalMedicalBill
import com.valdevio.dallalia.presentation.model.hospital.HospitalNearMedical
import com.valdevio.dallalia.presentation.model.hospital.HospitalRoomsInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalSubjectsInfo
import com.valdevio.dallalia.presentation.model.hospital.HospitalTreatmentSchedule
import com.google.android.gms.maps.model.LatLng

import layoutbinding.HospitalDetailSectionItemBinding

import recycler.ItemData

import navigation.AppNavigator

import base.BaseActivity

import util.DensityUtils

class HospitalDetailSectionItemView(private val _context: Context) : ItemView(_context) {

    val binding: HospitalDetailSectionItemBinding =
        HospitalDetailSectionItemBinding.inflate(LayoutInflater.from(context), this, true)

    private fun createItemView(item: AbsHospitalItem): HospitalDetailBaseItemView {
        // Item types with no matching branch throw IllegalArgumentException, so every content type
        // a section can hold needs a branch here.
        return when (item) {
            is HospitalDetailInfo -> HospitalDetailInfoItemView(context)
            is HospitalTreatmentSchedule -> HospitalDetailScheduleItemView(context)
            is HospitalLocation -> HospitalDetailLocationItemView(context).apply {
                // The log, route and map callbacks require the context passed in to be a
                // BaseActivity; otherwise the cast throws ClassCastException when they fire. Log
                // events go through the shared Retro log service via the activity's
                // subscribeRequest.
                setClickEvent(object : LocationClickEvent {
                    override fun onLogEvent(logEvent: LogEvent) {
                        (_context as BaseActivity).subscribeRequest(Retro.instance.logService.postLogEvent(logEvent))
                    }

                    override fun onRouteClick(title: String, latLng: LatLng, faMessage: String) {
                        (_context as BaseActivity).openRoute(title, latLng, faMessage)
                    }

                    override fun onMapClick(title: String, latLng: LatLng, faMessage: String) {
                        (_context as BaseActivity).openMap(title, latLng, faMessage)
                    }

                    override fun onLocationClick(latLng: LatLng) {
                        // Location clicks go through AppNavigator with the context and need no
                        // cast.
                        AppNavigator.Companion.openLocation(_context, latLng)
                    }
                })
            }

            is HospitalDetailParking -> HospitalDetailParkingItemView(context)
            is HospitalRoomsInfo -> HospitalDetailRoomsInfoView(context)
            is HospitalSubjectsInfo -> HospitalDetailSubjectsInfoView(context)
            is HospitalCareTagInfo -> HospitalDetailCareTagInfoView(context)
            is HospitalDoctorsInfo -> HospitalDetailDoctorInfoView(context)
            is HospitalFacilitiesInfo -> HospitalDetailFacilitiesInfoView(context)
            is HospitalEquipmentInfo -> HospitalDetailEquipmentInfoView(context)
            is HospitalNearMedical -> HospitalDetailNearMedicalItemView(context)
            is HospitalMedicalBill -> HospitalDetailBillItemView(context)
            else -> throw IllegalArgumentException("itemView error Hospital Detail Section")
        }.apply {
            // Runs on the new card, not on this section, so each card fills itself from its own
            // item before it is returned.
            setData(item)
        }
    }

    /**
     * Data that is not a HospitalDetailParseSection is ignored. A valid section replaces all
     * previously added cards, so binding again does not stack duplicates.
     */
    override fun setData(itemData: ItemData?) {
        (itemData as? HospitalDetailParseSection)?.also { parseSection ->
            if (binding.sectionContainer.childCount > 0) {
                binding.sectionContainer.removeAllViews()
            }
            // A null contents list adds no cards, but the footer check below still runs. Each item
            // is cast to AbsHospitalItem, which throws for any other type.
            parseSection.contents?.forEachIndexed { index, item ->
                createItemView(item as AbsHospitalItem).apply {
                    // Applied before the card is added, so every card carries the section's type,
                    // hospital id and title.
                    setMedicalData(
                        parseSection.type,
                        parseSection.hospitalId,
                        parseSection.hospitalTitle
                    )
                    // The first card keeps its default layout params. Each later card gets
                    // MATCH_PARENT width, WRAP_CONTENT height and a 10 dp top gap, so three items
                    // produce two gaps.
                    if (index != 0) {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = DensityUtils.DpDimension.dpToPx(10)
                        }
                    }
                    binding.sectionContainer.addView(this)
                }
            }
            // The section's name string is compared against the enum's type value. Only that
            // section gets the footer, and it is appended after all of its cards.
            if (parseSection.name == HospitalDetailSectionType.MEDICAL_NEAR.type) {
                HospitalDetailFooterItemView(context).apply {
                    setMedicalData(
                        parseSection.type,
                        parseSection.hospitalId,
                        parseSection.hospitalTitle
                    )
                    binding.sectionContainer.addView(this)
                }
            }
        }
    }
}
