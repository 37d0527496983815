/*
 * Measures how much of a banner item's view is on screen, as an integer percent.
 */
package com.valdevio.dallalia.component.banner;

import android.graphics.Rect;
import android.view.View;

public interface BannerItem {
    View getItemView();
    Rect getVisibleRect();
    abstract class VisibilityCalculator {
        public static int getVisiblePercent(BannerItem item) {
            // The item's Rect is filled in place and read again below, so getVisibleRect must keep
            // returning the same Rect instance.
            item.getItemView().getLocalVisibleRect(item.getVisibleRect());
            // Height 200: rect 50..200 (top clipped) gives 150*100/200 = 75; rect 0..80 (bottom
            // clipped) gives 40; anything else gives 0.
            return item.getVisibleRect().bottom == item.getItemView().getHeight() && item.getVisibleRect().bottom != 0 ?
                    (item.getVisibleRect().bottom - item.getVisibleRect().top) * 100 / item.getVisibleRect().bottom :
                    item.getVisibleRect().top == 0 && item.getItemView().getHeight() != 0 ?
                            item.getVisibleRect().bottom * 100 / item.getItemView().getHeight() : 0;
        }
    }
}
