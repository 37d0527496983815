/*
 * Binds one insurance agreement list item: the item's name goes into nameView, and a fixed
 * required-label string goes into amountView. setItem sets dirty bit 0x1 and invalidateAll sets
 * bit 0x2. executeBindings takes and clears the mask under the object lock before writing the
 * views.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.presentation.model.insurance.InsuranceCompanyAgreementListItem;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;
import databinding.ViewDataBinding;

// 보험가입 동의 항목 Binding
public class InsuranceAgreementItemBinding2 extends InsuranceAgreementItemBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts bindingComponent =
    null;

	@Nullable
	public static final SparseIntArray sViewsWithIds = null;

	@NonNull
	public final ConstraintLayout rootLayout;

	public long mDirtyFlags = -1L;


    public InsuranceAgreementItemBinding2(@NonNull DataBindingComponent bindingComponent1, @NonNull View root) {
        this(bindingComponent1, root, ViewDataBinding.mapBindings(bindingComponent1, root, 3, InsuranceAgreementItemBinding2.bindingComponent, sViewsWithIds));
    }
    public InsuranceAgreementItemBinding2(
    DataBindingComponent bindingComponent1,
    View root,
    Object[] bindings) {
        // Passes 0 observable fields, which is why onFieldChange has no cases. The root comes from
        // index 0, amountView from 1 and nameView from 2.
        super(bindingComponent1, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag((Object) null);
        amountView.setTag((Object) null);
        nameView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable InsuranceCompanyAgreementListItem Item) {
        this.item = Item;
        synchronized(this) {
                // Bit 0x1 updates only nameView; the label needs bit 0x2.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes both the 0x3 and 0x2 tests in executeBindings, so a full rebind
                // writes both the label and the name.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Only id 4 is handled, the same id setItem reports through notifyPropertyChanged; other
        // ids return false.
        if (4 == variableId) {
            setItem( (InsuranceCompanyAgreementListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }



	@Override
	public boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId)  {
		switch (localFieldId) {
		}
		return false;
	}

	@Override
	public void executeBindings() {
        long s;
        synchronized(this) {
            s = mDirtyFlags;
            mDirtyFlags = 0;
        }

        InsuranceCompanyAgreementListItem item = this.item;

        // read item == null ? null : item.getName()
        java.lang.String name = null;
        // Example: after setItem alone, s is 0x1, so the name is read and written but the label is
        // skipped. After invalidateAll, s is 0x2 and both run. A null item writes a null name.
        if ((s & 0x3L) != 0) {
            if (item != null) {
                name = item.getName();
            }
            if ((s & 0x2L) != 0) {
                TextView labelView = this.amountView;
                // The label comes from a string resource and does not depend on item, so it is
                // rewritten only on a full invalidation.
                FamilyBindingAdapters.setSpannableText(labelView, labelView.getResources().getString(StringResources.requiredLabel));
            }
        }

		if ((s & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.nameView, name);
		}
	}
}
