/*
 * Binds a dialog layout's title text view to the progress label LiveData held in a
 * DocumentViewModel's sources. Setting the view model, or a change reported for that LiveData,
 * marks bits in mDirtyFlags. k() snapshots and clears them, follows viewModel to sources to
 * progressLabel, hands the label source to P in slot 0 and writes its current value to the title.
 * The LottieAnimationView and the description text are looked up by id but get no bound values
 * here.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.ResourceIds;
import app.document.viewmodel.DocumentViewModel;

import com.airbnb.lottie.LottieAnimationView;

public class LottieLayoutBindingImpl extends LottieDialogBinding  {

    public static final w2.n_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 have id entries. Slots 0 and 1, the root and the title, do not appear
        // here, though the constructor reads all four slots.
        viewsWithIds.put(ResourceIds.lottieView, 2);
        viewsWithIds.put(ResourceIds.descriptionText, 3);
    }

    public LottieLayoutBindingImpl(w2.e_2 bindingComponent, View root) {
        // Four slots, matching indices 0 to 3 cast in the next constructor.
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public LottieLayoutBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LottieAnimationView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);

        K(root);

        w();
    }

    @Override
    public void w() {
        synchronized(this) {
            // Bit 0x4 marks the initial pass. With 0x1 (label change) and 0x2 (view model set) it
            // completes the 0x7 mask checked in k().
            mDirtyFlags = 0x4L;
        }
        F();
    }

    @Override
    public boolean u() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean M(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 82 is the only one accepted. Any other id returns false and leaves the view
        // model as it was.
        if (82 == variableId) {
            setViewModel((app.document.viewmodel.DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DocumentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in 0x7, so the next k() re-walks the whole chain from the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        d(82);
        super.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        // Slot 0, the progress label LiveData, is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onLabelChange((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onLabelChange(androidx.lifecycle.LiveData Label, int fieldId) {
        // Only field id 0 counts as a change of the label's value.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void k() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed together under the lock, so bits set by a concurrent setter
        // are kept for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabelGetValue = null;
        app.document.viewmodel.DocumentViewModel.LiveDataSources viewModelSources = null;
        DocumentViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData viewModelSourcesProgressLabel = null;

        // Every dirty bit falls in 0x7, so any change re-walks the chain. A null view model or
        // sources leaves the title set to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.sources
                    viewModelSources = viewModel.getSources();
                }
                if (viewModelSources != null) {
                    // read viewModel.sources.progressLabel
                    viewModelSourcesProgressLabel = viewModelSources.getProgressLabel();
                }

                // Runs on every pass, passing null when the chain is broken, so P gets the current
                // label source for slot 0 each time.
                P(0, viewModelSourcesProgressLabel);


                if (viewModelSourcesProgressLabel != null) {
                    // read viewModel.sources.progressLabel.getValue()
                    viewModelLabelGetValue = (java.lang.String) viewModelSourcesProgressLabel.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelLabelGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
