/*
 * Binds one label and one icon from a nullable text and a Boolean flag. A null text shows one
 * string resource and a non-null text another, with the icon's visibility following whether the
 * text is non-null; then InsuranceBindingsKt.bindClaimStatusText gets the label, the raw text and
 * the flag. Bit 0x1 is the text, 0x2 the flag and 0x4 a full rebind.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;
import app.ui.adapter.InsuranceBindingsKt;

public class SimpleTextBinding extends TextValueBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * A null map means all three slots, the root, icon and label, come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public SimpleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }

    public SimpleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) return false;
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this)
        { this.dirtyFlags = 4; }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed value can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (79 == variableId) {
            setText((String) variable);
        }
        else if (35 == variableId) {
            setFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlag(Boolean Flag) {
        // flagValue may be null; it is passed on to bindClaimStatusText unchanged.
        this.flagValue = Flag;
        synchronized(this) {
            this.dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setText(String Text) {
        this.textValue = Text;
        synchronized(this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String fTextValue = this.textValue;
        boolean textNotNull = false;
        String labelText = null;
        Boolean fFlagValue = this.flagValue;
        boolean textIsNull = false;

        if ((dirtyFlags & 0x7L) != 0) {

            // 0x5 is the text or a full rebind, so a flag change alone skips the icon and the
            // resource text. Example: text "A" picks default_value_text and passes true to
            // toVisibility; a null text picks no_value_text and passes false.
            if ((dirtyFlags & 0x5L) != 0) {


                // read text == null
                textIsNull = fTextValue == null;
                if((dirtyFlags & 0x5L) != 0) {
                    if(textIsNull) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // read text == null ? no value text : default value text
                labelText = this.label.getResources().getString(textIsNull ? StringResources.no_value_text : StringResources.default_value_text);
            }
            if ((dirtyFlags & 0x5L) != 0) {

                // read text != null
                textNotNull = fTextValue != null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.icon.setVisibility(FamilyBindingAdapters.toVisibility(textNotNull));
            TextViewBindingAdapter.setText(this.label, labelText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs after the resource text is set, so anything it writes to label comes last; a
            // change of either the text or the flag (0x7) reaches it.
            InsuranceBindingsKt.bindClaimStatusText(this.label, fTextValue, fFlagValue);
        }
    }

}
