/*
 * Holds the two dialog buttons, a guideline and two text views as public final fields. It has no
 * inflate helper, so a concrete subclass must locate these views and pass them in.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.valdevio.dallalia.core_design.component.DDSButton;

import databinding.ViewDataBinding;

public abstract class DialogButtonsBinding2 extends ViewDataBinding {

        public final DDSButton cancelButton;
        public final DDSButton confirmButton;
        public final Guideline buttonGuideline;
        public final TextView primaryText;
        public final TextView secondaryText;

    /**
     * Each view is stored as given, and localFieldCount is passed unchanged to the base class.
     */
    public DialogButtonsBinding2(Object bindingComponent, View root, int localFieldCount
        , DDSButton cancelButton
        , DDSButton confirmButton
        , Guideline buttonGuideline
        , TextView primaryText
        , TextView secondaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.buttonGuideline = buttonGuideline;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
