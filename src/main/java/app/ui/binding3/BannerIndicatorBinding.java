/*
 * Binds a layout whose root is a RelativeLayout to typed fields for a banner pager and three page
 * indicators: a circle indicator, a line indicator and a text indicator. bind looks up each child
 * by resource id and throws a NullPointerException naming the first id it cannot find. inflate
 * builds the view from the layout resource, attaches it to the parent only when asked, and then
 * hands it to bind. The constructor sets every field once, and the fields never change after that.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;
import com.valdevio.dallalia.component.TextPageIndicatorView;
import com.valdevio.dallalia.component.banner.BannerViewPager;
import com.valdevio.dallalia.component.indicator.CirclePageIndicator;
import com.valdevio.dallalia.component.indicator.LinePageIndicator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BannerIndicatorBinding implements ViewBinding {
    public final CirclePageIndicator circleIndicator;
    public final BannerViewPager bannerPager;
    public final LinePageIndicator linearIndicator;
    public final RelativeLayout root;
    public final TextPageIndicatorView textIndicator;

    public BannerIndicatorBinding(RelativeLayout root2, CirclePageIndicator circlePageIndicator, LinePageIndicator linePageIndicator, TextPageIndicatorView textPageIndicatorView, BannerViewPager bannerViewPager) {
        this.root = root2;
        this.circleIndicator = circlePageIndicator;
        this.linearIndicator = linePageIndicator;
        this.textIndicator = textPageIndicatorView;
        this.bannerPager = bannerViewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * The lookups run in a fixed order: circle, linear, text, then viewpager. The variable i keeps
     * the id of the current lookup, so the exception names the first one that failed. For example,
     * if the circle and line indicators are found but the text indicator is missing, i is
     * text_indicator. Once all four children are found, the root is cast to RelativeLayout without
     * a check, so any other root type throws ClassCastException.
     */
    public static BannerIndicatorBinding bind(View view) {
        int i = ResourceIds.circle_indicator;
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(view, i);
        if (circlePageIndicator != null) {
            i = ResourceIds.linear_indicator;
            LinePageIndicator linePageIndicator = (LinePageIndicator) ViewBindings.findChildViewById(view, i);
            if (linePageIndicator != null) {
                i = ResourceIds.text_indicator;
                TextPageIndicatorView textPageIndicatorView = (TextPageIndicatorView) ViewBindings.findChildViewById(view, i);
                if (textPageIndicatorView != null) {
                    i = ResourceIds.viewpager;
                    BannerViewPager bannerViewPager = (BannerViewPager) ViewBindings.findChildViewById(view, i);
                    if (bannerViewPager != null) {
                        return new BannerIndicatorBinding((RelativeLayout) view, circlePageIndicator, linePageIndicator, textPageIndicatorView, bannerViewPager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BannerIndicatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated with attachToRoot false, so the parent only supplies layout params
        // and z alone decides whether the view is attached. When z is true, viewGroup must be
        // non-null or addView throws.
        View inflate = layoutInflater.inflate(LayoutIds.layoutBannerIndicator, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
