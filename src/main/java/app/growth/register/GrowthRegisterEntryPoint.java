package app.growth.register;

import com.valdevio.dallalia.feature.growth.register.GrowthRegisterActivity;

/**
 * Cast target for generatedComponent() when the activity base injects itself.
 */
public interface GrowthRegisterEntryPoint {
    void inject(GrowthRegisterActivity activity);
}
