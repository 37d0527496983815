/*
 * Binds a HomeViewModel onto the my page screen and routes its clicks. The constructor maps 41
 * slots and passes most views to MyPageBinding. It keeps the root and two extra rows, builds
 * thirteen ClickHandler listeners and calls invalidateAll. On a full invalidate, executeBindings
 * attaches those listeners and the row lambdas. On any flag, it reads the hospital badge LiveData,
 * registers it as local field 0 and passes its value to firstItemView. A later change of that
 * LiveData comes back through onFieldChange, which sets bit 0x1 so the next pass rereads it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.di.ResourceIds;
import callback.ClickHandler;
import app.home.HomeViewModel;
import app.mypage.MyPageMainItemBinder;

/**
 * Binds HomeViewModel onto the my page screen. Flag bits follow the mapping at the end: 0x1 is the
 * hospitalBadgeState LiveData, 0x2 is viewModel, 0x4 is a full invalidate. Each ClickHandler id
 * routes to one HomeActions call in onClick.
 */
public class MyPageMainBinding extends MyPageBinding implements ClickHandler.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * mapBindings uses this map to place views that have an id but no binding tag. An id absent
     * from the inflated layout just leaves its slot null.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These id-only views take slots 14 to 40 of the bindings array.
        sViewsWithIds.put(ResourceIds.myPageToolbar, 14);
        sViewsWithIds.put(ResourceIds.myPageScrollView, 15);
        sViewsWithIds.put(ResourceIds.myPageGuidelineEnd, 16);
        sViewsWithIds.put(ResourceIds.myPageGuidelineStart, 17);
        sViewsWithIds.put(ResourceIds.myPageCard, 18);
        sViewsWithIds.put(ResourceIds.myPageBanner, 19);
        sViewsWithIds.put(ResourceIds.myPageBannerText, 20);
        sViewsWithIds.put(ResourceIds.myPageFlow, 21);
        sViewsWithIds.put(ResourceIds.myPageInfoText, 22);
        sViewsWithIds.put(ResourceIds.myPageBottomView, 23);
        sViewsWithIds.put(ResourceIds.myPageNameText, 24);
        sViewsWithIds.put(ResourceIds.myPageDivider, 25);
        sViewsWithIds.put(ResourceIds.bannerLayout, 26);
        sViewsWithIds.put(ResourceIds.tvDocument, 31);
        sViewsWithIds.put(ResourceIds.tvPenalty, 32);
        sViewsWithIds.put(ResourceIds.tvGrowth, 33);
        sViewsWithIds.put(ResourceIds.tvCertifiedMenu, 34);
        sViewsWithIds.put(ResourceIds.tvServiceMenu, 35);
        sViewsWithIds.put(ResourceIds.tvInsurance, 36);
        sViewsWithIds.put(ResourceIds.tvMembership, 37);
        sViewsWithIds.put(ResourceIds.tvFavoriteHospital, 38);
        // The child-care rows: the vaccination and infant check-up lists.
        sViewsWithIds.put(com.valdevio.dallalia.R.id.tvSchedule, 39);
        sViewsWithIds.put(com.valdevio.dallalia.R.id.tvCare, 40);
    }
    /**
     * Starts as all ones. The constructor's invalidateAll replaces this with 0x4 before any
     * binding runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView tvSchedule;
    @NonNull
    public final TextView tvCare;
    /**
     * Thirteen ClickHandler instances, one for each id from 1 to 13. Each is created once in the
     * constructor and attached in executeBindings.
     */
    @Nullable
    public final View.OnClickListener clickListener3;
    @Nullable
    public final View.OnClickListener clickListener1;
    @Nullable
    public final View.OnClickListener clickListener13;
    @Nullable
    public final View.OnClickListener clickListener11;
    @Nullable
    public final View.OnClickListener clickListener9;
    @Nullable
    public final View.OnClickListener clickListener5;
    @Nullable
    public final View.OnClickListener clickListener6;
    @Nullable
    public final View.OnClickListener clickListener4;
    @Nullable
    public final View.OnClickListener clickListener12;
    @Nullable
    public final View.OnClickListener clickListener2;
    @Nullable
    public final View.OnClickListener clickListener10;
    @Nullable
    public final View.OnClickListener clickListener8;
    @Nullable
    public final View.OnClickListener clickListener7;

    public MyPageMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 slots: tagged views 0 to 13 plus the id-only views 14 to 40 (27 to 30 stay empty: the four
        // menu cards are the tagged item views 1 to 4).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, includes, sViewsWithIds));
    }
    public MyPageMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the hospital badge LiveData is the only observable,
        // registered as local field 0. Slots 1 to 4 each appear twice in this argument list, first
        // in the order 1, 3, 2, 4 and then, after slot 26, in the order 2, 3, 1, 4. Each of those
        // item views therefore reaches the parent through two parameters.
        super(bindingComponent, root, 1
            , (com.valdevio.dallalia.component.banner.BannerView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[1]
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[3]
            , (View) bindings[25]
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[2]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[4]
            , (com.valdevio.dallalia.component.CustomCollapsingToolbar) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[20]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (View) bindings[23]
            , (View) bindings[26]
            // The event row is the tagged item 1 (firstItemView), which carries the new-event badge.
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[2]
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[3]
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[1]
            , (com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView) bindings[4]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            );
        // Clears the binding tags on the fourteen tagged views (slots 0 to 13) now that they have
        // been mapped.
        this.firstItemView.setTag(null);
        this.secondItemView.setTag(null);
        this.thirdItemView.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // These two rows come from the id-only slots 39 and 40 and are stored only in this class,
        // not passed to the parent.
        this.tvSchedule = (TextView) bindings[39];
        this.tvCare = (TextView) bindings[40];
        this.rootLayout.setTag(null);
        this.fourthItemView.setTag(null);
        this.titleText.setTag(null);
        this.pointText.setTag(null);
        this.couponText.setTag(null);
        this.categoryText.setTag(null);
        this.menuText.setTag(null);
        this.infoText.setTag(null);
        this.footerText.setTag(null);
        this.versionText.setTag(null);
        this.helpText.setTag(null);
        
        // Tags the root with this binding, so DataBindingUtil can find the binding from the view.
        setRootTag(root);
        // listeners
        clickListener3 = new ClickHandler(this, 3);
        // The id selects the case in onClick. For example, 1 runs openSignup and
        // is attached to firstItemView.
        clickListener1 = new ClickHandler(this, 1);
        clickListener13 = new ClickHandler(this, 13);
        clickListener11 = new ClickHandler(this, 11);
        clickListener9 = new ClickHandler(this, 9);
        clickListener5 = new ClickHandler(this, 5);
        clickListener6 = new ClickHandler(this, 6);
        clickListener4 = new ClickHandler(this, 4);
        clickListener12 = new ClickHandler(this, 12);
        clickListener2 = new ClickHandler(this, 2);
        clickListener10 = new ClickHandler(this, 10);
        clickListener8 = new ClickHandler(this, 8);
        clickListener7 = new ClickHandler(this, 7);
        // Called last, after all thirteen listeners exist, so the first executeBindings (bit 0x4)
        // attaches no null listener.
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
                // Sets 0x4 and drops the other bits. 0x4 is the only bit that attaches listeners,
                // and it also passes the 0x7 check, so the badge is reread too.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52 is the binding id for viewModel. Any other id returns false and changes nothing.
        if (52 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 rereads the badge state but does not reattach listeners. The ClickHandlers
            // and lambdas read this.viewModel at click time, so they already act on the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the hospital badge LiveData registered in executeBindings. Any other
        // local field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (fieldId 0) sets bit 0x1. Returning true tells ViewDataBinding to
     * schedule a rebind, and false leaves the binding alone. The LiveData argument itself is not
     * read, because executeBindings fetches the value again.
     */
    public final boolean onChangeLiveData(LiveData<Boolean> ViewModelStatesHospitalBadgeState, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Every case copies this.viewModel to a local, then calls the action only if both that
        // view model and its getActions() result are non-null; otherwise the click does nothing.
        // An id with no case also does nothing.
        switch(sourceId) {
            // Id 3, attached to secondItemView. Each case has its own braces, so the same local
            // names can be declared in every case without clashing.
            case 3: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openProfile();
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openSignup();
                    }
                }
                break;
            }
            // Id 13, attached to footerText. Unlike the other cases, it calls refresh instead of
            // opening a screen.
            case 13: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.refresh();
                    }
                }
                break;
            }
            // Id 11, attached to helpText.
            case 11: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.showLogin();
                    }
                }
                break;
            }
            // Id 9, attached to versionText.
            case 9: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openHelp();
                    }
                }
                break;
            }
            // Id 5, attached to infoText.
            case 5: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openFamily();
                    }
                }
                break;
            }
            // Id 6, attached to couponText.
            case 6: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openSettings();
                    }
                }
                break;
            }
            // Id 4, attached to fourthItemView. Its locals are declared in a different order,
            // which does not change the two null checks.
            case 4: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {


                        viewModelActions.openTorroVel();
                    }
                }
                break;
            }
            // Id 12, attached to titleText.
            case 12: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openHome();
                    }
                }
                break;
            }
            // Id 2, attached to thirdItemView.
            case 2: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openTerms();
                    }
                }
                break;
            }
            // Id 10, attached to menuText.
            case 10: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openBanner();
                    }
                }
                break;
            }
            // Id 8, attached to pointText.
            case 8: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openNotice();
                    }
                }
                break;
            }
            // Id 7, attached to categoryText.
            case 7: {
                // localize variables for thread safety
                // viewModel
                HomeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getActions()
                HomeViewModel.HomeActions viewModelActions = null;
                // viewModel.getActions() != null
                boolean viewModelActionsJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelActions = viewModel.getActions();

                    viewModelActionsJavaLangObjectNull = (viewModelActions) != (null);
                    if (viewModelActionsJavaLangObjectNull) {




                        viewModelActions.openWeb();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so a setViewModel or LiveData change during
        // this pass is kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        LiveData<java.lang.Boolean> viewModelStatesHospitalBadgeState = null;
        HomeViewModel.HomeStates viewModelStates = null;
        boolean viewModelStatesHospitalBadgeStateGetValue = false;

        // Any of the three bits (badge change, new view model or full invalidate) rereads the
        // badge LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model or null states leave the LiveData null.
                if (viewModel != null) {
                    // read viewModel.getStates()
                    viewModelStates = viewModel.getStates();
                }


                    if (viewModelStates != null) {
                        // read viewModel.getStates().getHospitalBadgeState()
                        viewModelStatesHospitalBadgeState = (LiveData<java.lang.Boolean>) viewModelStates.getHospitalBadgeState();
                    }
                // Registers the current LiveData as local field 0 in place of any earlier one. A
                // new view model's LiveData is observed from here on, and null leaves nothing
                // observed.
                updateLiveDataRegistration(0, viewModelStatesHospitalBadgeState);
                // safeUnbox turns a missing LiveData or a null value into false. For example,
                // before the LiveData holds any value, bindSelected receives false.
                viewModelStatesHospitalBadgeStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatesHospitalBadgeState != null ? viewModelStatesHospitalBadgeState.getValue() : null);


        }
        // Listeners are attached only on a full invalidate (bit 0x4), which the constructor sets.
        // Later setViewModel calls do not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            // The ids on item views 1 to 4 are 1, 3, 2 and 4. The text views from titleText to
            // helpText get 12, 8, 6, 7, 10, 5, 13, 9 and 11 in the order shown.
            this.firstItemView.setOnClickListener(clickListener1);
            this.secondItemView.setOnClickListener(clickListener3);
            this.thirdItemView.setOnClickListener(clickListener2);
            this.fourthItemView.setOnClickListener(clickListener4);
            this.titleText.setOnClickListener(clickListener12);
            this.pointText.setOnClickListener(clickListener8);
            this.couponText.setOnClickListener(clickListener6);
            this.categoryText.setOnClickListener(clickListener7);
            this.menuText.setOnClickListener(clickListener10);
            this.infoText.setOnClickListener(clickListener5);
            this.footerText.setOnClickListener(clickListener13);
            this.versionText.setOnClickListener(clickListener9);
            this.helpText.setOnClickListener(clickListener11);
            // The menu rows fire the view model's row events; the view model is read at click time.
            this.menuConvenience.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onConvenienceClick(); });
            this.tvDocument.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onDocumentClick(); });
            this.tvPenalty.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onPenaltyClick(); });
            this.tvGrowth.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onGrowthClick(); });
            this.menuGuide.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onGuideClick(); });
            this.menuEvent.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onEventClick(); });
            this.tvCertifiedMenu.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onCertifiedMenuClick(); });
            this.tvServiceMenu.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onServiceMenuClick(); });
            this.menuFamily.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onFamilyClick(); });
            this.tvInsurance.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onInsuranceClick(); });
            this.tvMembership.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onMembershipClick(); });
            this.tvSchedule.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onScheduleClick(); });
            this.tvCare.setOnClickListener(v -> { HomeViewModel vm = this.viewModel; if (vm != null) vm.onCareClick(); });
        }
        // Uses the value read above. When only the badge bit changed, this is the only view that
        // is updated.
        if ((dirtyFlags & 0x7L) != 0) {
            MyPageMainItemBinder.bindSelected(this.firstItemView, viewModelStatesHospitalBadgeStateGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.states.hospitalBadgeState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
