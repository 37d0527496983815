/*
 * Converts the network delete-eligibility response into the data-layer model by copying
 * isDeletable.
 */
package document.mapper3

import com.valdevio.dallalia.data.model.document.DeleteEnabledData
import com.valdevio.dallalia.remote.network.model.document.DeleteEnabledRemote

fun DeleteEnabledRemote.Response.toDeleteEnabled() =
    DeleteEnabledData.Response(isDeletable)
