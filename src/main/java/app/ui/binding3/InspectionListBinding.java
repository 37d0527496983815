/*
 * Data binding for the inspection list screen, filling a RecyclerView and three text views from an
 * InspectionViewModel's LiveData. Setting the view model or the selection listener ORs a bit into
 * dirtyFlags and calls F, and a change in either observed LiveData ORs a bit through B. k later
 * snapshots and clears the flags and applies only the parts whose bits are set. The LiveData are
 * registered with P at slot 0 (items) and slot 1 (inspection), and M accepts only ids 45 and 82.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import app.ui.adapter.InspectionListBinder;
import com.valdevio.dallalia.shared.model.document.InspectionDocumentEntity;
import java.util.List;
import app.di.ResourceIds;
import app.document.viewmodel.InspectionViewModel;
import w2.ViewDataBinding;

public class InspectionListBinding extends SelectableListBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds;
    public final ConstraintLayout rootLayout;

    static {
        // Slots 5 to 9 are filled through this id map, while slots 0 to 4 are not listed here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.inspectionHeader, 5);
        viewsWithIds.put(ResourceIds.inspectionFooterText, 6);
        viewsWithIds.put(ResourceIds.inspectionCaptionText, 7);
        viewsWithIds.put(ResourceIds.inspectionFrame, 8);
        viewsWithIds.put(ResourceIds.inspectionSummaryText, 9);
    }

    public long dirtyFlags;

    public InspectionListBinding(DataBindingComponent bindingComponent, View view){
        // Ten slots: the root at 0 plus nine child views.
        this(bindingComponent, view, z(bindingComponent, view, 10, includedLayouts, viewsWithIds));
    }

    public InspectionListBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The 2 passed up matches the two LiveData slots, 0 and 1, that k registers with P.
        super(bindingComponent, view, 2, (ConstraintLayout) array[5],
                (FrameLayout) array[8],
                (RecyclerView) array[4],
                (TextView) array[3],
                (TextView) array[7],
                (TextView) array[1],
                (TextView) array[9],
                (TextView) array[2],
                (TextView) array[6]);

        // -1 marks every bit pending, and w in the constructor then replaces it with 16. That bit
        // lies in both masks used by k, so the first k fills the list and all three texts.
        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout)array[0]).setTag((Object)null);
        // The bound views have their tags cleared; the root's tag was cleared just above.
        this.listView.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.amountText.setTag((Object)null);
        this.noteText.setTag((Object)null);
        this.K(view);
        this.w();
    }

    /**
     * Reads and clears dirtyFlags under the lock, then works on the snapshot outside it, so a
     * change arriving meanwhile sets fresh bits for the next pass. Mask 0x1D (bits 1, 4, 8, 16)
     * decides whether the list is rebound, and 0x1A (bits 2, 8, 16) whether the texts are. For
     * example, a selection listener change alone (4) rebinds only the list with its current items.
     */
    @Override
    public void k() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The fields are copied to locals once, so every step of this pass uses the same listener
        // and view model.
        final InspectionListBinder.OnLinkClickListener selectionListener = this.selectionListener;
        final InspectionViewModel actionCallback = this.actionCallback;
        // Flag bits: 1 items data, 2 inspection data, 4 selection listener, 8 view model, 16 full rebind
        final long itemsDirty = dirtyFlags & 0x1DL;
        List list = null;
        String hospitalTitle;
        String inspectionDate;
        String userName;
        // 0x1F covers every bit; when none is set, nothing is looked up and all values stay null.
        if ((dirtyFlags & 0x1FL) != 0L) {
            InspectionViewModel.LiveDataProvider liveDataProvider;
            // A null view model or provider leaves the LiveData null. It is still passed to P, and
            // the list and texts then receive null.
            if (actionCallback != null) {
                liveDataProvider = actionCallback.getLiveDataProvider();
            } else {
                liveDataProvider = null;
            }
            if (itemsDirty != 0L) {
                LiveData itemsLiveData;
                if (liveDataProvider != null) {
                    itemsLiveData = liveDataProvider.getInspectionItemsLiveData();
                } else {
                    itemsLiveData = null;
                }
                // Slot 0 here must match case 0 in B, which sets bit 1 when this LiveData reports
                // a change.
                this.P(0, itemsLiveData);
                if (itemsLiveData != null) {
                    list = (List) itemsLiveData.getValue();
                } else {
                    list = null;
                }
            } else {
                list = null;
            }
            if ((dirtyFlags & 0x1AL) != 0L) {
                LiveData inspectionLiveData;
                if (liveDataProvider != null) {
                    inspectionLiveData = liveDataProvider.getInspectionLiveData();
                } else {
                    inspectionLiveData = null;
                }
                // Slot 1 pairs with case 1 in B, which sets bit 2.
                this.P(1, inspectionLiveData);
                InspectionDocumentEntity.Response.Inspection inspection;
                if (inspectionLiveData != null) {
                    inspection = (InspectionDocumentEntity.Response.Inspection) inspectionLiveData.getValue();
                } else {
                    inspection = null;
                }
                // A missing inspection nulls all three strings, so the texts are set to null
                // rather than left as they were.
                if (inspection != null) {
                    userName = inspection.getUserName();
                    hospitalTitle = inspection.getHospitalTitle();
                    inspectionDate = inspection.getInspectionDate();
                } else {
                    inspectionDate = null;
                    hospitalTitle = null;
                    userName = null;
                }
            } else {
                inspectionDate = null;
                hospitalTitle = null;
                userName = null;
            }
        } else {
            inspectionDate = null;
            userName = null;
            hospitalTitle = null;
        }
        // The list is rebound only for list-related bits, and the current listener is passed even
        // when only the items changed.
        if (itemsDirty != 0x0L) {
            InspectionListBinder.setInspectionItems(this.listView, list, selectionListener);
        }
        // The date goes to titleText, the hospital title to amountText and the user name to
        // noteText.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            final TextView titleText = this.titleText;
            TextViewBindingAdapter.setText(titleText, inspectionDate);
            final TextView amountText = this.amountText;
            TextViewBindingAdapter.setText(amountText, hospitalTitle);
            final TextView noteText = this.noteText;
            TextViewBindingAdapter.setText(noteText, userName);
        }
    }

    @Override
    public boolean u() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * 16 is the full-rebind bit, which is included in both masks in k.
     */
    @Override
    public void w() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.F();
    }

    /**
     * n is the LiveData slot used with P in k; any other slot is refused.
     */
    @Override
    public boolean B(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeInspectionLiveData((LiveData)o, n2);
            }
            case 0: {
                return this.onChangeDocumentLiveData((LiveData)o, n2);
            }
        }
    }

    /**
     * Id 45 sets the selection listener and 82 the view model; any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean M(final int n, final Object o) {

        if (45 == n) {
            this.setSelectionListener((InspectionListBinder.OnLinkClickListener)o);
        }
        else {
            if (82 != n) {
                return false;
            }
            this.setActionCallback((InspectionViewModel)o);
        }
        return true;
    }

    /**
     * Stores the listener first, then marks bit 4 and calls d(45) and F. The listener reaches the
     * list only at the next k.
     */
    @Override
    public void setSelectionListener(final InspectionListBinder.OnLinkClickListener onLinkClickListener) {
        this.selectionListener = onLinkClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.d(45);
        super.F();
    }

    /**
     * Bit 8 is in both masks, so a new view model refreshes the list and the texts; 82 is the same
     * id that M accepts.
     */
    @Override
    public void setActionCallback(final InspectionViewModel viewModel) {
        this.actionCallback = viewModel;

        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.d(82);
        super.F();
    }

    /**
     * Only a notice with n equal to 0 marks bit 2 and returns true; other values are ignored and
     * return false.
     */
    public final boolean onChangeInspectionLiveData(final LiveData liveData, final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2;
                    return true;
                }
            }
            default: {
                return false;
            }
        }

    }

    /**
     * Bit 1 flags the items for the next k, where mask 0x1D picks it up; the LiveData argument
     * itself is not read.
     */
    public final boolean onChangeDocumentLiveData(final LiveData liveData, final int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }

    }
}
