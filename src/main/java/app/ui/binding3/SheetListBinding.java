/*
 * Binds a layout with a root ConstraintLayout, an icon, a RecyclerView, and the header and text
 * views passed up to ItemInfoBinding. Two variables, a summary InsuranceAgreementViewModel and a
 * DiseaseClickListener detail, arrive through M or their setters; each setter marks a dirty bit
 * before calling d and F. k takes and clears the bits, passes the summary's disease item LiveData
 * to P in slot 0, and rebinds the list through InsuranceBindingsKt.bindDiseaseList. The icon
 * listener is attached on the first pass and calls the summary's dismiss action.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;
import app.claim.InsuranceAgreementViewModel;
import app.di.ResourceIds;
import app.ui.adapter.InsuranceBindingsKt;

import java.util.List;

public class SheetListBinding extends ItemInfoBinding
        implements ClickHandler.Listener {
    public static final w2.n_2.i_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout constraintRoot;
    public final ImageView iconView;
    public final RecyclerView itemList;
    /**
     * Created once in the constructor from this object and the id 1; k attaches it to iconView
     * when bit 8 is set.
     */
    public final View.OnClickListener dismissListener;
    // bit 1: item list source changed, 2: summary, 4: detail, 8: initial binding
    public long dirtyFlags = -1L;

    public SheetListBinding(w2.e_2 bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                w2.n_2.z(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public SheetListBinding(
            w2.e_2 bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 come from sViewsWithIds, and slots 0 to 2 are the root, the icon and the
        // list. The local field count of 1 matches the single slot 0 that k fills through P.
        super(
                bindingComponent,
                root,
                1,
                (RelativeLayout) bindings[3],
                (TextView) bindings[4]);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag((Object) null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag((Object) null);
        this.itemList = (RecyclerView) bindings[2];
        this.itemList.setTag((Object) null);
        this.K(root);
        // The listener must exist before any k pass reads it under bit 8, and w sets that bit on
        // the next line.
        this.dismissListener = new ClickHandler(this, 1);
        this.w();
    }

    @Override
    public boolean B(int i, Object object, int i2) {
        // Only local field 0, the item LiveData, is forwarded; any other index returns false.
        return i != 0 ? false : this.onChangeViewModel((androidx.lifecycle.LiveData) object, i2);
    }

    @Override
    public boolean M(int variableId, Object value) {
        // Id 82 stores the summary and id 17 the detail; unknown ids return false and store
        // nothing. A value of the wrong type throws ClassCastException at the cast.
        if (82 == variableId) {
            this.setSummary((InsuranceAgreementViewModel) value);
        } else if (17 == variableId) {
            this.setDetail((app.ui.adapter.DiseaseClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDetail(app.ui.adapter.DiseaseClickListener detail) {
        this.mDetail = detail;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.d(17);
        super.F();
    }

    @Override
    public void setSummary(InsuranceAgreementViewModel summary) {
        this.mSummary = summary;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.d(82);
        super.F();
    }

    /**
     * Field id 0 sets bit 1 so the next k pass reads the list again; other ids return false and
     * leave the flags alone.
     */
    public final boolean onChangeViewModel(androidx.lifecycle.LiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onClick(int position, View view) {
        // Either the summary or its action listener may be null, and in both cases the click does
        // nothing.
        if (this.mSummary != null) {
            InsuranceAgreementViewModel.ActionListener actionListener = this.mSummary.getActionListener();
            if (actionListener != null) {
                actionListener.dismiss();
            }
        }
    }

    @Override
    public void k() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        InsuranceAgreementViewModel summary = this.mSummary;
        app.ui.adapter.DiseaseClickListener detail = this.mDetail;
        // Mask 15 covers every bit, so a LiveData change, a new summary, a new detail or the first
        // pass rebinds the list. Example: right after construction the flags are 8, and 8 & 15 =
        // 8, so k looks up the source and calls bindDiseaseList with null items if no summary is
        // set yet.
        long listDirty = dirtyFlags & 15L;
        List items = null;
        if (listDirty != 0L) {
            InsuranceAgreementViewModel.LiveDataProvider provider = summary != null ? summary.getLiveDataProvider() : null;
            androidx.lifecycle.LiveData itemsSource = provider != null ? provider.diseaseItemsSource() : null;
            // Runs on every list pass before the value is read, with a null source when there is
            // no summary or provider.
            this.P(0, itemsSource);
            if (itemsSource != null) {
                items = (List) itemsSource.getValue();
            }
        }

        // Only w sets bit 8, so the icon listener is attached on a full rebind request and not on
        // each variable change.
        if ((dirtyFlags & 8L) != 0L) {
            this.iconView.setOnClickListener(this.dismissListener);
        }

        if (listDirty != 0L) {
            InsuranceBindingsKt.bindDiseaseList(this.itemList, items, detail, summary);
        }
    }

    @Override
    public boolean u() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void w() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }

        super.F();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.sheetListHeader, 3);
        sViewsWithIds.put(ResourceIds.sheetListText, 4);
    }
}
