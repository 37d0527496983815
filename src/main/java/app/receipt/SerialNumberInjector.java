package app.receipt;

import com.valdevio.dallalia.feature.user.serialNumber.InputSerialNumberActivity;

/**
 * inject() casts generatedComponent() to this interface before injecting the activity.
 */
public interface SerialNumberInjector {
    void injectActivity(InputSerialNumberActivity inputSerialNumberActivity);
}
