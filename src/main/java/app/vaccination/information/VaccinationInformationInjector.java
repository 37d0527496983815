/*
 * HiltVaccinationInformationActivity casts its generated component to this type, so that component
 * must implement it.
 */
package app.vaccination.information;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.VaccinationInformationActivity;

public interface VaccinationInformationInjector {
    void injectVaccinationInformationActivity(VaccinationInformationActivity activity);
}
