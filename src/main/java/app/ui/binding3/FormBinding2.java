/*
 * Declares the binding for a form layout: name, email and phone inputs with their labels, an error
 * and hint text, a submit button, dividers and the surrounding containers, plus a
 * PasswordResetViewModel slot. Every view field is final and set once in the constructor, so a
 * subclass decides which views are passed in and must implement setViewModel. The inflate methods
 * build the layout through ViewDataBinding.inflateInternal and cast the result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FormBinding2 extends ViewDataBinding {

    public final FrameLayout container;

    public final ConstraintLayout contentLayout;

    /**
     * The constructor receives this view as colorScrollView and stores it under this name; both
     * names refer to the same ConstraintLayout.
     */
    public final ConstraintLayout despScrollView;

    public final ImageView logoImage;

    public final com.valdevio.dallalia.core_design.component.CommonButton submitButton;

    public final EditText nameInput;

    public final ConstraintLayout formLayout;

    public final EditText emailInput;

    public final EditText phoneInput;

    public final TextView invalidText;

    public final TextView hintTextView;

    public final TextView nameLabel;

    public final TextView emailLabel;

    public final TextView phoneLabel;

    public final TextView nameError;

    public final ConstraintLayout footerLayout;

    public final View divider1;

    public final View divider2;

    public final View divider3;

    /**
     * Read by getViewModel; nothing in this class writes it, so the subclass's setViewModel is
     * what fills it.
     */
    public app.family.PasswordResetViewModel mViewModel;


    /**
     * Parameter order is the contract with subclasses: each argument is stored by position.
     * Reordering here without reordering the callers swaps views silently wherever the types
     * match, such as the three EditText inputs or the TextView labels.
     */
    public FormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout colorScrollView
        , android.widget.ImageView logoImage
        , com.valdevio.dallalia.core_design.component.CommonButton submitButton
        , EditText nameInput
        , androidx.constraintlayout.widget.ConstraintLayout formLayout
        , EditText emailInput
        , EditText phoneInput
        , TextView invalidText
        , TextView hintTextView
        , TextView nameLabel
        , TextView emailLabel
        , TextView phoneLabel
        , TextView nameError
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , View divider1
        , View divider2
        , View divider3
        ) {
        // _localFieldCount tells ViewDataBinding how many observable local fields the subclass
        // will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentLayout = contentLayout;
        this.despScrollView = colorScrollView;
        this.logoImage = logoImage;
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.formLayout = formLayout;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.invalidText = invalidText;
        this.hintTextView = hintTextView;
        this.nameLabel = nameLabel;
        this.emailLabel = emailLabel;
        this.phoneLabel = phoneLabel;
        this.nameError = nameError;
        this.footerLayout = footerLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }

    public abstract void setViewModel(app.family.PasswordResetViewModel viewModel);

    public app.family.PasswordResetViewModel getViewModel() {
        return mViewModel;
    }


    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, parent, attachToParent, null);
    }

    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // attachToParent is forwarded as given, so the view is added to parent only when it is
        // true.
        return (FormBinding2) ViewDataBinding.inflateInternal(inflater, app.di.LayoutIds.formLayout, parent, attachToParent, bindingComponent);
    }
}
