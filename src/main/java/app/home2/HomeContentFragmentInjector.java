package app.home2;

/**
 * Implemented by the app's component: sets the home content list's injected fields
 * (coreNavigation, communityNavigation, compatInterface, mapNavigation, loginNavigation).
 */
public interface HomeContentFragmentInjector {
    void injectHomeContentFragment(HomeContentFragment fragment);
}
