/*
 * Converts remote symptom responses into data-layer ones field by field. The output keeps the
 * input list's order and size, and each symptom's groups are copied the same way.
 */
package symptom

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.reception.SymptomGroupData
import com.valdevio.dallalia.remote.network.model.response.hospital.SymptomResponse

/** A hospital's reception symptoms (each with its groups) as the data layer's. */
object SymptomMapper {
    /**
     * A null group list stays null instead of becoming empty.
     */
    fun toSymptomDataList(values: List<SymptomResponse.Response>): List<SymptomData.Response> = values.map { symptom ->
        SymptomData.Response(
            id = symptom.id,
            name = symptom.name,
            isOnlyContact = symptom.isOnlyContact,
            symptomGroups = symptom.symptomGroups?.map { SymptomGroupData.Response(it.id, it.name, it.symptomDetail, it.isSelected) },
            isSelected = symptom.isSelected,
        )
    }
}
