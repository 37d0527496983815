/*
 * Holds the parameters of an autocomplete request in a mutable string map and pushes the map
 * object itself through a BehaviorProcessor after most changes, so a new subscriber gets the
 * latest state at once.
 */
package com.valdevio.dallalia.presentation.app.main.entity

import com.valdevio.dallalia.presentation.common.network.QueryInterface
import io.reactivex.processors.BehaviorProcessor
import logging.Logger.logDebug

class AutoCompleteQueryMap : QueryInterface {
    companion object {
        val QUERYSTRING = "queryString"
        val LIMIT = "limit"
    }

    /**
     * onNext(this) emits this same instance each time, so subscribers read the live map.
     */
    private val subject = BehaviorProcessor.create<AutoCompleteQueryMap>()
    fun dataChanges(): BehaviorProcessor<AutoCompleteQueryMap> = subject

    private val map = HashMap<String, String>()

    override fun getQueryMap(): HashMap<String, String> = map

    /**
     * Subscribers see two emissions: the emptied map from clear(), then the filled one.
     */
    override fun setQueryMap(newMap: HashMap<String, String>) {
        clear()
        logDebug("hospital set query map: $newMap")
        map.putAll(newMap)
        subject.onNext(this)
    }

    override fun addQueryMap(newMap: HashMap<String, String>) {
        map.putAll(newMap)
        subject.onNext(this)
    }

    /**
     * A missing key and an empty string both count as no value.
     */
    override fun hasValue(key: String) = !map[key].isNullOrEmpty()

    override fun getValue(key: String) = map[key]

    override fun clear() {
        map.clear()
        subject.onNext(this)
    }

    /**
     * Unlike the other mutators, removal does not emit on the processor.
     */
    override fun removeValue(key: String) {
        map.remove(key)
    }

    /**
     * A null queryString keeps any earlier query, while limit is always written; for example,
     * addQuery() stores limit "10".
     */
    fun addQuery(queryString: String? = null, limit: Int = 10) {
        queryString?.let {
            map[QUERYSTRING] = it
        }
        map[LIMIT] = limit.toString()
        subject.onNext(this)
    }

}
