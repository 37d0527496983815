/*
 * Contract a component must satisfy so HiltFcmService can cast it and fill a CustomFcmService.
 */
package app.inject.fcm;

import com.valdevio.dallalia.service.CustomFcmService;

public interface FcmServiceInjector {
    void inject(CustomFcmService service);

}
