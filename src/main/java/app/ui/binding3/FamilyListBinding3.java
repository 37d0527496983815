/*
 * Binds the family document-list screen. A DocumentViewModel's sources (empty state, download
 * state, refreshing flag, item list) decide the visibility of the content, the empty view, the
 * card, the button row and the swipe-refresh list. A PeriodViewModel's selected period text titles
 * the primary button, and a FamilyDetailViewModel's family name, or a placeholder, titles the
 * secondary button. Setters and observed LiveData changes each OR a bit into dirtyFlags and
 * request a rebind; executeBindings takes and clears the flags under the lock, recomputes only the
 * values whose masks meet them, then applies them. Clicks on both buttons go through ClickHandler
 * to onClick, which forwards to the view model's listener.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdevio.dallalia.component.Toolbar;
import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable;

import java.util.List;

import app.fragment2.FamilyBindingAdapters;
import adapters.VisibilityBindings;
import callback.ClickHandler;
import app.document.viewmodel.DocumentViewModel;
import app.document.ui.ItemClickListener;
import binding2.DocumentListBinder;
import app.period.viewmodel.FamilyDetailViewModel;
import app.period.viewmodel.PeriodViewModel;
import app.di.ResourceIds;
import app.di.StringResources;

public class FamilyListBinding3 extends FamilyListBindingBase implements ClickHandler.Listener {
    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        // Views that have an id but no binding expression are found by id and placed at array
        // indices 9 to 14; indices 0 to 8 are the views tagged for binding.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.toolbar, 9);
        viewsWithIds.put(ResourceIds.headerLayout, 10);
        viewsWithIds.put(ResourceIds.topLayout, 11);
        viewsWithIds.put(ResourceIds.scrollView, 12);
        viewsWithIds.put(ResourceIds.firstIcon, 13);
        viewsWithIds.put(ResourceIds.secondIcon, 14);
    }

    public final View.OnClickListener clickListener1;
    public final View.OnClickListener clickListener2;
    /**
     * Bit layout: 0x1 empty state (slot 0), 0x2 selected period (slot 1), 0x4 empty state for the
     * row (slot 2), 0x8 download state (slot 3), 0x10 family (slot 4), 0x20 refreshing (slot 5),
     * 0x40 items (slot 6), 0x80 recommendation, 0x100 viewModel, 0x200 presenter, 0x400
     * itemHandler, 0x800 refreshListener, 0x1000 full rebind. Higher bits are set only in the
     * local copy inside executeBindings.
     */
    public long dirtyFlags;
    public final LinearLayout emptyLayout;

    public FamilyListBinding3(DataBindingComponent bindingComponent, View root) {
        // 15 is the length of the bindings array, one entry for each index used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    public FamilyListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed slots, matching onFieldChange cases 0 to 6. The casts
        // must follow the array indices the layout assigned.
        super(bindingComponent, root, 7, (CommonButton) bindings[4], (CommonButton) bindings[3],
                (CardView) bindings[6], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[8], (ConstraintLayout) bindings[11], (RelativeLayout) bindings[10],
                (ImageView) bindings[13], (ImageView) bindings[14], (NestedScrollView) bindings[12],
                (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[5], (Toolbar) bindings[9]);
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.cardView.setTag(null);
        this.contentLayout.setTag(null);
        this.innerLayout.setTag(null);
        this.buttonRow.setTag(null);
        // emptyLayout is not part of the base class, so it is stored and untagged here.
        this.emptyLayout = (LinearLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as the first argument of onClick.
        this.clickListener1 = new ClickHandler(this, 1);
        this.clickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    private boolean onChangeItemCount(androidx.lifecycle.LiveData liveData, int i) {
        // Each change handler reacts only to field id 0 by setting its own bit; other ids return
        // false, so no rebind is requested.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeListState(androidx.lifecycle.LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRefreshing(androidx.lifecycle.LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(androidx.lifecycle.LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(androidx.lifecycle.LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEnabled(androidx.lifecycle.LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeTitle((androidx.lifecycle.LiveData) obj, i2);
            case 1:
                return onChangeItemCount((androidx.lifecycle.LiveData) obj, i2);
            case 2:
                return onChangeSubtitle((androidx.lifecycle.LiveData) obj, i2);
            case 3:
                return onChangeEnabled((androidx.lifecycle.LiveData) obj, i2);
            case 4:
                return onChangeLoading((androidx.lifecycle.LiveData) obj, i2);
            case 5:
                return onChangeRefreshing((androidx.lifecycle.LiveData) obj, i2);
            case 6:
                return onChangeListState((androidx.lifecycle.LiveData) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Each binding variable id goes to one setter: 65 recommendation, 84 view model, 20
        // presenter, 59 item handler, 60 refresh listener. Any other id returns false.
        if (65 == i) {
            setRecommendation((PeriodViewModel) obj);
        } else if (84 == i) {
            setViewModel((DocumentViewModel) obj);
        } else if (20 == i) {
            setPresenter((FamilyDetailViewModel) obj);
        } else if (59 == i) {
            setItemHandler((ItemClickListener) obj);
        } else if (60 != i) {
            return false;
        } else {
            setRefreshListener((SwipeRefreshLayout.j_2) obj);
        }
        return true;
    }

    @Override
    public void setPresenter(FamilyDetailViewModel familyDetailViewModel) {
        // Each setter stores the variable, ORs its bit under the lock, notifies observers with the
        // same id that setVariable uses, and schedules a rebind.
        this.presenter = familyDetailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setItemHandler(ItemClickListener itemClickListener) {
        this.itemHandler = itemClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.j_2 listener) {
        this.refreshListener = listener;
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setRecommendation(PeriodViewModel periodViewModel) {
        this.recommendation = periodViewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DocumentViewModel documentViewModel) {
        this.viewModel = documentViewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // A null view model or listener makes the click do nothing.
        DocumentViewModel documentViewModel;
        DocumentViewModel.ViewActions listener;
        if (i != 1) {
            if (i == 2) {
                documentViewModel = this.viewModel;
                if (documentViewModel != null) {
                    listener = documentViewModel.getListener();
                    if (listener != null) {
                        listener.onPrimaryButtonClick();
                    }
                }
            }
            return;
        }
        documentViewModel = this.viewModel;
        if (documentViewModel != null) {
            listener = documentViewModel.getListener();
            if (listener != null) {
                listener.onSecondaryButtonClick();
            }
        }
    }

    @Override
    public void executeBindings() {
        long j;
        // Taking and clearing the flags under the lock means changes that arrive while the views
        // are being bound set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PeriodViewModel periodViewModel = this.recommendation;
        DocumentViewModel documentViewModel = this.viewModel;
        FamilyDetailViewModel familyDetailViewModel = this.presenter;
        ItemClickListener itemClickListener = this.itemHandler;
        SwipeRefreshLayout.j_2 refreshListener = this.refreshListener;
        String str;
        // 0x1082 is a full rebind, a recommendation change or a selected period change; the period
        // text then titles the primary button.
        if ((j & 0x1082L) != 0) {
            PeriodViewModel.PeriodBindings bindings;
            if (periodViewModel != null) {
                bindings = periodViewModel.getBindings();
            } else {
                bindings = null;
            }
            androidx.lifecycle.LiveData selectedPeriodData;
            if (bindings != null) {
                selectedPeriodData = bindings.getSelectedPeriodData();
            } else {
                selectedPeriodData = null;
            }
            // Registering in slot 1 routes later changes of this source back to onFieldChange; a
            // null source clears the slot.
            updateLiveDataRegistration(1, selectedPeriodData);
            if (selectedPeriodData != null) {
                str = (String) selectedPeriodData.getValue();
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        DocumentViewModel.LiveDataSources sources;
        boolean isEmpty;
        boolean notEmpty;
        boolean emptyForRow;
        Boolean downloadingValue;
        boolean downloading;
        boolean notDownloading;
        boolean cardVisible;
        List documentItems;
        int hasItems;
        androidx.lifecycle.LiveData downloadState;
        boolean refreshing;
        // 0x1d6d is the union of every view-model-dependent mask below, so all reads of sources
        // are skipped when none of them is dirty.
        if ((j & 0x1d6dL) != 0) {
            if (documentViewModel != null) {
                sources = documentViewModel.getSources();
            } else {
                sources = null;
            }
            long emptyDirty = j & 0x1109L;
            if (emptyDirty != 0) {
                androidx.lifecycle.LiveData emptyState;
                if (sources != null) {
                    emptyState = sources.getEmptyState();
                } else {
                    emptyState = null;
                }
                updateLiveDataRegistration(0, emptyState);
                // A null source or value unboxes to false, so a missing empty state counts as not
                // empty.
                isEmpty = ViewDataBinding.safeUnbox(emptyState != null ? (Boolean) emptyState.getValue() : null);
                if (emptyDirty != 0) {
                    if (isEmpty) {
                        // These extra bits exist only in the local j. 0x40000 (empty) later forces
                        // the download state to be read even when only the empty state changed.
                        j |= 0x40000L;
                    } else {
                        j |= 0x20000L;
                    }
                }
                notEmpty = !isEmpty;
                if ((j & 0x1109L) != 0) {
                    j |= notEmpty ? 0x4000L : 0x2000L;
                }
            } else {
                isEmpty = false;
                notEmpty = false;
            }
            long rowDirty = j & 0x110cL;
            if (rowDirty != 0) {
                androidx.lifecycle.LiveData emptyState;
                if (sources != null) {
                    emptyState = sources.getEmptyState();
                } else {
                    emptyState = null;
                }
                // The same empty state is registered again in slot 2, so its changes also set bit
                // 0x4, which together with the download state drives the button row.
                updateLiveDataRegistration(2, emptyState);
                emptyForRow = ViewDataBinding.safeUnbox(emptyState != null ? (Boolean) emptyState.getValue() : null);
                if (rowDirty != 0) {
                    // 0x400000 marks the row case as empty and also triggers the download read
                    // further down.
                    j |= emptyForRow ? 0x400000L : 0x200000L;
                }
            } else {
                emptyForRow = false;
            }
            if ((j & 0x1108L) != 0) {
                if (sources != null) {
                    downloadState = sources.getDownloadState();
                } else {
                    downloadState = null;
                }
                updateLiveDataRegistration(3, downloadState);
                if (downloadState != null) {
                    downloadingValue = (Boolean) downloadState.getValue();
                } else {
                    downloadingValue = null;
                }
                downloading = ViewDataBinding.safeUnbox(downloadingValue);
                notDownloading = !downloading;
                // The card is shown exactly when the download state is not true. A null download
                // value counts as not downloading, so the card shows.
                cardVisible = ViewDataBinding.safeUnbox(notDownloading);
            } else {
                downloadState = null;
                downloadingValue = null;
                downloading = false;
                notDownloading = false;
                cardVisible = false;
            }
            if ((j & 0x1920L) != 0) {
                androidx.lifecycle.LiveData refreshingState;
                if (sources != null) {
                    refreshingState = sources.getRefreshing();
                } else {
                    refreshingState = null;
                }
                updateLiveDataRegistration(5, refreshingState);
                // A missing refreshing value unboxes to false, so the refresh indicator is off.
                refreshing = ViewDataBinding.safeUnbox(refreshingState != null ? (Boolean) refreshingState.getValue() : null);
            } else {
                refreshing = false;
            }
            if ((j & 0x1548L) != 0) {
                androidx.lifecycle.LiveData itemsData;
                if (sources != null) {
                    itemsData = sources.getDocumentItems();
                } else {
                    itemsData = null;
                }
                // Slot 6 observes the item list; bit 0x40 from it re-runs both the list binding
                // and the list visibility.
                updateLiveDataRegistration(6, itemsData);
                if (itemsData != null) {
                    documentItems = (List) itemsData.getValue();
                } else {
                    documentItems = null;
                }
                long itemsDirty = j & 0x1148L;
                if (itemsDirty != 0) {
                    // A null list counts as zero items. For example, a list of 3 items sets
                    // hasItems and 0x10000, while an empty or null list sets 0x8000, which
                    // triggers the download read below.
                    if ((documentItems != null ? documentItems.size() : 0) > 0) {
                        hasItems = 1;
                    } else {
                        hasItems = 0;
                    }
                    if (itemsDirty != 0) {
                        j |= hasItems != 0 ? 0x10000L : 0x8000L;
                    }
                } else {
                    hasItems = 0;
                }
            } else {
                documentItems = null;
                hasItems = 0;
            }
        } else {
            refreshing = false;
            documentItems = null;
            sources = null;
            isEmpty = false;
            notEmpty = false;
            downloadState = null;
            emptyForRow = false;
            downloadingValue = null;
            downloading = false;
            notDownloading = false;
            cardVisible = false;
            hasItems = 0;
        }
        long familyDirty = j & 0x1210L;
        String name;
        int nameMissing;
        if (familyDirty != 0) {
            FamilyDetailViewModel.FamilyDetailState state;
            if (familyDetailViewModel != null) {
                state = familyDetailViewModel.getState();
            } else {
                state = null;
            }
            androidx.lifecycle.LiveData familyData;
            if (state != null) {
                familyData = state.getFamily();
            } else {
                familyData = null;
            }
            // Slot 4 observes the family value, so a new value re-titles the secondary button.
            updateLiveDataRegistration(4, familyData);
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
            if (name == null) {
                // nameMissing covers both a null family and a family whose name is null.
                nameMissing = 1;
            } else {
                nameMissing = 0;
            }
            if (familyDirty != 0) {
                j |= nameMissing != 0 ? 0x100000L : 0x80000L;
            }
        } else {
            name = null;
            nameMissing = 0;
        }
        long itemsBindingDirty = j & 0x1540L;
        long refreshDirty = j & 0x1920L;
        long nameDirty = j & 0x1210L;
        if (nameDirty != 0) {
            // A family without a name shows the placeholder text instead.
            if (nameMissing != 0) {
                // The placeholder string is resolved through the resources of the secondary
                // button, the view that shows it.
                name = this.secondaryButton.getResources().getString(StringResources.familyNamePlaceholder);
            }
        } else {
            // This null is never applied, because the secondary button title is set only when the
            // family mask is dirty.
            name = null;
        }
        // 0x44a000 holds the derived bits for an empty state (0x40000 or 0x2000), an empty row
        // (0x400000) and a list with no items (0x8000). In those cases downloading decides
        // visibility, so the download state is read and registered again even if 0x8 was not
        // dirty. Example: only the empty state changes to true, so j is 0x1 and the 0x1108 branch
        // is skipped; this read then supplies downloading.
        if ((j & 0x44a000L) != 0) {
            if (sources != null) {
                downloadState = sources.getDownloadState();
            }
            updateLiveDataRegistration(3, downloadState);
            // With no source, the value read earlier in this pass is used, and null unboxes to
            // false.
            downloading = ViewDataBinding.safeUnbox(downloadState != null ? (Boolean) downloadState.getValue() : downloadingValue);
            if ((j & 0x40000L) != 0) {
                notDownloading = !downloading;
            }
        }
        long contentDirty = j & 0x1109L;
        boolean contentVisible;
        if (contentDirty != 0) {
            // Content shows when the list is not empty or a download is running. For example,
            // empty and downloading gives true; empty and idle gives false.
            contentVisible = notEmpty ? true : downloading;
            if (!isEmpty) {
                // From here on, notDownloading is the empty layout's visibility: true only when
                // the state is empty and no download runs.
                notDownloading = false;
            }
        } else {
            contentVisible = false;
            notDownloading = false;
        }
        long listVisibleDirty = j & 0x1148L;
        // The swipe-refresh list shows when it has at least one item or a download is running.
        boolean listVisible = listVisibleDirty != 0 ? (hasItems != 0 ? true : downloading) : false;
        long rowVisibleDirty = j & 0x110cL;
        // The button row shows only when the row's empty state is true and a download is running.
        boolean rowVisible = rowVisibleDirty != 0 && emptyForRow ? downloading : false;
        // Listeners are attached only on a full rebind. The primary button gets id 2 and the
        // secondary id 1, matching onClick.
        if ((j & 0x1000L) != 0) {
            this.primaryButton.setOnClickListener(this.clickListener2);
            this.secondaryButton.setOnClickListener(this.clickListener1);
        }
        if ((j & 0x1082L) != 0) {
            // The primary button shows the selected period text; a null text is passed through to
            // the adapter.
            FamilyBindingAdapters.setButtonTitle(this.primaryButton, str);
        }
        if (nameDirty != 0) {
            FamilyBindingAdapters.setButtonTitle(this.secondaryButton, name);
        }
        if ((j & 0x1108L) != 0) {
            this.cardView.setVisibility(FamilyBindingAdapters.toVisibility(cardVisible));
        }
        if (contentDirty != 0) {
            VisibilityBindings.setVisible(this.contentLayout, contentVisible);
            VisibilityBindings.setVisible(this.emptyLayout, notDownloading);
        }
        if (rowVisibleDirty != 0) {
            VisibilityBindings.setVisible(this.buttonRow, rowVisible);
        }
        if (itemsBindingDirty != 0) {
            // The list binder gets both the items and the click handler, so a change of either
            // (0x40 or 0x400) rebinds the list.
            DocumentListBinder.bindDocumentList(this.recyclerView, documentItems, itemClickListener);
        }
        if (listVisibleDirty != 0) {
            VisibilityBindings.setVisible(this.swipeRefresh, listVisible);
        }
        if (refreshDirty != 0) {
            // The refresh listener and the refreshing flag are applied together under 0x1920, so
            // changing either reapplies both.
            DocumentListBinder.setupRefresh(this.swipeRefresh, refreshListener, refreshing);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a setter or a source change that
            // has not been bound yet.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4096 is the full-rebind bit that the masks in executeBindings include, so the next
            // pass reads all sources and rewrites every view. It also replaces the -1 set in the
            // constructor.
            this.dirtyFlags = 4096;
        }
        requestRebind();
    }
}
