/*
 * Gives typed access to the single-line input field's edit text, unit text, clear icon and alert
 * text. Each data-binding hook does nothing or returns false, so the class acts purely as a view
 * holder.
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
 * Binding of res/layout/layout_dds_single_line_input_field.xml (DDSSingleLineInputField): its views found by id; the layout binds no
 * variables.
 */
public class TextBuffer extends ViewDataBinding {
    public final EditText etInputField;
    public final TextView tvUnit;
    public final ImageView ivClear;
    public final TextView tvAlert;

    public TextBuffer(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each lookup is unchecked: a view absent from the layout leaves its field null rather
        // than failing.
        this.etInputField = root.findViewById(R.id.etInputField);
        this.tvUnit = root.findViewById(R.id.tvUnit);
        this.ivClear = root.findViewById(R.id.ivClear);
        this.tvAlert = root.findViewById(R.id.tvAlert);
    }

    public static TextBuffer inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dds_single_line_input_field, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return new TextBuffer(null, root);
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
        // Returns false for every variable id, so setting any variable has no effect.
        return false;
    }
}
