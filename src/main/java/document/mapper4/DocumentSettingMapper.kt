/*
 * Converts a network DocumentSettingResponse into the data-layer DocumentSettingData, copying only
 * its use field.
 */
package document.mapper4

import com.valdevio.dallalia.data.model.document.DocumentSettingData
import com.valdevio.dallalia.remote.network.model.response.document.setting.DocumentSettingResponse

fun DocumentSettingResponse.toDocumentSettingData() = DocumentSettingData(
    use = use
)
