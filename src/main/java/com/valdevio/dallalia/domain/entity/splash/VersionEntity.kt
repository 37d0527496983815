/*
 * Holds mutable version-record fields whose two update flags default to false.
 */
package com.valdevio.dallalia.domain.entity.splash

data class VersionEntity(
    var _id: String,
    var platform: String,
    var version: String,
    var update: Boolean = false,
    var forceUpdate: Boolean = false,
    var description: String
) {
    /**
     * Lets the record be built without arguments, with empty strings and both flags false.
     */
    constructor() : this("", "", "", false, false, "")
}
