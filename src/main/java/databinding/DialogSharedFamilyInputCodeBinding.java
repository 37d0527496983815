/*
 * Data-binding class for a code entry dialog: an EditText for the code and a submit button,
 * resolved by id in the private constructor. Three factories lead to that constructor: inflate
 * without a parent, inflate into a parent, and bind to an existing view. With no variables or
 * observed fields, every binding callback is empty or returns false, and executePendingBindings
 * has nothing to run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_shared_family_input_code.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogSharedFamilyInputCodeBinding extends ViewDataBinding {
    public final EditText inputField;
    public final Button submitButton;

    private DialogSharedFamilyInputCodeBinding(View root) {
        // No component and no observable slots.
        super(null, root, 0);
        this.inputField = root.findViewById(R.id.inputField);
        this.submitButton = root.findViewById(R.id.submitButton);
    }

    public static DialogSharedFamilyInputCodeBinding inflate(LayoutInflater inflater) {
        return new DialogSharedFamilyInputCodeBinding(inflater.inflate(R.layout.dialog_shared_family_input_code, null, false));
    }

    public static DialogSharedFamilyInputCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the inflater; with attachToParent true the parent view, not the
        // layout root, becomes this binding's root and both lookups search the parent.
        return new DialogSharedFamilyInputCodeBinding(inflater.inflate(R.layout.dialog_shared_family_input_code, parent, attachToParent));
    }

    public static DialogSharedFamilyInputCodeBinding bind(View view) {
        return new DialogSharedFamilyInputCodeBinding(view);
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
        // No slot is ever registered, so no observed change can arrive here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
