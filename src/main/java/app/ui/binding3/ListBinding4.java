/*
 * Abstract data binding for a list screen whose views include a toolbar, a RecyclerView, a
 * SwipeRefreshLayout, a NestedScrollView, a CardView and two CommonButtons, plus five bound
 * variables. The constructor only stores the fourteen views handed in by a subclass. The variable
 * fields are declared here, while their abstract setters are left to that subclass. Both inflate
 * overloads end in inflateInternal with LayoutIds.list.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.component.Toolbar;
import com.valdevio.dallalia.core_design.component.CommonButton;
import app.document.viewmodel.DocumentViewModel;
import app.document.ui.ItemClickListener;
import app.period.viewmodel.FamilyDetailViewModel;
import app.period.viewmodel.PeriodViewModel;
import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class ListBinding4 extends ViewDataBinding
{
    public final CardView cardView;
    public final NestedScrollView scrollView;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout innerLayout;
    public final LinearLayout buttonRow;
    public final ConstraintLayout footerLayout;
    public final RelativeLayout overlayLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final CommonButton primaryButton;
    public final CommonButton secondaryButton;
    public final ImageView rightIcon;
    public final ImageView leftIcon;
    /**
     * presenter, recommendation and viewModel hold three separate view model types, while
     * itemHandler and refreshListener carry callbacks for list items and for a refresh.
     */
    public FamilyDetailViewModel presenter;
    public ItemClickListener itemHandler;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    public PeriodViewModel recommendation;
    public DocumentViewModel viewModel;
    
    /**
     * Argument order differs from field order: the buttons come first, then the layouts, leftIcon
     * before rightIcon, and toolbar last. A subclass must pass views in exactly this order, since
     * each parameter lands in the field of the same name.
     */
    public ListBinding4(final Object bindingComponent, final View view, final int localFieldCount, final CommonButton primaryButton, final CommonButton secondaryButton, final CardView cardView, final ConstraintLayout contentLayout, final ConstraintLayout innerLayout, final LinearLayout buttonRow, final ConstraintLayout footerLayout, final RelativeLayout overlayLayout, final ImageView leftIcon, final ImageView rightIcon, final NestedScrollView scrollView, final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefresh, final Toolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.innerLayout = innerLayout;
        this.buttonRow = buttonRow;
        this.footerLayout = footerLayout;
        this.overlayLayout = overlayLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
    
    /**
     * Passes a null binding component and no parent, so the returned root is not attached to any
     * view group.
     */
    public static ListBinding4 inflate(final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }
    
    public static ListBinding4 inflate(final LayoutInflater layoutInflater, final Object component) {
        // The result is cast to ListBinding4, so the layout must produce a binding of this type or
        // a subclass.
        return (ListBinding4) inflateInternal(layoutInflater, LayoutIds.list, null, false, component);
    }
    
    public abstract void setPresenter(final FamilyDetailViewModel presenter);
    
    public abstract void setItemHandler(final ItemClickListener itemHandler);
    
    public abstract void setRefreshListener(final SwipeRefreshLayout.OnRefreshListener refreshListener);
    
    public abstract void setRecommendation(final PeriodViewModel recommendation);
    
    public abstract void setViewModel(final DocumentViewModel viewModel);
}
