/*
 * Mixes RxJava Single and Completable with a Kotlin Flow for loading, saving and observing
 * settings, plus a cache clear.
 */
package app.settings;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import kotlinx.coroutines.flow.Flow;

public interface NotificationRepository {

    Single loadSettings();
    Completable saveSettings(boolean enabled);
    Flow observeSettings(boolean forceRefresh);
    void clearCache();
}
