// Stand-in backend (see BackendStandIn): turns the state's records into the JSON shapes of the app's
// response models (field names as the models and their @SerializedName spell them), for every endpoint
// group to share.
package backend

object Renderers {

    private fun position(p: Position) = linkedMapOf("lat" to p.lat, "lng" to p.lng)

    fun notice(hospital: HospitalRecord): Map<String, Any?>? = hospital.notice?.let {
        linkedMapOf(
            "_id" to it.id,
            "title" to it.title,
            "content" to it.content,
            "hospital" to hospital.id,
            "contentType" to it.contentType,
            "createdAt" to BackendState.format(it.createdAt),
            "updatedAt" to BackendState.format(it.updatedAt)
        )
    }

    /** RecordHospitalEntity.Response: the hospital inside a reception of the newer APIs. */
    fun recordHospital(h: HospitalRecord): Map<String, Any?> = linkedMapOf(
        "_id" to h.id,
        "title" to h.title,
        "address" to h.address,
        "roadAddress" to h.roadAddress,
        "categories" to h.categories,
        "active" to h.active,
        "tel" to h.tel,
        "serviceType" to h.serviceTypes,
        "mobileEnvironment" to linkedMapOf(
            "receipt" to linkedMapOf("use" to h.isRealReceipt, "autoCancel" to null),
            "reservation" to if (h.isRealReservation) linkedMapOf("version" to "2") else null
        )
    )

    /** The presentation Hospital (older services): the hospital inside Receipt and Reservation. */
    fun hospital(h: HospitalRecord, viewer: UserRecord?): Map<String, Any?> = linkedMapOf(
        "_id" to h.id,
        "title" to h.title,
        "address" to h.address,
        "roadAddress" to h.roadAddress,
        "position" to position(h.position),
        "tel" to h.tel,
        "mainDepartment" to linkedMapOf(
            "_id" to h.departmentId, "fullName" to h.departmentFullName, "name" to h.departmentName,
            "bookmark" to false, "receipt" to h.isReceipt
        ),
        "categories" to h.categories.map { linkedMapOf("_id" to "category-$it", "fullName" to it, "name" to it) },
        "serviceType" to h.serviceTypes,
        "careTags" to null,
        "mainImage" to null,
        "images" to null,
        "introduction" to null,
        "benefitMessage" to null,
        "timeMessage" to null,
        "note" to null,
        "homepage" to null,
        "hospitalPatientNotice" to notice(h),
        "theme" to null,
        "likedByMe" to false,
        "isReservation" to h.isReservation,
        "isReceipt" to h.isReceipt,
        "isRealReceipt" to h.isRealReceipt,
        "isRealReservation" to h.isRealReservation,
        "useReceptionServiceRequest" to true,
        "schedules" to null,
        "mainImageList" to null,
        "promotionImages" to null,
        "receptionHopeCount" to 0,
        "bCodeAddress" to h.bCodeAddress,
        "serviceBadges" to null,
        "treatment" to null,
        "symptomList" to null,
        "medicalBills" to null,
        "currentPosition" to position(viewer?.position ?: h.position),
        "holiday" to false
    )

    private fun patientName(state: BackendState, r: ReceptionRecord, user: UserRecord): String =
        state.familyMember(r.familyMemberId)?.name ?: user.name

    private fun datetimeOf(r: ReceptionRecord, vararg states: String): String? =
        if (r.state in states) BackendState.format(r.updatedAt) else null

    /** SharesEntity: set once the reception was shared, as the viewer sees it. */
    fun shares(state: BackendState, r: ReceptionRecord, viewerId: String): Map<String, Any?>? {
        if (state.receptionShares.none { it.receptionId == r.id }) return null
        val owner = state.users.first { it.id == r.userId }
        return linkedMapOf("isShared" to true, "isMine" to (viewerId == owner.id), "ownerId" to owner.id, "ownerName" to owner.name)
    }

