/*
 * Keeps the string query parameters for a medical document request in one mutable map, and pushes
 * this same instance through a BehaviorProcessor when the map is merged, replaced or cleared.
 * addQuery and removeValue change the map without emitting, so their changes show up only on reads
 * or on the next emission. setQueryMap emits twice: once empty from clear, then filled.
 */
package com.valdevio.dallalia.presentation.app.document.model

import com.valdevio.dallalia.presentation.common.network.QueryInterface
import io.reactivex.processors.BehaviorProcessor
import logging.Logger2

class MedicalDocumentQueryMap : QueryInterface {

    companion object {
        val RECEPTION_ID = "receptionId"
        val END_DATE = "endDate"
        val START_DATE = "startDate"
        val FAMILY_MEMBER_ID = "familyMemberId"
        val LIMIT = "limit"
        val SKIP = "skip"
        val PATIENT_AMOUNT = "patientAmount"
    }

    /**
     * getQueryMap returns this instance itself, so changes made by callers land here.
     */
    private val map = HashMap<String, String>()
    /**
     * A BehaviorProcessor replays its latest item to new subscribers, which here is always this
     * object.
     */
    private val subject = BehaviorProcessor.create<MedicalDocumentQueryMap>()

    /**
     * Paging keys are always written, while each filter is set or removed, so filters from an
     * earlier call don't linger; addQuery(skip = 20) leaves skip "20", limit "10" and no filter
     * keys.
     */
    fun addQuery(
            skip: Int = 0,
            limit: Int = 10,
            familyMemberId: String? = null,
            startDate: String? = null,
            endDate: String? = null,
            receptionId: String? = null,
            patientAmount: String? = null
    ) {
        this.map[SKIP] = skip.toString()
        this.map[LIMIT] = limit.toString()

        if (familyMemberId != null) {
            this.map[FAMILY_MEMBER_ID] = familyMemberId
        } else {
            this.map.remove(FAMILY_MEMBER_ID)
        }

        if (startDate != null) {
            this.map[START_DATE] = startDate
        } else {
            this.map.remove(START_DATE)
        }

        if (endDate != null) {
            this.map[END_DATE] = endDate
        } else {
            this.map.remove(END_DATE)
        }

        if (receptionId != null) {
            this.map[RECEPTION_ID] = receptionId
        } else {
            this.map.remove(RECEPTION_ID)
        }

        if (patientAmount != null) {
            this.map[PATIENT_AMOUNT] = patientAmount
        } else {
            this.map.remove(PATIENT_AMOUNT)
        }
    }


    /**
     * Keys in newMap overwrite existing ones, and other keys are kept.
     */
    override fun addQueryMap(newMap: HashMap<String, String>) {
        this.map.putAll(newMap)

        subject.onNext(this)
    }

    override fun clear() {
        this.map.clear()

        subject.onNext(this)
    }

    override fun getQueryMap(): HashMap<String, String> {
        Logger2.log("hospital get query map: $map")
        return this.map
    }

    override fun getValue(key: String): String? {
        return this.map[key]
    }

    override fun hasValue(key: String): Boolean {
        // An empty string counts as absent here, though getValue still returns it.
        return !this.map[key].isNullOrEmpty()
    }

    override fun removeValue(key: String) {
        this.map.remove(key)
    }

    override fun setQueryMap(newMap: HashMap<String, String>) {
        // Subscribers first see an empty map, before the new entries are added.
        clear()
        Logger2.log("hospital set query map: $newMap")
        this.map.putAll(newMap)

        subject.onNext(this)
    }
}
