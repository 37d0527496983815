/*
 * Binds one bank list row: the BankListItem's bank name and selected state go into titleView, and
 * a tap on titleView reports the current item to the presenter. Setters store a variable, OR a bit
 * into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock and writes only the views whose bits are set. onClick reads mPresenter and mBankItem at
 * tap time, so it sees the latest values rather than those of the last bind.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.listener.AccidentSiteSelectListener;
import app.claim.BankListViewModel;
import com.valdevio.dallalia.presentation.model.insurance.BankListItem;

public class BankItemBinding extends BankListItemBinding implements ClickHandler.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener clickListener;

    /**
     * Bits: 0x1 presenter, 0x4 bank item, 0x8 full refresh. Setters, invalidateAll and
     * executeBindings change it only inside synchronized(this).
     */
    public long mDirtyFlags;
    public BankItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

    }
    public BankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the only bit that attaches the click listener. It also lies inside mask 0xc, so
            // a full refresh rewrites the text and selection as well.
            mDirtyFlags = 8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          if (43 == variableId) {
            setPresenter((AccidentSiteSelectListener) variable);
        }
        else if (82 == variableId) {
            setEventHandler((BankListViewModel) variable);
        }
        else if (6 == variableId) {
            setBankItem((com.valdevio.dallalia.presentation.model.insurance.BankListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBankItem(BankListItem BankItem) {
        this.mBankItem = BankItem;
        synchronized(this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPresenter(AccidentSiteSelectListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is in none of the masks in executeBindings, so a new presenter changes no
            // view; onClick reads the field directly instead.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setEventHandler(BankListViewModel EventHandler) {
        // Stores the handler only: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mEventHandler = EventHandler;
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
        boolean bankItemSelected = false;
        com.valdevio.dallalia.presentation.model.insurance.BankListItem bankItem = this.mBankItem;
        java.lang.String bankItemBank = null;

        // 0xc = 0x4 | 0x8. A null item leaves the text null and selected false, so both views are
        // still rewritten rather than keeping the old bank.
        if ((dirtyFlags & 0xcL) != 0) {

                if (bankItem != null) {
                    // read bankItem.selected
                    bankItemSelected = bankItem.isSelected();
                    // read bankItem.bank
                    bankItemBank = bankItem.getBank();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, bankItemBank);
            app.fragment2.FamilyBindingAdapters.setSelectedState(this.titleView, bankItemSelected);
        }
        // The same listener object is attached on full refresh only, since it never changes after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleView.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int v, android.view.View sendView) {

        AccidentSiteSelectListener presenter = this.mPresenter;
        BankListItem bankItem = this.mBankItem;

                // With no presenter the tap is ignored; a null bankItem is still passed through as
                // is.
                if (presenter != null) {
                    // read presenter.onSelect(bankItem)
                    presenter.onBankSelected( bankItem);
                }
    }

    /* flag mapping
        flag 0 (0x1L): presenter
        flag 2 (0x4L): bankItem
        flag 3 (0x8L): null
    flag mapping end*/
}