    /** ReceptionEntity.Response: a reception as the newer APIs list it to the viewer. */
    fun reception(state: BackendState, r: ReceptionRecord, viewerId: String = r.userId): Map<String, Any?> {
        val user = state.users.first { it.id == r.userId }
        val member = state.familyMember(r.familyMemberId)
        val hospital = state.hospital(r.hospitalId) ?: error("Reception ${r.id} names unknown hospital ${r.hospitalId}")
        val waiting = state.waitingAhead(r)
        return linkedMapOf(
            "_id" to r.id,
            "userId" to r.userId,
            "familyMemberId" to r.familyMemberId,
            "userName" to patientName(state, r, user),
            "phone" to user.phone,
            "userProfileImage" to user.profileImage,
            // The app reads birth dates as yyyyMMdd (AgeCalculator); the state keeps yyyy-MM-dd.
            "birthDate" to (member?.birthDate ?: user.birthDate)?.replace("-", ""),
            "gender" to (member?.gender ?: user.gender),
            "nationalInfo" to 0,
            "familyType" to member?.familyType,
            "platform" to "android",
            "parentName" to user.name,
            "type" to r.type,
            "state" to r.state,
            "messageState" to null,
            "denyReason" to r.denyReason.ifEmpty { null },
            "visitType" to r.visitType,
            "treatWaiting" to waiting,
            "displayTreatWaiting" to waiting,
            "unitKey" to r.unitKey,
            "unitTitle" to r.unitTitle,
            "newPatient" to r.newPatient,
            "symptomText" to r.symptomText,
            "examination" to r.examination,
            "createdAt" to BackendState.format(r.createdAt),
            "updatedAt" to BackendState.format(r.updatedAt),
            "isAutoCancel" to false,
            "cancelTriggerTime" to null,
            "autoCancel" to null,
            "hospital" to recordHospital(hospital),
            "hospitalPatientNotice" to notice(hospital),
            "isReceipt" to !r.isReservation,
            "isReservation" to r.isReservation,
            "isAgreedPaper" to r.agreedPaper,
            "userUsePaper" to false,
            "hospitalUsePaper" to hospital.usePaper,
            "usePayment" to false,
            "useTelemedicine" to (r.visitType != "CONTACT"),
            "tempReservationDatetime" to if (r.isReservation && !r.reservationConfirmed) BackendState.format(r.reservationAt) else null,
            "confirmReservationDatetime" to if (r.isReservation && r.reservationConfirmed) BackendState.format(r.reservationAt) else null,
            "completeDatetime" to datetimeOf(r, "COMPLETE", "RESERVATION_COMPLETE"),
            "retractDatetime" to datetimeOf(r, "RECEIPT_RETRACT", "RESERVATION_RETRACT"),
            "denyDatetime" to datetimeOf(r, "RECEIPT_REJECT", "RESERVATION_REJECT"),
            "cancelDatetime" to datetimeOf(r, "RECEIPT_CANCEL", "RESERVATION_CANCEL"),
            "payment" to payment(state, r),
            "receptionRequestTraffic" to null,
            "questionnaireAnswerId" to null,
            "questionnaireId" to null,
            "questionnaireState" to null,
            "examinationInfantState" to r.examinationInfantState,
            "nationalExamAvailability" to false,
            "isNMEReservation" to (r.type == HealthCheckupEndpoints.TYPE),
            "NMETargetId" to r.nmeTargetId,
            "subject" to hospital.departmentName,
            "isReviewWritable" to (r.state == "COMPLETE" || r.state == "RESERVATION_COMPLETE"),
            "firstTreatWaitings" to waiting,
            "avgWaitTime" to hospital.avgWaitTime.toInt(),
            "schedule" to null,
            "shares" to shares(state, r, viewerId)
        )
    }

