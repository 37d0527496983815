/*
 * Default WindowEdgeHelper that forwards the visible-frame query to
 * View.getWindowVisibleDisplayFrame and layout updates to WindowManager.updateViewLayout. It
 * leaves gesture exclusion as a no-op.
 */
package app.window.edge;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DefaultWindowEdgeHelper implements WindowEdgeHelper {
    @Override
    public void getWindowVisibleFrame(View view, Rect rect) {
        view.getWindowVisibleDisplayFrame(rect);
    }

    @Override
    public void updateViewLayout(WindowManager windowManager, View view, ViewGroup.LayoutParams layoutParams) {
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * Does nothing here; GestureExclusionHelper overrides it to set an exclusion rectangle.
     */
    @Override
    public void setGestureExclusionRect(View view, int width, int height) {
    }
}
