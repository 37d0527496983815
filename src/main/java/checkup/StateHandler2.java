package checkup;

import com.valdevio.dallalia.ui.view.health_checkup.SolriViaContainerFragment;

/**
 * Fills SolriViaContainerFragment's injected fields; the app's component implements it and
 * Hilt_SolriViaContainerFragment calls it once.
 */
public interface StateHandler2 {
    void injectSolriViaContainer(SolriViaContainerFragment fragment);
}
