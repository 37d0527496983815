/*
 * Shows one document list row from a DocumentItem.Item: hospital title, document type, patient
 * amount and an invalid-claim message. setItem stores the item and schedules a rebind.
 * executeBindings then reads all four strings and sets visibility so that either the invalid-claim
 * text shows, or the type, detail and amount views show. Three views are found by id and six by
 * binding tags, with the root in slot 0.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.ResourceIds;
import app.fragment2.ViewBindings;

import com.valdevio.dallalia.presentation.model.document.DocumentItem;

public class DocumentItemBinding extends DocumentItemBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only slots 7 to 9 come from ids; slots 1 to 6 are bound views found through tags, and slot 0
     * is the root.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.documentItemExtraText, 7);
        viewsWithIds.put(ResourceIds.documentItemDivider, 8);
        viewsWithIds.put(ResourceIds.documentItemContentLayout, 9);
    }

    /**
     * Bit 1 marks a new item and bit 2 a full invalidation; executeBindings acts on either through
     * the mask 3.
     */
    public long pendingFlags;

    public final ConstraintLayout constraintRoot;

    @Override
    public boolean onFieldChange(int index, Object object, int index2) {
        return false;
    }

    public DocumentItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    public DocumentItemBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The base class takes the nine non-root views in its own parameter order, so slot numbers
        // here do not follow the base field order.
        super(bindingComponent, root, 0,
                (LinearLayout) objs[9],
                (View) objs[8],
                (TextView) objs[1],
                (TextView) objs[6],
                (TextView) objs[3],
                (TextView) objs[5],
                (TextView) objs[2],
                (TextView) objs[7],
                (View) objs[4]);
        pendingFlags = -1L;
        constraintRoot = (ConstraintLayout) objs[0];
        // Tags on the root and on the six bound views are cleared once mapping has used them.
        constraintRoot.setTag((Object) null);
        hospitalTitleView.setTag((Object) null);
        invalidClaimView.setTag((Object) null);
        detailContainer.setTag((Object) null);
        documentTypeView.setTag((Object) null);
        patientAmountView.setTag((Object) null);
        amountContainer.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 41 is taken; setItem raises the same id, so observers match.
        if (41 == variableId) {
            setItem((DocumentItem.Item) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(DocumentItem.Item item) {
        this.item = item;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        DocumentItem.Item item = this.item;
        // All values start null or false, so a null item clears every text and takes the
        // visibility used when no claim message exists.
        String documentType = null;
        String patientAmount = null;
        String hospitalTitle = null;
        String invalidClaim = null;
        boolean invalidClaimEmpty = false;

        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                patientAmount = item.getFormattedPatientAmount();
                documentType = item.getFormattedDocumentType();
                hospitalTitle = item.getHospitalTitle();
                invalidClaim = item.getInvalidClaimText();
            }

            // The claim view is shown exactly when the message is non-null; an empty string still
            // counts as present.
            invalidClaimEmpty = (invalidClaim != null);
        }

        boolean invalidClaimNotEmpty = false;

        if ((dirtyFlags & 3) != 0) {
            // The opposite flag: the type, detail and amount views show only when there is no
            // claim message.
            invalidClaimNotEmpty = invalidClaim == null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Example: an item with claim text "X" gives the claim view text X and visibility
            // true, while detailContainer, documentTypeView and amountContainer get false. A null
            // item gives null texts, false for the claim view and true for the other three.
            TextViewBindingAdapter.setText(this.hospitalTitleView, hospitalTitle);
            TextViewBindingAdapter.setText(this.invalidClaimView, invalidClaim);
            ViewBindings.setVisible(this.invalidClaimView, invalidClaimEmpty);
            ViewBindings.setVisible(this.detailContainer, invalidClaimNotEmpty);
            TextViewBindingAdapter.setText(this.documentTypeView, documentType);
            ViewBindings.setVisible(this.documentTypeView, invalidClaimNotEmpty);
            TextViewBindingAdapter.setText(this.patientAmountView, patientAmount);
            ViewBindings.setVisible(this.amountContainer, invalidClaimNotEmpty);
        }
    }
}
