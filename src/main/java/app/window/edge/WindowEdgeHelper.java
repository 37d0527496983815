/*
 * Groups three window operations: reading the visible display frame into a Rect, updating a view's
 * layout, and setting a gesture exclusion size. DefaultWindowEdgeHelper and GestureExclusionHelper
 * implement it.
 */
package app.window.edge;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public interface WindowEdgeHelper {
    void getWindowVisibleFrame(View view, Rect outRect);

    void updateViewLayout(WindowManager windowManager, View view, ViewGroup.LayoutParams layoutParams);

    public void setGestureExclusionRect(View view, int width, int height);
}
