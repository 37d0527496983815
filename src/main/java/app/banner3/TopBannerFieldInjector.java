package app.banner3;

import app.analytics2.EventTracker;
import dagger.Lazy;

import com.valdevio.dallalia.ui.view.home.banner.HomeTopBannerFragment;

public abstract class TopBannerFieldInjector {

    /**
     * Writes the fragment's dfineryManager field directly, so that field must stay public.
     */
    public static void injectPresenter(HomeTopBannerFragment instance, Lazy<EventTracker> mEventManager) {
        instance.dfineryManager = mEventManager;
    }
}
