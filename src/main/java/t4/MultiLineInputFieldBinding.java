/*
 * Gives typed access to the multi-line input field's edit text, length text and alert text. Every
 * data-binding hook is empty or returns false, so nothing is ever rebound and the class serves
 * only as a view holder.
 */
package t4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/layout_dds_multi_line_input_field.xml (DDSMultiLineInputField): its views found by id; the layout binds no
 * variables.
 */
public class MultiLineInputFieldBinding extends ViewDataBinding {
    public final EditText etInputField;
    public final TextView tvLength;
    public final TextView tvAlert;

    /**
     * Declares zero observable local fields to the base class, which matches onFieldChange
     * tracking nothing.
     */
    public MultiLineInputFieldBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // These lookups are not checked, so a view missing from the layout leaves its field null.
        this.etInputField = root.findViewById(R.id.etInputField);
        this.tvLength = root.findViewById(R.id.tvLength);
        this.tvAlert = root.findViewById(R.id.tvAlert);
    }

    public static MultiLineInputFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dds_multi_line_input_field, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MultiLineInputFieldBinding(null, root);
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
