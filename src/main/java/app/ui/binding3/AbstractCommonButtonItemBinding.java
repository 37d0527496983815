/*
 * Abstract base that exposes a button list item's action button, title and subtitle texts and
 * divider as final fields. It has no inflate helpers, so CommonButtonItemBinding builds it from a
 * view array.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import com.valdevio.dallalia.core_design.component.CommonButton;

import w2.ViewDataBinding;

public abstract class AbstractCommonButtonItemBinding extends ViewDataBinding {

    public final CommonButton actionButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final View divider;

    public AbstractCommonButtonItemBinding(final Object bindingComponent, final View view, int localFieldCount, final CommonButton actionButton, final TextView titleText, final TextView subtitleText, final View divider) {
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }
}
