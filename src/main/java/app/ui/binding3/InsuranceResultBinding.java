/*
 * Renders an insurance request result from InsuranceCompletedViewModel: three LiveData values from
 * its live-data provider (first error, result, last error) fill texts, a list, colours and
 * visibility, and isExpanded switches between the summary and detail groups. Setters and LiveData
 * change callbacks OR bits into dirtyFlags under the instance lock and request a rebind.
 * executeBindings swaps the flags out, derives the values, then updates only the widgets whose
 * masks are hit. Bits above 32 are added during executeBindings to record derived branches, such
 * as expanded or collapsed, so later blocks know what to recompute. Click listeners forward
 * through onClick to the view model or its callbacks.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdevio.dallalia.domain.entity.common.AccountEntity;
import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity;

import java.util.List;

import app.claim.InsuranceCompletedViewModel;
import app.di.ResourceIds;
import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;
import app.ui.adapter.InsuranceBindingsKt;
import callback.ClickHandler;
import app.ui.resource.ColorRes;

public class InsuranceResultBinding extends ContentDetailBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that has no binding tag to its slot in the array mapBindings fills; slots
     * 24 to 52 come from here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.contentScroll, 24);
        sViewsWithIds.put(ResourceIds.guidelineStart, 25);
        sViewsWithIds.put(ResourceIds.guidelineEnd, 26);
        sViewsWithIds.put(ResourceIds.guidelineTop, 27);
        sViewsWithIds.put(ResourceIds.guidelineBottom, 28);
        sViewsWithIds.put(ResourceIds.resultIcon, 29);
        sViewsWithIds.put(ResourceIds.resultAnimation, 30);
        sViewsWithIds.put(ResourceIds.insurantTitle, 31);
        sViewsWithIds.put(ResourceIds.insurantNameLabel, 32);
        sViewsWithIds.put(ResourceIds.insurantBirthLabel, 33);
        sViewsWithIds.put(ResourceIds.insurantPhoneLabel, 34);
        sViewsWithIds.put(ResourceIds.sectionDivider, 35);
        sViewsWithIds.put(ResourceIds.accountTitle, 36);
        sViewsWithIds.put(ResourceIds.accountBankLabel, 37);
        sViewsWithIds.put(ResourceIds.accountNumberLabel, 38);
        sViewsWithIds.put(ResourceIds.stateLabel, 39);
        sViewsWithIds.put(ResourceIds.accidentTitle, 40);
        sViewsWithIds.put(ResourceIds.receptionTitle, 41);
        sViewsWithIds.put(ResourceIds.requesterTitle, 42);
        sViewsWithIds.put(ResourceIds.headerBackground, 43);
        sViewsWithIds.put(ResourceIds.diagnosisLabel, 44);
        sViewsWithIds.put(ResourceIds.accidentTypeLabel, 45);
        sViewsWithIds.put(ResourceIds.infoBackground, 46);
        sViewsWithIds.put(ResourceIds.accidentDateLabel, 47);
        sViewsWithIds.put(ResourceIds.accidentDateTitle, 48);
        sViewsWithIds.put(ResourceIds.injuryLabel, 49);
        sViewsWithIds.put(ResourceIds.injuryTitle, 50);
        sViewsWithIds.put(ResourceIds.accountBackground, 51);
        sViewsWithIds.put(ResourceIds.headerIcon, 52);
    }

    public final TextView cancelText;
    public final TextView countText;
    public final TextView deleteText;
    public final ConstraintLayout rootLayout;
    /**
     * Bits 1, 2 and 4 mark changes of the LiveData in local fields 0, 1 and 2. Bit 8 is
     * isExpanded, 16 is viewModelState and 32 is invalidateAll. Bits from 64 up exist only in the
     * local copy inside executeBindings, as derived-branch markers.
     */
    public long dirtyFlags = -1L;
    public final View.OnClickListener completeClickListener;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener deleteClickListener;

    public InsuranceResultBinding(DataBindingComponent bindingComponent, View view) {
        // 53 is the array size, one more than the highest slot, 52, in the id table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 53, sIncludes, sViewsWithIds));
    }

    public InsuranceResultBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 3 tells the base binding to keep three observable local fields, matching
        // localFieldId 0 to 2 in onFieldChange.
        super(bindingComponent, view, 3, (View) objects[43], (View) objects[46], (View) objects[51], (Group) objects[5], (Group) objects[6], (Group) objects[7], (Guideline) objects[25], (Guideline) objects[26], (Guideline) objects[27], (Guideline) objects[28], (ImageView) objects[29], (ImageView) objects[52], (LottieAnimationView) objects[30], (LinearLayout) objects[21], (LinearLayout) objects[18], (NestedScrollView) objects[24], (ConstraintLayout) objects[1], (RecyclerView) objects[20], (TextView) objects[40], (TextView) objects[36], (TextView) objects[37], (TextView) objects[38], (TextView) objects[8], (TextView) objects[15], (TextView) objects[48], (TextView) objects[47], (TextView) objects[17], (TextView) objects[50], (TextView) objects[16], (TextView) objects[49], (TextView) objects[13], (TextView) objects[33], (TextView) objects[32], (TextView) objects[14], (TextView) objects[45], (TextView) objects[31], (TextView) objects[4], (TextView) objects[34], (TextView) objects[11], (TextView) objects[42], (TextView) objects[3], (TextView) objects[2], (TextView) objects[12], (TextView) objects[44], (TextView) objects[10], (TextView) objects[41], (TextView) objects[9], (TextView) objects[39], (View) objects[35]);
        this.summaryGroup.setTag(null);
        this.detailGroup.setTag(null);
        this.emptyGroup.setTag(null);
        this.detailLayout.setTag(null);
        this.summaryLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.countText = (TextView) objects[19];
        this.countText.setTag(null);
        this.cancelText = (TextView) objects[22];
        this.cancelText.setTag(null);
        this.deleteText = (TextView) objects[23];
        this.deleteText.setTag(null);
        // super.rootLayout is the parent class's field, hidden here by this.rootLayout;
        // executeBindings paints the status background on the parent's one.
        super.rootLayout.setTag(null);
        this.itemList.setTag(null);
        this.personalAmountText.setTag(null);
        this.accidentDateText.setTag(null);
        this.diagnosisText.setTag(null);
        this.accidentPlaceText.setTag(null);
        this.refundText.setTag(null);
        this.periodText.setTag(null);
        this.statusText.setTag(null);
        this.visitDateText.setTag(null);
        this.descriptionText.setTag(null);
        this.noticeText.setTag(null);
        this.feeText.setTag(null);
        this.beneficiaryNameText.setTag(null);
        this.issuedDateText.setTag(null);
        // setRootTag ties the root view to this binding so the binding can be found from the view
        // later.
        setRootTag(view);
        // Source ids 1 to 3 are the values onClick switches on and must stay in
        // step with it.
        this.completeClickListener = new ClickHandler(this, 1);
        this.cancelClickListener = new ClickHandler(this, 2);
        this.deleteClickListener = new ClickHandler(this, 3);
        // invalidateAll comes last, after the listeners exist, so the first pass, which sees bit
        // 32, can attach them.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration calls in executeBindings: 0 is the
        // first-error LiveData, 1 the result, and 2 the last-error LiveData.
        switch (localFieldId) {
            case 0:
                return onChangeDetailLiveData((LiveData) object, fieldId);
            case 1:
                return onChangeStatusLiveData((LiveData) object, fieldId);
            case 2:
                return onChangeAccountLiveData((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int bindingVariable, Object value) {
        // 37 is isExpanded and 83 is viewModelState. Unknown ids return false, reporting that this
        // layout has no such variable.
        if (37 == bindingVariable) {
            setIsExpanded((Boolean) value);
        } else if (83 == bindingVariable) {
            setViewModelState((InsuranceCompletedViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setIsExpanded(Boolean isExpanded) {
        // The value is stored before the dirty bit is set, so executeBindings, which reads the
        // field after swapping the flags, sees it.
        this.isExpanded = isExpanded;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setViewModelState(InsuranceCompletedViewModel viewModelState) {
        this.viewModelState = viewModelState;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    public final boolean onChangeDetailLiveData(LiveData liveData, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, dirties the binding; returning
        // true tells the base class that a rebind is due.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    public final boolean onChangeStatusLiveData(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    public final boolean onChangeAccountLiveData(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        // Swapping under the lock means a setter that runs during the pass leaves its bit for the
        // next pass instead of having it lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }
        Boolean isExpanded = this.isExpanded;
        InsuranceCompletedViewModel viewModelState = this.viewModelState;
        // 0x3a covers result (2), isExpanded (8), viewModelState (16) and invalidateAll (32),
        // since each of these can change which group is shown.
        long expandDirty = dirtyFlagsLocal & 0x3aL;
        boolean expanded;
        boolean collapsed;
        boolean expandLayoutVisible;
        if (expandDirty != 0L) {
            // safeUnbox turns a null isExpanded into false, so a null value behaves as collapsed.
            expanded = ViewDataBinding.safeUnbox(isExpanded);
            if (expandDirty != 0L) {
                dirtyFlagsLocal |= expanded ? 8192L : 4096L;
            }
            collapsed = !expanded;
            if ((dirtyFlagsLocal & 0x3aL) != 0L) {
                // Exactly one of 8192 (expanded) or 512 (collapsed) ends up set here, which later
                // forces the block guarded by 0x2a00 to run.
                dirtyFlagsLocal |= collapsed ? 512L : 256L;
            }
            // 0x28 is isExpanded or invalidateAll. When only the result or viewModelState is dirty
            // this stays false, but detailLayout is not touched then, because it is bound under
            // the same mask.
            if ((dirtyFlagsLocal & 0x28L) != 0L) {
                expandLayoutVisible = ViewDataBinding.safeUnbox(collapsed);
            } else {
                expandLayoutVisible = false;
            }
        } else {
            expanded = false;
            collapsed = false;
            expandLayoutVisible = false;
        }
        boolean noError;
        boolean diagnosisMissing;
        String birthDate;
        int nameTextColor;
        String accidentType;
        InsuranceCompletedViewModel.InsuranceCompletedLiveDataProvider liveDataProvider;
        String diagnosisName;
        String errorMessage;
        String state;
        String lastError;
        String bankHolderText;
        String accidentDate;
        String firstError;
        List<InsuranceResultEntity.ReceptionsEntity> receptions;
        String phone;
        String insurantName;
        String receptionCountText;
        String number;
        int statusColor;
        LiveData resultLiveData;
        String name;
        InsuranceResultEntity result;
        boolean hasError;
        boolean bankVisible;
        String insurantBirthDate;
        // 0x37 is any of the three LiveData bits, viewModelState or invalidateAll. Each inner
        // block re-reads and re-registers only the LiveData whose own bit, 16 or 32 is set.
        if ((0x37L & dirtyFlagsLocal) != 0L) {
            // The provider is looked up once here and shared by the three LiveData reads below; a
            // null view model yields null for all three.
            liveDataProvider = viewModelState != null ? viewModelState.getLiveDataProvider() : null;
            if ((dirtyFlagsLocal & 0x31L) != 0L) {
                LiveData firstErrorLiveData = liveDataProvider != null ? liveDataProvider.getFirstErrorLiveData() : null;
                // Registering slot 0 makes later changes of this LiveData reach
                // onChangeDetailLiveData through onFieldChange.
                updateLiveDataRegistration(0, firstErrorLiveData);
                firstError = firstErrorLiveData != null ? (String) firstErrorLiveData.getValue() : null;
            } else {
                firstError = null;
            }
            long resultDirty = dirtyFlagsLocal & 0x32L;
            if (resultDirty != 0L) {
                resultLiveData = liveDataProvider != null ? liveDataProvider.getResultLiveData() : null;
                updateLiveDataRegistration(1, resultLiveData);
                result = resultLiveData != null ? (InsuranceResultEntity) resultLiveData.getValue() : null;
                AccountEntity account;
                if (result != null) {
                    // Every field is read from the same result object, and a null result leaves
                    // them all null.
                    insurantName = result.getInsurantName();
                    receptions = result.getReceptions();
                    name = result.getName();
                    accidentType = result.getAccidentType();
                    accidentDate = result.getAccidentDate();
                    state = result.getState();
                    errorMessage = result.getErrorMessage();
                    diagnosisName = result.getDiagnosisName();
                    insurantBirthDate = result.getInsurantBirthDate();
                    birthDate = result.getBirthDate();
                    phone = result.getPhone();
                    account = result.getAccount();
                } else {
                    insurantName = null;
                    receptions = null;
                    name = null;
                    accidentType = null;
                    accidentDate = null;
                    state = null;
                    errorMessage = null;
                    diagnosisName = null;
                    insurantBirthDate = null;
                    birthDate = null;
                    phone = null;
                    account = null;
                }
                // An insurant name equal to the literal here marks a deleted record: bit 32768 is
                // recorded and the name is drawn in the deleted-name colour.
                boolean deletedInsurant = insurantName != null ? insurantName.equals("삭제된 정보") : false;
                if (resultDirty != 0L) {
                    dirtyFlagsLocal |= deletedInsurant ? 32768L : 16384L;
                }
                // Null receptions count as 0, so the count text is still formatted, with 0.
                int receptionCount = receptions != null ? receptions.size() : 0;
                hasError = errorMessage != null;
                noError = errorMessage == null;
                diagnosisMissing = diagnosisName == null;
                // noError and diagnosisMissing are recorded as bits 0x80/0x40 and 0x800/0x400;
                // 0x800 later lets the 0x2a00 block fetch the injury type.
                if ((dirtyFlagsLocal & 0x32L) != 0L) {
                    dirtyFlagsLocal |= noError ? 0x80L : 0x40L;
                }
                if ((dirtyFlagsLocal & 0x32L) != 0L) {
                    dirtyFlagsLocal |= diagnosisMissing ? 0x800L : 0x400L;
                }
                String bank;
                boolean bankNameDepositorIsEmpty;
                String holder;
                if (account != null) {
                    number = account.getNumber();
                    bankNameDepositorIsEmpty = account.bankNameDepositorIsEmpty();
                    holder = account.getHolder();
                    bank = account.getBank();
                } else {
                    bank = null;
                    number = null;
                    // With no account, bankNameDepositorIsEmpty stays false, so refundText is left
                    // visible and the format receives a null bank and holder.
                    bankNameDepositorIsEmpty = false;
                    holder = null;
                }
                // Example: an insurantName matching the deleted marker picks
                // ColorRes.deletedNameColor, and any other name, including null, picks
                // ColorRes.nameColor.
                nameTextColor = deletedInsurant ? ViewDataBinding.getColorFromResource(this.beneficiaryNameText, ColorRes.deletedNameColor) : ViewDataBinding.getColorFromResource(this.beneficiaryNameText, ColorRes.nameColor);
                // Example: 3 receptions pass Integer 3 to the count format string from
                // StringResources.
                receptionCountText = String.format(this.countText.getResources().getString(StringResources.receptionCountFormat), Integer.valueOf(receptionCount));
                // The parent's root layout gets the normal background while errorMessage is null
                // and the error background otherwise.
                statusColor = ViewDataBinding.getColorFromResource(super.rootLayout, noError ? ColorRes.normalBackground : ColorRes.errorBackground);
                bankVisible = !bankNameDepositorIsEmpty;
                bankHolderText = String.format(this.refundText.getResources().getString(StringResources.bankHolderFormat), bank, holder);
            } else {
                bankHolderText = null;
                statusColor = 0;
                number = null;
                insurantName = null;
                receptions = null;
                nameTextColor = 0;
                resultLiveData = null;
                bankVisible = false;
                hasError = false;
                result = null;
                name = null;
                accidentType = null;
                accidentDate = null;
                state = null;
                errorMessage = null;
                diagnosisName = null;
                insurantBirthDate = null;
                birthDate = null;
                phone = null;
                receptionCountText = null;
                noError = false;
                diagnosisMissing = false;
            }
            // 0x34 is the last-error LiveData bit, viewModelState or invalidateAll; registering
            // slot 2 routes later changes to onChangeAccountLiveData.
            if ((dirtyFlagsLocal & 0x34L) != 0L) {
                LiveData lastErrorLiveData = liveDataProvider != null ? liveDataProvider.getLastErrorLiveData() : null;
                updateLiveDataRegistration(2, lastErrorLiveData);
                lastError = lastErrorLiveData != null ? (String) lastErrorLiveData.getValue() : null;
            } else {
                lastError = null;
            }
        } else {
            // Nothing that the result, error or view-model reads depend on is dirty, so these
            // defaults only satisfy definite assignment.
            accidentDate = null;
            bankHolderText = null;
            statusColor = 0;
            receptionCountText = null;
            phone = null;
            receptions = null;
            accidentType = null;
            state = null;
            insurantBirthDate = null;
            name = null;
            resultLiveData = null;
            bankVisible = false;
            hasError = false;
            result = null;
            liveDataProvider = null;
            firstError = null;
            lastError = null;
            errorMessage = null;
            diagnosisName = null;
            nameTextColor = 0;
            insurantName = null;
            number = null;
            noError = false;
            diagnosisMissing = false;
            birthDate = null;
        }
        String injuryType;
        // Runs when expanded (8192), collapsed (512) or a missing diagnosis (2048) was recorded.
        // Example: only setIsExpanded(true) fired, so the flags are 8. The 0x37 branch was skipped
        // and noError defaulted to false, so this block re-reads the result LiveData through
        // viewModelState and re-derives noError before the group visibility uses it.
        if ((dirtyFlagsLocal & 0x2a00L) != 0L) {
            if (viewModelState != null) {
                liveDataProvider = viewModelState.getLiveDataProvider();
            }
            // Without a provider, the resultLiveData read earlier is used instead.
            LiveData resultData = liveDataProvider != null ? liveDataProvider.getResultLiveData() : resultLiveData;
            boolean noErrorMessage = true;
            // Registering slot 1 again with the same LiveData keeps the existing observer; a
            // different LiveData replaces it.
            updateLiveDataRegistration(1, resultData);
            if (resultData != null) {
                result = (InsuranceResultEntity) resultData.getValue();
            }
            if ((dirtyFlagsLocal & 0x2200L) != 0L) {
                // With no result value, the errorMessage read in the result branch decides.
                if ((result != null ? result.getErrorMessage() : errorMessage) != null) {
                    noErrorMessage = false;
                }
                if ((dirtyFlagsLocal & 0x32L) != 0L) {
                    dirtyFlagsLocal |= noErrorMessage ? 0x80L : 0x40L;
                }
                noError = noErrorMessage;
            }
            // Fetched only when bit 0x800 recorded a null diagnosis name, because otherwise the
            // value is replaced below.
            if ((dirtyFlagsLocal & 0x800L) != 0L && result != null) {
                injuryType = result.getInjuryType();
            } else {
                injuryType = null;
            }
        } else {
            injuryType = null;
        }
        long expandBindDirty = dirtyFlagsLocal & 0x3aL;
        boolean collapsedVisible;
        boolean expandedVisible;
        if (expandBindDirty != 0L) {
            // Both groups stay hidden while an error message exists; emptyGroup is shown instead.
            collapsedVisible = collapsed ? noError : false;
            expandedVisible = expanded ? noError : false;
        } else {
            collapsedVisible = false;
            expandedVisible = false;
        }
        long resultBindDirty = dirtyFlagsLocal & 0x32L;
        if (resultBindDirty != 0L) {
            // the diagnosis name wins over the injury type when present
            if (!diagnosisMissing) {
                injuryType = diagnosisName;
            }
        } else {
            // Cleared when the result is not dirty, since diagnosisText is bound only under the
            // same mask.
            injuryType = null;
        }
        if (expandBindDirty != 0L) {
            this.summaryGroup.setVisibility(FamilyBindingAdapters.toVisibility(collapsedVisible));
            this.detailGroup.setVisibility(FamilyBindingAdapters.toVisibility(expandedVisible));
        }
        // All result-derived widgets refresh together on a result change, viewModelState or
        // invalidateAll, even if only one field of the entity changed.
        if (resultBindDirty != 0L) {
            this.emptyGroup.setVisibility(FamilyBindingAdapters.toVisibility(hasError));
            TextViewBindingAdapter.setText(this.countText, receptionCountText);
            ViewBindingAdapter.setBackground(super.rootLayout, Converters.convertColorToDrawable(statusColor));
            InsuranceBindingsKt.bindDividedList(this.itemList, receptions);
            TextViewBindingAdapter.setText(this.personalAmountText, name);
            TextViewBindingAdapter.setText(this.accidentDateText, accidentDate);
            InsuranceBindingsKt.bindText(this.diagnosisText, injuryType);
            InsuranceBindingsKt.setDiseaseOrInjuryText(this.accidentPlaceText, accidentType);
            TextViewBindingAdapter.setText(this.refundText, bankHolderText);
            this.refundText.setVisibility(FamilyBindingAdapters.toVisibility(bankVisible));
            TextViewBindingAdapter.setText(this.periodText, phone);
            InsuranceBindingsKt.bindRequestStatusText(this.statusText, state);
            // Both birth-date texts go through setBirthDateText: visitDateText gets the insurant's
            // birth date and issuedDateText gets the entity's own birthDate.
            FamilyBindingAdapters.setBirthDateText(this.visitDateText, insurantBirthDate);
            TextViewBindingAdapter.setText(this.feeText, number);
            TextViewBindingAdapter.setText(this.beneficiaryNameText, insurantName);
            this.beneficiaryNameText.setTextColor(nameTextColor);
            FamilyBindingAdapters.setBirthDateText(this.issuedDateText, birthDate);
        }
        if ((dirtyFlagsLocal & 40L) != 0) {
            // detailLayout follows collapsed, the opposite of detailGroup, which follows expanded.
            this.detailLayout.setVisibility(FamilyBindingAdapters.toVisibility(expandLayoutVisible));
        }
        // Mask 32 alone: the listeners are final and are set once, on the pass after
        // invalidateAll, not on every data change.
        if ((dirtyFlagsLocal & 32L) != 0) {
            this.summaryLayout.setOnClickListener(this.completeClickListener);
            this.cancelText.setOnClickListener(this.cancelClickListener);
            this.deleteText.setOnClickListener(this.deleteClickListener);
        }
        if ((dirtyFlagsLocal & 52L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, lastError);
        }
        // 49 is bit 1 (the first-error LiveData), viewModelState or invalidateAll.
        if ((dirtyFlagsLocal & 49L) != 0) {
            TextViewBindingAdapter.setText(this.noticeText, firstError);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source ids come from the listeners built in the constructor: 1 from summaryLayout, 2
        // from cancelText and 3 from deleteText. Each case reads viewModelState at click time and
        // does nothing when it, or its callbacks, are null.
        switch (sourceId) {
            case 3:
                InsuranceCompletedViewModel closeViewModel = viewModelState;
                if (closeViewModel != null) {
                    // Id 3 goes to the view model itself, not to its callbacks.
                    closeViewModel.onClose();
                }
                return;
            case 2:
                InsuranceCompletedViewModel loadingViewModel = viewModelState;
                if (loadingViewModel == null) {
                    return;
                }
                InsuranceCompletedViewModel.InsuranceCompletedCallbacks callbacks2 = loadingViewModel.getCallbacks();
                if (callbacks2 != null) {
                    callbacks2.onLoading();
                }
                return;
            case 1:
                InsuranceCompletedViewModel completeViewModel = viewModelState;
                if (completeViewModel == null) {
                    return;
                }
                InsuranceCompletedViewModel.InsuranceCompletedCallbacks callbacks3 = completeViewModel.getCallbacks();
                if (callbacks3 != null) {
                    callbacks3.onComplete();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 32 remains. Every mask tested against the incoming flags includes it, so
            // the next pass rebinds everything and attaches the click listeners.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any setter or LiveData bit awaits executeBindings, which zeroes the field at
        // its start.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
}
