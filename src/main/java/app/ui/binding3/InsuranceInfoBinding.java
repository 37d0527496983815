/*
 * Binds an account entry form to two view models. From the form view model it shows the holder
 * name, account number and contract number in three EditTexts and feeds edits back to the same
 * LiveData through inverse listeners, so those fields are two-way; its account type picks which
 * rows and labels are shown or selected, and its selected bank fills label12 and shows two rows.
 * From the detail view model's live data source it shows a validation result in three labels. Six
 * LiveData are observed as local fields 0 to 5, each setting one dirty bit that executeBindings
 * maps onto the views it feeds.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.claim.AccountVerifyViewModel;
import app.claim.InsuranceVerifyViewModel;
import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;

import com.valdevio.dallalia.domain.entity.insurance.InsuranceValidateEntity;
import com.valdevio.dallalia.presentation.model.insurance.BankListItem;

public class InsuranceInfoBinding extends EditFormBinding2 {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.contract_title, 14);
        sViewsWithIds.put(ResourceIds.bank_code_label, 15);
        sViewsWithIds.put(ResourceIds.row_one, 16);
        sViewsWithIds.put(ResourceIds.bank_code_select_label, 17);
        sViewsWithIds.put(ResourceIds.view_bottom_dash, 18);
        sViewsWithIds.put(ResourceIds.contract_barrier, 19);
        sViewsWithIds.put(ResourceIds.row_two, 20);
        sViewsWithIds.put(ResourceIds.input_barrier, 21);
        sViewsWithIds.put(ResourceIds.row_three, 22);
        sViewsWithIds.put(ResourceIds.row_four, 23);
        sViewsWithIds.put(ResourceIds.directTitle, 24);
    }

    /**
     * Bits: 0x1 account number, 0x2 account type, 0x4 contract number, 0x8 selected bank, 0x10
     * validation result, 0x20 holder name, 0x40 detail view model, 0x80 form view model, 0x100
     * full rebind. Starts as -1 until invalidateAll sets 0x100.
     */
    public long dirtyFlags = -1;
    public final ScrollView scrollView;

    public InsuranceInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 25 slots: bindings[0] is the ScrollView root, slots 14 to 24 come from sViewsWithIds and
        // the rest are views found by their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, sViewsWithIds));
    }

    public InsuranceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed LiveData, matching the registration slots used in
        // executeBindings.
        super(bindingComponent, root, 6
                , (Barrier) bindings[19], (EditText) bindings[13], (EditText) bindings[11]
                , (EditText) bindings[1]
        ,  (Group) bindings[4], (LinearLayout) bindings[12], (LinearLayout) bindings[10], (LinearLayout) bindings[24]
                , (LinearLayout) bindings[8]
        , (TextView) bindings[17], (TextView) bindings[6], (TextView) bindings[22]
        , (TextView) bindings[16], (TextView) bindings[2], (TextView) bindings[20]
                , (TextView) bindings[5], (TextView) bindings[21], (TextView) bindings[15], (TextView) bindings[14]
                , (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[23], (View) bindings[18]);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.inputGroup.setTag(null);
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        this.rowFour.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.label2.setTag(null);
        this.label5.setTag(null);
        this.label7.setTag(null);
        this.label11.setTag(null);
        this.label12.setTag(null);
        this.label13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) return false;
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this)
        { this.dirtyFlags = 256; }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registrations in executeBindings: slot 0 is the account number,
        // 1 the account type, 2 the contract number, 3 the selected bank, 4 the validation result
        // and 5 the holder name, and each handler sets the bit for its slot.
        switch (localFieldId) {
            case 0:
                return onChangeHolderData((MutableLiveData) object, fieldId);
            case 1:
                return onChangeNameData((LiveData) object, fieldId);
            case 2:
                return onChangeBankData((MutableLiveData) object, fieldId);
            case 3:
                return onChangeTypeData((LiveData) object, fieldId);
            case 4:
                return onChangeValidateData((LiveData) object, fieldId);
            case 5:
                return onChangeNumberData((MutableLiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeHolderData(MutableLiveData<String> MutableLiveData, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, dirties the form; 0x1 re-reads
        // the account number registered in slot 0.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBankData(MutableLiveData<String> MutableLiveData, int fieldId) {
        // Slot 2 is the contract number, so 0x4 re-reads it into thirdInput.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTypeData(LiveData<BankListItem> LiveDataType, int fieldId) {
        // Slot 3 holds the selected bank; 0x8 refreshes rowOne, rowTwo and label12.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNameData(LiveData<AccountVerifyViewModel.AccountType> LiveDataName, int fieldId) {
        // Slot 1 holds the account type; 0x2 refreshes the mode rows and labels.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNumberData(MutableLiveData<String> LiveDataNumber, int fieldId) {
        // Slot 5 holds the holder name; 0x20 rewrites firstInput.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeValidateData(LiveData<InsuranceValidateEntity> LiveDataValidate, int fieldId) {
        // Slot 4 holds the validation result; 0x10 rewrites label2, label7 and label13.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 sets the detail view model and 82 the form view model; any other id returns false.
        if (8 == variableId) {
            setDetailViewModel((InsuranceVerifyViewModel) variable);
        }
        else if (82 == variableId) {
            setFormViewModel((AccountVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailViewModel(InsuranceVerifyViewModel DetailViewModel) {
        this.detailViewModel = DetailViewModel;
        synchronized(this) {
            // 0x40 belongs only to the validation mask 0x150, so a new detail view model re-reads
            // just the validation result.
            this.dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setFormViewModel(AccountVerifyViewModel FormViewModel) {
        this.formViewModel = FormViewModel;
        synchronized(this) {
            // 0x80 is in every form mask, so a new form view model re-reads and re-registers all
            // five form LiveData.
            this.dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    /**
     * Runs on edits in firstInput and writes the text to holderNameLiveData; with no form view
     * model or no LiveData the edit is dropped. The value change comes back through slot 5 and
     * sets the same text into firstInput, which TextViewBindingAdapter.setText skips when the text
     * is unchanged, ending the loop.
     */
    public InverseBindingListener holderTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String holderInputValue = TextViewBindingAdapter.getTextString(firstInput);
            AccountVerifyViewModel FormViewModel = InsuranceInfoBinding.this.formViewModel;
            if (FormViewModel != null) {
                MutableLiveData<String> fHolderLiveData = FormViewModel.getHolderNameLiveData();

                if (fHolderLiveData != null) {
                    fHolderLiveData.setValue(holderInputValue);

                }
            }
        }
    };

    /**
     * Same round trip for secondInput and accountNumberLiveData, which returns through slot 0.
     */
    public InverseBindingListener bankTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String bankInputValue = TextViewBindingAdapter.getTextString(secondInput);
            AccountVerifyViewModel FormViewModel = InsuranceInfoBinding.this.formViewModel;
            if (FormViewModel != null) {
                MutableLiveData<String> fBankLiveData = FormViewModel.getAccountNumberLiveData();

                if (fBankLiveData != null) {
                    fBankLiveData.setValue(bankInputValue);

                }
            }
        }
    };

    /**
     * Same round trip for thirdInput and contractNumberLiveData, which returns through slot 2.
     */
    public InverseBindingListener numberTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String numberInputValue = TextViewBindingAdapter.getTextString(thirdInput);
            AccountVerifyViewModel FormViewModel = InsuranceInfoBinding.this.formViewModel;
            if (FormViewModel != null) {
                MutableLiveData<String> fNumberLiveData = FormViewModel.getContractNumberLiveData();

                if (fNumberLiveData != null) {
                    fNumberLiveData.setValue(numberInputValue);

                }
            }
        }
    };

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InsuranceVerifyViewModel fDetailViewModel = this.detailViewModel;
        AccountVerifyViewModel fFormViewModel = this.formViewModel;
        // 0x150 is the validation result, the detail view model or a full rebind.
        long detailFlags = dirtyFlags & 0x150L;
        String validateHolder = null;
        String validateBank = null;
        String validateNumber = null;
        if (detailFlags != 0) {
            InsuranceVerifyViewModel.VerifyLiveDataSource liveDataSource = null;
            if (fDetailViewModel != null) {
                // read detailViewModel.liveDataSource
                liveDataSource = fDetailViewModel.getLiveDataSource();
            }
            LiveData<?> validateResultLiveData = null;
            if (liveDataSource != null) {
                // read detailViewModel.liveDataSource.validateResultLiveData
                validateResultLiveData = liveDataSource.getValidateResultLiveData();
            }
            // Registers slot 4 even when the LiveData is null, which drops any earlier
            // observation, so a replaced source is no longer watched.
            updateLiveDataRegistration(4, validateResultLiveData);

            InsuranceValidateEntity validateResult = null;
            // The LiveData is read as LiveData<?>, so the value is cast; a value of another type
            // would throw ClassCastException.
            if (validateResultLiveData != null) {
                // read detailViewModel.liveDataSource.validateResultLiveData.getValue()
                validateResult = (InsuranceValidateEntity) validateResultLiveData.getValue();
            }

            // A missing result leaves all three strings null, and null is then set into label2,
            // label7 and label13.
            if (validateResult != null) {
                validateHolder = validateResult.getHolder();
                validateBank = validateResult.getBank();
                validateNumber = validateResult.getNumber();
            }
        }
        String accountNumber = null;
        String contractNumber = null;
        boolean autoTransferMode = false;
        boolean directInputMode = false;
        String selectedBankName = null;
        boolean bankSelected = false;
        String holderName = null;
        // 0x1af joins the five form bits with 0x80 and 0x100; it leaves out 0x10 and 0x40, so a
        // detail-only change skips every form read.
        if ((dirtyFlags & 0x1afL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<String> accountNumberLiveData = null;
                if (fFormViewModel != null) {
                    // read formViewModel.accountNumberLiveData
                    accountNumberLiveData = fFormViewModel.getAccountNumberLiveData();
                }
                // Registered before the value is read, so the slot follows whatever LiveData the
                // form view model returns now.
                updateLiveDataRegistration(0, accountNumberLiveData);

                if (accountNumberLiveData != null) {
                    // read formViewModel.accountNumberLiveData.getValue()
                    accountNumber = accountNumberLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<String> contractNumberLiveData = null;
                if (fFormViewModel != null) {
                    // read formViewModel.contractNumberLiveData
                    contractNumberLiveData = fFormViewModel.getContractNumberLiveData();
                }
                updateLiveDataRegistration(2, contractNumberLiveData);

                if (contractNumberLiveData != null) {
                    // read formViewModel.contractNumberLiveData.getValue()
                    contractNumber = contractNumberLiveData.getValue();
                }
            }
            // The live data provider is read once when either the account type (0x182) or the
            // selected bank (0x188) needs it.
            if ((dirtyFlags & 0x18aL) != 0) {
                AccountVerifyViewModel.AccountVerifyLiveDataProvider request = null;
                if (fFormViewModel != null) {
                    // read formViewModel.requestLiveData
                    request = fFormViewModel.getLiveDataProvider();
                }

                if ((dirtyFlags & 0x182L) != 0) {
                    LiveData<AccountVerifyViewModel.AccountType> accountTypeLiveData = null;
                    if (request != null) {
                        // read formViewModel.requestLiveData.accountTypeLiveData
                        accountTypeLiveData = request.getAccountTypeLiveData();
                    }
                    updateLiveDataRegistration(1, accountTypeLiveData);

                    AccountVerifyViewModel.AccountType accountType = null;
                    if (accountTypeLiveData != null) {
                        // read formViewModel.requestLiveData.accountTypeLiveData.value
                        accountType = accountTypeLiveData.getValue();
                    }

                    String accountTypeName = null;
                    if (accountType != null) {
                        // read formViewModel.requestLiveData.accountTypeLiveData.value.type
                        accountTypeName = accountType.getType();
                    }

                    // Each mode is true only on an exact match with its literal label; a null or
                    // other type name leaves both false. The two labels differ, so at most one
                    // mode is true.
                    if (accountTypeName != null) {
                        autoTransferMode = accountTypeName.equals("보험금 자동이체 납부계좌");
                        directInputMode = accountTypeName.equals("직접입력");
                    }
                }

                if ((dirtyFlags & 0x188L) != 0) {
                    LiveData<BankListItem> selectedBankLiveData = null;
                    if (request != null) {
                        // read formViewModel.requestLiveData.selectedBankLiveData
                        selectedBankLiveData = request.getSelectedBankLiveData();
                    }
                    updateLiveDataRegistration(3, selectedBankLiveData);

                    BankListItem selectedBank = null;
                    if (selectedBankLiveData != null) {
                        // read formViewModel.requestLiveData.selectedBankLiveData.value
                        selectedBank = selectedBankLiveData.getValue();
                    }

                    // read formViewModel.requestLiveData.selectedBankLiveData.value.bank
                    selectedBankName = selectedBank != null ? selectedBank.getBank() : null;
                    // Example: a selected bank item gives bankSelected true and label12 its bank
                    // name; a null item gives false and null text.
                    bankSelected = selectedBank != null;
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<String> holderNameLiveData = null;
                if (fFormViewModel != null) {
                    // read formViewModel.holderNameLiveData
                    holderNameLiveData = fFormViewModel.getHolderNameLiveData();
                }
                updateLiveDataRegistration(5, holderNameLiveData);

                if (holderNameLiveData != null) {
                    // read formViewModel.holderNameLiveData.getValue()
                    holderName = holderNameLiveData.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Holder name goes to firstInput, and secondInput and thirdInput follow with the
            // account and contract numbers, each matching the LiveData its inverse listener
            // writes.
            TextViewBindingAdapter.setText(this.firstInput, holderName);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Text watchers are attached only on the full rebind, after construction or
            // invalidateAll, so each input gets its inverse listener once per invalidation.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, holderTextListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, bankTextListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, numberTextListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, accountNumber);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, contractNumber);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Auto-transfer mode drives inputGroup and label5, and direct-input mode drives
            // rowFour and label11; both get false when the account type is unknown.
            ViewBindings.setViewVisibility(this.inputGroup, autoTransferMode);
            ViewBindings.setViewVisibility(this.rowFour, directInputMode);
            FamilyBindingAdapters.setSelectedState(this.label5, autoTransferMode);
            FamilyBindingAdapters.setSelectedState(this.label11, directInputMode);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            ViewBindings.setViewVisibility(this.rowOne, bankSelected);
            ViewBindings.setViewVisibility(this.rowTwo, bankSelected);
            TextViewBindingAdapter.setText(this.label12, selectedBankName);
        }
        if (detailFlags != 0) {
            // label2 gets the number, label7 the bank and label13 the holder from the validation
            // result.
            TextViewBindingAdapter.setText(this.label2, validateNumber);
            TextViewBindingAdapter.setText(this.label7, validateBank);
            TextViewBindingAdapter.setText(this.label13, validateHolder);
        }
    }

}
