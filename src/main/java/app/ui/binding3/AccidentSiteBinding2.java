/*
 * Binds one accident-site row. It shows the site's name in titleView and marks the row selected
 * when the site is the very object held by the view model's selected-site LiveData. Setters and
 * the LiveData observer only record what changed, as bits in dirtyFlags, and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, re-registers the
 * LiveData and pushes values to the view. Bit 1 is the observed LiveData, bit 2 the site, bit 4
 * the view model and bit 8 a full invalidation.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valdevio.dallalia.presentation.model.insurance.AccidentSite;

import app.claim.InsuranceAgreementViewModel;
import app.fragment2.FamilyBindingAdapters;

public class AccidentSiteBinding2 extends AccidentSiteBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // With no id table, mapBindings finds both views only through their binding tags.
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before any
     * binding pass runs.
     */
    public long dirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AccidentSiteBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 2-slot array: index 0 is the root ConstraintLayout and index 1 the
        // title TextView handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public AccidentSiteBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which executeBindings uses for the
        // selected-site LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, so the views
        // no longer carry them.
        rootLayout.setTag(null);
        titleView.setTag(null);

        // The root is tagged with this binding before invalidateAll, so the first pass sets both
        // the title text and the selection state.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a change of the LiveData value itself (fieldId 0) dirties bit 1, which makes the next
     * pass recompute selection without rewriting the title. Returning true reports that a rebind
     * is now needed.
     */
    private boolean onChangeSelectedSite(LiveData selectedSite, int fieldId) {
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
        // Slot 0 is the only observed slot; any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSelectedSite((LiveData) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean _done = false;
        // Variable id 41 goes to setAccidentSite and 82 to setViewModel. Any other id returns
        // false so the caller knows it was not handled, and a value of the wrong type throws
        // ClassCastException.
        if (41 == variableId) {
            setAccidentSite((AccidentSite) value);
            _done = true;
        } else if (82 == variableId) {
            setViewModel((InsuranceAgreementViewModel) value);
            _done = true;
        }
        return _done;
    }

    @Override
    public void setAccidentSite(AccidentSite Variable) {
        // The field is written before the bit is set, so the pass scheduled by requestRebind reads
        // the new site.
        accidentSite = Variable;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setViewModel(InsuranceAgreementViewModel Variable) {
        viewModel = Variable;
        synchronized (this) {
            // Bit 4 affects only the selection state: 4 & 0xa is 0, so a view-model change never
            // rewrites the title.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        AccidentSite site = accidentSite;
        InsuranceAgreementViewModel viewModel = this.viewModel;
        // 0xf covers all four bits, so any pending change runs the selection work below.
        long dirty = 0xfL & flags;
        boolean selected = false;
        String siteName = null;
        AccidentSite selectedSite = null;
        if (dirty != 0L) {
            // 0xa is bits 2 and 8, so the name is read only when the site changed or after
            // invalidateAll. For example, flags 4 gives 4 & 0xa = 0 and skips it, while flags 2
            // reads it.
            siteName = (flags & 0xaL) != 0L && site != null ? site.getName() : null;
            InsuranceAgreementViewModel.LiveDataProvider siteState;
            if (viewModel != null) {
                siteState = viewModel.getLiveDataProvider();
            } else {
                siteState = null;
            }
            LiveData selectedSiteData;
            if (siteState != null) {
                selectedSiteData = siteState.selectedAccidentSiteSource();
            } else {
                selectedSiteData = null;
            }
            // Registering on every pass moves the observer to whatever LiveData the current view
            // model supplies, or drops it when there is none.
            updateLiveDataRegistration(0, selectedSiteData);
            if (selectedSiteData != null) {
                selectedSite = (AccidentSite) selectedSiteData.getValue();
            }
            // This is reference comparison, not equals. When the site and the LiveData value are
            // both null, or there is no view model and no site, selected becomes true.
            if (site == selectedSite) {
                selected = true;
            }
        }
        // The title is written under the same 0xa test that guarded reading siteName, so a stale
        // null never overwrites it.
        if ((flags & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(titleView, siteName);
        }
        if (dirty != 0L) {
            // Selection is reapplied on any dirty bit, because the site, the view model and the
            // LiveData can each change the outcome.
            FamilyBindingAdapters.setSelectedState(titleView, selected);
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
            // Assigns 8 instead of OR-ing it in, because a full pass covers every other pending
            // bit.
            dirtyFlags = 8L;
        }
        requestRebind();
    }
}
