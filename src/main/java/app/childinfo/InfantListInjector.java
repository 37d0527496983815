package app.childinfo;

import com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity;

/**
 * inject() casts the result of generatedComponent() to this interface, so it must implement it.
 */
public interface InfantListInjector {
    void injectActivity(InfantListActivity activity);
}
