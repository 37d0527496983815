package checkup;

import com.valdevio.dallalia.ui.view.health_checkup.SolriViaReceptionInformationFragment;

/**
 * Fills SolriViaReceptionInformationFragment's injected fields; the app's component implements it
 * and Hilt_SolriViaReceptionInformationFragment calls it once.
 */
public interface HealthCheckupReceptionInformationInjector {
    void injectSolriViaReceptionInformation(SolriViaReceptionInformationFragment fragment);
}
