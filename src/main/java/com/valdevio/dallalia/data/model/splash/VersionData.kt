/*
 * Version record for one platform, where update and forceUpdate default to false when omitted.
 */
package com.valdevio.dallalia.data.model.splash

data class VersionData(
        var _id: String,
        var platform : String,
        var version : String,
        var update : Boolean = false,
        var forceUpdate : Boolean = false,
        var description : String

)
