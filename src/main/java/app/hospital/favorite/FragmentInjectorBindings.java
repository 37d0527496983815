/*
 * Static setter that stores a DeepLinkNavigator into a FavoriteHospitalFragment's public
 * deepLinkNavigation field.
 */
package app.hospital.favorite;

import navigation2.DeepLinkNavigator;

public abstract class FragmentInjectorBindings {

    public static void setViewModelFactory(FavoriteHospitalFragment fragment, DeepLinkNavigator deepLinkNavigation) {
        fragment.deepLinkNavigation = deepLinkNavigation;
    }
}
