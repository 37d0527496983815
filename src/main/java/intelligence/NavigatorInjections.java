/*
 * Static setter that assigns a DeepLinkNavigator to an IntelligenceFragment's deepLinkNavigator
 * field.
 */
package intelligence;

import navigation2.DeepLinkNavigator;

public abstract class NavigatorInjections {
    public static void injectDeepLinkNavigator(IntelligenceFragment fragment, DeepLinkNavigator navigator) {
        fragment.deepLinkNavigator = navigator;
    }
}
