/*
 * Data-binding class for a dialog layout with a title, two message lines and a confirm button. It
 * binds no variables and observes nothing. The factories inflate or receive a view, and the
 * private constructor resolves the four views by id, leaving any missing id as a null field. The
 * overridden hooks are no-ops: bindings are never pending and setVariable rejects every id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_family_peristalsis.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogFamilyPeristalsisBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvMessage01;
    public final TextView tvMessage02;
    public final Button buttonConfirm;

    private DialogFamilyPeristalsisBinding(View root) {
        // Zero observable slots and no component, because nothing in this layout is bound.
        super(null, root, 0);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvMessage01 = root.findViewById(R.id.tvMessage01);
        this.tvMessage02 = root.findViewById(R.id.tvMessage02);
        this.buttonConfirm = root.findViewById(R.id.buttonConfirm);
    }

    public static DialogFamilyPeristalsisBinding inflate(LayoutInflater inflater) {
        return new DialogFamilyPeristalsisBinding(inflater.inflate(R.layout.dialog_family_peristalsis, null, false));
    }

    public static DialogFamilyPeristalsisBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflater returns the parent itself, so the parent becomes
        // this binding's root and all four lookups run over the parent's subtree.
        return new DialogFamilyPeristalsisBinding(inflater.inflate(R.layout.dialog_family_peristalsis, parent, attachToParent));
    }

    public static DialogFamilyPeristalsisBinding bind(View view) {
        return new DialogFamilyPeristalsisBinding(view);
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
        // False tells the caller that this layout knows no variable with that id.
        return false;
    }
}
