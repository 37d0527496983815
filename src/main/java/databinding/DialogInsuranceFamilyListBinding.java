/*
 * Binds a dialog list of family members: a vertical RecyclerView whose rows come from the family
 * LiveData of the list view model. Row clicks go to the listener held in sectionViewModel. Each
 * setter stores its value and calls invalidateAll, which marks the binding dirty and schedules a
 * rebind. executeBindings then copies the listener into the row adapter, observes the LiveData in
 * slot 0 and pushes its current value. A later LiveData change arrives in onFieldChange, which
 * marks the binding dirty again so the next pass reloads the rows.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.claim.InsuranceVerifyViewModel;
import app.family.FamilyViewModel;
import app.ui.adapter.FamilyClickListener;
import com.valdevio.dallalia.presentation.model.user.family.Family;

/**
 * Binding of res/layout/dialog_insurance_family_list.xml (InsuranceFamilyDialog): one row per family
 * member of the list view model's family list; a row click goes to the section listener.
 */
public final class DialogInsuranceFamilyListBinding extends ViewDataBinding {
    public final RecyclerView familyList;

    private FamilyViewModel listViewModel;
    private InsuranceVerifyViewModel itemViewModel;
    private FamilyClickListener sectionViewModel;
    /**
     * Starts true so the first executePendingBindings fills the list; hasPendingBindings reports
     * this flag.
     */
    private boolean dirty = true;
    /**
     * One adapter serves the binding's whole life; executeBindings only swaps its listener and its
     * items.
     */
    private final FamilyRowAdapter adapter = new FamilyRowAdapter();

    private DialogInsuranceFamilyListBinding(View root) {
        // One observable slot, used for the family LiveData.
        super(null, root, 1);
        // The root carries its binding, which ViewDataBinding reads back when a rebind waits for the root to attach.
        setRootTag(root);
        familyList = root.findViewById(R.id.familyList);
        familyList.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // The adapter is attached once here, so rows appear as soon as setItems notifies it.
        familyList.setAdapter(adapter);
    }

    public static DialogInsuranceFamilyListBinding inflate(LayoutInflater inflater) {
        return new DialogInsuranceFamilyListBinding(
                inflater.inflate(R.layout.dialog_insurance_family_list, null, false));
    }

    public FamilyViewModel getListViewModel() {
        return listViewModel;
    }

    public void setListViewModel(FamilyViewModel listViewModel) {
        this.listViewModel = listViewModel;
        invalidateAll();
    }

    public InsuranceVerifyViewModel getItemViewModel() {
        return itemViewModel;
    }

    public void setItemViewModel(InsuranceVerifyViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        invalidateAll();
    }

    public FamilyClickListener getSectionViewModel() {
        return sectionViewModel;
    }

    public void setSectionViewModel(FamilyClickListener sectionViewModel) {
        this.sectionViewModel = sectionViewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Cleared before binding, so a change that arrives during this pass sets it again and is
        // not lost.
        dirty = false;
        // Rows read this adapter field at click time, so rows already on screen also use the
        // newest listener.
        adapter.listener = sectionViewModel;
        // Without a list view model the adapter keeps its previous rows and the slot 0
        // registration is left as it was.
        if (listViewModel != null) {
            LiveData<? extends List<? extends Family>> families =
                    listViewModel.getDialogProvider().getFamilyLiveData();
            // Registering in slot 0 routes this LiveData's updates to onFieldChange; passing a
            // different LiveData replaces the one observed before.
            updateLiveDataRegistration(0, families);
            // getValue is null before the first emission, which setItems turns into an empty list.
            adapter.setItems(families.getValue());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // requestRebind posts the rebind rather than running it, so several setter calls in a row
        // lead to one executeBindings pass.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        // True for any slot, which asks the framework to schedule a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** The family rows: each shows the member's name. */
    private static final class FamilyRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Family> items = new ArrayList<>();
        FamilyClickListener listener;

        /**
         * Replaces the rows wholesale, and a null list clears them. The elements go into the
         * adapter's own list, so later changes to the caller's list show only after the next call.
         */
        void setItems(List<? extends Family> families) {
            items.clear();
            if (families != null) items.addAll(families);
            // Every row is redrawn, since no per-item difference is computed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            // 16dp in pixels, truncated toward zero: at density 2.0 this is 32 px, and at 1.5 it
            // is 24 px.
            int padding = (int) (16 * density);
            view.setPadding(padding, padding, padding, padding);
            // The single-argument setTextSize uses sp units.
            view.setTextSize(16f);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous holder: the row is just the TextView, reached through itemView.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only RelationResponse entries carry a name, and any other Family type shows empty
            // text.
            Family family = items.get(position);
            ((TextView) holder.itemView).setText(
                    family instanceof Family.RelationResponse ? ((Family.RelationResponse) family).getName() : null);
            // The handler captures this row's Family, not its position, so a click reports the
            // item bound here.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.invoke(family);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
