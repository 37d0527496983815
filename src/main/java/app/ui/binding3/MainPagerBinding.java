/*
 * Abstract data-binding holder for the main_pager layout. It exposes the container, progress bar,
 * title and subtitle views and a NonSwipeableViewPager, plus a view model field that concrete
 * subclasses set through setViewModel. Inflation goes through ViewDataBinding.inflateInternal with
 * no parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.viewpager.NonSwipeableViewPager;

import app.R;
import app.claim.MainPagerViewModel;

public abstract class MainPagerBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * This class never writes the field; setting it is left to setViewModel in a subclass.
     */
    public MainPagerViewModel viewModel;
    public final NonSwipeableViewPager viewPager;

    public abstract void setViewModel(MainPagerViewModel viewModel);

    public MainPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout, ProgressBar progressBar2, TextView textView, TextView textView2, NonSwipeableViewPager nonSwipeableViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = linearLayout;
        this.progressBar = progressBar2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.viewPager = nonSwipeableViewPager;
    }

    public static MainPagerBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    public static MainPagerBinding inflate(LayoutInflater inflater, Object component) {
        // Uses a null parent with attachToRoot false, so the caller must add the returned root
        // view itself.
        return (MainPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_pager, (ViewGroup) null, false, component);
    }
}
