/*
 * Holds an image, a nested scroll view and a title text for the scroll content layout, and
 * inflates that layout as a binding of this type. Both inflate overloads end in inflateInternal,
 * so the one-argument form differs only by passing a null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class ScrollContentBinding2 extends ViewDataBinding {
    public final ImageView imageView;

    public final NestedScrollView scrollView;

    public final TextView titleText;

    public ScrollContentBinding2(Object component, View rootView, int localFieldCount, ImageView imageView, NestedScrollView scrollView, TextView titleText) {
        super(component, rootView, localFieldCount);
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    public static ScrollContentBinding2 inflate(LayoutInflater inflater) {
        // The default component is looked up but inflation proceeds without one
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ScrollContentBinding2 inflate(LayoutInflater inflater, Object component) {
        // The layout is inflated with no parent and without attaching, so the caller must add the
        // root view to a hierarchy itself.
        return (ScrollContentBinding2) ViewDataBinding.inflateInternal(inflater, LayoutIds.scrollContent, null, false, component);
    }
}
