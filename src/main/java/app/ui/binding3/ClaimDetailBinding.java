/*
 * Binds a membership sign-up screen to a MembershipSignupViewModel and a presenter through one
 * dirty-flag word that the setters, the state-change callback and invalidateAll set, and that
 * executeBindings snapshots and clears. The view model's state object is registered as observed
 * field 0, so a change to it reaches onFieldChange and marks bit 0x1. From the current
 * MembershipSignupState, executeBindings derives a checkbox value, visibility flags, price and
 * HTML texts and a payment-method list. It pushes these through BindingAdapters and ViewBindings,
 * skipping any group whose bits are clear.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.di.ResourceIds;
import app.fragment2.ViewBindings;
import app.membership.list.BindingAdapters;
import app.membership.signup2.MembershipSignupViewModel;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSSingleLineInputField;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import membership.payment.MembershipSignupState;

public class ClaimDetailBinding extends ScreenLayoutBinding {

    /**
     * No included layouts are declared; sViewsWithIds maps each resource id to its slot in the
     * bindings array and covers slots 10 to 38, while slots 0 to 9 have no entry in it.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.detailPaymentItem, 10);
        sViewsWithIds.put(ResourceIds.detailWrappingItem, 11);
        sViewsWithIds.put(ResourceIds.detailReservationItem, 12);
        sViewsWithIds.put(ResourceIds.detailNoticeItem, 13);
        sViewsWithIds.put(ResourceIds.detailScrollView, 14);
        sViewsWithIds.put(ResourceIds.detailImage15, 15);
        sViewsWithIds.put(ResourceIds.detailText16, 16);
        sViewsWithIds.put(ResourceIds.detailView17, 17);
        sViewsWithIds.put(ResourceIds.detailTabLayout, 18);
        sViewsWithIds.put(ResourceIds.detailViewPager, 19);
        sViewsWithIds.put(ResourceIds.detailText20, 20);
        sViewsWithIds.put(ResourceIds.detailView21, 21);
        sViewsWithIds.put(ResourceIds.detailText22, 22);
        sViewsWithIds.put(ResourceIds.detailView23, 23);
        sViewsWithIds.put(ResourceIds.detailLayout24, 24);
        sViewsWithIds.put(ResourceIds.detailText25, 25);
        sViewsWithIds.put(ResourceIds.detailFrame, 26);
        sViewsWithIds.put(ResourceIds.detailImage27, 27);
        sViewsWithIds.put(ResourceIds.detailInputField, 28);
        sViewsWithIds.put(ResourceIds.detailButton, 29);
        sViewsWithIds.put(ResourceIds.detailGroup30, 30);
        sViewsWithIds.put(ResourceIds.detailView31, 31);
        sViewsWithIds.put(ResourceIds.detailView32, 32);
        sViewsWithIds.put(ResourceIds.detailView33, 33);
        sViewsWithIds.put(ResourceIds.detailText34, 34);
        sViewsWithIds.put(ResourceIds.detailImage35, 35);
        sViewsWithIds.put(ResourceIds.detailGroup36, 36);
        sViewsWithIds.put(ResourceIds.detailLayout37, 37);
        sViewsWithIds.put(ResourceIds.detailText38, 38);
    }
    public final ConstraintLayout rootLayout;
    /**
     * Bit layout: 0x1 state changed, 0x2 view model set, 0x4 presenter set, 0x8 full invalidation.
     * Bits 0x10 and 0x20 appear only in executeBindings' local copy. The word starts as all ones
     * until the constructor's invalidateAll replaces it with 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ClaimDetailBinding(DataBindingComponent bindingComponent, View root_) {
        // Allocates 39 slots, indexes 0 to 38, and hands the filled array to the second
        // constructor.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 39, sIncludes, sViewsWithIds));
    }

    public ClaimDetailBinding(DataBindingComponent bindingComponent, View root_,
                              Object[] bindings) {
        // The superclass takes the views in its own parameter order, not index order, so each cast
        // must match the view type at that slot. Slots 10 to 13 are wrapped by their item
        // binding's bind, or passed as null when that view is absent. The local field count of 1
        // covers the single observed state object.
        super(bindingComponent, root_, 1,
            (AppCompatCheckBox) bindings[8],
            (ConstraintLayout) bindings[7],
            (ConstraintLayout) bindings[24],
            (ConstraintLayout) bindings[4],
            (ConstraintLayout) bindings[37],
            (DDSButton) bindings[9],
            (DDSButton) bindings[29],
            (DDSSingleLineInputField) bindings[28],
            (FrameLayout) bindings[26],
            (Group) bindings[30],
            (Group) bindings[36],
            (ImageView) bindings[15],
            (ImageView) bindings[35],
            (ImageView) bindings[27],
            bindings[10] != null ? PaymentItemBinding.bind((View) bindings[10]) : null,
            bindings[11] != null ? WrappingItemBinding.bind((View) bindings[11]) : null,
            bindings[12] != null ? ReservationItemBinding.bind((View) bindings[12]) : null,
            bindings[13] != null ? NoticeItemBinding.bind((View) bindings[13]) : null,
            (RecyclerView) bindings[1],
            (NestedScrollView) bindings[14],
            (TabLayout) bindings[18],
            (TextView) bindings[34],
            (TextView) bindings[2],
            (TextView) bindings[25],
            (TextView) bindings[22],
            (TextView) bindings[20],
            (TextView) bindings[6],
            (TextView) bindings[5],
            (TextView) bindings[3],
            (TextView) bindings[38],
            (TextView) bindings[16],
            (View) bindings[17],
            (View) bindings[31],
            (View) bindings[32],
            (View) bindings[33],
            (View) bindings[23],
            (View) bindings[21],
            (ViewPager2) bindings[19]);
        this.checkBox.setTag(null);
        this.containerTop.setTag(null);
        this.containerBottom.setTag(null);
        this.primaryButton.setTag(null);
        // Slot 0 is the root ConstraintLayout, which this class keeps itself rather than passing
        // it to the superclass.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        this.hintText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root_);
        // Called last, so the rebind it requests comes only after every view field and the root
        // tag are in place.
        invalidateAll();
    }

    /**
     * Replaces the flag word with 0x8 rather than ORing into it; because 0x8 lies inside both mask
     * 0xb and mask 0xf, the next executeBindings runs every binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, under the same lock that executeBindings
     * takes to read and clear the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 84 goes to setViewModel and id 57 to setPresenter; any other id returns false and changes
     * nothing. A non-null value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (84 == variableId) {
            setViewModel((MembershipSignupViewModel) variable);
        }
        else if (57 == variableId) {
            setPresenter((Zp.p_2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MembershipSignupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    /**
     * Marks only bit 0x4, which lies outside mask 0xb. For example, flags of 0x4 give 0x4 & 0xb ==
     * 0 and 0x4 & 0xf == 0x4, so only the payment-method binding reruns.
     */
    @Override
    public void setPresenter(@Nullable Zp.p_2 Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    /**
     * Only local field 0, the state object registered in executeBindings, is handled; any other id
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((zr.P_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(zr.P_2 ViewModelState, int fieldId) {
        // Only property id 0 of the state sets bit 0x1 and returns true; any other id leaves the
        // flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen under one lock, so a setter that runs while
            // bindings execute sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each derived value starts at a default, false, null or 0.0, that stays in place when the
        // view model, state, state value, transaction or coupon is null. With no view model at
        // all, the checkbox is unchecked, containerBottom and subtitleText are hidden and
        // valueText gets 0.0.
        double viewModelStateTransactionAmount = 0.0;
        java.lang.Double viewModelStateTransactionNextTransactionAmount = null;
        boolean viewModelStateIsAgread = false;
        boolean viewModelStateTransactionNotNull = false;
        String viewModelStateTransactionStartDate= null;
        boolean viewModelStateCouponIsUse= false;
        MembershipSignupViewModel viewModel = this.viewModel;
        Zp.p_2 presenter = this.presenter;
        zr.P_2 viewModelState = null;
        MembershipSignupState viewModelStateValue = null;
        MembershipSignupState.Transaction viewModelStateTransaction= null;
        MembershipSignupState.Coupon viewModelStateCoupon= null;
        MembershipSignupState.InvalidateSection invalidateSection = null;
        List viewModelStatePaymentMethods= null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
            // Runs whenever any of bits 0x1 to 0x8 is set, even with a null state, so observed
            // field 0 follows whichever view model is current.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.value
                    viewModelStateValue = ((MembershipSignupState) viewModelState.getValue());
                }


                // Mask 0xb combines bits 0x1, 0x2 and 0x8; the presenter bit 0x4 is left out
                // because none of the values read here depend on the presenter.
                if ((dirtyFlags & 0xbL) != 0) {


                        if (viewModelStateValue != null) {
                            // read viewModel.state.value.transaction
                            viewModelStateTransaction = viewModelStateValue.getTransaction();
                            // read viewModel.state.value.coupon
                            viewModelStateCoupon = viewModelStateValue.getCoupon();
                            // read viewModel.state.value.invalidateSection
                            invalidateSection = viewModelStateValue.getInvalidateSection();
                            // read viewModel.state.value.isAgreeUsageTerm
                            viewModelStateIsAgread = viewModelStateValue.isAgreeUsageTerm();
                        }


                        // read viewModel.state.value.transaction != null
                        viewModelStateTransactionNotNull = (viewModelStateTransaction) != (null);
                    // Records in the local flags which branch applies: 0x20 for a non-null
                    // transaction and 0x10 for null. bindingFlag later tests 0x20.
                    if((dirtyFlags & 0xbL) != 0) {
                        if(viewModelStateTransactionNotNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        if (viewModelStateTransaction != null) {
                            // read viewModel.state.value.transaction.nextTransactionAmount
                            viewModelStateTransactionNextTransactionAmount = viewModelStateTransaction.getNextTransactionAmount();
                            // read viewModel.state.value.transaction.nextTransactionStartDate
                            viewModelStateTransactionStartDate = viewModelStateTransaction.getNextTransactionStartDate();
                            // read viewModel.state.value.transaction.amount
                            viewModelStateTransactionAmount = viewModelStateTransaction.getAmount();
                        }


                        if (viewModelStateCoupon != null) {
                            // read viewModel.state.value.coupon.isUse
                            viewModelStateCouponIsUse = viewModelStateCoupon.isUse();
                        }
                }




                // Read outside the 0xb block because the payment-method binding also has to rerun
                // when only the presenter changed.
                if (viewModelStateValue != null) {
                    // read viewModel.state.value.paymentMethods
                    viewModelStatePaymentMethods = viewModelStateValue.getPaymentMethods();
                }
        }

        boolean bindingFlag = false;
        // bindingFlag is true only for a non-null transaction whose amount is exactly 0.0. Amount
        // 0.0 gives true and shows containerBottom, amount 1200.0 gives false, and a null
        // transaction gives false.
        if ((dirtyFlags & 0xbL) != 0) {

                    // read viewModel.state.value.transaction != null && viewModel.state.value.transaction.amount == 0.0
                    bindingFlag = viewModelStateTransactionNotNull ? ((dirtyFlags & 0x20L) != 0 && viewModelStateTransactionAmount == 0.0) : false;
        }


        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.bindChecked(this.checkBox, viewModelStateIsAgread);
            ViewBindings.bindVisible(this.containerBottom, bindingFlag);
            BindingAdapters.bindSelected(this.primaryButton, invalidateSection);
            ViewBindings.bindVisible(this.subtitleText, viewModelStateCouponIsUse);
            // captionText receives the boxed next-transaction amount, which stays null without a
            // transaction, while valueText receives the primitive amount, which is 0.0 in that
            // case.
            BindingAdapters.bindPriceText(this.captionText, viewModelStateTransactionNextTransactionAmount);
            BindingAdapters.bindHtmlText(this.hintText, viewModelStateTransactionStartDate);
            BindingAdapters.bindPriceText(this.valueText, viewModelStateTransactionAmount);
        }
        // Uses the wider mask 0xf, so the list is rebound with the current presenter whenever
        // either the state or the presenter changes.
        if ((dirtyFlags & 0xfL) != 0) {

            BindingAdapters.bindPaymentMethods(this.recyclerView, viewModelStatePaymentMethods, presenter);
        }
    }

}
