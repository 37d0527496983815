/*
 * Abstract base binding for the family detail layout. It stores 22 views as final fields and holds
 * the InsuranceVerifyViewModel variable that subclasses bind from. The static inflate methods
 * build the layout with no parent and cast the generated binding to this type. FamilyCardBinding
 * passes views from its mapped array into the constructor and implements setViewModel.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import app.claim.InsuranceVerifyViewModel;
import app.di.LayoutIds;
import databinding.ViewDataBinding;

public abstract class FamilyDetailBinding2 extends ViewDataBinding {
    public final ImageView avatarView;
    public final FrameLayout container;
    public final Group group;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TextView label;
    public final TextView subLabel;
    public final RelativeLayout headerLayout;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView phoneText;
    public final TextView addressText;
    public final TextView detailText;
    public final TextView statusText;
    public final TextView valueText;
    public final TextView extraText;
    public final TextView countText;
    /**
     * Not final. FamilyCardBinding's setViewModel writes it, and each executeBindings reads it at
     * the start of the pass.
     */
    public InsuranceVerifyViewModel viewModel;

    /**
     * Subclasses must pass views in this exact parameter order. Field names do not follow the
     * parameter numbering: for example, textView4 becomes nameText, textView10 becomes valueText
     * and imageView becomes avatarView. i is passed through to ViewDataBinding as the observed
     * field count.
     */
    public FamilyDetailBinding2(Object obj, View view, int i, TextView textView, TextView textView2, ImageView imageView, FrameLayout frameLayout, Group group2, ImageView imageView2, ImageView imageView3, RelativeLayout relativeLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, NestedScrollView nestedScrollView, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        super(obj, view, i);
        this.label = textView;
        this.subLabel = textView2;
        this.avatarView = imageView;
        this.container = frameLayout;
        this.group = group2;
        this.firstIcon = imageView2;
        this.secondIcon = imageView3;
        this.headerLayout = relativeLayout;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.thirdLayout = linearLayout3;
        this.scrollView = nestedScrollView;
        this.titleText = textView3;
        this.nameText = textView4;
        this.dateText = textView5;
        this.phoneText = textView6;
        this.addressText = textView7;
        this.detailText = textView8;
        this.statusText = textView9;
        this.valueText = textView10;
        this.extraText = textView11;
        this.countText = textView12;
    }

    public static FamilyDetailBinding2 inflate(LayoutInflater layoutInflater) {
        // The default component returned here is discarded, and a null component is passed on
        // instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static FamilyDetailBinding2 inflate(LayoutInflater layoutInflater, Object obj) {
        // The layout is inflated with no parent and no attachment, so the caller must place the
        // root in a container.
        return (FamilyDetailBinding2) inflateInternal(layoutInflater, LayoutIds.layoutFamilyDetail2, null, false, obj);
    }

    /**
     * FamilyCardBinding's implementation stores the model, marks dirty bit 4 and requests a
     * rebind.
     */
    public abstract void setViewModel(InsuranceVerifyViewModel insuranceVerifyViewModel);
}
