package app.receipt;

import com.valdevio.dallalia.feature.user.serialNumber.InputSerialNumberActivity;

/**
 * inject() casts s() to this interface before injecting the activity.
 */
public interface SerialNumberInjector {
    void injectActivity(InputSerialNumberActivity inputSerialNumberActivity);
}
