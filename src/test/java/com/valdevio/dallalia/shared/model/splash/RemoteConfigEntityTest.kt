/*
 * Checks the version-comparison extensions on a nullable String, and the decoding of raw
 * remote-config JSON strings into typed blocks on RemoteConfigEntity.Response. response() builds a
 * Response with every field empty except the two JSON strings under test, so each assertion
 * depends only on the derived property it reads.
 */
package com.valdevio.dallalia.shared.model.splash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The feature-version rule that decides which screens a build opens, and the remote-config JSON
 * blocks that the response decodes on read.
 */
class RemoteConfigEntityTest {

    /**
     * Only _featureFlag and _kidsGrowth vary; the rest are fixed empties, so a decoding change in
     * one block cannot affect another test.
     */
    private fun response(featureFlag: String?, kidsGrowth: String? = null) = RemoteConfigEntity.Response(
        telemedicineMessage = null,
        directPaymentMessage = null,
        ddocdocNoticeURL = null,
        ddocdocEventURL = null,
        paymentListTopBannerURL = null,
        isVisiblePaymentList = false,
        isVisiblePaymentBottomLayer = false,
        receptionPaymentBannerURL = null,
        communityURL = null,
        hospitalDetailURL = null,
        eventEndPoint = null,
        membershipPreGuideURL = null,
        membershipGuideURL = "",
        membershipFAQURL = "",
        penaltyFAQURL = null,
        ddocdocFaqURL = null,
        ddocdocGuideURL = null,
        _featureFlag = featureFlag,
        _homePopularCommunity = null,
        _kidsGrowth = kidsGrowth,
        _trialMembership = null,
        _tabBarCoachMark = null,
        membershipEventBenefit = null,
        _infantGuide = null,
        shopUrl = null,
    )

    @Test
    fun featureVersion_missingOrNotNewerThanRelease_isTrue_newer_isFalse() {
        // True when the receiver is null or not after the release version. The first differing
        // part decides: 1.3.0 against 1.2.9 is false even though the last part 0 is below 9.
        assertTrue((null as String?).onCompareFeatureVersion("1.2.3"))
        assertTrue("1.2.3".onCompareFeatureVersion("1.3.0"))
        assertTrue("1.2.3".onCompareFeatureVersion("1.2.3"))
        assertTrue("0.9.9".onCompareFeatureVersion("1.0.0"))
        assertFalse("1.2.4".onCompareFeatureVersion("1.2.3"))
        assertFalse("2.0.0".onCompareFeatureVersion("1.9.9"))
        assertFalse("1.3.0".onCompareFeatureVersion("1.2.9"))
    }

    @Test
    fun launchFeatures_runsFeatureOrLegacyBySameRule() {
        val ran = mutableListOf<String>()
        "1.2.3".onCompareLaunchFeatures("1.2.3", onLegacy = { ran += "legacy" }, onFeature = { ran += "feature" })
        "1.2.4".onCompareLaunchFeatures("1.2.3", onLegacy = { ran += "legacy" }, onFeature = { ran += "feature" })
        (null as String?).onCompareLaunchFeatures("1.2.3", onLegacy = { ran += "legacy" }, onFeature = { ran += "feature" })
        // Equal and null run onFeature, and a newer receiver runs onLegacy, which is the same
        // split as onCompareFeatureVersion.
        assertEquals(listOf("feature", "legacy", "feature"), ran)
    }

    @Test
    fun featureFlag_isDecodedFromItsJsonString_underTheWireKey() {
        val json = """{"androidFeatureStableVersion":{"familyManage":"3.1.0","reservation":"3.2.0"}}"""
        // The JSON nests the versions under androidFeatureStableVersion. featureFlagAndroid reads
        // them from there and wraps each feature in a holder that exposes value.
        val android = response(json).featureFlagAndroid
        assertEquals("3.1.0", android?.familyManage?.value)
        assertEquals("3.2.0", android?.reservation?.value)
        // A feature absent from the JSON reads as null, not as an empty holder.
        assertNull(android?.pipMode)
    }

    @Test
    fun jsonBlocks_missingOrMalformed_readAsNull() {
        assertNull(response(null).featureFlagAndroid)
        // Malformed JSON yields null rather than throwing.
        assertNull(response("{not json").featureFlagAndroid)
        // The wire keys carry an "and" prefix that the decoded properties drop, e.g.
        // andHeightImageUrl becomes heightImageUrl.
        val growth = response(null, """{"andHeightImageUrl":"h","andWeightImageUrl":"w","registerButtonTitle":"t"}""").kidsGrowth
        assertEquals("h", growth?.heightImageUrl)
        assertEquals("w", growth?.weightImageUrl)
    }
}
