/*
 * Declares the typed holder for a radio selection layout. It holds a frame, a confirm button, a
 * RadioGroup with four RadioButtons, label TextViews and two ConstraintLayouts, plus one bindable
 * SelectionListener variable. getSelection reads the public field mSelection, and setSelection is
 * abstract, left to a concrete subclass. The two inflate overloads build it from
 * LayoutIds.radioSelect.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import app.select.SelectionListener;

import com.valdevio.dallalia.core_design.component.CommonButton;

public abstract class RadioSelectBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final CommonButton confirmButton;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final RadioButton option1;
    @NonNull
    public final RadioButton option2;
    @NonNull
    public final RadioButton option3;
    @NonNull
    public final RadioButton option4;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Public backing field for the selection variable. It holds null until something assigns it,
     * and getSelection returns it unchanged.
     */
    public SelectionListener mSelection;
    public SelectionListener getSelection(){
        return mSelection;
    }

    public abstract void setSelection(@Nullable SelectionListener selection);

    /**
     * Parameters map one to one onto the fields in declaration order. The four options, the two
     * ConstraintLayouts and the four TextViews share types, so a mix-up in order would not be
     * caught by the compiler.
     */
    public RadioSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frame, CommonButton confirmButton, RadioGroup optionGroup,
            ConstraintLayout contentLayout, TextView titleView, TextView subtitleView,
            RadioButton option1, RadioButton option2, RadioButton option3, RadioButton option4,
            TextView labelView, TextView valueView, ConstraintLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.confirmButton = confirmButton;
        this.optionGroup = optionGroup;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.labelView = labelView;
        this.valueView = valueView;
        this.footerLayout = footerLayout;
    }

    /**
     * This three-argument form forwards the default component, while the sibling layouts' forms
     * pass null. Its result can therefore differ from calling the four-argument overload with null
     * whenever a default component has been set.
     */
    @NonNull
    public static RadioSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up and passed on
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RadioSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With a null root, attachToRoot has no effect and the views come back unattached.
        return ViewDataBinding.<RadioSelectBinding>inflateInternal(inflater, LayoutIds.radioSelect, root, attachToRoot, component);
    }

}
