/*
 * Abstract base for the LayoutIds.imageTextItem binding: two images, a container, title and
 * subtitle texts, and a mutable ImageTextViewModel. The inflate overloads call ViewDataBinding.v
 * with a null parent and false and cast the result, and setViewModel is left for subclasses to
 * implement.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import model.ImageTextViewModel;
import app.di.LayoutIds;
import databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
    public final ImageView leftImage;

    public final ImageView rightImage;

    public final LinearLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Not assigned anywhere in this class, so it is null until a subclass or other code writes it.
     */
    public ImageTextViewModel viewModel;

    public AbstractImageTextBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView leftImage, final ImageView rightImage, final LinearLayout container, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, view, localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Delegates with a null binding component.
     */
    public static AbstractImageTextBinding inflate(final LayoutInflater layoutInflater) {
      DataBindingUtil.getDefaultComponent();
      return inflate(layoutInflater, null);
    }

    public static AbstractImageTextBinding inflate(final LayoutInflater layoutInflater,final Object component) {
        return (AbstractImageTextBinding)ViewDataBinding.v(layoutInflater, LayoutIds.imageTextItem, null ,false,component);
    }

    public abstract void setViewModel(final ImageTextViewModel p0);
}
