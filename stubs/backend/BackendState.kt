// Stand-in backend (see BackendStandIn): the in-memory state that the stand-in answers from. It starts
// from SeedData and changes with the requests (a push token subscribed, a push opened, a banner shown...).
// All access happens under the stand-in's lock (synchronized on this object).
package backend

import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

data class Position(val lat: Double, val lng: Double)

data class UserRecord(
    val id: String,
    var name: String,
    var phone: String?,
    var birthDate: String?,
    var gender: String?,
    var profileImage: String?,
    var ssnRegistered: Boolean,
    var isMember: Boolean,
    var address: String,
    var position: Position,
    /** The DI (duplicate-joining identifier) of the user's name check, and when the check was made; null: none yet. */
    var di: String? = null,
    var nameCheckedAt: Instant? = null,
    /** Whether the user's phone is certified (the app's phoneCheck and isCertification). */
    var certified: Boolean = false,
)

data class FamilyMemberRecord(
    val id: String,
    val userId: String,
    var name: String,
    var birthDate: String,
    var gender: String,
    var familyType: String,
    /** The member's nationality as the app numbers it (0: none given). */
    var nationalInfo: Int = 0,
)

data class NoticeRecord(
    val id: String,
    val title: String,
    val content: String,
    val contentType: String,
    val createdAt: Instant,
    val updatedAt: Instant,
)

data class HospitalRecord(
    val id: String,
    var title: String,
    var address: String,
    var roadAddress: String,
    var bCodeAddress: String,
    var tel: String,
    var position: Position,
    var departmentId: String,
    var departmentName: String,
    var departmentFullName: String,
    var categories: List<String>,
    var serviceTypes: List<String>,
    var active: Boolean,
    var isReceipt: Boolean,
    var isReservation: Boolean,
    var isRealReceipt: Boolean,
    var isRealReservation: Boolean,
    var recommended: Boolean,
    var likeCount: Int,
    var avgWaitTime: Double,
    /** UNDER_FIVE, WAIT_TIME, WAIT_COUNT or NONE (the app's WaitCountOption). */
    var waitCountOption: String,
    var notice: NoticeRecord?,
    /** Whether it takes national health check-ups (the app's isNME). */
    var isNME: Boolean = false,
    /** Whether its treatment room issues papers (documents) with a reception (the room's usePaper). */
    var usePaper: Boolean = false,
    /** Whether its receptions ask for a new patient's resident number (the reception prerequisites' supportSsn). */
    var supportSsn: Boolean = false,
    /** Whether its receipt room takes payment (the room's usePayment: the patient pays after with a saved card). */
    var usePayment: Boolean = false,
    /** What the search filter finds it by: a parking lot, a specialist, and its theme ids, facility and equipment codes. */
    var parking: Boolean = false,
    var specialist: Boolean = false,
    var features: List<String> = emptyList(),
)

data class ReceptionRecord(
    val id: String,
    val userId: String,
    val familyMemberId: String?,
    val hospitalId: String,
    /** HOSPITAL medical type: RECEIPT, OFFLINE_RECEIPT, RESERVATION, ... */
    var type: String,
    /** The reception state: RECEIPT_REQUEST, RECEIPT_CONFIRM, RECEIVE, RESERVATION_CONFIRM, COMPLETE, ... */
    var state: String,
    var visitType: String,
    var unitKey: String,
    var unitTitle: String,
    var symptomText: String,
    var newPatient: Boolean,
    val createdAt: Instant,
    var updatedAt: Instant,
    var reservationAt: Instant?,
    var reservationConfirmed: Boolean,
    var pushAllowed: Boolean,
    var denyReason: String = "",
    /** A national check-up's target (its pre-questionnaire's id, the app's NMETargetId); null for other receptions. */
    var nmeTargetId: String? = null,
    /** The check-ups booked with it ("INFANT": the infant check-up) and the infant form's state (ADD: to write). */
    var examination: List<String> = emptyList(),
    var examinationInfantState: String? = null,
    /** A receipt's payment choice (TOSS: pay after with the saved card of [billingKey]; ONSITE: at the hospital). */
    var paymentType: String? = null,
    var billingKey: String? = null,
    /** The amount charged to the card when the visit finished (a paid TOSS receipt); null: nothing charged. */
    var chargeAmount: Int? = null,
    /** Whether the patient agreed to receive the visit's papers (the app's isAgreedPaper; a remote visit's prescription). */
    var agreedPaper: Boolean = false,
) {
    val isReservation: Boolean get() = type.contains("RESERVATION")

    /** A reception still running: neither done nor cancelled, rejected or retracted. */
    val inProgress: Boolean get() = state !in BackendState.FINISHED_STATES
}

