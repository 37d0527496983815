/*
 * Declares an abstract data-binding base for a layout with a DDSButton, a guideline, an image and
 * two text views. It inflates LayoutIds.guidelineButton through the data binding library and casts
 * the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import com.valdevio.dallalia.core_design.component.DDSButton;

public abstract class GuidelineButtonBinding extends ViewDataBinding {
    public final DDSButton button;
    public final ImageView imageView;
    public final Guideline guideline;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The parameter order (button, guideline, image, title, subtitle) differs from the field
     * declaration order, so a subclass must pass the views in this order.
     */
    public GuidelineButtonBinding(Object bindingComponent, View root, int localFieldCount, DDSButton button,
                                  Guideline guideline, ImageView imageView, TextView titleView,
                                  TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.guideline = guideline;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public static GuidelineButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 Object bindingComponent) {
        return (GuidelineButtonBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.guidelineButton, root,
                attachToRoot, bindingComponent);
    }

    public static GuidelineButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // A null binding component is passed on, so the four-argument overload is the single place
        // that inflates.
        return inflate(inflater, root, attachToRoot, null);
    }
}
