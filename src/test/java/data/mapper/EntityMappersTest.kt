/*
 * Checks that toReceiptTelvoLinEntity carries a ReceiptTelvoLinData.Response into the domain
 * entity the reception screens read. Both tests build their input through one helper that varies
 * only three optional parts: auto-cancel, peak time and the symptom list. One test fills them and
 * reads fields back from the entity, down through the nested schedule, peak time and symptom
 * groups. The other passes null for all three and expects null on the entity.
 */
package data.mapper

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.reception.SymptomGroupData
import com.valdevio.dallalia.data.model.reception.receipt.BreakTimeData
import com.valdevio.dallalia.data.model.reception.receipt.PeakTimeData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptScheduleData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptTelvoLinData
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The data-layer receipt answer mapped to the domain entity that the reception screens read. */
class EntityMappersTest {

    /**
     * Every other field is fixed. The schedule gets opening and closing times, three boolean
     * flags, a first break from 12:30 to 13:30 and a second break with both times null; the first
     * break is what the entity exposes as lunch.
     */
    private fun response(autoCancel: AutoCancelEntity.Response?, peak: PeakTimeData.Response?, symptoms: List<SymptomData.Response>?) =
        ReceiptTelvoLinData.Response(
            unitKey = "unit-1",
            unitTitle = "Pediatrics",
            useReceipt = true,
            treatWaiting = 4,
            memo = null,
            subject = "pediatrics",
            useAvgWaitTime = true,
            avgWaitTime = 12.5,
            symptomList = symptoms,
            schedule = ReceiptScheduleData.Response(
                "09:00", "18:00", false, true, false,
                BreakTimeData.Response("12:30", "13:30"), BreakTimeData.Response(null, null)
            ),
            state = "open",
            stateMessage = null,
            receiptPauseMessage = null,
            peakTime = peak,
            closedThisWeek = listOf("SUN"),
            autoCancelData = autoCancel,
            usePaper = false,
            emrVersion = "3"
        )

    @Test
    fun everyFieldReachesTheEntityIncludingAutoCancel() {
        // Passed through unchanged, so the entity must hold an equal value rather than a rebuilt
        // one.
        val autoCancel = AutoCancelEntity.Response("NO_SHOW", 10, true)
        val symptom = SymptomData.Response("s1", "Fever", false, listOf(SymptomGroupData.Response("g1", "High", listOf("over 38"), true)))

        val entity = response(autoCancel, PeakTimeData.Response("10:00"), listOf(symptom)).toReceiptTelvoLinEntity()

        assertEquals("unit-1", entity.unitKey)
        assertEquals(4, entity.treatWaiting)
        // The delta is 0.0, so the double must come through exactly, with no rounding.
        assertEquals(12.5, entity.avgWaitTime, 0.0)
        assertEquals(autoCancel, entity.autoCancelEntity)
        assertEquals("10:00", entity.peakTime?.afterEnableTime)
        assertEquals("12:30", entity.schedule.lunch.startTime)
        assertEquals(true, entity.schedule.hasLunchBreak)
        assertEquals(listOf("SUN"), entity.closedThisWeek)
        // The `!!` and single() make the test fail when the list is null or does not hold exactly
        // one element, as well as when the name differs.
        assertEquals("Fever", entity.symptomList!!.single().name)
        assertEquals(listOf("over 38"), entity.symptomList!!.single().symptomGroups!!.single().symptomDetail)
    }

    @Test
    fun absentOptionalPartsStayNull() {
        // All three optional parts are null at once, so a mapper that dereferences any of them
        // would throw here.
        val entity = response(null, null, null).toReceiptTelvoLinEntity()

        assertNull(entity.autoCancelEntity)
        assertNull(entity.peakTime)
        assertNull(entity.symptomList)
    }
}
