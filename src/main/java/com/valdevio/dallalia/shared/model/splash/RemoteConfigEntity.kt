/*
 * Holds the remote configuration read at splash time, plus version helpers that gate features.
 * Response keeps message and URL fields as they arrive, while several sections come as JSON text
 * in private fields and are parsed by Gson on every read of their public getter. A malformed
 * section gives null instead of throwing. The two String? extensions compare dotted three-part
 * versions numerically: one returns a Boolean and the other picks between two callbacks. A null
 * receiver counts as eligible in both.
 */
package com.valdevio.dallalia.shared.model.splash

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

// Returns true when this "major.minor.patch" version is missing or not newer than releaseVersion.
fun String?.onCompareFeatureVersion(
    releaseVersion: String
): Boolean {
    // A null receiver returns true before any parsing, so a missing version never fails.
    if (this == null) return true
    // Destructuring needs at least three dot-separated parts in each string or it throws, and any
    // parts after the third are ignored. toInt throws on non-numeric parts.
    val (releaseMajor, releaseMinor, releasePatch) = releaseVersion.split(".")
    val (userMajor, userMinor, userPatch) = this.split(".")
    // Compares major, then minor, then patch. For example, receiver "1.2.3" against "1.2.5" has
    // equal major and minor and 3 <= 5, so the result is true. "1.3.0" against "1.2.5" gives false
    // because minor 3 > 2. Equal versions give true.
    return (userMajor.toInt() < releaseMajor.toInt() || (userMajor.toInt() == releaseMajor.toInt() && (userMinor.toInt() < releaseMinor.toInt() || (userMinor.toInt() <= releaseMinor.toInt() && userPatch.toInt() <= releasePatch.toInt()))))
}

// Runs onFeature when this version is missing or not newer than releaseVersion, otherwise onLegacy.
fun String?.onCompareLaunchFeatures(
    releaseVersion: String,
    onLegacy: () -> Unit,
    onFeature: () -> Unit
) {
    if (this == null) {
        onFeature()
        return
    }
    val (releaseMajor, releaseMinor, releasePatch) = releaseVersion.split(".")
    val (userMajor, userMinor, userPatch) = this.split(".")
    // This condition repeats the one in onCompareFeatureVersion inline, so a change to either
    // comparison must be copied to the other to keep the two helpers agreeing.
    if (userMajor.toInt() < releaseMajor.toInt() || (userMajor.toInt() == releaseMajor.toInt() && (userMinor.toInt() < releaseMinor.toInt() || (userMinor.toInt() <= releaseMinor.toInt() && userPatch.toInt() <= releasePatch.toInt())))) {
        onFeature()
    } else {
        // Reached only when the receiver is strictly newer, e.g. "2.0.0" against "1.9.9".
        onLegacy()
    }
}

sealed class RemoteConfigEntity {

    /**
     * Only membershipGuideURL and membershipFAQURL are non-nullable Strings. The
     * underscore-prefixed fields hold raw JSON strings mapped by their SerializedName keys and are
     * read through the matching getters below.
     */
    data class Response(
        val telemedicineMessage: String?,
        val directPaymentMessage: String?,

        // URL
        val ddocdocNoticeURL: String?,
        val ddocdocEventURL: String?,
        val paymentListTopBannerURL: String?,
        val isVisiblePaymentList: Boolean,
        val isVisiblePaymentBottomLayer: Boolean,
        val receptionPaymentBannerURL: String?,
        val communityURL: String?,
        val hospitalDetailURL: String?,
        val eventEndPoint: String?,
        val membershipPreGuideURL: String?,
        val membershipGuideURL: String,
        val membershipFAQURL: String,
        val penaltyFAQURL: String?,

        val ddocdocFaqURL: String?,
        val ddocdocGuideURL: String?,

        @SerializedName("featureFlag")
        private val _featureFlag: String?,

        @SerializedName("homePopularCommunity")
        private val _homePopularCommunity: String?,

        @SerializedName("kidsGrowth")
        private val _kidsGrowth: String?,

        @SerializedName("trialMembership")
        private val _trialMembership: String?,

        @SerializedName("tabBarCoachMark")
        private val _tabBarCoachMark: String?,

        val membershipEventBenefit: String?,

        @SerializedName("infantGuide")
        private val _infantGuide: String?,

        val shopUrl: String?
    ) : RemoteConfigEntity() {


        /**
         * Wraps the android section, read from the JSON key androidFeatureStableVersion. Each
         * Android entry is nullable, so a feature key that is absent gives null.
         */
        data class FeatureFlag(
            @SerializedName("androidFeatureStableVersion")
            val android: Android,
        ) {
            data class Android(
                val familyManage: Version?,
                val documentFamilyRelation: Version?,
                val documentPapers: Version?,
                val documentPapersDetail: Version?,
                val documentAutomationGuide: Version?,
                val familyAdd: Version?,
                val favoriteHospital: Version?,
                val pipMode: Version?,
                val membershipSignUp: Version?,
                val reservation: Version?,
                val membershipUnsubscribe: Version?,
            ) {
                @JvmInline
                value class Version(val value: String)
            }
        }

        /**
         * Parses _featureFlag again on every read. A null or malformed string yields null. Only
         * JsonSyntaxException is caught, so other Gson failures propagate.
         */
        val featureFlagAndroid: FeatureFlag.Android?
            get() = try {
                Gson().fromJson(_featureFlag, FeatureFlag::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }?.android

        data class HomePopularCommunity(
            val title: String,
            val buttonTitle: String,
            val buttonDeeplink: String
        )

        val homePopularCommunity: HomePopularCommunity?
            get() = try {
                Gson().fromJson(_homePopularCommunity, HomePopularCommunity::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

        /**
         * The JSON keys andHeightImageUrl and andWeightImageUrl map onto heightImageUrl and
         * weightImageUrl.
         */
        data class KidsGrowth(
            @SerializedName("andHeightImageUrl")
            val heightImageUrl: String,
            @SerializedName("andWeightImageUrl")
            val weightImageUrl: String,
            val registerButtonTitle: String
        )

        val kidsGrowth: KidsGrowth?
            get() = try {
                Gson().fromJson(_kidsGrowth, KidsGrowth::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

        data class TrialMembership(
            val trialPopupImageUrl: String,
            val trialBannerImageUrl: String,
            val trialBubbleImageUrl: String,
            val trialMembershipButtonTitle: String
        )

        /**
         * Like the other section getters, each read builds a new Gson and a new instance, so
         * repeated reads do not share one object.
         */
        val trialMembership: TrialMembership?
            get() = try {
                Gson().fromJson(_trialMembership, TrialMembership::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

        /**
         * Dates and colors stay as raw strings here, and this class does no parsing or validation
         * of them.
         */
        data class TabBarCoachMark(
            val exposureOS: String,
            val startDate: String,
            val endDate: String,
            val title: String,
            val backgroundColor: String,
            val titleColor: String
        )

        val tabBarCoachMark: TabBarCoachMark?
            get() = try {
                Gson().fromJson(_tabBarCoachMark, TabBarCoachMark::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

        data class InfantGuide(
            val infantGuideImageURL: String,
            val infantGuideButton: String,
            val vaccinationGuideImageURL: String,
            val vaccinationGuideButton: String
        )

        val infantGuide: InfantGuide?
            get() = try {
                Gson().fromJson(_infantGuide, InfantGuide::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
    }
}
