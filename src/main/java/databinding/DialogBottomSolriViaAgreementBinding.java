/*
 * Data-binding class for a layout holding one confirm button, with every binding hook left empty.
 * Each factory hands an inflated or given view to the private constructor, which finds the button
 * by id. There are no variables and no observed fields, so nothing is ever pending and setVariable
 * reports false for every id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_bottom_solri_via_agreement.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogBottomSolriViaAgreementBinding extends ViewDataBinding {
    public final Button btnConfirm;

    private DialogBottomSolriViaAgreementBinding(View root) {
        // No DataBindingComponent and zero observable slots, since the layout has nothing to
        // observe.
        super(null, root, 0);
        this.btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    public static DialogBottomSolriViaAgreementBinding inflate(LayoutInflater inflater) {
        return new DialogBottomSolriViaAgreementBinding(inflater.inflate(R.layout.dialog_bottom_solri_via_agreement, null, false));
    }

    public static DialogBottomSolriViaAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater itself attaches here, so with attachToParent true it returns the parent.
        // The parent then becomes this binding's root, and the button lookup searches the parent's
        // whole subtree.
        return new DialogBottomSolriViaAgreementBinding(inflater.inflate(R.layout.dialog_bottom_solri_via_agreement, parent, attachToParent));
    }

    public static DialogBottomSolriViaAgreementBinding bind(View view) {
        return new DialogBottomSolriViaAgreementBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
