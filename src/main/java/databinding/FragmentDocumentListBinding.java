/*
 * Drives the document list from three view models. Setting any of them, or the click listener,
 * invalidates everything. executeBindings then creates the adapter once, re-registers up to four
 * LiveData sources and pushes their values into the list, the spinner and the two filter labels.
 * Any observed change reruns the whole pass, and lastPage keeps a page from being appended again
 * when only another source changed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.R;
import app.document.viewmodel.DocumentViewModel;
import app.period.viewmodel.FamilyDetailViewModel;
import app.period.viewmodel.PeriodViewModel;
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable;
import com.valdevio.dallalia.presentation.model.document.DocumentItem;
import com.valdevio.dallalia.ui.view.document.list.adapter.DocumentListAdapter;
import com.valdevio.dallalia.ui.view.document.list.adapter.OnItemClickListener;

/**
 * Binding of res/layout/fragment_document_list.xml (DocumentListFragment): the document rows
 * (rvDocument, filled page by page from the view model's documentItems; a null value after a reset
 * clears them), the swipe refresh, the period and family filter labels and the banner.
 */
public final class FragmentDocumentListBinding extends ViewDataBinding {
    public final SwipeRefreshLayout srlDocument;
    public final NestedScrollView nsvDocument;
    public final RecyclerView rvDocument;
    public final TextView tvPeriodFilter;
    public final TextView tvFamilyFilter;
    public final View cvDocumentBanner;
    public final ImageView ivBannerClose;

    private DocumentViewModel viewModel;
    private FamilyDetailViewModel familyViewModel;
    private PeriodViewModel periodViewModel;
    private OnItemClickListener itemClickListener;
    private boolean dirty = true;
    /**
     * The last page handed to the adapter, compared by identity. A new list instance with the same
     * content still counts as a new page.
     */
    private List<DocumentItem> lastPage;

    private FragmentDocumentListBinding(View root) {
        // Four observer slots: 0 for items, 1 for refreshing, 2 for the period and 3 for the
        // family.
        super(null, root, 4);
        srlDocument = root.findViewById(R.id.srlDocument);
        nsvDocument = root.findViewById(R.id.nsvDocument);
        rvDocument = root.findViewById(R.id.rvDocument);
        tvPeriodFilter = root.findViewById(R.id.tvPeriodFilter);
        tvFamilyFilter = root.findViewById(R.id.tvFamilyFilter);
        cvDocumentBanner = root.findViewById(R.id.cvDocumentBanner);
        ivBannerClose = root.findViewById(R.id.ivBannerClose);
        // Tags the root view with this binding so that DataBindingUtil can find the binding from
        // the view.
        setRootTag(root);
    }

    public static FragmentDocumentListBinding inflate(LayoutInflater inflater) {
        return new FragmentDocumentListBinding(inflater.inflate(R.layout.fragment_document_list, null, false));
    }

    public void setViewModel(DocumentViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public void setFamilyViewModel(FamilyDetailViewModel familyViewModel) {
        this.familyViewModel = familyViewModel;
        invalidateAll();
    }

    public void setPeriodViewModel(PeriodViewModel periodViewModel) {
        this.periodViewModel = periodViewModel;
        invalidateAll();
    }

    /**
     * Set directly on the layout rather than through a rebind, so it applies immediately.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        srlDocument.setOnRefreshListener(listener);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        dirty = false;
        // The adapter is created only once, and only after a click listener exists. If
        // setItemClickListener comes after setViewModel, the earlier passes skip the list because
        // the instanceof check fails, and the next pass appends the current page. A later listener
        // change does not replace the adapter.
        if (rvDocument.getAdapter() == null && itemClickListener != null) {
            rvDocument.setAdapter(new DocumentListAdapter(itemClickListener));
        }
        if (viewModel != null) {
            LiveData<List<DocumentItem>> items = viewModel.getSources().getDocumentItems();
            LiveData<Boolean> refreshing = viewModel.getSources().getRefreshing();
            // Registering the same LiveData again leaves the existing observer in place, so
            // registering on every pass is cheap.
            updateLiveDataRegistration(0, items);
            updateLiveDataRegistration(1, refreshing);
            if (rvDocument.getAdapter() instanceof DocumentListAdapter) {
                DocumentListAdapter adapter = (DocumentListAdapter) rvDocument.getAdapter();
                // For example, page A arrives and is appended, so lastPage becomes A. A refreshing
                // change reruns the pass, sees A equal to lastPage and skips it. Page B is then
                // appended. A null value clears the adapter and resets lastPage, so the next page
                // is appended even if it is the same object as before the reset.
                List<DocumentItem> page = items.getValue();
                // Rebinding for another field must not add the same page twice.
                if (page == null) adapter.clear();
                else if (page != lastPage) adapter.appendPage(page);
                lastPage = page;
            }
            // A null refreshing value counts as false and hides the spinner.
            srlDocument.setRefreshing(Boolean.TRUE.equals(refreshing.getValue()));
        }
        if (periodViewModel != null) {
            LiveData<?> period = periodViewModel.getBindings().getSelectedPeriodData();
            updateLiveDataRegistration(2, period);
            // The label shows the period's toString; a null period sets null text, which leaves
            // the label empty.
            tvPeriodFilter.setText(period.getValue() == null ? null : period.getValue().toString());
        }
        if (familyViewModel != null) {
            LiveData<FamilyParcelable> family = familyViewModel.getOutput().getSelectedFamily();
            updateLiveDataRegistration(3, family);
            FamilyParcelable selected = family.getValue();
            // With no family selected the label shows the family_all string; otherwise it shows
            // the selected family's name.
            tvFamilyFilter.setText(selected == null ? getRoot().getContext().getString(R.string.family_all) : selected.getName());
        }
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
        // Every slot counts, so any observed change marks the binding dirty and returns true,
        // which triggers a full pass.
        dirty = true;
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // All variable ids are refused; the typed setters are the only way to supply values.
        return false;
    }
}
