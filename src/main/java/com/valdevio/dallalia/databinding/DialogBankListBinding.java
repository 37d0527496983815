package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.claim.BankListViewModel;
import app.listener.AccidentSiteSelectListener;
import app.ui.adapter.InsuranceBindingsKt;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/bank_list_dialog.xml (BankListDialog): the close button (imageView) and
 * the bank grid (bankList). executeBindings hands the view model's bank list, the dialog's
 * listener and the view model to the grid's binding adapter; the list LiveData is observed
 * (slot 0), so the grid fills when the banks arrive.
 */
public final class DialogBankListBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final RecyclerView bankList;
    private BankListViewModel viewModel;
    private AccidentSiteSelectListener listener;
    private boolean banksPrimed;
    private List<?> shownBanks;

    private DialogBankListBinding(View root) {
        super(null, root, 1);
        // The root carries its binding, which ViewDataBinding reads back when a rebind waits for the root to attach.
        setRootTag(root);
        this.imageView = root.findViewById(R.id.imageView);
        this.bankList = root.findViewById(R.id.bankList);
        // The grid is three banks wide, the span count its spacing decoration assumes.
        this.bankList.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
    }

    public static DialogBankListBinding inflate(LayoutInflater inflater) {
        return new DialogBankListBinding(inflater.inflate(R.layout.bank_list_dialog, null, false));
    }

    public BankListViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(BankListViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    public AccidentSiteSelectListener getListener() {
        return listener;
    }

    public void setListener(AccidentSiteSelectListener listener) {
        this.listener = listener;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        BankListViewModel model = viewModel;
        LiveData<List<com.valdevio.dallalia.presentation.model.insurance.BankListItem>> banks =
                model == null ? null : model.getLiveDataProvider().getBankListLiveData();
        updateLiveDataRegistration(0, banks);
        List<?> items = banks == null ? null : banks.getValue();
        // The first pass only makes the grid's adapter (the grid appends what it is given): the sheet loads the banks each
        // time it opens, and that fresh list fills it, not the one an earlier opening showed.
        List<?> fresh = banksPrimed && items != shownBanks ? items : null;
        if (banks != null) {
            banksPrimed = true;
            shownBanks = items;
        }
        InsuranceBindingsKt.bindAccidentSiteSelectList(bankList, (List<Object>) fresh, listener, model);
    }

    @Override
    public boolean hasPendingBindings() {
        // executePendingBindings (and the rebind that requestRebind posts) runs executeBindings only when this is true.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the bank list: a new value rebinds the grid.
        return localFieldId == 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
