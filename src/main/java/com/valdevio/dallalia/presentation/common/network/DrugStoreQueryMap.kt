/*
 * Holds a mutable query-parameter map for a drugstore search and publishes the instance through a
 * BehaviorProcessor when the map is replaced, merged or cleared, or filled through addQuery. A
 * subscriber to dataChanges gets the latest instance at once and reads getQueryMap, which returns
 * the live map rather than a copy. removeValue and removeLatLngValue change the map without
 * emitting, so those changes show up only at the next emitting call. addQueryFromUri and parse
 * read only the allDay and open flags and pass them through addQuery, which also writes the page.
 */
package com.valdevio.dallalia.presentation.common.network

import android.net.Uri

import com.google.gson.JsonParseException
import com.google.gson.JsonParser

import io.reactivex.processors.BehaviorProcessor

import java.util.HashMap

import logging.Logger2

class DrugStoreQueryMap : QueryInterface {
    companion object {
        val LATITUDE = "lat"
        val LONGITUDE = "lng"
        val BOUNDS = "bounds"
        val ALL_DAY = "allDay"
        val TITLE = "title"
        val OPEN = "open"
        val PAGE = "skip"
    }

    private val map = HashMap<String, String>()
    private val subject: BehaviorProcessor<DrugStoreQueryMap> = BehaviorProcessor.create()

    /**
     * clear() emits once before putAll, so subscribers see an empty map and then the new one,
     * which is two emissions per call.
     */
    override fun setQueryMap(newMap: HashMap<String, String>) {
        clear()
        Logger2.debug("drugStore set query map: $newMap")
        map.putAll(newMap)
        subject.onNext(this)
    }

    override fun addQueryMap(newMap: HashMap<String, String>) {
        map.putAll(newMap)
        subject.onNext(this)
    }

    override fun getQueryMap(): HashMap<String, String> {
        Logger2.debug("drugStore get query map: $map")
        return map
    }

    override fun getValue(key: String): String? {
        return map[key]
    }

    override fun hasValue(key: String): Boolean {
        val value = getValue(key)
        // Returns false both for a missing key and for a key mapped to an empty string.
        return !(value == null || value.isEmpty())
    }

    override fun removeValue(key: String) {
        map.remove(key)
    }

    override fun clear() {
        map.clear()
        subject.onNext(this)
    }

    fun dataChanges(): BehaviorProcessor<DrugStoreQueryMap> = subject

    fun addQuery(
        lat: Double = 0.0,
        lng: Double = 0.0,
        bounds: String? = null,
        allDay: Boolean? = null,
        title: String? = null,
        open: Boolean? = null,
        page: Int = 0
    ) {
        // Coordinates are written only when both are nonzero, so lat = 0.0 with lng = 127.0 leaves
        // any earlier lat and lng in place.
        if (lat != 0.0 && lng != 0.0) {
            map[LATITUDE] = lat.toString()
            map[LONGITUDE] = lng.toString()
        }
        if (bounds != null) {
            map[BOUNDS] = bounds
        }
        if (allDay != null) {
            setAllDay(allDay)
        }
        if (title != null) {
            map[TITLE] = title
        }
        if (open != null) {
            setOpen(open)
        }
        // Always written, so every call that passes no page resets skip to "0", including calls
        // from addQueryFromUri and parse.
        map[PAGE] = page.toString()
        subject.onNext(this)
    }

    fun removeLatLngValue() {
        map.remove(LATITUDE)
        map.remove(LONGITUDE)
    }

    private fun setAllDay(allDay: Boolean) {
        // False removes the key instead of storing "false", so the map only ever holds "true" for
        // allDay; setOpen does the same for open.
        if (allDay) {
            map[ALL_DAY] = allDay.toString()
        } else {
            map.remove(ALL_DAY)
        }
    }

    private fun setOpen(open: Boolean) {
        if (open) {
            map[OPEN] = open.toString()
        } else {
            map.remove(OPEN)
        }
    }

    fun addQueryFromUri(uri: Uri) {
        // toBoolean gives true only for "true" in any case, so "1" becomes false; a missing
        // parameter gives null and leaves the key untouched.
        val allDay = uri.getQueryParameter(ALL_DAY)?.toBoolean()
        val open = uri.getQueryParameter(OPEN)?.toBoolean()
        addQuery(allDay = allDay, open = open)
    }

    fun parse(json: String) {
        Logger2.info(json)
        try {
            // query 값 추가
            val jo = JsonParser().parse(json).asJsonObject

            val allDay = jo[ALL_DAY]?.asBoolean
            val open = jo[OPEN]?.asBoolean

            addQuery(allDay = allDay, open = open)
        } catch (je: JsonParseException) {
            Logger2.error("drugstore parse error", je)
        }
    }

}
