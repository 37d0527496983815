/*
 * Abstract base for a progress card layout. It stores two cards, three guidelines, four icons, a
 * LinearProgressIndicator, eight TextViews and a spacer view, plus the MedicalStatusItem they
 * show. The concrete class supplies setProgressState, while getProgressState only returns the
 * stored value. Both inflate overloads inflate LayoutIds.progressCard into the optional root, pass
 * attachToRoot through, and cast the result. The three-argument form fetches the default
 * component, ignores it and passes null instead.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.di.LayoutIds;
import app.home.reception.MedicalStatusItem;

public abstract class ProgressCardBinding extends ViewDataBinding {

    @NonNull
    public final View spacer;
    @NonNull
    public final CardView topCard;
    @NonNull
    public final CardView bottomCard;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuide;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline middleGuide;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuide;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final ImageView iconTop;
    @NonNull
    public final ImageView iconBottom;
    @NonNull
    public final LinearProgressIndicator progressBar; 
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView footerText;

    /** Protected, so that Kotlin's binding.progressState = item goes through setProgressState (and rebinds). */
    @Nullable
    protected MedicalStatusItem progressState;

    public ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  View space, CardView topCard, CardView bottomCard, Guideline startGuide, Guideline middleGuide, Guideline endGuide, ImageView iconStart, ImageView iconEnd, ImageView iconTop, ImageView iconBottom,
                                  
                                  LinearProgressIndicator progressBar,
                                  TextView titleText, TextView subtitleText, TextView valueText, TextView unitText, TextView labelText, TextView hintText, TextView captionText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor parameter is named space but is stored in spacer.
        this.spacer = space;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.startGuide = startGuide;
        this.middleGuide = middleGuide;
        this.endGuide = endGuide;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconTop = iconTop;
        this.iconBottom = iconBottom;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    public abstract void setProgressState(@Nullable MedicalStatusItem progressState);
    @Nullable
    public MedicalStatusItem getProgressState() {
        // Returns whatever was last stored; reading it triggers no rebind.
        return progressState;
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Null, not the component fetched above, is what gets passed on.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object bindingComponent) {
        // root and attachToRoot go straight to inflateInternal; the cast throws ClassCastException
        // if the binding made for LayoutIds.progressCard does not extend this class.
        return (ProgressCardBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.progressCard, root, attachToRoot, bindingComponent);
    }
}
