/*
 * Holds the view references and five variable fields of the medical record layout for a concrete
 * data binding subclass, which implements the five setters and supplies the views. The constructor
 * copies each view passed in into a final field of the same name. The static inflate methods
 * create the binding from LayoutIds.medical_record through the data binding library.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.period.viewmodel.FamilyDetailViewModel;
import app.di.LayoutIds;
import app.period.viewmodel.DialogViewModel;
import app.period.viewmodel.PeriodViewModel;
import reception3.ReceptionListViewModel;

import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings;

public abstract class MedicalRecordBinding2 extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final Barrier contentBarrier;
    public final RecyclerView itemList;
    public final CommonButton confirmButton;
    public final ImageView iconFirst;
    public final TextView titleText;
    public final ConstraintLayout firstPanel;
    public final ConstraintLayout secondPanel;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final TextView labelText;
    public final ImageView iconFourth;
    public final CommonButton cancelButton;
    public final CommonButton saveButton;
    public final ConstraintLayout footerPanel;
    public final CommonButton addButton;
    public final TextView countText;
    public final TextView subtitleText;
    public final CommonButton closeButton;

    /**
     * Storage for the five variables accepted by the abstract setters; nothing in this class reads
     * or writes them.
     */
    public FamilyDetailViewModel headerState;
    public ReceptionListViewModel detailState;
    public PeriodViewModel footerState;
    /**
     * Holds a MedicalRecordBindings.OnClickFinishedItemListener rather than a view model.
     */
    public MedicalRecordBindings.OnClickFinishedItemListener attachmentState;
    public DialogViewModel summaryState;

    /**
     * Hands component, root and variableCount to ViewDataBinding, then stores each view argument
     * unchanged; none is checked for null here, so a null view reaches its field as null.
     */
    public MedicalRecordBinding2(
            Object component,
            View root,
            int variableCount,
            ConstraintLayout contentLayout,
            Barrier contentBarrier,
            RecyclerView itemList,
            CommonButton confirmButton,
            ImageView iconFirst,
            TextView titleText,
            ConstraintLayout firstPanel,
            ConstraintLayout secondPanel,
            ImageView iconSecond,
            ImageView iconThird,
            TextView labelText,
            ImageView iconFourth,
            CommonButton cancelButton,
            CommonButton saveButton,
            ConstraintLayout footerPanel,
            CommonButton addButton,
            TextView countText,
            TextView subtitleText,
            CommonButton closeButton
    ) {
        super(component, root, variableCount);
        this.contentLayout = contentLayout;
        this.contentBarrier = contentBarrier;
        this.itemList = itemList;
        this.confirmButton = confirmButton;
        this.iconFirst = iconFirst;
        this.titleText = titleText;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.labelText = labelText;
        this.iconFourth = iconFourth;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.footerPanel = footerPanel;
        this.addButton = addButton;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
    }

    /**
     * Setters for the five variables; the implementing class defines their effect, such as whether
     * a rebind is scheduled.
     */
    public abstract void setHeaderState(FamilyDetailViewModel viewModel);

    public abstract void setDetailState(ReceptionListViewModel viewModel);

    public abstract void setFooterState(PeriodViewModel viewModel);

    public abstract void setAttachmentState(MedicalRecordBindings.OnClickFinishedItemListener viewModel);

    public abstract void setSummaryState(DialogViewModel viewModel);

    /**
     * Fetches the default component, then delegates to the two-argument overload with a null
     * component.
     */
    public static MedicalRecordBinding2 inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Inflates the layout with no parent and attachToRoot false, so the new root view is not added
     * to any hierarchy and the caller must attach getRoot() itself. The given component is passed
     * through to inflateInternal unchanged.
     */
    public static MedicalRecordBinding2 inflate(
            LayoutInflater inflater,
            Object component
    ) {
        return ViewDataBinding.inflateInternal(
                inflater,
                LayoutIds.medical_record,
                null,
                false,
                component
        );
    }
}
