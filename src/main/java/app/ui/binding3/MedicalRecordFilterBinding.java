/*
 * Drives a swipe-to-refresh list screen from a CheckUpInspectionViewModel plus two plain
 * variables, a refresh listener and an item handler. The view model's live data sources supply the
 * inspection list, a date filter and a load state. executeBindings turns these into the list
 * contents, the action button's title and text color, the refresh state, and whether the content
 * layout is shown. Setters and LiveData callbacks only set low bits in mDirtyFlags. During a pass,
 * extra bits above 0x40 record which branch a value took, so later steps know which derived values
 * to compute. A click on the action button asks the view model to refresh.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingComponent;

import app.agreement3.CheckUpInspectionViewModel;
import app.checkup.list.CheckUpItemAdapter;
import app.checkup.list.CheckUpListBinder;
import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;

import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.presentation.model.medical_record.DateFilter;

import binding2.DocumentListBinder;
import design.ColorRes;
import databinding.ViewDataBinding;
import callback.ClickHandler;

import java.util.List;

public class MedicalRecordFilterBinding extends SwipeListBinding implements ClickHandler.Listener {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the scroll view, image and title are looked up by id. Slots 0 to 4 are the root
        // layout, action button, swipe layout, recycler view and content layout, in the order the
        // casts below expect.
        sViewsWithIds.put(ResourceIds.scroll_view, 5);
        sViewsWithIds.put(ResourceIds.image_view, 6);
        sViewsWithIds.put(ResourceIds.title_text, 7);
    }

    /**
     * Built once in the constructor; it is attached to the action button only on a pass with the
     * invalidate bit set.
     */
    public final android.view.View.OnClickListener mCallback1;

    public MedicalRecordFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MedicalRecordFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: items, date filter and load state.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (CommonButton) bindings[1]
            , (NestedScrollView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            , (TextView) bindings[7]
            );
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Callback ID 1 is the source ID passed to onClick for the action button.
        mCallback1 = new ClickHandler(this, 1);
        // Sets only 0x40. Every mask in executeBindings includes it, so the first pass binds
        // everything and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 60, 44 and 82 select the refresh listener, the adapter and the view model. Any other
        // id returns false and changes nothing.
        if (60 == variableId) {
            setRefreshListener((SwipeRefreshLayout.OnRefreshListener) variable);
        }
        else if (44 == variableId) {
            setAdapter((CheckUpItemAdapter.ItemHandler) variable);
        }
        else if (82 == variableId) {
            setViewModel((CheckUpInspectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(CheckUpItemAdapter.ItemHandler adapter) {
        this.itemAdapter = adapter;
        synchronized(this) {
            // 0x10 appears only in the 0x75 and 0x71 masks. A new handler therefore re-reads the
            // items and rebinds the list without touching the button, the refresh state or the
            // content visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        synchronized(this) {
            // 0x8 appears only in the 0x6c mask, so a new listener re-reads the load state and
            // re-runs setupRefresh.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setViewModel(CheckUpInspectionViewModel viewModel) {
        this.listViewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every source mask, so a new view model makes every source be re-read and
            // re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration calls: 0 items, 1 date filter, 2 load
        // state. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItems((LiveData) object, fieldId);
            case 1 :
                return onChangeDateFilter((LiveData) object, fieldId);
            case 2 :
                return onChangeExpanded((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. It sets 0x2 so the button title and color are recomputed.
     */
    public final boolean onChangeDateFilter(LiveData viewModelDateFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x1, which re-reads the list for both the recycler view and the content visibility.
     */
    public final boolean onChangeItems(LiveData viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 2, the load-state source. Bit 0x4 is in the refresh, items and
     * content-visibility masks.
     */
    public final boolean onChangeExpanded(LiveData viewModelLoadState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId is not checked, so a click routed here always asks the view actions to refresh.
     * With no view model or no view actions, it does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        CheckUpInspectionViewModel viewModel = listViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            CheckUpInspectionViewModel.ViewActions viewModelViewActions = viewModel.getViewActions();
            if ((viewModelViewActions) != (null)) {
                viewModelViewActions.refresh();
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared together under the lock. Any bit set while views
            // are written is kept for the next pass.
            mDirtyFlags = 0;
        }
        SwipeRefreshLayout.OnRefreshListener refreshListener = this.refreshListener;
        CheckUpItemAdapter.ItemHandler adapter = this.itemAdapter;
        CheckUpInspectionViewModel viewModel = this.listViewModel;
        CheckUpInspectionViewModel.LoadState viewModelLoadStateGetValue = null;
        CheckUpInspectionViewModel.LiveDataSources viewModelLiveDataSources = null;
        boolean viewModelDateFilterGetValueNonNull;
        List viewModelItemsGetValue;
        boolean viewModelItemsGetValueNull;
        java.lang.String viewModelDateFilterGetValueKey;
        LiveData viewModelLoadState;
        boolean viewModelLoadStateGetValueValue;

        if ((dirtyFlags & 0x7fL) != 0) {

                if (viewModel != null) {
                    // read viewModel.liveDataSources
                    viewModelLiveDataSources = viewModel.getLiveDataSources();
                }
                // Starts true and is cleared below when the filter value is null. When the filter
                // branch is skipped, it is forced to false.
                viewModelDateFilterGetValueNonNull = true;

                if ((dirtyFlags & 0x75L) != 0) {
                        LiveData viewModelItems = null;
                        if (viewModelLiveDataSources != null) {
                            // read viewModel.liveDataSources.inspectionListLiveData
                            viewModelItems = viewModelLiveDataSources.getInspectionListLiveData();
                        }
                        updateLiveDataRegistration(0, viewModelItems);

                        viewModelItemsGetValue = null;
                        if (viewModelItems != null) {
                            // read viewModel.liveDataSources.inspectionListLiveData.getValue()
                            viewModelItemsGetValue = (List) viewModelItems.getValue();
                        }
                    // 0x65 means items, load state, view model or invalidate, which are the inputs
                    // of the content visibility. The result is recorded on the local copy as 0x100
                    // for a null list or 0x80 for a present one.
                    if((dirtyFlags & 0x65L) != 0) {
                        // read viewModel.liveDataSources.inspectionListLiveData.getValue() == null
                        viewModelItemsGetValueNull = viewModelItemsGetValue == null;
                        if(viewModelItemsGetValueNull) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    else {
                        viewModelItemsGetValueNull = false;
                    }
                }
                else {
                    viewModelItemsGetValueNull = false;
                    viewModelItemsGetValue = null;
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        LiveData viewModelDateFilter = null;
                        if (viewModelLiveDataSources != null) {
                            // read viewModel.liveDataSources.dateFilterLiveData
                            viewModelDateFilter = viewModelLiveDataSources.getDateFilterLiveData();
                        }
                        updateLiveDataRegistration(1, viewModelDateFilter);

                        DateFilter viewModelDateFilterGetValue = null;
                        if (viewModelDateFilter != null) {
                            // read viewModel.liveDataSources.dateFilterLiveData.getValue()
                            viewModelDateFilterGetValue = (DateFilter) viewModelDateFilter.getValue();
                        }
                        if (viewModelDateFilterGetValue == null) {
                            viewModelDateFilterGetValueNonNull = false;
                        }
                        // 0x400 (filter present) or 0x200 (filter null) decides below between the
                        // key-dependent color and the fixed highlight color.
                        if(viewModelDateFilterGetValueNonNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }

                        viewModelDateFilterGetValueKey = null;
                        if (viewModelDateFilterGetValue != null) {
                            // read viewModel.liveDataSources.dateFilterLiveData.getValue().key
                            viewModelDateFilterGetValueKey = viewModelDateFilterGetValue.getKey();
                        }
                }
                else {
                    viewModelDateFilterGetValueKey = null;
                    viewModelDateFilterGetValueNonNull = false;
                }
                // 0x6c means load state, refresh listener, view model or invalidate: the inputs of
                // setupRefresh.
                if ((dirtyFlags & 0x6cL) != 0) {
                        viewModelLoadState = null;
                        if (viewModelLiveDataSources != null) {
                            // read viewModel.liveDataSources.loadStateLiveData
                            viewModelLoadState = viewModelLiveDataSources.getLoadStateLiveData();
                        }
                        updateLiveDataRegistration(2, viewModelLoadState);

                        if (viewModelLoadState != null) {
                            // read viewModel.liveDataSources.loadStateLiveData.getValue()
                            viewModelLoadStateGetValue = (CheckUpInspectionViewModel.LoadState) viewModelLoadState.getValue();
                        }
                        viewModelLoadStateGetValueValue = false;
                        if (viewModelLoadStateGetValue != null) {
                            viewModelLoadStateGetValueValue = viewModelLoadStateGetValue.getValue();
                        }
                }
                else {
                    viewModelLoadState = null;
                    viewModelLoadStateGetValueValue = false;
                    viewModelLoadStateGetValue = null;
                }
        }
        else {
            viewModelLoadStateGetValue = null;
            viewModelItemsGetValue = null;
            viewModelDateFilterGetValueKey = null;
            viewModelLoadState = null;
            viewModelDateFilterGetValueNonNull = false;
            viewModelLoadStateGetValueValue = false;
            viewModelItemsGetValueNull = false;
        }
        // the content layout is shown while the list is missing and nothing is loading
        boolean contentVisible;
        // Reached only for a null list. If the 0x6c branch already ran, this repeats the read and
        // registration. Otherwise it is the only read; for example, dirtyFlags 0x1 gives 0x1 &
        // 0x6c == 0.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModelLiveDataSources != null) {
                    viewModelLoadState = viewModelLiveDataSources.getLoadStateLiveData();
                }
                updateLiveDataRegistration(2, viewModelLoadState);

                if (viewModelLoadState != null) {
                    viewModelLoadStateGetValue = (CheckUpInspectionViewModel.LoadState) viewModelLoadState.getValue();
                }
                if (viewModelLoadStateGetValue != null) {
                    viewModelLoadStateGetValueValue = viewModelLoadStateGetValue.getValue();
                }
                // A null list with a load-state value of false makes contentVisible true. A value
                // of true hides the layout.
                contentVisible = !viewModelLoadStateGetValueValue;
        }
        else {
            contentVisible = false;
        }
        int actionButtonFilterColor;
        if ((dirtyFlags & 0x400L) != 0) {

                boolean isWholePeriod;
                if (viewModelDateFilterGetValueKey != null) {
                    // key of the whole-period filter
                    isWholePeriod = viewModelDateFilterGetValueKey.equals("\uc804\uccb4\uae30\uac04");
                }
                else {
                    isWholePeriod = false;
                }
            if(isWholePeriod) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }

                actionButtonFilterColor = ViewDataBinding.getColorFromResource(this.actionButton, isWholePeriod ? ColorRes.COLOR_HIGHLIGHT : ColorRes.COLOR_NORMAL);
        }
        else {
            // This 0 is never written to the button. The filter color is used only when the filter
            // is non-null, which is exactly when 0x400 was set above.
            actionButtonFilterColor = 0;
        }
        long contentDirtyFlags = dirtyFlags & 0x65L;
        // Forces contentVisible to false when the list is present, so only the 0x100 branch can
        // make it true.
        if (contentDirtyFlags == 0 || !viewModelItemsGetValueNull) {
            contentVisible = false;
        }
        long filterDirtyFlags = dirtyFlags & 0x62L;
        // Cases when 0x62 is set: a null filter gives the highlight color; a key matching the
        // fixed string gives highlight; any other key gives normal.
        int actionButtonTextColor = filterDirtyFlags != 0 ? (viewModelDateFilterGetValueNonNull ? actionButtonFilterColor : ViewDataBinding.getColorFromResource(this.actionButton, ColorRes.COLOR_HIGHLIGHT)) : 0;
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only on the invalidate pass, since mCallback1 never changes.
            this.actionButton.setOnClickListener(mCallback1);
        }
        if (filterDirtyFlags != 0) {

            // A null filter passes a null key as the button title.
            FamilyBindingAdapters.setButtonTitle(this.actionButton, viewModelDateFilterGetValueKey);
            this.actionButton.setTextColor(actionButtonTextColor);
        }
        if (contentDirtyFlags != 0) {

            app.fragment2.ViewBindings.setVisibility(this.contentLayout, contentVisible);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // 0x71 means items, adapter, view model or invalidate. The list binder gets the
            // current items, or null, together with the handler.
            CheckUpListBinder.bindList(this.recyclerView, viewModelItemsGetValue, adapter);
        }
        if ((dirtyFlags & 0x6cL) != 0) {

            // Receives false when the load state or its value is null.
            DocumentListBinder.setupRefresh(this.swipeRefresh, refreshListener, viewModelLoadStateGetValueValue);
        }
    }
    /**
     * Bits 0x1 to 0x40 are set from outside executeBindings. Bits 0x80 and above are set only on
     * the local copy during a pass, so they never carry into the next one.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveDataSources.inspectionListLiveData
        flag 1 (0x2L): viewModel.liveDataSources.dateFilterLiveData
        flag 2 (0x4L): viewModel.liveDataSources.loadStateLiveData
        flag 3 (0x8L): refreshListener
        flag 4 (0x10L): adapter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.liveDataSources.inspectionListLiveData.getValue() != null
        flag 8 (0x100L): viewModel.liveDataSources.inspectionListLiveData.getValue() == null
        flag 9 (0x200L): viewModel.liveDataSources.dateFilterLiveData.getValue() == null
        flag 10 (0x400L): viewModel.liveDataSources.dateFilterLiveData.getValue() != null
        flag 11 (0x800L): date filter key is not the whole-period key
        flag 12 (0x1000L): date filter key is the whole-period key
    flag mapping end*/
}
