/*
 * Adapts the symptom_select_item_view layout to the data binding base class while binding no data:
 * the constructor finds the name and check image views, and each override reports nothing pending,
 * changed or accepted.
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
 * Binding of res/layout/symptom_select_item_view.xml: its views, found by id; the layout binds no variables.
 */
public final class SymptomSelectItemViewBinding extends ViewDataBinding {
    public final TextView name;
    public final ImageView checkImage;

    private SymptomSelectItemViewBinding(View root) {
        // No binding component and zero local observable fields, so the base class has nothing to
        // track for this layout.
        super(null, root, 0);
        this.name = root.findViewById(R.id.name);
        this.checkImage = root.findViewById(R.id.checkImage);
    }

    public static SymptomSelectItemViewBinding inflate(LayoutInflater inflater) {
        // With a null parent no layout params are generated, so the root keeps only what its own
        // XML declares.
        return new SymptomSelectItemViewBinding(inflater.inflate(R.layout.symptom_select_item_view, null, false));
    }

    public static SymptomSelectItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.symptom_select_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SymptomSelectItemViewBinding(root);
    }

    public static SymptomSelectItemViewBinding bind(View view) {
        return new SymptomSelectItemViewBinding(view);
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
