/*
 * Overrides setGestureExclusionRect to exclude one rectangle anchored at the view's top-left
 * corner. For example, width 200 and height 80 give Rect(0, 0, 200, 80).
 */
package app.window.edge;

import Lp.u;

import android.graphics.Rect;
import android.view.View;

public final class GestureExclusionHelper extends DefaultWindowEdgeHelper {
    @Override
    public void setGestureExclusionRect(View view, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        view.setSystemGestureExclusionRects(u.t(new Rect[]{rect}));
    }
}
