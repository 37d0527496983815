/*
 * Single-method contract for anything that can return an android.view.Window.
 */
package app.window.edge;

import android.view.Window;

public interface WindowProvider {
    Window getWindow();
}
