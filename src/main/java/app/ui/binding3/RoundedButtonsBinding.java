/*
 * Declares the data-binding holder for a layout with a title, a message and positive and negative
 * RoundedButton views. It inflates LayoutIds.layoutRoundedButtons without a parent through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import com.valdevio.dallalia.component.RoundedButton;
import databinding.ViewDataBinding;

public abstract class RoundedButtonsBinding extends ViewDataBinding {
    public final RoundedButton negativeButton;
    public final TextView messageText;
    public final RoundedButton positiveButton;
    public final TextView titleText;

    /**
     * Order matters: rb1 becomes positiveButton, rb2 negativeButton, tp titleText and tb
     * messageText.
     */
    public RoundedButtonsBinding(Object bindingComponent, View root, int l, RoundedButton rb1, RoundedButton rb2, TextView tp, TextView tb) {
        super(bindingComponent, root, l);
        this.positiveButton = rb1;
        this.negativeButton = rb2;
        this.titleText = tp;
        this.messageText = tb;
    }

    public static RoundedButtonsBinding inflate(LayoutInflater layoutInflater) {
        // The returned component is not used. Calling inflateInternal directly skips this step.
        DataBindingUtil.getDefaultComponent();

        return inflateInternal(layoutInflater, (Object) null);
    }

    public static RoundedButtonsBinding inflateInternal(LayoutInflater layoutInflater, Object obj) {
        // Inflates with a null parent and attachToParent false, so the caller must add the root
        // view to a container itself.
        return (RoundedButtonsBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutRoundedButtons, null, false, obj);
    }

}
