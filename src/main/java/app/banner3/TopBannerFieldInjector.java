package app.banner3;

import Ao.a_2;

import com.valdevio.dallalia.ui.view.home.banner.HomeTopBannerFragment;

public abstract class TopBannerFieldInjector {

    /**
     * Writes the fragment's eventManager field directly, so that field must stay public.
     */
    public static void injectPresenter(HomeTopBannerFragment instance, a_2 mEventManager) {
        instance.eventManager = mEventManager;
    }
}