data class BannerRecord(
    val id: String,
    /** Which CDN file lists it: APP_EXIT, MAIN_EVENT_POPUP, MAIN_V2, PROMOTION. */
    val placement: String,
    var title: String,
    var imageUrl: String,
    var imageWidth: Int,
    var imageHeight: Int,
    var link: String,
    var linkType: String,
    var eventType: String,
    var active: Boolean,
    var startDate: Instant,
    var endDate: Instant,
    var exposureOS: String?,
    var exposureHospitals: List<String>?,
    var forwardEmrMsg: String?,
    var exposureCount: Int = 0,
    var clickCount: Int = 0,
)

data class ServiceTitleRecord(
    val id: String,
    var title: String,
    var subtitle: String?,
    var hintText: String?,
    var active: Boolean,
    var startDate: Instant,
    var endDate: Instant,
    var imageUrl: String?,
    val createdAt: Instant,
    var updatedAt: Instant,
)

/** A personalised home card, shown to a user when its condition holds for them. */
data class IntelligenceCardRecord(
    val purpose: String,
    /** ONE_BUTTON_CARD or SIMPLE_IMAGE. */
    val type: String,
    /** SSN_MISSING (asked with needSN=true), NOT_MEMBER, HAS_CHILD. */
    val condition: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val deepLink: String,
    val buttonTitle: String?,
)

data class ServerStatusRecord(var status: String, var title: String, var description: String, var errorDetailUrl: String)

data class AppReleaseRecord(
    val platform: String,
    var latestVersion: String,
    var minimumVersion: String,
    var description: String,
)

/** A push message that the server sent, and how often it was opened, by platform. */
data class PushRecord(val id: String, val userId: String?, val title: String, val openCounts: MutableMap<String, Int> = mutableMapOf()) {
    val openCount: Int get() = openCounts.values.sum()
}

data class PushSubscriptionRecord(
    val token: String,
    var userId: String?,
    var deviceId: String?,
    var type: String,
    var appVersion: String,
    var allowedADPush: Boolean,
    var subscribedAt: Instant,
)

/** A reception that its owner shared (POST /v3/receptions/{id}/shares). */
data class ReceptionShareRecord(val id: String, val receptionId: String, val userId: String, val at: Instant)

data class AdTrackingRecord(val auid: String, val platform: String, val userId: String?, val at: Instant)

data class BannerEventRecord(val kind: String, val bannerId: String, val bannerType: String?, val clientAuid: String?, val clientDevice: String?, val at: Instant)

data class RecommendClickRecord(val type: String, val clickType: String, val hospitalId: String?, val location: String?, val userId: String?, val at: Instant)

