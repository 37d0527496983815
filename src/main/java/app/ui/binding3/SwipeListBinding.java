/*
 * Abstract base for a swipe-refresh list layout. It holds eight located views as final fields and
 * three variables, a CheckUpInspectionViewModel, a refresh listener and an item handler, which
 * subclasses set through the abstract setters. Both inflate methods create the layout through
 * inflateInternal with no parent and without attaching. The caller must add the root to a view
 * hierarchy itself.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingUtil;

import app.agreement3.CheckUpInspectionViewModel;
import app.checkup.list.CheckUpItemAdapter;
import app.di.LayoutIds;

import com.valdevio.dallalia.core_design.component.CommonButton;

import databinding.ViewDataBinding;

public abstract class SwipeListBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final CommonButton actionButton;

    public final NestedScrollView scrollView;

    public final ImageView imageView;

    public final LinearLayout contentLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView titleText;

    public CheckUpInspectionViewModel listViewModel;

    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    public CheckUpItemAdapter.ItemHandler itemAdapter;

    /**
     * Views arrive already located and cast by the subclass constructor. _localFieldCount is
     * handed to ViewDataBinding together with the component and the root.
     */
    public SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, CommonButton actionButton, NestedScrollView scrollView,
        ImageView imageView, LinearLayout contentLayout, RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefresh, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
    }

    public abstract void setViewModel(CheckUpInspectionViewModel viewModel);

    public abstract void setRefreshListener(
            SwipeRefreshLayout.OnRefreshListener refreshListener);

    public abstract void setAdapter(CheckUpItemAdapter.ItemHandler itemAdapter);

    public static SwipeListBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return inflate(inflater, null);
    }

    public static SwipeListBinding inflate(LayoutInflater inflater,
        Object component) {
        // No parent is given and attachToRoot is false, so the new root is returned unattached.
        return ViewDataBinding.<SwipeListBinding>inflateInternal(inflater, LayoutIds.SWIPE_LIST,
          null, false, component);
    }
}
