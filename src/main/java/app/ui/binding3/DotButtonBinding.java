/*
 * Abstract binding for the dot_button layout. It exposes the background, two DotTextViews,
 * guidelines, an icon, a RoundedButton and four text views as final fields set once by the
 * constructor. The static inflate methods create a concrete subclass through inflateInternal with
 * no parent view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;
import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.component.RoundedButton;

// 점 버튼 바인딩
public abstract class DotButtonBinding extends ViewDataBinding {

    @NonNull public final View backgroundView;
    @NonNull public final DotTextView firstDotText, secondDotText;
    @NonNull public final Guideline startGuideline, endGuideline;
    @NonNull public final ImageView iconView;
    @NonNull public final RoundedButton actionButton;
    @NonNull public final TextView titleText, subtitleText, valueText, hintText;

    /**
     * A subclass must pass views in this order. The four TextViews and the two DotTextViews share
     * types, so a swapped argument compiles but binds the wrong view.
     */
    public DotButtonBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                               View backgroundView, DotTextView firstDotText,
                               DotTextView secondDotText, Guideline startGuideline,
                               Guideline endGuideline, ImageView iconView,
                               RoundedButton actionButton, TextView titleText,
                               TextView subtitleText, TextView valueText, TextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.firstDotText = firstDotText;
        this.secondDotText = secondDotText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

    /**
     * Delegates with a null binding component. The root is created unattached, so the caller adds
     * it to a parent.
     */
    public static DotButtonBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static DotButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No variables or setters are declared here, so this binding only gives typed access to
        // the views.
        return ViewDataBinding.<DotButtonBinding>inflateInternal(inflater, R.layout.dot_button, null, false, bindingComponent);
    }
}
