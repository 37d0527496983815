/*
 * Connects the claims screen to InsuranceListViewModel2. The constructor finds the views, gives
 * the list a vertical LinearLayoutManager and wires the two top buttons to the view model's
 * actions. Setting the view model or the click listener marks the binding dirty and requests a
 * rebind. executeBindings then re-registers the three LiveData sources, reads their current values
 * and pushes them to bindInsuranceListItems and the refresh spinner.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.claim.InsuranceListViewModel2;
import app.period.viewmodel.FamilyDetailViewModel;
import app.period.viewmodel.PeriodViewModel;
import app.ui.adapter.InsuranceBindingsKt;
import app.ui.adapter.InsuranceListItemClickListener;
import com.valdevio.dallalia.R;
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity;

/**
 * Binding of res/layout/fragment_claim_insurance_list.xml (ClaimInsuranceListFragment): the period and
 * family filter buttons, the pull-to-refresh and the claims list. executeBindings hands the view model's
 * page of claims and its filtered flag to the list's binding adapter and its refreshing flag to the
 * pull-to-refresh (slots 0, 1, 2 observe them); the filter buttons ask the view model for the filter
 * dialogs.
 */
public final class FragmentClaimInsuranceListBinding extends ViewDataBinding {
    public final TextView firstButton;
    public final TextView secondButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    /**
     * Read both by the button lambdas at click time and by executeBindings.
     */
    private InsuranceListViewModel2 viewModel;
    private FamilyDetailViewModel familyViewModel;
    private PeriodViewModel filterViewModel;
    private InsuranceListItemClickListener itemClickListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /** Set by a new variable or an observed change, cleared when executeBindings runs. */
    private boolean dirty = true;

    private FragmentClaimInsuranceListBinding(View root) {
        // Three local field slots are reserved here, so updateLiveDataRegistration ids must stay
        // within 0 to 2.
        super(null, root, 3);
        this.firstButton = root.findViewById(R.id.claimListPeriodFilter);
        this.secondButton = root.findViewById(R.id.claimListFamilyFilter);
        this.swipeRefreshLayout = root.findViewById(R.id.claimListRefresh);
        this.recyclerView = root.findViewById(R.id.claimListRecycler);
        // The layout manager is set once here, so executeBindings only has to supply the items.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // The lambda reads viewModel when clicked, so a view model set later is still used and
        // clicks before one is set do nothing. The first button triggers showRefreshEvent and the
        // second triggers showRetryEvent.
        this.firstButton.setOnClickListener(v -> {
            if (viewModel != null) viewModel.getActions().showRefreshEvent();
        });
        this.secondButton.setOnClickListener(v -> {
            if (viewModel != null) viewModel.getActions().showRetryEvent();
        });
    }

    public static FragmentClaimInsuranceListBinding inflate(LayoutInflater inflater) {
        return new FragmentClaimInsuranceListBinding(inflater.inflate(R.layout.fragment_claim_insurance_list, null, false));
    }

    public void setViewModel(InsuranceListViewModel2 viewModel) {
        this.viewModel = viewModel;
        dirty = true;
        requestRebind();
    }

    /**
     * Stored without marking the binding dirty. executeBindings does not read this value.
     */
    public void setFamilyViewModel(FamilyDetailViewModel familyViewModel) {
        this.familyViewModel = familyViewModel;
    }

    public void setFilterViewModel(PeriodViewModel filterViewModel) {
        this.filterViewModel = filterViewModel;
    }

    public void setItemClickListener(InsuranceListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        dirty = true;
        requestRebind();
    }

    /**
     * Goes straight onto the SwipeRefreshLayout rather than through a rebind, so it takes effect
     * at once. Passing null clears the listener.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // dirty is cleared before the values are read, so a LiveData change that arrives during
        // this pass marks it dirty again through onFieldChange.
        dirty = false;
        InsuranceListViewModel2 model = viewModel;
        // With no view model all three sources are null. Registering null in a slot drops that
        // slot's earlier observer, the list receives null items and the spinner is turned off.
        LiveData<?> items = model == null ? null : model.getListLiveDataSource().getItemsLiveData();
        LiveData<?> filtered = model == null ? null : model.getListLiveDataSource().getHasMoreLiveData();
        LiveData<?> refreshing = model == null ? null : model.getListLiveDataSource().getToastLiveData();
        updateLiveDataRegistration(0, items);
        updateLiveDataRegistration(1, filtered);
        updateLiveDataRegistration(2, refreshing);
        // The cast relies on the source's element type; a null LiveData value passes on as a null
        // list.
        List<InsuranceListItemEntity> list = items == null ? null : (List<InsuranceListItemEntity>) items.getValue();
        Boolean isFiltered = filtered == null ? null : (Boolean) filtered.getValue();
        InsuranceBindingsKt.bindInsuranceListItems(recyclerView, list, itemClickListener, isFiltered);
        // Boolean.TRUE.equals treats a null source or null value as not refreshing: a value of
        // TRUE shows the spinner, while null or FALSE hides it.
        swipeRefreshLayout.setRefreshing(refreshing != null && Boolean.TRUE.equals(refreshing.getValue()));
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0..2 are the page of claims, the filtered flag and the refreshing flag.
        if (localFieldId <= 2) dirty = true;
        // Returning true tells the base class a rebind is needed. For example, a change in slot 1
        // sets dirty and returns true, while a slot id of 3 or more would be ignored.
        return localFieldId <= 2;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so callers must use the typed setters instead.
        return false;
    }
}
