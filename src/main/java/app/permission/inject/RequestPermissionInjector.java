/*
 * One-method contract for filling a RequestPermissionActivity's dependencies.
 */
package app.permission.inject;

import com.valdevio.dallalia.ui.view.permission.RequestPermissionActivity;

public interface RequestPermissionInjector {

    void inject(RequestPermissionActivity activity);

}
