/*
 * Declares one method that takes a HomeBottomBannerFragment and returns nothing.
 */
package app.banner3;

import com.valdevio.dallalia.ui.view.home.banner.HomeBottomBannerFragment;

public interface BottomBannerInjector {
    void injectBottomBanner(HomeBottomBannerFragment fragment);
}
