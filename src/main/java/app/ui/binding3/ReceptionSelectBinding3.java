/*
 * Binds a symptom section. The view model's state flow, observed in slot 0, gives the section's
 * visibility, the symptom list shown in secondList, and the selected symptom whose detail list
 * fills firstList. The inner layout is shown only when a symptom is selected and its detail list
 * has at least one entry. Each setter or state emission ORs a bit into dirtyFlags and requests a
 * rebind; executeBindings takes and clears the bits and applies only what they cover. Bits: 1
 * state, 2 second presenter, 4 first presenter, 8 view model, 16 full rebind.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.ui.view.reception.ReceptionSelectTitleView;

import java.util.List;

import adapters.VisibilityBindings;
import receipt.section.state.SymptomSectionState;
import app.di.ResourceIds;
import selection.SelectionListener;
import app.toggles.legacy.SymptomSectionViewModel;
import symptom.list.ItemListBinder;
import symptom.list.SymptomListBinder;

public class ReceptionSelectBinding3 extends ReceptionSelectBindingBase {
    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        // The title and description views have no binding expressions and are found by id at array
        // indices 4 and 5.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.receptionTitle, 4);
        viewsWithIds.put(ResourceIds.descriptionText, 5);
    }

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public ReceptionSelectBinding3(DataBindingComponent bindingComponent, View root) {
        // 6 is the bindings array length: indices 0 to 3 are tagged views, and 4 and 5 come from
        // viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public ReceptionSelectBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots. The casts follow the array indices, so firstList
        // is index 3 and secondList is index 1.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[2], (RecyclerView) bindings[3],
                (RecyclerView) bindings[1], (ReceptionSelectTitleView) bindings[4], (TextView) bindings[5]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layout.setTag(null);
        this.firstList.setTag(null);
        this.secondList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTitleState(zr.P_2 state, int i) {
        // Only field id 0 marks the state dirty; other ids return false and trigger no rebind.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeTitleState((zr.P_2) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 42 sets the second presenter, 16 the first presenter and 82 the view model; other ids
        // return false.
        if (42 == i) {
            setSecondPresenter((SelectionListener) obj);
        } else if (16 == i) {
            setFirstPresenter((SelectionListener) obj);
        } else if (82 != i) {
            return false;
        } else {
            setViewModel((SymptomSectionViewModel) obj);
        }
        return true;
    }

    @Override
    public void setFirstPresenter(SelectionListener listener) {
        this.firstPresenter = listener;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setSecondPresenter(SelectionListener listener) {
        this.secondPresenter = listener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SymptomSectionViewModel symptomSectionViewModel) {
        this.viewModel = symptomSectionViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectionListener secondListener = this.secondPresenter;
        SelectionListener firstListener = this.firstPresenter;
        SymptomSectionViewModel symptomSectionViewModel = this.viewModel;
        // 0x1b is state, second presenter, view model or full rebind, and it drives secondList.
        // 0x1d swaps in the first presenter and drives firstList.
        long itemListDirty = j & 0x1bL;
        long symptomListDirty = j & 0x1dL;
        boolean hasDetails = true;
        List detailList = null;
        boolean layoutVisible = false;
        boolean visible;
        List symptomList;
        int hasSelection;
        if ((j & 0x1fL) != 0) {
            zr.P_2 state;
            if (symptomSectionViewModel != null) {
                state = symptomSectionViewModel.getState();
            } else {
                state = null;
            }
            // Slot 0 tracks the current state flow, so emissions come back through onFieldChange
            // and set bit 1; a null view model leaves no flow registered.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
            SymptomSectionState value;
            if (state != null) {
                value = (SymptomSectionState) state.getValue();
            } else {
                value = null;
            }
            long visibilityDirty = j & 0x19L;
            // Visibility and the symptom list stay false and null when their masks are clean, and
            // they are not applied in that case either.
            visible = visibilityDirty != 0 && value != null ? value.isVisible() : false;
            symptomList = itemListDirty != 0 && value != null ? value.getSymptomList() : null;
            if (symptomListDirty != 0) {
                SymptomSectionState.SymptomStateItem selected;
                if (value != null) {
                    selected = value.getSelectedSymptom();
                } else {
                    selected = null;
                }
                if (visibilityDirty != 0) {
                    if (selected != null) {
                        hasSelection = 1;
                    } else {
                        hasSelection = 0;
                    }
                    if (visibilityDirty != 0) {
                        if (hasSelection != 0) {
                            // 64 marks a selected symptom and 32 its absence; only 64 is read, to
                            // gate the detail check.
                            j |= 64;
                        } else {
                            j |= 32;
                        }
                    }
                } else {
                    hasSelection = 0;
                }
                if (selected != null) {
                    detailList = selected.getSymptomDetailList();
                }
            } else {
                hasSelection = 0;
            }
        } else {
            hasSelection = 0;
            visible = false;
            detailList = null;
            symptomList = null;
        }
        // hasDetails needs a selection and a non-empty detail list. For example, a selected
        // symptom with 3 details gives true; one with no details or a null list gives false.
        if ((j & 64) == 0 || (detailList != null ? detailList.size() : 0) <= 0) {
            hasDetails = false;
        }
        long visibilityDirty = j & 0x19L;
        if (visibilityDirty != 0 && hasSelection != 0) {
            // The inner layout's visibility is hasDetails when a symptom is selected, and false
            // otherwise.
            layoutVisible = hasDetails;
        }
        if (visibilityDirty != 0) {
            VisibilityBindings.setVisible(this.rootLayout, visible);
            VisibilityBindings.setVisible(this.layout, layoutVisible);
        }
        if ((j & 0x1dL) != 0) {
            // The detail list is null when nothing is selected, and it is passed as is.
            SymptomListBinder.setSymptomList(this.firstList, detailList, firstListener);
        }
        if ((j & 0x1bL) != 0) {
            ItemListBinder.setItemList(this.secondList, symptomList, secondListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-rebind bit contained in every mask, so the next pass re-reads the
            // state and rewrites all views.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }
}
