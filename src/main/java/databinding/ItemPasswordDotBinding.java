/*
 * Holds the two views of one password dot, a text and an image, found by id when the binding is
 * constructed. The data binding hooks are all empty or return false, so the binding never updates
 * the views itself. Callers set the views through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/item_password_dot.xml: its views, found by id; the layout binds no variables.
 */
public final class ItemPasswordDotBinding extends ViewDataBinding {
    public final TextView tvPassword;
    public final ImageView ivPassword;

    private ItemPasswordDotBinding(View root) {
        super(null, root, 0);
        this.tvPassword = root.findViewById(R.id.tvPassword);
        this.ivPassword = root.findViewById(R.id.ivPassword);
    }

    public static ItemPasswordDotBinding inflate(LayoutInflater inflater) {
        return new ItemPasswordDotBinding(inflater.inflate(R.layout.item_password_dot, null, false));
    }

    public static ItemPasswordDotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_password_dot, parent, false);
        // A null parent is tolerated even when attachToParent is true; the view is simply returned
        // unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ItemPasswordDotBinding(root);
    }

    public static ItemPasswordDotBinding bind(View view) {
        return new ItemPasswordDotBinding(view);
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
        // Returning false tells callers that no variable id is accepted.
        return false;
    }
}
