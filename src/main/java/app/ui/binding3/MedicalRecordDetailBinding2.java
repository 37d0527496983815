/*
 * Binds five variables to a medical record screen with a list, empty-state panels, a filter label
 * and several buttons: a footer PeriodViewModel, a ReceptionListViewModel, a header
 * FamilyDetailViewModel, an item listener and a DialogViewModel. Each setter stores its variable,
 * sets that variable's dirty bit and requests a rebind. The LiveData sources registered in slots 0
 * to 7 during executeBindings report changes through onFieldChange, which turns each slot into a
 * dirty bit. executeBindings snapshots and clears the flags under the shared lock, reads only the
 * sources whose bits are set, falls back to string resources for missing button titles, and writes
 * only the views whose masks match. Six ClickHandler callbacks route clicks into onClick, which
 * forwards them to the reception list model's callback.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import app.binding.ViewDataBinding;
import callback.ClickHandler;
import app.di.ResourceIds;
import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;
import app.period.viewmodel.DialogViewModel;
import app.period.viewmodel.FamilyDetailViewModel;
import app.period.viewmodel.PeriodViewModel;
import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable;
import com.valdevio.dallalia.presentation.model.medical_record.FilterInfo;
import com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings;
import reception3.ReceptionListViewModel;

import java.util.List;

public class MedicalRecordDetailBinding2 extends MedicalRecordBinding2 implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 12 to 20 hold views that have ids but no binding expressions, so mapBindings can find
     * them within its 21-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Each callback wraps this binding with a fixed id; onClick receives that id to decide which
     * reception callback to invoke.
     */
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback2;
    /**
     * Starts with all bits set until invalidateAll at the end of the constructor replaces it with
     * 0x2000.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout constraintLayout;
    public final FrameLayout frameLayout;


    static {
        sViewsWithIds.put(ResourceIds.headerLayout, 12);
        sViewsWithIds.put(ResourceIds.contentBarrier, 13);
        sViewsWithIds.put(ResourceIds.headerIcon, 14);
        sViewsWithIds.put(ResourceIds.emptyImage, 15);
        sViewsWithIds.put(ResourceIds.emptyText, 16);
        sViewsWithIds.put(ResourceIds.leadingIcon, 17);
        sViewsWithIds.put(ResourceIds.primaryLabel, 18);
        sViewsWithIds.put(ResourceIds.secondaryLabel, 19);
        sViewsWithIds.put(ResourceIds.trailingIcon, 20);
    }

    public MedicalRecordDetailBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 21, sIncludes, sViewsWithIds));
    }

    public MedicalRecordDetailBinding2(DataBindingComponent component, View root, Object[] viewHolders) {
        super(
                component,
                root,
                8,
                (ConstraintLayout) viewHolders[11],
                (Barrier) viewHolders[13],
                (RecyclerView) viewHolders[5],
                (CommonButton) viewHolders[10],
                (ImageView) viewHolders[15],
                (TextView) viewHolders[16],
                (ConstraintLayout) viewHolders[9],
                (ConstraintLayout) viewHolders[1],
                (ImageView) viewHolders[17],
                (ImageView) viewHolders[20],
                (TextView) viewHolders[7],
                (ImageView) viewHolders[14],
                (CommonButton) viewHolders[4],
                (CommonButton) viewHolders[3],
                (ConstraintLayout) viewHolders[12],
                (CommonButton) viewHolders[8],
                (TextView) viewHolders[19],
                (TextView) viewHolders[18],
                (CommonButton) viewHolders[2]
        );

        this.contentLayout.setTag(null);
        this.itemList.setTag(null);
        this.confirmButton.setTag(null);
        this.firstPanel.setTag(null);
        this.secondPanel.setTag(null);
        this.frameLayout = (FrameLayout) viewHolders[0];
        this.frameLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) viewHolders[6];
        this.constraintLayout.setTag(null);
        this.labelText.setTag(null);
        this.cancelButton.setTag(null);
        this.saveButton.setTag(null);
        this.addButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll, so the first pass, which has bit 0x2000
        // set, can attach them to the views.
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback5 = new ClickHandler(this, 5);
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback6 = new ClickHandler(this, 6);
        this.mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Registered for slot 7, the family LiveData; it marks bit 0x80, which is part of mask 0x2480
     * that rebinds the close button title. Only change id 0 sets the bit; any other id returns
     * false and leaves the flags alone.
     */
    private boolean onChangeLoadingState(LiveData<?> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is the selected period LiveData; bit 0x2 is part of mask 0x2102, which drives the
     * cancel button title.
     */
    private boolean onChangeTitleState(LiveData<?> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is the filter-applied LiveData; bit 0x10 is in mask 0x2214, which recomputes panel
     * visibility.
     */
    private boolean onChangeFilterState(LiveData<?> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Each case's slot matches the index passed to updateLiveDataRegistration for that source,
        // so changing one side requires changing the other. Any unknown slot returns false.
        switch (i) {
            case 0:
                return onChangeNameState((LiveData<?>) obj, i2);
            case 1:
                return onChangeTitleState((LiveData<?>) obj, i2);
            case 2:
                return onChangeCountState((LiveData<?>) obj, i2);
            case 3:
                return onChangeDateState((LiveData<?>) obj, i2);
            case 4:
                return onChangeFilterState((LiveData<?>) obj, i2);
            case 5:
                return onChangeListState((LiveData<?>) obj, i2);
            case 6:
                return onChangeSelectState((LiveData<?>) obj, i2);
            case 7:
                return onChangeLoadingState((LiveData<?>) obj, i2);
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Ids 65, 84, 20, 54 and 70 select the footer, detail, header, listener and dialog
        // variables; any other id returns false. A value of the wrong type throws
        // ClassCastException on the cast.
        if (65 == i) {
            setFooterState((PeriodViewModel) obj);
            return true;
        } else if (84 == i) {
            setDetailState((ReceptionListViewModel) obj);
            return true;
        } else if (20 == i) {
            setHeaderState((FamilyDetailViewModel) obj);
            return true;
        } else if (54 == i) {
            setAttachmentState((MedicalRecordBindings.OnClickFinishedItemListener) obj);
            return true;
        } else if (70 != i) {
            return false;
        } else {
            setSummaryState((DialogViewModel) obj);
            return true;
        }
    }

    @Override
    public void setHeaderState(FamilyDetailViewModel FamilyDetailViewModel) {
        this.headerState = FamilyDetailViewModel;
        synchronized (this) {
            // Bit 0x400 belongs only to mask 0x2480, so a new header model rebinds just the family
            // name and the close button title.
            this.mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }


    @Override
    public void setAttachmentState(MedicalRecordBindings.OnClickFinishedItemListener onClickFinishedItemListener) {
        this.attachmentState = onClickFinishedItemListener;
        synchronized (this) {
            // Bit 0x800 is in masks 0x2a75 and 0x2a21, so a new listener reloads the list with the
            // current items.
            this.mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setFooterState(PeriodViewModel PeriodViewModel) {
        this.footerState = PeriodViewModel;
        synchronized (this) {
            // Bit 0x100 is in mask 0x2102 only, so a new footer model affects only the cancel
            // button title.
            this.mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setSummaryState(DialogViewModel DialogViewModel) {
        this.summaryState = DialogViewModel;
        synchronized (this) {
            // Bit 0x1000 is in mask 0x3008, which rereads the filter key shown on the save button.
            this.mDirtyFlags |= 4096L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }


    @Override
    public void setDetailState(ReceptionListViewModel receptionListViewModel) {
        this.detailState = receptionListViewModel;
        synchronized (this) {
            // Bit 0x200 is in most list masks (0x2a75, 0x2a21, 0x2214, 0x2240, 0x2204), because
            // every list source is reached through this model.
            this.mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }


    @Override
    public final void onClick(int i, View view) {
        ReceptionListViewModel.ReceptionListCallback callback;
        switch (i) {
            case 1:
                ReceptionListViewModel receptionListViewModel = this.detailState;
                if (receptionListViewModel != null) {
                    callback = receptionListViewModel.getCallback();
                    if (callback != null) {
                        callback.onLoadMore();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ReceptionListViewModel receptionListViewModel2 = this.detailState;
                if (receptionListViewModel2 != null) {
                    callback = receptionListViewModel2.getCallback();
                    if (callback != null) {
                        callback.onRefresh();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ReceptionListViewModel receptionListViewModel3 = this.detailState;
                if (receptionListViewModel3 != null) {
                    callback = receptionListViewModel3.getCallback();
                    if (callback != null) {
                        callback.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ReceptionListViewModel receptionListViewModel4 = this.detailState;
                if (receptionListViewModel4 != null) {
                    callback = receptionListViewModel4.getCallback();
                    if (callback != null) {
                        callback.onRetry();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ReceptionListViewModel receptionListViewModel5 = this.detailState;
                if (receptionListViewModel5 != null) {
                    callback = receptionListViewModel5.getCallback();
                    if (callback != null) {
                        callback.onReload();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                ReceptionListViewModel receptionListViewModel6 = this.detailState;
                if (receptionListViewModel6 != null) {
                    callback = receptionListViewModel6.getCallback();
                    if (callback != null) {
                        callback.onReload();
                        return;
                    }
                    return;
                }
                return;
            default:
        }
    }

    /**
     * Slot 3 is the dialog's filter info LiveData; bit 0x8 feeds mask 0x3008 for the save button
     * title.
     */
    public final boolean onChangeDateState(LiveData<?> liveData, int i) {
        if (i == 0){
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is the items LiveData; bit 0x20 is in mask 0x2a21, which reloads the list.
     */
    public final boolean onChangeListState(LiveData<?> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is the filter label LiveData; bit 0x40 drives mask 0x2240 for labelText.
     */
    public final boolean onChangeSelectState(LiveData<?> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the items-changed LiveData; bit 0x1 also reaches mask 0x2a21, so a change flag
     * alone reloads the list.
     */
    public final boolean onChangeNameState(LiveData<?> liveData, int i) {
        if (i == 0){
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the empty-state LiveData; bit 0x4 is in masks 0x2214 and 0x2204 for visibility and
     * the list's selected state.
     */
    public final boolean onChangeCountState(LiveData<?> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Variables are copied into locals so the whole pass works from one set of references,
        // even if a setter replaces a field meanwhile.
        PeriodViewModel periodViewModel = this.footerState;
        ReceptionListViewModel receptionListViewModel = this.detailState;
        FamilyDetailViewModel familyDetailViewModel = this.headerState;
        MedicalRecordBindings.OnClickFinishedItemListener onClickFinishedItemListener = this.attachmentState;
        DialogViewModel dialogViewModel = this.summaryState;
        // 0x2102 combines full invalidate (0x2000), the footer variable (0x100) and the period
        // LiveData in slot 1 (0x2).
        long periodDirty = dirtyFlags & 0x2102L;
        boolean periodMissing;
        String periodText;
        if (periodDirty != 0L) {
            PeriodViewModel.PeriodBindings periodBindings;
            if (periodViewModel != null) {
                periodBindings = periodViewModel.getBindings();
            } else {
                periodBindings = null;
            }
            LiveData periodData;
            if (periodBindings != null) {
                periodData = periodBindings.getSelectedPeriodData();
            } else {
                periodData = null;
            }
            // Registering slot 1 here means later changes to this LiveData come back as
            // onFieldChange(1, ...) and set bit 0x2.
            updateLiveDataRegistration(1, periodData);
            if (periodData != null) {
                periodText = (String) periodData.getValue();
            } else {
                periodText = null;
            }
            periodMissing = periodText == null;
            if (periodDirty != 0L) {
                dirtyFlags |= periodMissing ? 32768L : 16384L;
            }
        } else {
            periodMissing = false;
            periodText = null;
        }
        ReceptionListViewModel.LiveDataSource liveDataSource;
        List list;
        boolean itemsChanged;
        Boolean emptyState;
        boolean isEmpty;
        boolean notEmpty;
        String filterLabel;
        // 0x2a75 is the union of every bit whose data comes from the reception list model's
        // LiveDataSource. The source is fetched once and reused by each read below, including the
        // filter-applied read further down.
        if ((dirtyFlags & 0x2a75L) != 0L) {
            if (receptionListViewModel != null) {
                liveDataSource = receptionListViewModel.getLiveDataSource();
            } else {
                liveDataSource = null;
            }
            // 0x2a21 covers invalidate, the listener, the detail model, the items and the change
            // flag, which are everything loadReceiptList needs.
            if ((dirtyFlags & 0x2a21L) != 0L) {
                LiveData changeData;
                LiveData itemsData;
                if (liveDataSource != null) {
                    changeData = liveDataSource.receptionItemsChangeSource();
                    itemsData = liveDataSource.receptionItemsSource();
                } else {
                    changeData = null;
                    itemsData = null;
                }
                updateLiveDataRegistration(0, changeData);
                updateLiveDataRegistration(5, itemsData);
                Boolean changed = changeData != null ? (Boolean) changeData.getValue() : null;
                list = itemsData != null ? (List) itemsData.getValue() : null;
                // A null or missing change flag unboxes to false.
                itemsChanged = ViewDataBinding.safeUnbox(changed);
            } else {
                itemsChanged = false;
                list = null;
            }
            // 0x2214 covers invalidate, the detail model, the filter-applied source and the
            // empty-state source.
            long emptyDirty = dirtyFlags & 0x2214L;
            if (emptyDirty != 0L) {
                LiveData emptyData;
                if (liveDataSource != null) {
                    emptyData = liveDataSource.emptyStateSource();
                } else {
                    emptyData = null;
                }
                updateLiveDataRegistration(2, emptyData);
                if (emptyData != null) {
                    emptyState = (Boolean) emptyData.getValue();
                } else {
                    emptyState = null;
                }
                isEmpty = ViewDataBinding.safeUnbox(emptyState);
                if (emptyDirty != 0L) {
                    // An empty list sets 0x200000 and 0x80000, which later enable the
                    // filter-applied read and its negation.
                    dirtyFlags |= isEmpty ? 2621440L : 1310720L;
                }
                notEmpty = !isEmpty;
                if ((dirtyFlags & 0x2214L) != 0L) {
                    // A non-empty list sets 0x2000000, an empty one 0x1000000; 0x1000000 also
                    // enables the filter-applied read. For example, emptyState false sets none of
                    // the bits in 0x1280000, so that source is not read.
                    dirtyFlags |= notEmpty ? 33554432L : 16777216L;
                }
            } else {
                emptyState = null;
                isEmpty = false;
                notEmpty = false;
            }
            if ((dirtyFlags & 0x2240L) != 0L) {
                LiveData labelData;
                if (liveDataSource != null) {
                    labelData = liveDataSource.filterLabelSource();
                } else {
                    labelData = null;
                }
                updateLiveDataRegistration(6, labelData);
                if (labelData != null) {
                    filterLabel = (String) labelData.getValue();
                } else {
                    filterLabel = null;
                }
            } else {
                filterLabel = null;
            }
        } else {
            filterLabel = null;
            liveDataSource = null;
            emptyState = null;
            isEmpty = false;
            itemsChanged = false;
            list = null;
            notEmpty = false;
        }
        // 0x2480 covers invalidate, the header variable (0x400) and the family LiveData in slot 7
        // (0x80).
        long familyDirty = dirtyFlags & 0x2480L;
        boolean nameMissing;
        String name;
        if (familyDirty != 0L) {
            FamilyDetailViewModel.Output familyDetailState;
            if (familyDetailViewModel != null) {
                familyDetailState = familyDetailViewModel.getOutput();
            } else {
                familyDetailState = null;
            }
            LiveData familyData;
            if (familyDetailState != null) {
                familyData = familyDetailState.getSelectedFamily();
            } else {
                familyData = null;
            }
            updateLiveDataRegistration(7, familyData);
            FamilyParcelable family;
            if (familyData != null) {
                family = (FamilyParcelable) familyData.getValue();
            } else {
                family = null;
            }
            if (family != null) {
                name = family.getName();
            } else {
                name = null;
            }
            nameMissing = name == null;
            if (familyDirty != 0L) {
                dirtyFlags |= nameMissing ? 131072L : 65536L;
            }
        } else {
            name = null;
            nameMissing = false;
        }
        // 0x3008 covers invalidate, the dialog variable (0x1000) and the filter info LiveData in
        // slot 3 (0x8).
        long filterDirty = dirtyFlags & 0x3008L;
        boolean keyMissing;
        String key;
        if (filterDirty != 0L) {
            DialogViewModel.Output dialogState;
            if (dialogViewModel != null) {
                dialogState = dialogViewModel.getOutput();
            } else {
                dialogState = null;
            }
            LiveData filterData;
            if (dialogState != null) {
                filterData = dialogState.getFilterInfoData();
            } else {
                filterData = null;
            }
            updateLiveDataRegistration(3, filterData);
            FilterInfo filterInfo;
            if (filterData != null) {
                filterInfo = (FilterInfo) filterData.getValue();
            } else {
                filterInfo = null;
            }
            if (filterInfo != null) {
                key = filterInfo.getKey();
            } else {
                key = null;
            }
            keyMissing = key == null;
            if (filterDirty != 0L) {
                dirtyFlags |= keyMissing ? 8388608L : 4194304L;
            }
        } else {
            key = null;
            keyMissing = false;
        }
        // Missing values fall back to the default button labels
        long periodTextDirty = dirtyFlags & 0x2102L;
        if (periodTextDirty != 0L) {
            // For example, with a null footer model, periodBindings, periodData and periodText are
            // all null, so periodMissing is true and the cancel button gets the cancel label.
            if (periodMissing) {
                periodText = this.cancelButton.getResources().getString(StringResources.cancelLabel);
            }
        } else {
            // Nulling here is harmless: the cancel button title is written only under the same
            // mask.
            periodText = null;
        }
        long nameDirty = dirtyFlags & 0x2480L;
        if (nameDirty != 0L) {
            if (nameMissing) {
                name = this.closeButton.getResources().getString(StringResources.closeLabel);
            }
        } else {
            name = null;
        }
        long keyDirty = dirtyFlags & 0x3008L;
        if (keyDirty != 0L) {
            if (keyMissing) {
                key = this.saveButton.getResources().getString(StringResources.saveLabel);
            }
        } else {
            key = null;
        }
        boolean filterApplied;
        boolean filterNotApplied;
        // 0x1280000 contains only the bits set for an empty list, so filterApplied is read from
        // its source only in that case.
        if ((dirtyFlags & 0x1280000L) != 0L) {
            LiveData appliedData;
            if (liveDataSource != null) {
                appliedData = liveDataSource.filterAppliedSource();
            } else {
                appliedData = null;
            }
            updateLiveDataRegistration(4, appliedData);
            filterApplied = ViewDataBinding.safeUnbox(appliedData != null ? (Boolean) appliedData.getValue() : null);
            // 0x200000 is set only when the list is empty, so filterNotApplied stays false
            // otherwise.
            if ((dirtyFlags & 0x200000L) != 0L) {
                filterNotApplied = !filterApplied;
            } else {
                filterNotApplied = false;
            }
        } else {
            filterApplied = false;
            filterNotApplied = false;
        }
        long visibilityDirty = dirtyFlags & 0x2214L;
        boolean showFiltered;
        boolean showUnfiltered;
        // With an empty list, firstPanel shows when no filter is applied and constraintLayout when
        // one is. filterApplied is then forced true for a non-empty list, so secondPanel and
        // addButton show when the list has items or a filter is applied. A null emptyState unboxes
        // to false and counts as non-empty.
        if (visibilityDirty != 0L) {
            showFiltered = isEmpty ? filterApplied : false;
            showUnfiltered = isEmpty ? filterNotApplied : false;
            if (notEmpty) {
                filterApplied = true;
            }
        } else {
            filterApplied = false;
            showUnfiltered = false;
            showFiltered = false;
        }
        // The callbacks are final, so listeners are attached only on a full invalidate (0x2000)
        // and not on every data change.
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.contentLayout.setOnClickListener(this.mCallback6);
            this.confirmButton.setOnClickListener(this.mCallback5);
            this.cancelButton.setOnClickListener(this.mCallback3);
            this.saveButton.setOnClickListener(this.mCallback2);
            this.addButton.setOnClickListener(this.mCallback4);
            this.closeButton.setOnClickListener(this.mCallback1);
        }
        // The list's selected state follows the raw emptyState Boolean, which may be null.
        if ((dirtyFlags & 0x2204L) != 0L) {
            ViewBindings.setSelected(this.itemList, emptyState);
        }
        if ((dirtyFlags & 0x2a21L) != 0L) {
            MedicalRecordBindings.loadReceiptList(this.itemList, list, itemsChanged, onClickFinishedItemListener);
        }
        if (visibilityDirty != 0L) {
            ViewBindings.setVisible(this.firstPanel, showUnfiltered);
            ViewBindings.setVisible(this.secondPanel, filterApplied);
            ViewBindings.setVisible(this.constraintLayout, showFiltered);
            ViewBindings.setVisible(this.addButton, filterApplied);
        }
        if ((dirtyFlags & 0x2240L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, filterLabel);
        }
        // The cancel button shows the period text, the save button the filter key and the close
        // button the family name, each falling back to its string resource when missing.
        if (periodTextDirty != 0L) {
            FamilyBindingAdapters.setButtonTitle(this.cancelButton, periodText);
        }
        if (keyDirty != 0L) {
            FamilyBindingAdapters.setButtonTitle(this.saveButton, key);
        }
        if (nameDirty != 0L) {
            FamilyBindingAdapters.setButtonTitle(this.closeButton, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is included in every mask in executeBindings, so this single bit makes each
            // section rebind.
            this.mDirtyFlags = 8192L;
        }
        super.requestRebind();
    }
}
