/*
 * Abstract data-binding base for the receipt fragment layout. It stores twenty-six views handed in
 * by a subclass constructor and one bindable variable, viewModel, a ReceptionInformationViewModel
 * whose setter the subclass implements. The views are a bottom LinearLayout, five ConstraintLayout
 * sections, a NestedScrollView, a RecyclerView, a CheckBox, three images, two dividers and twelve
 * TextViews. inflate builds the layout without a parent or attachment through inflateInternal.
 * inflateInternal returns the binding class registered for the receiptFragment layout id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.LayoutIds;
import reception.info.ReceptionInformationViewModel;

public abstract class ReceiptFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final TextView textEighth;
    @NonNull
    public final TextView textTwelfth;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final ConstraintLayout layoutSecond;
    @NonNull
    public final ConstraintLayout layoutThird;
    @NonNull
    public final View dividerFirst;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textEleventh;
    @NonNull
    public final View dividerSecond;
    @NonNull
    public final TextView textNinth;
    @NonNull
    public final TextView textSixth;
    @NonNull
    public final TextView textTenth;
    @NonNull
    public final ConstraintLayout layoutMiddle;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final ConstraintLayout layoutFirst;
    @NonNull
    public final TextView textSeventh;
    /**
     * Stays null until a subclass setViewModel stores a value; nothing in this class reads it.
     */
    public ReceptionInformationViewModel viewModel;

    /**
     * Parameter order differs from field declaration order. It runs layouts first, then images,
     * dividers, textFirst, scrollView and recyclerView, and ends with the remaining texts in
     * numeric order. Many parameters share a type, so a subclass that passes views in the wrong
     * order still compiles but binds the wrong views.
     */
    public ReceiptFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutBottom, CheckBox checkBox, ConstraintLayout layoutTop, ConstraintLayout layoutMiddle, ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, View dividerFirst, View dividerSecond, TextView textFirst, NestedScrollView scrollView, RecyclerView recyclerView, TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth, TextView textSeventh, TextView textEighth, TextView textNinth, TextView textTenth, TextView textEleventh, TextView textTwelfth) {
        super(bindingComponent, root, localFieldCount);
        this.layoutBottom = layoutBottom;
        this.checkBox = checkBox;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.textFirst = textFirst;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.textTwelfth = textTwelfth;
    }

    public abstract void setViewModel(@Nullable ReceptionInformationViewModel viewModel);
    @NonNull
    public static ReceiptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, null);
    }

    @NonNull
    public static ReceiptFragmentBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing null and false means the returned root has no parent and no parent-derived
        // layout params until the caller attaches it.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.receiptFragment, null, false, bindingComponent);
    }
}
