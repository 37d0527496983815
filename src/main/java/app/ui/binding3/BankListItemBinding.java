/*
 * Declares the typed holder for the bank list item layout. It holds one title TextView and three
 * bindable variables: a bank item, a presenter and an event handler. A concrete subclass
 * implements their setters. Both static inflate methods end in ViewDataBinding.inflateInternal
 * with LayoutIds.bankListItem and no parent view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.AccidentSiteSelectListener;
import app.claim.BankListViewModel;
import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.insurance.BankListItem;

public abstract class BankListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    public BankListItem mBankItem;

    public abstract void setBankItem(@Nullable BankListItem bankItem);

    public AccidentSiteSelectListener mPresenter;

    public abstract void setPresenter(@Nullable AccidentSiteSelectListener presenter);

    public BankListViewModel mEventHandler;

    public abstract void setEventHandler(@Nullable BankListViewModel eventHandler);

    /**
     * The constructor only stores titleView. The three public variable fields start out null, and
     * nothing in this class fills them.
     */
    public BankListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    @NonNull
    public static BankListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static BankListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Always inflates with a null parent and attachToRoot false. The caller must place the
        // returned root view itself, and the root's XML layout params are not built against any
        // parent.
        return ViewDataBinding.<BankListItemBinding>inflateInternal(inflater, LayoutIds.bankListItem, null, false, component);
    }

}
