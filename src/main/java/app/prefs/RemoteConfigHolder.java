/*
 * Getter and setter pair over one RemoteConfigEntity.Response; implementations decide where it is
 * stored.
 */
package app.prefs;

import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity;

public interface RemoteConfigHolder {
    void setResponse(RemoteConfigEntity.Response response);
    RemoteConfigEntity.Response getResponse();
}
