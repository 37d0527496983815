/*
 * Binds the reception-information screen to the StateFlow exposed by its view model. setViewModel
 * and the flow observer only set bits in dirtyFlags and request a rebind. executeBindings takes
 * the bits, re-registers the flow, reads the current state object and writes visibility,
 * activation, icon, list content and three texts. Bit 1 marks a change in the observed state, bit
 * 2 a new view model and bit 4 a full invalidation; any of them refreshes every bound view.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.assets.R;
import app.fragment2.FamilyBindingAdapters;
import app.visit.ReceiptChannel;
import app.visit.ReceptionDestination;
import app.visit.ReceptionInformationState;
import app.visit.VisitGuideMessage;
import kotlinx.coroutines.flow.StateFlow;
import reception.info.ReceptionInformationViewModel;

public class ItemListBinding2 extends ReceiptFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with ids use slots 9–26. The views at slots 1–8, which take part in expressions,
        // are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.iv_header, 10);
        sViewsWithIds.put(R.id.layout_info, 11);
        sViewsWithIds.put(R.id.tv_info_title, 12);
        sViewsWithIds.put(R.id.layout_detail, 13);
        sViewsWithIds.put(R.id.tv_detail_title, 14);
        sViewsWithIds.put(R.id.tv_detail_desc, 15);
        sViewsWithIds.put(R.id.tv_info_label, 16);
        sViewsWithIds.put(R.id.divider_info, 17);
        sViewsWithIds.put(R.id.tv_info_value, 18);
        sViewsWithIds.put(R.id.tv_guide_title, 19);
        sViewsWithIds.put(R.id.divider_guide, 20);
        sViewsWithIds.put(R.id.tv_guide_desc, 21);
        sViewsWithIds.put(R.id.layout_check, 22);
        sViewsWithIds.put(R.id.check_box, 23);
        sViewsWithIds.put(R.id.tv_check_label, 24);
        sViewsWithIds.put(R.id.layout_bottom, 25);
        sViewsWithIds.put(R.id.tv_bottom_button, 26);
    }

    public long dirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemListBinding2(DataBindingComponent bindingComponent, View root) {
        // 27 slots: the root at 0, eight tagged views at 1–8 and eighteen id-mapped views at 9–26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    public ItemListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not array index. Because many are
        // TextViews or ConstraintLayouts, swapping two of them still compiles but binds the wrong
        // view.
        super(bindingComponent, root, 1, (LinearLayout) bindings[25], (CheckBox) bindings[23], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[22], (ImageView) bindings[7], (ImageView) bindings[10], (ImageView) bindings[3],
                (View) bindings[17], (View) bindings[20], (TextView) bindings[26], (NestedScrollView) bindings[9],
                (RecyclerView) bindings[6], (TextView) bindings[5], (TextView) bindings[21], (TextView) bindings[19],
                (TextView) bindings[2], (TextView) bindings[24], (TextView) bindings[12], (TextView) bindings[15],
                (TextView) bindings[14], (TextView) bindings[1], (TextView) bindings[18], (TextView) bindings[16]);
        // Only the views written by executeBindings, plus the root, have their binding tags
        // cleared here.
        layoutFirst.setTag(null);
        layoutTop.setTag(null);
        imageThird.setTag(null);
        imageFirst.setTag(null);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView.setTag(null);
        textSecond.setTag(null);
        textTenth.setTag(null);
        textFifth.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a change of the flow's value (fieldId 0) sets bit 1; the returned true reports that a
     * rebind is needed.
     */
    private boolean onChangeViewModelState(StateFlow state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The single observed slot, 0, holds the view model's state flow; other slots are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelState((StateFlow) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean _done = false;
        // Only variable id 82 is handled. Other ids return false, and a value that is not a
        // ReceptionInformationViewModel throws ClassCastException.
        if (82 == variableId) {
            setViewModel((ReceptionInformationViewModel) value);
            _done = true;
        }
        return _done;
    }

    @Override
    public void setViewModel(ReceptionInformationViewModel Variable) {
        viewModel = Variable;
        synchronized (this) {
            // Bit 2 forces a pass that re-registers the observer to the new view model's flow.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Bits are taken and cleared under the lock, so a state emission during this pass sets bit
        // 1 again and schedules another pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ReceptionInformationViewModel viewModel = this.viewModel;
        // 7 covers bits 1, 2 and 4; every branch below writes all bound views together.
        long dirty = flags & 7L;
        boolean noticeVisible = false;
        String guideMessage = null;
        ReceiptChannel channel = null;
        ReceptionDestination destination;
        String notice;
        String label;
        boolean active;
        if (dirty != 0L) {
            StateFlow state;
            if (viewModel != null) {
                state = viewModel.getState();
            } else {
                state = null;
            }
            // Re-registering each pass points slot 0 at the current view model's flow, or clears
            // it when the view model is null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
            ReceptionInformationState value;
            if (state != null) {
                value = (ReceptionInformationState) state.getValue();
            } else {
                value = null;
            }
            VisitGuideMessage message;
            boolean finished;
            // With a null state every field falls back to null or false. Since finished is false,
            // active becomes true and the top layout is shown even with no data.
            if (value != null) {
                channel = value.getImageType();
                destination = value.getNoticeType();
                notice = value.getDescriptionText();
                message = value.getTitleType();
                finished = value.isCollapsedPaperDetailDescription();
                label = value.getAutoCancelText();
            } else {
                finished = false;
                label = null;
                channel = null;
                destination = null;
                notice = null;
                message = null;
            }
            // An empty string and null both give length 0, so layoutFirst is shown only when there
            // is at least one character of description text.
            int noticeLength = notice != null ? notice.length() : 0;
            if (message != null) {
                guideMessage = message.getMessage();
            }
            // The collapsed flag is inverted: a collapsed detail makes layoutTop hidden and
            // imageThird not activated.
            active = !finished;
            if (noticeLength > 0) {
                noticeVisible = true;
            }
        } else {
            // This branch is only reached when nothing is dirty, and then none of these values is
            // written to a view.
            active = false;
            label = null;
            guideMessage = null;
            destination = null;
            notice = null;
        }
        if (dirty != 0L) {
            // Visibility comes from FamilyBindingAdapters.toVisibility, driven by noticeVisible
            // here and active on the next line.
            layoutFirst.setVisibility(FamilyBindingAdapters.toVisibility(noticeVisible));
            layoutTop.setVisibility(FamilyBindingAdapters.toVisibility(active));
            imageThird.setActivated(active);
            // A null image type skips the call, so imageFirst keeps whatever icon it last had.
            if (channel != null) analytics2.ViewBindings.setIconByType(imageFirst, channel);
            // The destination is passed even when null, leaving any null handling to
            // bindSortItems.
            analytics2.ViewBindings.bindSortItems(recyclerView, destination);
            TextViewBindingAdapter.setText(textSecond, notice);
            TextViewBindingAdapter.setText(textTenth, label);
            TextViewBindingAdapter.setText(textFifth, guideMessage);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 instead of OR-ing it in, because a full pass covers every pending bit.
            dirtyFlags = 4L;
        }
        requestRebind();
    }
}
