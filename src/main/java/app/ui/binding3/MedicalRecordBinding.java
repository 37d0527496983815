/*
 * Renders one reception status card from a MedicalStatusItem. setViewModel marks bit 0x1 and
 * requests a rebind; executeBindings reads the item's button type, entity, name, hospital title
 * and gauge, then pushes them through binding adapters into ten views. Every read is null-guarded,
 * so a null item or a null nested part leaves the matching locals null or false, and the adapters
 * receive those values. All views update together, because the single mask 0x3 covers both the
 * item bit and the full-refresh bit.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.home.reception.MedicalStatusItem;

public class MedicalRecordBinding extends ProgressItemBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Six views are looked up by id into slots 10 to 15. Slots 0 to 9 are found by binding
        // tag, which gives an array of 16.
        sViewsWithIds.put(app.di.ResourceIds.statusCard, 10);
        sViewsWithIds.put(app.di.ResourceIds.guideline3, 11);
        sViewsWithIds.put(app.di.ResourceIds.guideline1, 12);
        sViewsWithIds.put(app.di.ResourceIds.loadingProgress, 13);
        sViewsWithIds.put(app.di.ResourceIds.noticeView, 14);
        sViewsWithIds.put(app.di.ResourceIds.guideline2, 15);
    }

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full refresh; setViewModel and invalidateAll set
     * them, and executeBindings clears both at once.
     */
    public long mDirtyFlags;
    public MedicalRecordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));

    }
    public MedicalRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order passed here must match the superclass parameters. The guidelines go 12,
        // 15, 11, so slot numbers do not follow field order.
        super(bindingComponent, root, 0
            , (com.valdevio.dallalia.core_design.component.DDSButton) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mDirtyFlags = -1L;
        // Tags are cleared only on the ten tag-found views (slots 0 to 9); the views found by id
        // carry no binding tag.
        this.actionButton.setTag(null);
        this.firstCard.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressIndicator.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the full-refresh bit and lies inside mask 0x3, so invalidateAll rebinds every
            // view.
            mDirtyFlags = 2L;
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
          // 41 is the only variable id handled; any other id returns false without storing
          // anything.
          if (41 == variableId) {
            setViewModel((MedicalStatusItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MedicalStatusItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under one lock means a setViewModel that arrives mid-bind sets
        // its bit afresh and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.home.reception.ActionLabel buttonTypeGetOneButton = null;
        java.lang.String viewModelName = null;
        com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity entityState = null;
        app.home.reception.MedicalStatusItem viewModel = this.mViewModel;
        app.home.reception.MedicalStatusButtonType buttonType = null;
        java.lang.String viewModelHospitalTitle = null;
        boolean gaugeVisible = false;
        app.reception.waitstatus.ReceptionGaugeState gauge = null;
        com.valdevio.dallalia.shared.model.reception.ReceptionEntity.Response entity = null;

        // Reads run in two stages: first the item's direct properties, then the values nested in
        // them, each only when its parent is non-null. For example, an item whose gauge is null
        // gives gaugeVisible false, so firstCard gets whatever toVisibility maps false to, and the
        // gauge-driven adapters get null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.buttonType
                    buttonType = viewModel.getButtonType();
                    // read viewModel.entity
                    entity = viewModel.getEntity();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.hospitalTitle
                    viewModelHospitalTitle = viewModel.getHospitalTitle();
                    // read viewModel.gauge
                    gauge = viewModel.getGauge();
                }


                if (buttonType != null) {
                    // read viewModel.buttonType.oneButton
                    buttonTypeGetOneButton = buttonType.getOneButton();
                }
                if (entity != null) {
                    // read viewModel.entity.state
                    entityState = entity.getState();
                }
                if (gauge != null) {
                    // read viewModel.gauge.visible()
                    gaugeVisible = gauge.isVisible();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the oneButton value of the button type reaches actionButton.
            app.reception.ui3.ReceptionBindings.bindButton(this.actionButton, buttonTypeGetOneButton);
            // gauge is passed as is to the elevation, icon, progress, title and color adapters, so
            // each of them receives null when the item or its gauge is null.
            this.firstCard.setVisibility(app.fragment2.FamilyBindingAdapters.toVisibility(gaugeVisible));
            com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings.applyStateElevation(this.firstCard, gauge);
            app.reception.ui3.ReceptionBindings.bindStatusIcon(this.iconView, gauge);
            com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings.applyStateProgress(this.progressIndicator, gauge);
            app.reception.ui3.ReceptionBindings.bindStatusText(this.titleView, gauge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelHospitalTitle);
            // valueView receives the entity's state object rather than a string.
            app.reception.ui3.ReceptionBindings.bindMedicalStateText(this.valueView, entityState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, viewModelName);
            com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings.applyStateTextColor(this.statusView, gauge);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
