/*
 * Binds one key of a pad layout: a shuffle text, a key text and a button image, found by id in the
 * constructor. It extends the data binding base class but overrides every binding hook to do
 * nothing or return false. It therefore works only as a holder of view references.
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
 * Binding of res/layout/item_pad_key.xml: its views, found by id; the layout binds no variables.
 */
public final class ItemPadKeyBinding extends ViewDataBinding {
    public final TextView tvShuffleItem;
    public final TextView tvPadItem;
    public final ImageView ivButtonPadItem;

    private ItemPadKeyBinding(View root) {
        // Passes no binding component and a count of zero local fields, which matches
        // onFieldChange never reacting.
        super(null, root, 0);
        this.tvShuffleItem = root.findViewById(R.id.tvShuffleItem);
        this.tvPadItem = root.findViewById(R.id.tvPadItem);
        this.ivButtonPadItem = root.findViewById(R.id.ivButtonPadItem);
    }

    public static ItemPadKeyBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the key takes no layout parameters from any container.
        return new ItemPadKeyBinding(inflater.inflate(R.layout.item_pad_key, null, false));
    }

    public static ItemPadKeyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pad_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemPadKeyBinding(root);
    }

    public static ItemPadKeyBinding bind(View view) {
        return new ItemPadKeyBinding(view);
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

    /**
     * Returning false reports every variable id as unknown.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
