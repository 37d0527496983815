/*
 * Checks rules computed on presentation models, from code mappings and phone formats to titles and
 * icon lookups. It also round-trips an Image and a PediatricGrowth through a Parcel. Those cases
 * write, rewind and read back through each class's CREATOR, so they pass only if both sides handle
 * the fields in the same order.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType
import com.valdevio.dallalia.presentation.enumeration.VisitUIType
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The rules that the presentation models compute for the screens that show them. */
@RunWith(PhoneTestRunner::class)
class PresentationModelRulesTest {

    @Test
    fun genderCodeMapsByParityOrLetter() {
        // Digit codes go by parity, odd to MALE and even to FEMALE, so 1 and 3 agree. M and F map
        // by letter, and any other value or null gives null.
        assertEquals(GenderType.MALE, Gender("1").value)
        assertEquals(GenderType.FEMALE, Gender("2").value)
        assertEquals(GenderType.MALE, Gender("3").value)
        assertEquals(GenderType.FEMALE, Gender("4").value)
        assertEquals(GenderType.MALE, Gender("M").value)
        assertEquals(GenderType.FEMALE, Gender("F").value)
        assertNull(Gender("X").value)
        assertNull(Gender(null).value)
    }

    @Test
    fun phoneIsFormattedWithTheGivenSymbolOnlyWhenValid() {
        // Eleven digits split 3-4-4 and ten digits split 3-3-4, joined by the given symbol. Too
        // few digits give null.
        assertEquals("010-1234-5678", Phone("01012345678").getFormat(SpecialSymbolType.HYPHEN_MINUS))
        assertEquals("011.123.4567", Phone("0111234567").getFormat(SpecialSymbolType.FULL_STOP))
        assertNull(Phone("12345").getFormat(SpecialSymbolType.HYPHEN_MINUS))
    }

    @Test
    fun lorraLorTitleFollowsTheVisitUiType() {
        assertEquals("화상진료", LorraLorItem(VisitUIType.VIDEO, LorraLorType.CONTACT).setTitle())
        assertEquals("전화진료", LorraLorItem(VisitUIType.PHONE, LorraLorType.CONTACT).setTitle())
        // The title follows VisitUIType alone: a CONTACT visit with a VIDEO type still gets the
        // in-person title.
        assertEquals("방문진료", LorraLorItem(VisitUIType.CONTACT, LorraLorType.VIDEO).setTitle())
    }

    @Test
    fun subwayIconFallsBackToTheDefaultForAnUnknownLine() {
        val icons = SubwayIcon()
        // An unknown line key resolves to the same drawable as the default key.
        assertEquals(icons.getResId("default"), icons.getResId("no-such-line"))
        assertEquals(resources.R.drawable.ic_subway_line_2, icons.getResId("2"))
    }

    @Test
    fun imageWithSizeSurvivesAParcel() {
        val parcel = Parcel.obtain()
        Image("https://example.invalid/a.png", Size(640, 480), Link("web", "https://example.invalid")).writeToParcel(parcel, 0)
        // Without rewinding, the read would start after the written data.
        parcel.setDataPosition(0)
        val back = Image.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals("https://example.invalid/a.png", back.url)
        assertEquals(Size(640, 480), back.size)
        assertEquals(Link("web", "https://example.invalid"), back.link)
    }

    @Test
    fun growthEntryKeepsItsPictureThroughAParcel() {
        val parcel = Parcel.obtain()
        // mainImage is set after construction, so this checks that the parcel carries it as well
        // as the constructor values.
        PediatricGrowth(85.3, null, "2024-01-03").apply { mainImage = Image("https://example.invalid/g.png") }
            .writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = PediatricGrowth.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals("https://example.invalid/g.png", back.mainImage?.url)
        assertEquals(85.3, back.currentHeight!!, 0.0)
    }
}
