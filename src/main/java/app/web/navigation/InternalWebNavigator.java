/*
 * Declares how an InternalWebPayload becomes an Intent for a Context, and how a URL string is
 * opened.
 */
package app.web.navigation;

import android.content.Context;
import android.content.Intent;

import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload;

public interface InternalWebNavigator {

  Intent createIntent(Context context, InternalWebPayload payload);

  void openUrl(Context context, String url);
}
