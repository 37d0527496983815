/*
 * Checks how GetDrugStoreInfoUiStateFactoryImpl turns one fixed DrugStore.Detail into a
 * DrugStoreInfo.Result. One test reads the flags and the location and schedule sections off the
 * result. The other copies the detail with an empty schedule list and no holiday, then checks the
 * schedule title. Both tests cast the factory's return value, so any other state fails with a
 * ClassCastException rather than an assertion.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.factory

import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The pharmacy detail screen's state, as the factory builds it from the pharmacy's detail. */
class GetDrugStoreInfoUiStateFactoryImplTest {
    /**
     * Shared fixture with schedules left null; only the second test replaces it, by copy, so the
     * first test's values stay as written here.
     */
    private val detail = DrugStore.Detail(
        id = "d1",
        title = "Pharmacy",
        address = "1 Main St",
        tel = "02-000-0000",
        isFavorite = true,
        allDay = false,
        isUseAutoFac = true,
        location = LocationEntity.Response(lat = 37.5, lng = 127.0),
        position = PositionEntity.Response(lng = 127.0, lat = 37.5),
        schedules = null,
        mapImg = "",
        subways = null,
        useBarCode = true,
        etc = "closed on the 3rd Sunday",
        holiday = true,
        isOpen = false,
    )

    @Test
    fun detailFlagsAndSectionsLandInTheResultState() {
        val state = GetDrugStoreInfoUiStateFactoryImpl().createResultState(detail) as DrugStoreInfo.Result

        assertTrue(state.drugStore.likedByMe)
        assertTrue(state.drugStore.isUse2DCode)
        assertFalse(state.drugStore.isAllDay)
        assertEquals("1 Main St", state.section.location?.address)
        assertEquals(PositionEntity.Response(lng = 127.0, lat = 37.5), state.section.location?.position)
        // The group types are compared as literals, so they must match the factory's strings
        // character for character.
        assertEquals("PLACE", state.section.location?.groupType)
        assertEquals("closed on the 3rd Sunday", state.section.schedules?.scheduleMessage)
        assertEquals(true, state.section.schedules?.isHoliday)
        assertEquals("TRERAMENT_SCHEDULE", state.section.schedules?.groupType)
    }

    @Test
    fun aPharmacyWithAnEmptyScheduleShowsADayOffTitle() {
        // copy keeps every other field of the fixture, so only the empty schedule list and the
        // cleared holiday flag differ from the first test.
        val state = GetDrugStoreInfoUiStateFactoryImpl()
            .createResultState(detail.copy(schedules = emptyList(), holiday = false)) as DrugStoreInfo.Result

        val title = state.section.schedules?.title
        // Only the suffix is checked, so any prefix passes; the message prints the actual title on
        // failure, and !! turns a missing schedule section into a NullPointerException.
        assertTrue(title.toString(), title!!.endsWith("휴무일"))
    }
}
