/*
 * Abstract binding for the scroll_list layout. It exposes three ConstraintLayout sections, a
 * RecyclerView, an empty-state icon, a NestedScrollView and six text views. It also declares three
 * variables, a UserReceptionViewModel header and two Function1 callbacks, whose abstract setters a
 * subclass implements.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.reception.user2.UserReceptionViewModel;

import com.valdevio.dallalia.R;

// 리스트 화면 바인딩
public abstract class ScrollListBinding extends ViewDataBinding {

    /**
     * Each field pairs with the abstract setter of the same name below. kotlin.jvm.functions.Function1 is used as it
     * stands.
     */
    public UserReceptionViewModel headerModel;
    /**
     * A raw Function1, so its argument and result types are not checked at compile time, and a
     * mismatched lambda fails only when invoked.
     */
    public kotlin.jvm.functions.Function1 onPrimaryAction;
    public kotlin.jvm.functions.Function1 onSecondaryAction;

    /**
     * Final and set once by the constructor, so the binding keeps these views for its whole
     * lifetime.
     */
    @NonNull public final ConstraintLayout topLayout, middleLayout, bottomLayout;
    @NonNull public final RecyclerView itemList;
    @NonNull public final ImageView emptyIcon;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final TextView titleText, subtitleText, descriptionText;
    @NonNull public final TextView actionText, noticeText, footerText;

    /**
     * View parameters arrive in this order, and each is stored in the field of the same name. A
     * subclass must keep the order, since the three layouts and the six text views share types.
     */
    public ScrollListBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                                ConstraintLayout topLayout, ConstraintLayout middleLayout,
                                ConstraintLayout bottomLayout, RecyclerView itemList,
                                ImageView emptyIcon, NestedScrollView scrollView,
                                TextView titleText, TextView subtitleText, TextView descriptionText,
                                TextView actionText, TextView noticeText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.itemList = itemList;
        this.emptyIcon = emptyIcon;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.noticeText = noticeText;
        this.footerText = footerText;
    }

    /**
     * Delegates with a null binding component.
     */
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates scroll_list with no parent, so the caller attaches the root view.
        return ViewDataBinding.<ScrollListBinding>inflateInternal(inflater, R.layout.scroll_list, null, false, bindingComponent);
    }

    public abstract void setOnPrimaryAction(kotlin.jvm.functions.Function1 onPrimaryAction);

    public abstract void setOnSecondaryAction(kotlin.jvm.functions.Function1 onSecondaryAction);

    public abstract void setHeaderModel(UserReceptionViewModel headerModel);
}