class BackendState(
    var clock: Clock,
    val users: MutableList<UserRecord>,
    /** Access and refresh tokens -> user id. */
    val sessions: MutableMap<String, String>,
    val familyMembers: MutableList<FamilyMemberRecord>,
    val hospitals: MutableList<HospitalRecord>,
    val receptions: MutableList<ReceptionRecord>,
    val banners: MutableList<BannerRecord>,
    val serviceTitles: MutableList<ServiceTitleRecord>,
    val intelligenceCards: MutableList<IntelligenceCardRecord>,
    var serverStatus: ServerStatusRecord,
    var appRelease: AppReleaseRecord,
    /** Reception state name -> the message the app shows for it. */
    val receptionMessages: MutableMap<String, String>,
    val pushes: MutableMap<String, PushRecord>,
    /** Where "near you" is for a request without a signed-in user (the service area's centre). */
    var defaultPosition: Position,
) {
    val pushSubscriptions: MutableMap<String, PushSubscriptionRecord> = linkedMapOf()
    val adTrackingIds: MutableList<AdTrackingRecord> = mutableListOf()
    val bannerEvents: MutableList<BannerEventRecord> = mutableListOf()
    val recommendClicks: MutableList<RecommendClickRecord> = mutableListOf()
    val receptionShares: MutableList<ReceptionShareRecord> = mutableListOf()
    /** The home tab's content sections (HomeEndpoints' home-contents file). */
    val homeSections: MutableList<HomeSectionRecord> = mutableListOf()
    /** The refresh tokens among the sessions' tokens: POST /v3/auth/refresh takes only these, each once (UserEndpoints). */
    val refreshTokens: MutableSet<String> = mutableSetOf(SeedData.REFRESH_TOKEN)
    /** The keys sent to the integrity endpoint (each one refused). */
    val integrityRequests: MutableList<String> = mutableListOf()
    /** The terms documents (each type's versions) and the users' answers to them (MyPageEndpoints). */
    val policies: MutableList<PolicyRecord> = MyPageEndpoints.seedPolicies(clock.instant())
    val userAgreements: MutableList<UserAgreementRecord> = mutableListOf()
    /** User id -> whether easy verification is on. */
    val easyVerification: MutableMap<String, Boolean> = mutableMapOf()
    /** User id -> (infantExamination, vaccination) service pushes. */
    val servicePushSettings: MutableMap<String, Pair<Boolean, Boolean>> = mutableMapOf()
    /** The hospitals' video-consultation calls (VideoCallEndpoints). */
    val videoCalls: MutableList<VideoCallRecord> = VideoCallEndpoints.seedCalls()
    /** The membership unsubscribe requests (MembershipEndpoints). */
    val membershipUnsubscribes: MutableList<MembershipUnsubscribeRecord> = mutableListOf()
    /** The coupons the users have used (MembershipEndpoints). */
    val membershipCoupons: MutableList<MembershipCouponRecord> = MembershipEndpoints.seedCoupons(clock.instant())
    /** The coupon codes the server knows (MembershipEndpoints). */
    val membershipCouponPolicies: MutableList<MembershipCouponPolicyRecord> = MembershipEndpoints.seedCouponPolicies(clock.instant())

    private var idCounter = 1000

    fun now(): Instant = clock.instant()

    fun newId(prefix: String): String = "$prefix${++idCounter}"

    fun userForToken(token: String?): UserRecord? =
        token?.let { sessions[it] }?.let { id -> users.firstOrNull { it.id == id } }

    fun hospital(id: String): HospitalRecord? = hospitals.firstOrNull { it.id == id }

    fun familyMember(id: String?): FamilyMemberRecord? = id?.let { key -> familyMembers.firstOrNull { it.id == key } }

    /**
     * The waiting number of a running reception: how many running walk-in receptions of the same hospital
     * and unit were made before it (reservations wait for their time, not in this queue).
     */
    fun waitingAhead(reception: ReceptionRecord): Int =
        if (reception.isReservation || !reception.inProgress) 0
        else receptions.count {
            it !== reception && it.hospitalId == reception.hospitalId && it.unitKey == reception.unitKey &&
                !it.isReservation && it.inProgress && it.createdAt < reception.createdAt
        }

    /** Running walk-in receptions of a hospital: its current queue length. */
    fun queueLength(hospitalId: String): Int =
        receptions.count { it.hospitalId == hospitalId && !it.isReservation && it.inProgress }

    companion object {
        val FINISHED_STATES = setOf(
            "COMPLETE", "RESERVATION_COMPLETE",
            "RECEIPT_CANCEL", "RECEIPT_REJECT", "RECEIPT_RETRACT",
            "RESERVATION_CANCEL", "RESERVATION_REJECT", "RESERVATION_RETRACT",
            "RECEIPT_SCHEDULE_RETRACT", "RECEIPT_SCHEDULE_REJECT",
        )

        private val DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        /** The date-time form of the answers, e.g. 2026-12-14T09:30:00.000Z. */
        fun format(instant: Instant?): String? = instant?.let { DATE_TIME.format(it) }
    }
}
