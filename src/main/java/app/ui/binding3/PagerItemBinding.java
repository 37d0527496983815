/*
 * Declares the onboarding page binding: eleven final view fields set once in the constructor, and
 * inflate methods that build the onboarding page layout through ViewDataBinding.inflateInternal.
 * It declares no variables or setters, so a subclass only supplies the views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PagerItemBinding extends ViewDataBinding {

    public final com.valdevio.dallalia.core_design.component.DDSButton actionButton;

    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout bottomTextLayout;

    public final com.valdevio.dallalia.component.DotTextView bottomTextView;

    public final com.valdevio.dallalia.component.DotTextView bottomTextView2;

    public final androidx.constraintlayout.widget.Guideline bottomTopGuideline;

    public final androidx.constraintlayout.widget.Guideline categoryGuide;

    public final android.widget.ImageView contentImageView;

    public final TextView numberText;

    public final TextView numberText2;

    public final TextView numberText3;


    /**
     * Arguments are stored by position. The two DotTextViews, two Guidelines and three TextViews
     * share types, so a swapped argument still compiles and binds the wrong view.
     */
    public PagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valdevio.dallalia.core_design.component.DDSButton actionButton
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , androidx.constraintlayout.widget.ConstraintLayout bottomTextLayout
        , com.valdevio.dallalia.component.DotTextView bottomTextView
        , com.valdevio.dallalia.component.DotTextView bottomTextView2
        , androidx.constraintlayout.widget.Guideline bottomTopGuideline
        , androidx.constraintlayout.widget.Guideline categoryGuide
        , android.widget.ImageView contentImageView
        , TextView numberText
        , TextView numberText2
        , TextView numberText3
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.bottomLayout = bottomLayout;
        this.bottomTextLayout = bottomTextLayout;
        this.bottomTextView = bottomTextView;
        this.bottomTextView2 = bottomTextView2;
        this.bottomTopGuideline = bottomTopGuideline;
        this.categoryGuide = categoryGuide;
        this.contentImageView = contentImageView;
        this.numberText = numberText;
        this.numberText2 = numberText2;
        this.numberText3 = numberText3;
    }


    /**
     * Neither inflate method takes a parent. The view is always created detached, with
     * attachToParent false, so the caller must add it to a container itself.
     */
    public static PagerItemBinding inflate(LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
    }

    public static PagerItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
      // The cast assumes the onboarding page layout's binding class extends PagerItemBinding;
      // otherwise a ClassCastException is thrown.
      return (PagerItemBinding) ViewDataBinding.inflateInternal(inflater, app.di.LayoutIds.onboardingPage, null, false, bindingComponent);
    }
}
