/*
 * Declares the single injection method that VaccinationBaseActivity calls on its component,
 * passing itself cast to VaccinationListActivity.
 */
package app.vaccination.ui;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.VaccinationListActivity;

public interface VaccinationListInjector {
    void injectVaccinationList(VaccinationListActivity activity);
}
