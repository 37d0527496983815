/*
 * Wraps a layout holding one ImageView. Both inflate overloads funnel into
 * ViewDataBinding.inflateInternal for LayoutIds.imageItem, the subclass constructor supplies the
 * ImageView, and the remaining arguments pass to ViewDataBinding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class ImageItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    public ImageItemBinding2(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    @NonNull
    public static ImageItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflation below passes the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Unlike the detail and list bindings, this overload forwards the caller's parent and
     * attachToRoot, so the view can be inflated straight into a container. root may be null.
     */
    @NonNull
    public static ImageItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.imageItem, root, attachToRoot, bindingComponent);
    }
}
