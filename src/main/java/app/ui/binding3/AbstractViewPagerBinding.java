/*
 * Abstract base for the binding of LayoutIds.viewPagerLayout, which pairs a non-swipeable pager
 * with a title area (plain and auto-resizing titles plus a subtitle), an image, a progress bar, a
 * divider and an overlay layout. All nine views are final fields set once by the constructor. The
 * inflate overloads call ViewDataBinding.v with no parent and false and cast the result to this
 * type. The one-argument overload supplies a null binding component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.component.AutoResizeTextView;
import com.valdevio.dallalia.component.viewpager.NonSwipeableViewPager;

import app.di.LayoutIds;
import databinding.ViewDataBinding;

public abstract class AbstractViewPagerBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final LinearLayout container;

    public final View divider;

    public final TextView titleText;

    public final ProgressBar progressBar;

    public final TextView subtitleText;

    public final AutoResizeTextView autoResizeTitle;

    public final RelativeLayout overlayLayout;

    public final NonSwipeableViewPager pager;

    /**
     * Arguments are stored as given without null checks, so their order here must match what
     * subclasses pass.
     */
    public AbstractViewPagerBinding(final Object bindingComponent, final View view,  final int localFieldCount, final ImageView imageView, final LinearLayout container, final View divider, final TextView titleText, final ProgressBar progressBar, final TextView subtitleText, final AutoResizeTextView autoResizeTitle, final RelativeLayout overlayLayout, final NonSwipeableViewPager pager) {
        super(bindingComponent, view, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.autoResizeTitle = autoResizeTitle;
        this.overlayLayout = overlayLayout;
        this.pager = pager;
    }

    /**
     * Same as the two-argument overload, with a null component.
     */
    public static AbstractViewPagerBinding inflate(final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static AbstractViewPagerBinding inflate(final LayoutInflater layoutInflater,final Object bindingComponent) {
        return (AbstractViewPagerBinding)ViewDataBinding.v(layoutInflater, LayoutIds.viewPagerLayout, null,false, bindingComponent);
    }


}
