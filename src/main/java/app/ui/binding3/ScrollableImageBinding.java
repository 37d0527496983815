/*
 * Declares the binding type for a layout with an image, a nested scroll view and a text view,
 * holding a DocumentInsuranceViewModel as model, and inflates it from the scrollableImage layout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.claim.DocumentInsuranceViewModel;
import app.di.LayoutIds;

public abstract class ScrollableImageBinding extends ViewDataBinding {

    public ScrollableImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, NestedScrollView scrollView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.textView = textView;
    }

    public final ImageView imageView;

    public final NestedScrollView scrollView;

    public final TextView textView;

    public DocumentInsuranceViewModel model;

    /**
     * Abstract; the concrete binding decides how model reaches the views.
     */
    public abstract void setModel(DocumentInsuranceViewModel model);

    public static ScrollableImageBinding inflate(LayoutInflater layoutInflater) {
        // The default component is read but not kept; null goes on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static ScrollableImageBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // No parent and attach false: the root comes back unattached, and the caller adds it to a
        // container.
        return ((ScrollableImageBinding) (ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.scrollableImage, ((ViewGroup) (null)), false, bindingComponent)));
    }
}
