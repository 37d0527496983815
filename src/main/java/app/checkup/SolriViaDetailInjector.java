package app.checkup;

import com.valdevio.dallalia.feature.document.detail.checkup.SolriViaDetailActivity;

/**
 * generatedComponent() is cast to this type to fill the activity's fields.
 */
public interface SolriViaDetailInjector {
    void injectCheckupDetail(SolriViaDetailActivity solriViaDetailActivity);
}
