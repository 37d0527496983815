/*
 * Injects a DocumentAutomaticSettingActivity; the base activity calls it through its generated
 * component.
 */
package app.document.settings;

import com.valdevio.dallalia.feature.document.automatic.DocumentAutomaticSettingActivity;

public interface DocumentAutomaticSettingInjector {
    void inject(DocumentAutomaticSettingActivity activity);
}
