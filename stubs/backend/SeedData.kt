// Stand-in backend (see BackendStandIn): the seed data that its in-memory state starts from, in plain
// Kotlin. Times are set relative to the moment of seeding, so that "in progress" and "active" hold
// whenever the stand-in starts. Sessions: "seed-access-token" and "seed-refresh-token" sign in the first
// user (user-1: name-checked and phone-certified), "seed-access-token-2" the second (user-2),
// "seed-access-token-3" the third (user-3: neither, for the certification path; email login minji@example.com).
package backend

import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

object SeedData {

    /** The constant of the app's HomeBannerLinkType for its in-house banners (the other is ALLIANCE). */
    private const val IN_HOUSE = "DDOCDOC"

    const val USER_ID = "user-1"
    const val ACCESS_TOKEN = "seed-access-token"
    const val REFRESH_TOKEN = "seed-refresh-token"
    const val UNCERTIFIED_USER_ID = "user-3"

    fun newState(clock: Clock = Clock.systemUTC()): BackendState {
        val now = clock.instant()
        val minutes = { m: Long -> now.minus(Duration.ofMinutes(m)) }
        val days = { d: Long -> now.plus(Duration.ofDays(d)) }
        val tomorrowTen = LocalDate.now(clock.withZone(ZoneId.of("Asia/Seoul"))).plusDays(1)
            .atTime(10, 0).atZone(ZoneId.of("Asia/Seoul")).toInstant()

        val users = mutableListOf(
            UserRecord(
                id = USER_ID, name = "Han Seoyeon", phone = "01012345678", birthDate = "1990-04-12",
                gender = "F", profileImage = null, ssnRegistered = false, isMember = false,
                address = "100 Sample-ro, Gangnam-gu, Seoul", position = Position(37.5009, 127.0364)
            ),
            UserRecord(
                id = "user-2", name = "Park Doyun", phone = "01098765432", birthDate = "1987-11-02",
                gender = "M", profileImage = null, ssnRegistered = true, isMember = true,
                address = "20 Example-gil, Seocho-gu, Seoul", position = Position(37.4837, 127.0324)
            ),
            UserRecord(
                id = UNCERTIFIED_USER_ID, name = "Lee Minji", phone = "01055557777", birthDate = "1993-02-14",
                gender = "F", profileImage = null, ssnRegistered = false, isMember = false,
                address = "7 Sample-daero, Mapo-gu, Seoul", position = Position(37.5563, 126.9236)
            ),
            // Dormant (DormantEndpoints): signs in with its email to a dormant session only.
            UserRecord(
                id = DormantEndpoints.DORMANT_USER_ID, name = "Kim Minjun", phone = "01055501234", birthDate = "1984-02-27",
                gender = "M", profileImage = null, ssnRegistered = false, isMember = false,
                address = "7 Sample-daero, Mapo-gu, Seoul", position = Position(37.5566, 126.9236)
            ),
        ).also { UserEndpoints.nameCheck(it[0], minutes(60L * 24 * 400)); it[0].certified = true }
        val sessions = mutableMapOf(ACCESS_TOKEN to USER_ID, REFRESH_TOKEN to USER_ID, "seed-access-token-2" to "user-2",
            "seed-access-token-3" to UNCERTIFIED_USER_ID)
        val family = mutableListOf(
            FamilyMemberRecord("child-1", USER_ID, "Han Jiwoo", "2021-03-05", "M", "CHILD"),
            FamilyMemberRecord("child-2", USER_ID, "Han Yuna", "2023-08-20", "F", "CHILD"),
            FamilyMemberRecord("child-3", "user-2", "Park Sia", "2020-06-15", "F", "CHILD"),
            FamilyMemberRecord("senior-1", USER_ID, "Kim Okja", "1956-09-03", "F", "SENIOR"),
            // A member whose relation is not set yet (""; the documents ask for it first).
            FamilyMemberRecord("member-1", USER_ID, "Han Dongsu", "1962-05-10", "M", ""),
        )
        val hospitals = mutableListOf(
            HospitalRecord(
                id = "hospital-1", title = "Sunny Pediatric Clinic", address = "Seoul Gangnam-gu Yeoksam-dong 1",
                roadAddress = "101 Sample-ro, Gangnam-gu, Seoul", bCodeAddress = "Seoul Gangnam-gu Yeoksam-dong",
                tel = "0212340001", position = Position(37.5012, 127.0371),
                departmentId = "dept-pediatrics", departmentName = "Pediatrics", departmentFullName = "Pediatrics",
                categories = listOf("Pediatrics"), serviceTypes = listOf("RECEIPT", "RESERVATION", "EXAMINATION_INFANTS"), active = true,
                isReceipt = true, isReservation = true, isRealReceipt = true, isRealReservation = true,
                recommended = true, likeCount = 42, avgWaitTime = 12.0, waitCountOption = "WAIT_COUNT",
                notice = NoticeRecord("notice-1", "Opening hours", "Weekdays 9:00-18:00, Saturdays 9:00-13:00.",
                    "TEXT", minutes(60L * 24 * 30), minutes(60L * 24 * 2)),
                parking = true, features = listOf("theme-night", "theme-infant", "NURSING_ROOM", "XRAY")
            ),
            HospitalRecord(
                id = "hospital-2", title = "Green Leaf ENT Clinic", address = "Seoul Gangnam-gu Yeoksam-dong 2",
                roadAddress = "205 Sample-ro, Gangnam-gu, Seoul", bCodeAddress = "Seoul Gangnam-gu Yeoksam-dong",
                tel = "0212340002", position = Position(37.4990, 127.0330),
                departmentId = "dept-ent", departmentName = "ENT", departmentFullName = "Otorhinolaryngology",
                categories = listOf("ENT", "Pediatrics"), serviceTypes = listOf("RECEIPT", "RESERVATION"), active = true,
                isReceipt = true, isReservation = true, isRealReceipt = true, isRealReservation = false,
                recommended = true, likeCount = 17, avgWaitTime = 20.0, waitCountOption = "WAIT_COUNT",
                notice = NoticeRecord("notice-2", "Reservations", "Reservations open one week ahead.",
                    "TEXT", minutes(60L * 24 * 10), minutes(60L * 24 * 10)),
                usePayment = true, specialist = true, features = listOf("theme-holiday", "ELEVATOR", "ENDOSCOPE")
            ),
            HospitalRecord(
                id = "hospital-3", title = "Riverside Family Medicine", address = "Seoul Seocho-gu Seocho-dong 3",
                roadAddress = "3 River-ro, Seocho-gu, Seoul", bCodeAddress = "Seoul Seocho-gu Seocho-dong",
                tel = "0212340003", position = Position(37.4920, 127.0150),
                departmentId = "dept-family", departmentName = "Family medicine", departmentFullName = "Family medicine",
                categories = listOf("Family medicine"), serviceTypes = listOf("RECEIPT"), active = true,
                isReceipt = true, isReservation = false, isRealReceipt = true, isRealReservation = false,
                recommended = false, likeCount = 5, avgWaitTime = 8.0, waitCountOption = "NONE", notice = null,
                supportSsn = true,
            ),
            // Departments named as the app's search chips name them; hospital-4 takes national check-ups and its room
            // issues papers, hospital-5 takes neither receipts nor reservations.
            HospitalRecord(
                id = "hospital-4", title = "Haneul Children's Hospital", address = "Seoul Gangnam-gu Daechi-dong 4",
                roadAddress = "44 Sample-ro, Gangnam-gu, Seoul", bCodeAddress = "Seoul Gangnam-gu Daechi-dong",
                tel = "0212340004", position = Position(37.4995, 127.0610),
                departmentId = "dept-pediatrics-ko", departmentName = "소아청소년과", departmentFullName = "소아청소년과",
                categories = listOf("소아청소년과"), serviceTypes = listOf("RECEIPT", "RESERVATION"), active = true,
                isReceipt = true, isReservation = true, isRealReceipt = true, isRealReservation = true,
                recommended = false, likeCount = 9, avgWaitTime = 15.0, waitCountOption = "WAIT_COUNT", notice = null,
                isNME = true, usePaper = true
            ),
            HospitalRecord(
                id = "hospital-5", title = "Maru Ear Nose Throat", address = "Seoul Seocho-gu Bangbae-dong 5",
                roadAddress = "5 Bangbae-ro, Seocho-gu, Seoul", bCodeAddress = "Seoul Seocho-gu Bangbae-dong",
                tel = "0212340005", position = Position(37.4810, 126.9970),
                departmentId = "dept-ent-ko", departmentName = "이비인후과", departmentFullName = "이비인후과",
                categories = listOf("이비인후과"), serviceTypes = emptyList(), active = true,
                isReceipt = false, isReservation = false, isRealReceipt = false, isRealReservation = false,
                recommended = false, likeCount = 2, avgWaitTime = 0.0, waitCountOption = "NONE", notice = null
            ),
        )
        val receptions = mutableListOf(
            ReceptionRecord(
                id = "reception-1", userId = "user-2", familyMemberId = "child-3", hospitalId = "hospital-1",
                type = "RECEIPT", state = "RECEIPT_CONFIRM", visitType = "CONTACT", unitKey = "unit-1",
                unitTitle = "Room 1", symptomText = "Cough", newPatient = false, createdAt = minutes(60),
                updatedAt = minutes(55), reservationAt = null, reservationConfirmed = false, pushAllowed = true
            ),
            ReceptionRecord(
                id = "reception-2", userId = USER_ID, familyMemberId = "child-1", hospitalId = "hospital-1",
                type = "RECEIPT", state = "RECEIPT_CONFIRM", visitType = "CONTACT", unitKey = "unit-1",
                unitTitle = "Room 1", symptomText = "Fever since last night", newPatient = false,
                createdAt = minutes(40), updatedAt = minutes(38), reservationAt = null,
                reservationConfirmed = false, pushAllowed = true
            ),
            ReceptionRecord(
                id = "reception-3", userId = USER_ID, familyMemberId = "child-2", hospitalId = "hospital-2",
                type = "RESERVATION", state = "RESERVATION_CONFIRM", visitType = "CONTACT", unitKey = "unit-2",
                unitTitle = "Room 2", symptomText = "Runny nose", newPatient = true, createdAt = minutes(60L * 20),
                updatedAt = minutes(60L * 19), reservationAt = tomorrowTen, reservationConfirmed = true,
                pushAllowed = true
            ),
            ReceptionRecord(
                id = "reception-4", userId = USER_ID, familyMemberId = "child-1", hospitalId = "hospital-3",
                type = "RECEIPT", state = "COMPLETE", visitType = "CONTACT", unitKey = "unit-3",
                unitTitle = "Room 1", symptomText = "Check-up", newPatient = false,
                createdAt = minutes(60L * 24 * 7), updatedAt = minutes(60L * 24 * 7 - 50), reservationAt = null,
                reservationConfirmed = false, pushAllowed = false
            ),
            // A visit finished half an hour ago (the home lists it as completed).
            ReceptionRecord(
                id = "reception-5", userId = USER_ID, familyMemberId = "child-2", hospitalId = "hospital-4",
                type = "RECEIPT", state = "COMPLETE", visitType = "CONTACT", unitKey = "hospital-4-room-1",
                unitTitle = "소아청소년과", symptomText = "Ear pain", newPatient = false, createdAt = minutes(150),
                updatedAt = minutes(30), reservationAt = null, reservationConfirmed = false, pushAllowed = true
            ),
            // A video visit finished three hours ago: its papers agreed (the prescription can go to a pharmacy) and
            // paid in the app with the seed user's saved card.
            ReceptionRecord(
                id = "reception-6", userId = USER_ID, familyMemberId = "child-1", hospitalId = "hospital-4",
                type = "RECEIPT", state = "COMPLETE", visitType = "VIDEO", unitKey = "hospital-4-room-1",
                unitTitle = "소아청소년과", symptomText = "Cough at night", newPatient = false, createdAt = minutes(240),
                updatedAt = minutes(180), reservationAt = null, reservationConfirmed = false, pushAllowed = true,
                paymentType = "TOSS", billingKey = "billing-key-1", chargeAmount = 12300, agreedPaper = true
            ),
            // A national check-up booked at hospital-4, with its check-up target.
            ReceptionRecord(
                id = "checkup-1", userId = USER_ID, familyMemberId = null, hospitalId = "hospital-4",
                type = HealthCheckupEndpoints.TYPE, state = "RESERVATION_REQUEST", visitType = "CONTACT", unitKey = "",
                unitTitle = "건강검진", symptomText = "", newPatient = false, createdAt = minutes(60L * 24 * 3),
                updatedAt = minutes(60L * 24 * 3), reservationAt = days(9), reservationConfirmed = false,
                pushAllowed = true, nmeTargetId = "nme-target-1"
            ),
        )
        val cdn = "https://cdn.app.example/app-settings/banners"
        val banners = mutableListOf(
            BannerRecord("banner-main-1", "MAIN_V2", "Spring vaccination guide", "$cdn/main-1.png", 750, 300,
                "https://www.app.example/guide/vaccination", "WEB", IN_HOUSE, true, days(-10), days(20),
                "android", null, null),
            BannerRecord("banner-main-2", "MAIN_V2", "Partner pharmacy week", "$cdn/main-2.png", 750, 300,
                "https://partner.example/pharmacy-week", "EXTERNAL_WEB", "ALLIANCE", true, days(-3), days(4),
                null, null, null),
            BannerRecord("banner-main-3", "MAIN_V2", "Last winter's flu notice", "$cdn/main-3.png", 750, 300,
                "https://www.app.example/notice/flu", "WEB", IN_HOUSE, false, days(-120), days(-30),
                null, null, null),
            BannerRecord("banner-popup-1", "MAIN_EVENT_POPUP", "Growth record event", "$cdn/popup-1.png", 600, 800,
                "dallalia://growthListHeight", "APP", IN_HOUSE, true, days(-2), days(12), "android", null, null),
            BannerRecord("banner-exit-1", "APP_EXIT", "See you tomorrow", "$cdn/exit-1.png", 640, 360,
                "dallalia://home", "APP", IN_HOUSE, true, days(-30), days(60), null, null, null),
            BannerRecord("banner-splash-1", "SPLASH", "Welcome back", "$cdn/splash-1.png", 1080, 1920,
                "", "NONE", IN_HOUSE, true, days(-7), days(30), null, null, null),
            BannerRecord("banner-promo-1", "PROMOTION", "Membership first month", "$cdn/promo-1.png", 750, 220,
                "dallalia://membership", "APP", IN_HOUSE, true, days(-5), days(25), null, null, null),
        )
        val titles = mutableListOf(
            ServiceTitleRecord("title-1", "Find a clinic near you", "Walk-in reception and reservations",
                "Search hospitals, departments, symptoms", true, days(-15), days(45),
                "https://cdn.app.example/app-settings/titles/search.png", days(-20), days(-15)),
            ServiceTitleRecord("title-2", "Old season title", null, null, false, days(-90), days(-40), null,
                days(-100), days(-90)),
        )
        val cards = mutableListOf(
            IntelligenceCardRecord("SSN_REGISTER", "ONE_BUTTON_CARD", "SSN_MISSING", "Register your child's ID number",
                "It fills in hospital forms for you.", "https://cdn.app.example/app-settings/cards/ssn.png",
                "dallalia://requiredSerialNumber", "Register"),
            IntelligenceCardRecord("MEMBERSHIP_SUBSCRIBE", "ONE_BUTTON_CARD", "NOT_MEMBER", "Try the membership",
                "Document delivery and priority support for your family.",
                "https://cdn.app.example/app-settings/cards/membership.png", "dallalia://membership", "See more"),
            IntelligenceCardRecord("VACCINATION_GUIDE", "SIMPLE_IMAGE", "HAS_CHILD", "Upcoming vaccinations",
                "Check the schedule for your children.", "https://cdn.app.example/app-settings/cards/vaccination.png",
                "dallalia://vaccinationList", null),
        )
        val messages = mutableMapOf(
            "RECEIPT_REQUEST" to "Waiting for the hospital to confirm your reception.",
            "RECEIPT_CONFIRM" to "Your reception is confirmed. Please come in before your turn.",
            "RECEIVE" to "You have checked in at the hospital.",
            "PENDING" to "The hospital is holding your reception.",
            "RESERVATION_REQUEST" to "Waiting for the hospital to confirm your reservation.",
            "RESERVATION_CONFIRM" to "Your reservation is confirmed.",
            "RESERVATION_RECEIPT" to "You have checked in for your reservation.",
        )
        val pushes = mutableMapOf(
            "push-1001" to PushRecord("push-1001", USER_ID, "Your turn is coming up"),
            "push-1002" to PushRecord("push-1002", null, "New event this week"),
        )
        val sectionCdn = "https://cdn.app.example/app-settings/home"
        val sections = listOf(
            HomeSectionRecord("section-icon", "icon", "Quick menu", true, listOf(
                HomeSectionItemRecord(null, "Vaccination", "$sectionCdn/icon-vaccination.png", "dallalia://vaccinationList", 1),
                HomeSectionItemRecord(null, "Growth", "$sectionCdn/icon-growth.png", "dallalia://growthListHeight", 0))),
            HomeSectionRecord("section-swipe", "text_swipe", "News", true, listOf(
                HomeSectionItemRecord(null, "Flu season is here", null, "https://www.app.example/notice/flu", 0))),
            HomeSectionRecord("section-image1", "image1", "Events", false, listOf(
                HomeSectionItemRecord(null, null, "$sectionCdn/event-old.png", "dallalia://home", 0))),
        )
        return BackendState(
            clock = clock,
            users = users,
            sessions = sessions,
            familyMembers = family,
            hospitals = hospitals,
            receptions = receptions,
            banners = banners,
            serviceTitles = titles,
            intelligenceCards = cards,
            serverStatus = ServerStatusRecord("success", "", "", ""),
            appRelease = AppReleaseRecord("android", latestVersion = "10.29.2", minimumVersion = "10.0.0",
                description = "A new version is available with bug fixes and improvements."),
            receptionMessages = messages,
            pushes = pushes,
            defaultPosition = Position(37.5665, 126.9780),
        ).also { it.homeSections += sections }.also {
            // Sunny Pediatric Clinic's questionnaire for its walk-in receptions (QuestionnaireEndpoints).
            QuestionnaireEndpoints.seed(it, QuestionnaireRecord("questionnaire-1", "hospital-1", null, listOf("RECEIPT", "OFFLINE_RECEIPT"), listOf(
                QuestionnaireItemRecord("q-fever", "Has the child had a fever in the last 24 hours?", "ONLY_YES_OR_NO"),
                QuestionnaireItemRecord("q-allergy", "Does the child have any drug allergies?", "ONLY_YES_OR_NO"),
                QuestionnaireItemRecord("q-medicine", "Has the child taken any medicine today?", "ONLY_YES_OR_NO"),
            ), minutes(60L * 24 * 90)))
        }.also {
            // The first user's answers to the optional terms at sign-up: marketing declined, the sharing with hospitals
            // agreed (GET /v2/user-agreement lists them; the settings screen reads both).
            val joined = minutes(60L * 24 * 400)
            it.userAgreements += UserAgreementRecord("agreement-seed-marketing", USER_ID, "policy-marketing-1", "MARKETING", "1.0",
                false, listOf("appPush" to "false", "sms" to "false", "email" to "false"), joined)
            it.userAgreements += UserAgreementRecord("agreement-seed-third", USER_ID, "policy-third-1", "THE_THIRD", "1.0",
                true, emptyList(), joined)
        }
    }
}
