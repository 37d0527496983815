/*
 * Contract a component must satisfy to inject a ReceptionInformationFragment.
 */
package app.inject.reception;

import com.valdevio.dallalia.ui.view.reception.information.ReceptionInformationFragment;

public interface ReceptionInformationInjector {
    void inject(ReceptionInformationFragment fragment);

}
