/*
 * Keeps the four views of the image_text layout in public fields that a subclass passes in. It
 * offers two inflate paths, and both end in ViewDataBinding.inflateInternal for
 * LayoutIds.imageText.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

/**
 * Base for the image_text layout: one calendar day cell. The root holds a bubble behind the day
 * number and a mark for today.
 */
public abstract class ImageTextBindingBase extends ViewDataBinding {
    public final ImageView ivBgBubble;
    public final TextView tvDate;
    public final RelativeLayout container;
    public final ImageView ivCurrentDate;

    public ImageTextBindingBase(Object bindingComponent, View root, int localFieldCount,
                                ImageView ivBgBubble, TextView tvDate, RelativeLayout container,
                                ImageView ivCurrentDate) {
        super(bindingComponent, root, localFieldCount);
        this.ivBgBubble = ivBgBubble;
        this.tvDate = tvDate;
        this.container = container;
        this.ivCurrentDate = ivCurrentDate;
    }

    public static ImageTextBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ImageTextBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               Object component) {
        // The cast throws ClassCastException if LayoutIds.imageText maps to a binding that is not
        // an ImageTextBindingBase.
        return (ImageTextBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.imageText, root,
                attachToRoot, component);
    }
}
