/*
 * Abstract data-binding base for the list layout R.layout.fragment_list, holding its image,
 * RecyclerView and RelativeLayout views plus two bindable values: an item handler and a data
 * handler. A concrete subclass implements the two setters, and the static inflate methods build
 * the binding with no parent view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.AccidentSiteSelectListener;
import app.claim.BankListViewModel;
import app.feature.assets.R;

public abstract class FragmentListBinding extends ViewDataBinding {

    // fields
    public AccidentSiteSelectListener mItemHandler;
    public BankListViewModel mDataHandler;
    public final android.widget.ImageView imageView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout rootView;

    public FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout rootView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
    }

    public abstract void setItemHandler(AccidentSiteSelectListener ItemHandler);

    public abstract void setDataHandler(BankListViewModel DataHandler);

    public static FragmentListBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil.getDefaultComponent returns whatever component was registered globally,
        // which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentListBinding inflate(LayoutInflater inflater, Object component) {
        // The parent is null and attachToRoot is false, so the returned root belongs to no
        // container and the caller must add getRoot() to a hierarchy. The cast relies on
        // inflateInternal returning the binding generated for fragment_list.
        return (FragmentListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_list, null, false, component);
    }
}
