/*
 * Holds the account row's views for a ViewDataBinding that binds no data. The constructor passes
 * no binding component and zero observed fields, then looks up each view with findViewById, so a
 * missing id leaves that field null rather than failing. Every binding hook is empty or returns
 * false, so executePendingBindings does nothing and setVariable accepts no variable.
 */
package lc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/item_account.xml: its views, found by id; the layout binds no variables.
 */
public final class ItemAccountBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView tvProvider;
    public final TextView tvEmail;
    public final TextView tvSignInDate;
    public final ImageView ivMembership;

    /**
     * Null binding component, and 0 because the layout has no observable fields to track.
     */
    private ItemAccountBinding(View root) {
        super(null, root, 0);
        this.checkBox = root.findViewById(R.id.checkBox);
        this.tvProvider = root.findViewById(R.id.tvProvider);
        this.tvEmail = root.findViewById(R.id.tvEmail);
        this.tvSignInDate = root.findViewById(R.id.tvSignInDate);
        this.ivMembership = root.findViewById(R.id.ivMembership);
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes get no LayoutParams until the row
     * is added to a parent.
     */
    public static ItemAccountBinding inflate(LayoutInflater inflater) {
        return new ItemAccountBinding(inflater.inflate(R.layout.item_account, null, false));
    }

    public static ItemAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemAccountBinding(inflater.inflate(R.layout.item_account, parent, attachToParent));
    }

    public static ItemAccountBinding bind(View view) {
        return new ItemAccountBinding(view);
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
        // Returning false tells callers the variable id is unknown; there are none to set.
        return false;
    }
}
