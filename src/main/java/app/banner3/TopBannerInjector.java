/*
 * Declares one method that takes a HomeTopBannerFragment and returns nothing.
 */
package app.banner3;

import com.valdevio.dallalia.ui.view.home.banner.HomeTopBannerFragment;

public interface TopBannerInjector {
    void injectTopBanner(HomeTopBannerFragment fragment);
}
