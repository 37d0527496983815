/*
 * Abstract data-binding holder for a receipt selection layout. It gives direct access to ten
 * views: the custom AdditionalSelectView and ReceiptBottomView, a root ConstraintLayout, an
 * ImageView, three RelativeLayout sections and three TextViews. It also holds an
 * InspectionReceiptViewModel variable, which concrete subclasses set through setReceipt. Both
 * static factories pass the receipt_select layout id to n_2.v with a null parent and no attaching,
 * then cast the returned binding. The caller is left to add the root view to a container.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.component.ReceiptBottomView;
import com.valdevio.dallalia.ui.view.reception.receipt.AdditionalSelectView;

import app.di.LayoutIds;
import app.inspection2.InspectionReceiptViewModel;
import w2.n_2;

public abstract class ReceiptSelectBinding extends databinding.ViewDataBinding {
    // views
    @NonNull
    public final AdditionalSelectView additionalSelectView;
    @NonNull
    public final ReceiptBottomView receiptBottomView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout firstSection;
    @NonNull
    public final RelativeLayout secondSection;
    @NonNull
    public final RelativeLayout thirdSection;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;
    // variables
    public InspectionReceiptViewModel receipt;

    /**
     * Each view argument is stored in the field of the same role. The component, root and local
     * field count go to ViewDataBinding unchanged. Nothing here checks the views for null.
     */
    public ReceiptSelectBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,  AdditionalSelectView additionalSelectView, ReceiptBottomView receiptBottomView, ConstraintLayout rootLayout, ImageView imageView, RelativeLayout firstSection, RelativeLayout secondSection, RelativeLayout thirdSection, TextView titleView, TextView subtitleView, TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.additionalSelectView = additionalSelectView;
        this.receiptBottomView = receiptBottomView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    /**
     * Left to the concrete subclass. Null is allowed by the annotation.
     */
    public abstract void setReceipt(@Nullable InspectionReceiptViewModel receipt);

    @NonNull
    public static ReceiptSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls DataBindingUtil.getDefaultComponent() before delegating. The overload taking a component skips that call.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static ReceiptSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false for attaching is always passed, so the result is never attached
        // here. The cast throws ClassCastException if n_2.v yields another binding type for this
        // layout id.
        return (ReceiptSelectBinding)n_2.v(inflater, LayoutIds.receipt_select, null, false, bindingComponent);
    }
}
