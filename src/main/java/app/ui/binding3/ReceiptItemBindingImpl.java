/*
 * Binds an InfoRowBinding row to a ContactlessSelectable view model. Its title and description go
 * to the two text views, isSelectableAny sets the root's selected state, and the icon is handed to
 * StateBadgeBinder together with the whole view model. There is one variable and nothing is
 * observed, so k() runs its whole batch whenever the view-model bit 0x1 or the initial bit 0x2 is
 * set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.badge.StateBadgeBinder;
import app.fragment2.FamilyBindingAdapters;

public class ReceiptItemBindingImpl extends InfoRowBinding  {

    public static final w2.n_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds = null;

    public ReceiptItemBindingImpl(w2.e_2 bindingComponent, View root) {
        // Four slots: the root, the icon and two text views.
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public ReceiptItemBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 0, 1, 3, 2, so the base's third and fourth views come from
        // slots 3 and 2.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        K(root);

        w();
    }

    @Override
    public void w() {
        synchronized (this) {
                    // 0x2 is the initial-pass bit and 0x1 the view-model bit. The mask 0x3 in k()
                    // covers both.
                    mDirtyFlags = 0x2L;
        }
        F();
    }

    @Override
    public boolean u() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean M(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 75 is accepted, cast to ContactlessSelectable. Other ids return
            // false.
            if (75 == variableId) {
                setViewModel((contactless.ContactlessState.ContactlessSelectable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(contactless.ContactlessState.ContactlessSelectable ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        d(75);
        super.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void k() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setViewModel call during this pass
        // schedules its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        contactless.ContactlessState.ContactlessSelectable viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelSelected = false;
        java.lang.String viewModelSubtitle = null;

        // A null view model yields null texts and false for selected. StateBadgeBinder still
        // receives that null view model below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.selectableAny
                    viewModelSelected = viewModel.isSelectableAny();
                    // read viewModel.description
                    viewModelSubtitle = viewModel.getDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All four writes run together, so a new view model refreshes every view in the row.
            FamilyBindingAdapters.setSelectedState(this.rootLayout, viewModelSelected);
            StateBadgeBinder.bindBadgeState(this.icon, viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
