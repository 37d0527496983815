/*
 * Wraps the invite-code dialog layout as a ViewDataBinding with no variables and no observed
 * fields, so its binding hooks do nothing. The constructor finds the five views by id on the root
 * it is given. Every inflate and bind factory feeds that constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_shared_create_invte_code.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogSharedCreateInvteCodeBinding extends ViewDataBinding {
    public final TextView tvCode;
    public final TextView tvTimer;
    public final Button viewKakao;
    public final Button viewClip;
    public final ImageView ivClose;

    private DialogSharedCreateInvteCodeBinding(View root) {
        // Passes no binding component and zero local fields, which matches the empty onFieldChange
        // and setVariable below.
        super(null, root, 0);
        // These lookups are not checked: an id absent from the layout leaves its field null
        // instead of throwing.
        this.tvCode = root.findViewById(R.id.tvCode);
        this.tvTimer = root.findViewById(R.id.tvTimer);
        this.viewKakao = root.findViewById(R.id.viewKakao);
        this.viewClip = root.findViewById(R.id.viewClip);
        this.ivClose = root.findViewById(R.id.ivClose);
    }

    public static DialogSharedCreateInvteCodeBinding inflate(LayoutInflater inflater) {
        return new DialogSharedCreateInvteCodeBinding(inflater.inflate(R.layout.dialog_shared_create_invte_code, null, false));
    }

    public static DialogSharedCreateInvteCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogSharedCreateInvteCodeBinding(inflater.inflate(R.layout.dialog_shared_create_invte_code, parent, attachToParent));
    }

    /**
     * Wraps a view that is already inflated, with no check that it comes from this layout.
     */
    public static DialogSharedCreateInvteCodeBinding bind(View view) {
        return new DialogSharedCreateInvteCodeBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, there is never anything pending, so this always reports false.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, reporting that the layout has no variable to set.
        return false;
    }
}
