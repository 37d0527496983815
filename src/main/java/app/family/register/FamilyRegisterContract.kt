/*
 * Defines the update, navigation and state types for a family register screen. Each Update value
 * replaces one State field: the title, the examinees grouped by key, new kids, or a loading or
 * dialog flag. Navigation values go back, open infant or vaccination results with a response
 * payload, or show a snackbar. State stores examinees only as a map, and its getters rebuild flat
 * views of that map on every access.
 */
package app.family.register

import app.immunization.NationalHealthCheckPayload
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity

interface FamilyRegisterContract {
    sealed interface Update : FamilyRegisterContract {
        data class UpdateTitle(val title: String) : Update
        data class UpdateItems(val items: Map<String, List<NationalHealthCheckPayload.Examinee>>) : Update
        data class UpdateNewKids(val newKids : List<FamilyMemberEntity.Request.Body>) : Update
        data class UpdateVisibleFamilyRegisterDialog(val visible : Boolean) : Update
        data class UpdateVisibleLoading(val visible: Boolean) : Update
        data class UpdateRegisterFamilyErrorDialog(val visible: Boolean, val title : String) : Update
    }

    sealed interface Navigation : FamilyRegisterContract {
        data object NaviToBack : Navigation
        data class NaviToInfantList(val payload: InfantResultEntity.Response) : Navigation
        data class NaviToVaccination(val payload: VaccinationResultEntity.Response) : Navigation
        data class ShowSnackBar(val message: String) : Navigation
    }

    data class State(
        val title: String = "",
        val children: Map<String, List<NationalHealthCheckPayload.Examinee>> = emptyMap(),
        val showFamilyRegister : Boolean = false,
        val showLoading : Boolean = false,
        val newKids : List<FamilyMemberEntity.Request.Body> = emptyList(),
        val familyRegisterErrorDialog : Dialog = Dialog()
    ) {
        data class Dialog (
            val visible : Boolean = false,
            val title: String = ""
        )

        /**
         * Pairs each examinee's birth date with the enGender value of its gender and drops
         * repeated pairs, so two children born the same day with the same gender give one entry.
         */
        val birthInfos: List<Pair<String, String>> get() = childValues.map { it.birthDate to it.gender.enGender }.distinct()
        // Family keys followed by the birth date and gender of every child
        val allChildren : List<Any> get() = childKeys + birthInfos
        /**
         * Joins the map's lists in key iteration order; an empty map gives an empty list.
         */
        val childValues : List<NationalHealthCheckPayload.Examinee> get() = children.values.flatten()
        val childKeys : List<String> get() = children.keys.toList()
    }
}
