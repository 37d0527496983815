/*
 * Declares one method that receives a NavigationActivity to inject into.
 */
package app.fragment2;

import com.valdevio.dallalia.base.NavigationActivity;

public interface NavigationActivityInjector {
    void injectNavigationActivity(NavigationActivity navigationActivity);
}