    /** ReceptionPaymentInfoEntity.Response of a finished visit with a payment choice: charged to the saved card
     *  (COMPLETE, with the card and its amount) or paid at the hospital (ONSITE); none otherwise. */
    private fun payment(state: BackendState, r: ReceptionRecord): Map<String, Any?>? {
        if (r.paymentType == null || r.state != "COMPLETE") return null
        val card = PaymentEndpoints.stateOf(state).firstOrNull { it.userId == r.userId && it.billingKey == r.billingKey }
        val charged = r.chargeAmount?.takeIf { card != null }
        return linkedMapOf(
            "paymentId" to "payment-${r.id}", "type" to r.paymentType, "cardId" to card?.id, "installmentPlan" to 0,
            "chargeAmount" to charged?.toDouble(), "state" to if (charged != null) "COMPLETE" else null,
            "card" to card?.let { linkedMapOf("id" to it.id, "cardCompanyIcon" to null, "cardCompanyName" to it.payMethodName,
                "cardNumber" to it.cardNum4Print, "alias" to it.nickName) },
            "timestamps" to charged?.let { linkedMapOf("complete" to BackendState.format(r.updatedAt)) },
            "changedToOnsite" to false, "billingKey" to r.billingKey, "payMethod" to card?.let { "CARD" },
        )
    }

    /** The fields that the older Receipt and Reservation models share. */
    private fun olderReception(state: BackendState, r: ReceptionRecord): LinkedHashMap<String, Any?> {
        val user = state.users.first { it.id == r.userId }
        val hospital = state.hospital(r.hospitalId) ?: error("Reception ${r.id} names unknown hospital ${r.hospitalId}")
        return linkedMapOf(
            "_id" to r.id,
            "type" to r.type,
            "state" to r.state,
            "userName" to patientName(state, r, user),
            "unitKey" to r.unitKey,
            "unitTitle" to r.unitTitle,
            "familyMemberId" to r.familyMemberId,
            "treatWaiting" to state.waitingAhead(r),
            "createdAt" to BackendState.format(r.createdAt),
            "denyReason" to r.denyReason,
            "hospital" to hospital(hospital, user),
            "pushAllowed" to r.pushAllowed,
            "cancelCount" to cancelledToday(state, r.userId),
            "applyPenaltyCount" to 0,
            "questionnaireAnswerId" to null,
            "questionnaireId" to null,
            "questionnaireState" to null,
            "hospitalPatientNotice" to notice(hospital),
            "subject" to hospital.departmentName
        )
    }

    /** The older Reservation model (/v2/reservations/inProgress?searchType=reservation). */
    fun reservation(state: BackendState, r: ReceptionRecord): Map<String, Any?> =
        olderReception(state, r).apply {
            put("updatedAt", BackendState.format(r.updatedAt))
            put("confirmReservationDatetime", if (r.reservationConfirmed) BackendState.format(r.reservationAt) else null)
            put("tempReservationDatetime", if (!r.reservationConfirmed) BackendState.format(r.reservationAt) else null)
            put("isFinished", !r.inProgress)
            put("examinationInfantState", r.examinationInfantState)
        }

    /** The older Receipt model (/v2/reservations/inProgress?searchType=receipt). */
    fun receipt(state: BackendState, r: ReceptionRecord): Map<String, Any?> {
        val hospital = state.hospital(r.hospitalId)!!
        return olderReception(state, r).apply {
            put("firstTreatWaitings", state.waitingAhead(r))
            put("receptionRequestTraffic", null)
            put("autoCancel", null)
            put("cancelTriggerTime", "")
            put("standByDelay", 0)
            put(
                "waitingsTime", linkedMapOf(
                    "active" to (hospital.waitCountOption != "NONE"),
                    "autoYn" to "Y",
                    "autoTime" to (hospital.avgWaitTime * (state.waitingAhead(r) + 1)).toInt().toString(),
                    "manualTime" to null
                )
            )
        }
    }

    private fun cancelledToday(state: BackendState, userId: String): Int {
        val since = state.now().minus(java.time.Duration.ofDays(1))
        return state.receptions.count {
            it.userId == userId && it.state in setOf("RECEIPT_CANCEL", "RESERVATION_CANCEL") && it.updatedAt.isAfter(since)
        }
    }
}
