/*
 * Declares storage for a RemoteConfigEntity.Response and, separately, a Gson JsonObject, plus a
 * version string and an enabled flag.
 */
package app.config;

import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity;
import com.google.gson.JsonObject;

public interface SplashConfigStore {

  void saveConfig(RemoteConfigEntity.Response config);

  RemoteConfigEntity.Response getConfig();

  String getVersion();

  void setJson(JsonObject json);

  JsonObject getJson();

  boolean isEnabled();
}
