package serviceerror;

import com.valdevio.dallalia.feature.misc.error.ServiceErrorActivity;

public interface ServiceErrorActivityInjector {
    /**
     * Sets the activity's injected fields.
     */
    void injectServiceErrorActivity(ServiceErrorActivity activity);
}
