/*
 * Declares the view references and the single listener variable for the detailScreen layout, and
 * leaves the binding logic to a concrete subclass. Callers get an instance through either inflate
 * overload. Both inflate the layout unattached and hand construction to
 * ViewDataBinding.inflateInternal, and the subclass constructor then fills every final view field.
 * The listener field is the only non-final field, and the abstract setListener is the hook a
 * subclass implements to accept a new value.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.databinding.ViewDataBinding;
import app.di.LayoutIds;
import reception.info.ReceptionInformationViewModel;

import com.valdevio.dallalia.component.DotTextView;

public abstract class DetailScreenBinding extends ViewDataBinding {
    /**
     * Public and non-final, so it holds whatever was last assigned. It is null until something
     * sets it, and nothing in this class reads it.
     */
    public ReceptionInformationViewModel listener;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DotTextView dotText1;

    @NonNull
    public final DotTextView dotText2;

    @NonNull
    public final ConstraintLayout fifthLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ConstraintLayout fourthLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final ConstraintLayout thirdLayout;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    /**
     * Views arrive in a different order from the field declarations, and many parameters share a
     * type: ten TextViews come before the two DotTextViews, then four more follow. A subclass that
     * passes them out of order still compiles but wires the wrong widget to each field.
     * bindingComponent, root and localFieldCount go straight to ViewDataBinding.
     */
    public DetailScreenBinding(Object bindingComponent, View root, int localFieldCount,
                               CheckBox checkBox, ConstraintLayout firstLayout,
                               ConstraintLayout secondLayout, ConstraintLayout thirdLayout,
                               ConstraintLayout fourthLayout, ConstraintLayout fifthLayout,
                               ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
                               View firstDivider, View secondDivider, View thirdDivider,
                               ConstraintLayout contentLayout, NestedScrollView scrollView,
                               RecyclerView itemList, TextView textView1, TextView textView2,
                               TextView textView3, TextView textView4, TextView textView5,
                               TextView textView6, TextView textView7, TextView textView8,
                               TextView textView9, TextView textView10, DotTextView dotText1,
                               DotTextView dotText2, TextView textView11, TextView textView12,
                               TextView textView13, TextView textView14) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.itemList = itemList;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.dotText1 = dotText1;
        this.dotText2 = dotText2;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
    }

    /**
     * Convenience entry point; both overloads end in the same inflateInternal call.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflation below uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates LayoutIds.detailScreen with a null parent and attachToRoot false. The returned
     * binding's root is therefore detached, and the caller must add it to a hierarchy.
     * bindingComponent may be null.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.detailScreen, null, false, bindingComponent);
    }

    /**
     * The only setter this type declares for listener; the base class never reads the field
     * itself.
     */
    public abstract void setListener(@Nullable ReceptionInformationViewModel listener);
}
