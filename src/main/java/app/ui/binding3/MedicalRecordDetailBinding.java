/*
 * Binds one MedicalStatusItem onto a medical status card. setViewModel, or setVariable with id 41,
 * stores the item, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and reads the item, its button type
 * and its entity into locals. It then pushes those values to the views through static binding
 * helpers. The bottom-margin step needs bit 0x2, so it runs after a full invalidate but not after
 * an item change alone.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.home.reception.ActionLabel;
import app.home.reception.ArriveBadge;
import app.home.reception.MedicalStatusButtonType;
import app.home.reception.MedicalStatusEvent;
import app.home.reception.MedicalStatusItem;
import app.reception.ui3.ReceptionBindings;
import app.reception.waitstatus.ReceptionGaugeState;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity;
import com.valdevio.dallalia.shared.model.reception.SharesEntity;
import com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class MedicalRecordDetailBinding extends CardDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the six layout-only views are found by id, in slots 19 to 24. Slots 1 to 18 are
        // found by their binding tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.medicalInfoCard, 19);
        sViewsWithIds.put(ResourceIds.medicalGuidelineTop, 20);
        sViewsWithIds.put(ResourceIds.medicalGuidelineEnd, 21);
        sViewsWithIds.put(ResourceIds.medicalBarrier, 22);
        sViewsWithIds.put(ResourceIds.medicalGuidelineBottom, 23);
        sViewsWithIds.put(ResourceIds.medicalGuidelineStart, 24);
    }
    /**
     * Bit 0x1 marks a view-model change and bit 0x2 a full invalidate. The starting value -1 keeps
     * the binding pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public MedicalRecordDetailBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 25 slots in all: the root at 0, the tagged views at 1 to 18, and the id-only views at 19
        // to 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, sViewsWithIds));
    }
    public MedicalRecordDetailBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes the views to CardDetailBinding in the order of its constructor parameters.
        // localFieldCount is 0 because no observable is registered.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (DDSButton) bindings[11]
            , (DDSButton) bindings[12]
            , (DDSButton) bindings[13]
            , (ConstraintLayout) bindings[6]
            , (CardView) bindings[14]
            , (CardView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (ImageView) bindings[8]
            , (ImageView) bindings[18]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearProgressIndicator) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings read, so the views no longer carry those
        // markers.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        ((CardDetailBinding) this).rootLayout.setTag(null);
        this.firstCard.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.fourthImage.setTag(null);
        this.fifthImage.setTag(null);
        // This class declares its own rootLayout (slot 0), which hides the inherited field of the
        // same name set by the super call. The cast form, used above and in executeBindings,
        // reaches the inherited field instead.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressIndicator.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        
        
        // Tags the root with this binding, so DataBindingUtil can find the binding from the view.
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings also applies the bottom margin.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the binding id for viewModel. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (41 == variableId) {
            setViewModel((MedicalStatusItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MedicalStatusItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take and zero the flags.
            // A change made while a bind is running is therefore kept for the next pass.
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every property below comes from the same item even if
        // setViewModel runs in the meantime.
        MedicalStatusItem viewModel = this.viewModel;
        // Either a view-model change (0x1) or a full invalidate (0x2) requires rereading the item.
        long viewModelChanged = dirtyFlags & 0x3L;

        boolean viewModelEntityFamilyMemberIdNull = false;
        boolean viewModelGaugeVisible = false;
        boolean viewModelReservationDateNotEmpty = false;
        boolean viewModelDescriptionNotEmpty = false;
        ActionLabel viewModelButtonTypeLeftButton = null;
        ActionLabel viewModelButtonTypeOneButton = null;
        ActionLabel viewModelButtonTypeRightButton = null;
        ReceptionGaugeState viewModelGauge = null;
        SharesEntity viewModelEntityShares = null;
        java.lang.String viewModelProfileImage = null;
        MedicalStatusEvent viewModelMedicalTypeBadge = null;
        java.lang.String viewModelEntityGender = null;
        java.lang.String viewModelEntityFamilyType = null;
        ArriveBadge viewModelArriveBadge = null;
        java.lang.String viewModelHospitalTitle = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelReservationDate = null;
        java.lang.String viewModelStatus = null;
        java.lang.String viewModelName = null;

        if (viewModelChanged != 0) {
            MedicalStatusButtonType viewModelButtonType = null;
            ReceptionEntity.Response viewModelEntity = null;
            Object viewModelEntityFamilyMemberId = null;

                // With a null item, every read value stays null. The views are then bound with
                // nulls rather than skipped.
                if (viewModel != null) {
                    // read viewModel.reservationDate
                    viewModelReservationDate = viewModel.getReservationDate();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.arriveBadge
                    viewModelArriveBadge = viewModel.getArriveBadge();
                    // read viewModel.hospitalTitle
                    viewModelHospitalTitle = viewModel.getHospitalTitle();
                    // read viewModel.medicalTypeBadge
                    viewModelMedicalTypeBadge = viewModel.getMedicalTypeBadge();
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                    // read viewModel.gauge
                    viewModelGauge = viewModel.getGauge();
                    // read viewModel.buttonType
                    viewModelButtonType = viewModel.getButtonType();
                    // read viewModel.profileImage
                    viewModelProfileImage = viewModel.getProfileImage();
                    // read viewModel.entity
                    viewModelEntity = viewModel.getEntity();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }


                // read (viewModel.reservationDate).isEmpty()
                boolean viewModelReservationDateIsEmpty = viewModelReservationDate != null ? viewModelReservationDate.isEmpty() : false;
                // read (viewModel.description).isEmpty()
                boolean viewModelDescriptionIsEmpty = viewModelDescription != null ? viewModelDescription.isEmpty() : false;
                // A null gauge gives false here, so firstCard gets toVisibility(false) and the
                // other gauge helpers receive null.
                viewModelGaugeVisible = viewModelGauge != null ? viewModelGauge.isVisible() : false;


                // Without a button type, all three labels stay null and bindButton receives null
                // for each button.
                if (viewModelButtonType != null) {
                    // read viewModel.buttonType.leftButton
                    viewModelButtonTypeLeftButton = viewModelButtonType.getLeftButton();
                    // read viewModel.buttonType.oneButton
                    viewModelButtonTypeOneButton = viewModelButtonType.getOneButton();
                    // read viewModel.buttonType.rightButton
                    viewModelButtonTypeRightButton = viewModelButtonType.getRightButton();
                }


                // A null entity leaves familyMemberId null. The item is then treated as having no
                // family member id when the profile image is loaded.
                if (viewModelEntity != null) {
                    // read viewModel.entity.familyMemberId
                    viewModelEntityFamilyMemberId = viewModelEntity.getFamilyMemberId();
                    // read viewModel.entity.shares
                    viewModelEntityShares = viewModelEntity.getShares();
                    // read viewModel.entity.gender
                    viewModelEntityGender = viewModelEntity.getGender();
                    // read viewModel.entity.familyType
                    viewModelEntityFamilyType = viewModelEntity.getFamilyType();
                }


                // read !(viewModel.reservationDate).isEmpty()
                viewModelReservationDateNotEmpty = !viewModelReservationDateIsEmpty;
                // read !(viewModel.description).isEmpty()
                viewModelDescriptionNotEmpty = !viewModelDescriptionIsEmpty;
                // read viewModel.entity.familyMemberId == null
                viewModelEntityFamilyMemberIdNull = viewModelEntityFamilyMemberId == null;
            if (viewModelChanged != 0) {
                if (viewModelEntityFamilyMemberIdNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Runs on an item change or a full invalidate. All view-model-driven views are rebound
        // together, so a change to any one property refreshes every one of them.
        if ((dirtyFlags & 0x3L) != 0) {
            // The one-button label goes to firstButton, the left label to secondButton and the
            // right label to thirdButton.
            ReceptionBindings.bindButton(this.firstButton, viewModelButtonTypeOneButton);
            ReceptionBindings.bindButton(this.secondButton, viewModelButtonTypeLeftButton);
            ReceptionBindings.bindButton(this.thirdButton, viewModelButtonTypeRightButton);
            // The gauge drives several views at once: firstCard's visibility and elevation here,
            // and below the status icon, the progress indicator, the status text and fourthText's
            // text color.
            this.firstCard.setVisibility(FamilyBindingAdapters.toVisibility(viewModelGaugeVisible));
            MedicalRecordBindings.applyStateElevation(this.firstCard, viewModelGauge);
            ReceptionBindings.bindMedicalTypeBadge(this.firstImage, viewModelMedicalTypeBadge);
            ReceptionBindings.bindStatusIcon(this.secondImage, viewModelGauge);
            ReceptionBindings.bindSharedIcon(this.thirdImage, viewModelEntityShares);
            // Gets the profile image string together with the entity's gender, the
            // familyMemberId-is-null flag and the family type.
            FamilyBindingAdapters.loadProfileImage(this.fourthImage, viewModelProfileImage, viewModelEntityGender, viewModelEntityFamilyMemberIdNull, viewModelEntityFamilyType);
            ReceptionBindings.bindArriveBadge(this.fifthImage, viewModelArriveBadge);
            MedicalRecordBindings.applyStateProgress(this.progressIndicator, viewModelGauge);
            ReceptionBindings.bindStatusText(this.firstText, viewModelGauge);
            TextViewBindingAdapter.setText(this.secondText, viewModelHospitalTitle);
            TextViewBindingAdapter.setText(this.thirdText, viewModelDescription);
            // Visibility uses the flag from the isEmpty check, where null counts as not empty. A
            // null description leaves thirdText visible with no text, while "" passes false to
            // toVisibility.
            this.thirdText.setVisibility(FamilyBindingAdapters.toVisibility(viewModelDescriptionNotEmpty));
            MedicalRecordBindings.applyStateTextColor(this.fourthText, viewModelGauge);
            TextViewBindingAdapter.setText(this.fifthText, viewModelReservationDate);
            // Same rule for fifthText: a null reservation date passes true and an empty one passes
            // false.
            this.fifthText.setVisibility(FamilyBindingAdapters.toVisibility(viewModelReservationDateNotEmpty));
            TextViewBindingAdapter.setText(this.sixthText, viewModelStatus);
            ReceptionBindings.bindMaskedName(this.seventhText, viewModelName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only when bit 0x2 is set, which happens after invalidateAll but not after
            // setViewModel. It uses the inherited rootLayout through the cast, together with
            // fifthImage.
            MedicalRecordBindings.applyBottomMargin(((CardDetailBinding) this).rootLayout, this.fifthImage);
        }
    }

}
