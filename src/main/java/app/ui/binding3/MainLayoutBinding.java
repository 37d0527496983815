/*
 * Abstract data-binding base for R.layout.main_layout that exposes its views as final public
 * fields: five buttons, four ConstraintLayout containers, a FrameLayout, eight Groups, an included
 * header binding, ten images, thirty texts and eleven divider views. It holds no binding logic
 * itself. The constructor only stores the views passed to it, and the static inflate methods build
 * the binding from the layout. Because every field is final and assigned once, the references stay
 * fixed for the binding's lifetime.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSDrawableButton;

import app.feature.assets.R;

public abstract class MainLayoutBinding extends w2.n_2 {

    // Buttons
    public final com.valdevio.dallalia.core_design.component.DDSButton primaryButton;
    /**
     * Four of the buttons are DDSButton and one is a DDSDrawableButton, so code that needs the
     * drawable variant must use drawableButton.
     */
    public final com.valdevio.dallalia.core_design.component.DDSButton secondaryButton;
    public final com.valdevio.dallalia.core_design.component.DDSDrawableButton drawableButton;
    public final com.valdevio.dallalia.core_design.component.DDSButton tertiaryButton;
    public final com.valdevio.dallalia.core_design.component.DDSButton quaternaryButton;

    /**
     * Four ConstraintLayout containers; the views inside them are exposed separately below rather
     * than through these fields.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout topContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout middleContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout footerContainer;
    
    // Content container
    public final android.widget.FrameLayout contentFrame;
    
    // Groups
    public final androidx.constraintlayout.widget.Group groupFirst;
    /**
     * These are ConstraintLayout Group helpers. Setting visibility on a group applies it to every
     * view the group references, so a single call can show or hide several of the views below.
     */
    public final androidx.constraintlayout.widget.Group groupSecond;
    public final androidx.constraintlayout.widget.Group groupThird;
    public final androidx.constraintlayout.widget.Group groupFourth;
    public final androidx.constraintlayout.widget.Group groupFifth;
    public final androidx.constraintlayout.widget.Group groupSixth;
    public final androidx.constraintlayout.widget.Group groupSeventh;
    public final androidx.constraintlayout.widget.Group groupEighth;
    
    // Header
    public final ItemHeaderBinding headerBinding;
    
    /**
     * A lone divider, separate from the numbered dividerOne to dividerTen below.
     */
    public final android.view.View divider;
    
    // Images
    public final android.widget.ImageView imageFirst;
    /**
     * Ten ImageViews in fixed order; the constructor maps each parameter to the field of the same
     * name.
     */
    public final android.widget.ImageView imageSecond;
    public final android.widget.ImageView imageThird;
    public final android.widget.ImageView imageFourth;
    public final android.widget.ImageView imageFifth;
    public final android.widget.ImageView imageSixth;
    public final android.widget.ImageView imageSeventh;
    public final android.widget.ImageView imageEighth;
    public final android.widget.ImageView imageNinth;
    public final android.widget.ImageView imageTenth;
    
    // Texts
    public final android.widget.TextView textOne;
    /**
     * Thirty TextViews with ordinal names; their order here matches the constructor parameters,
     * which is what callers must follow.
     */
    public final android.widget.TextView textTwo;
    public final android.widget.TextView textThree;
    public final android.widget.TextView textFour;
    public final android.widget.TextView textFive;
    public final android.widget.TextView textSix;
    public final android.widget.TextView textSeven;
    public final android.widget.TextView textEight;
    public final android.widget.TextView textNine;
    public final android.widget.TextView textTen;
    public final android.widget.TextView textEleven;
    public final android.widget.TextView textTwelve;
    public final android.widget.TextView textThirteen;
    public final android.widget.TextView textFourteen;
    public final android.widget.TextView textFifteen;
    public final android.widget.TextView textSixteen;
    public final android.widget.TextView textSeventeen;
    public final android.widget.TextView textEighteen;
    public final android.widget.TextView textNineteen;
    public final android.widget.TextView textTwenty;
    public final android.widget.TextView textTwentyOne;
    public final android.widget.TextView textTwentyTwo;
    public final android.widget.TextView textTwentyThree;
    public final android.widget.TextView textTwentyFour;
    public final android.widget.TextView textTwentyFive;
    public final android.widget.TextView textTwentySix;
    public final android.widget.TextView textTwentySeven;
    public final android.widget.TextView textTwentyEight;
    public final android.widget.TextView textTwentyNine;
    public final android.widget.TextView textThirty;
    
    /**
     * Ten numbered divider views, plain View instances with no type of their own.
     */
    public final android.view.View dividerOne;
    public final android.view.View dividerTwo;
    public final android.view.View dividerThree;
    public final android.view.View dividerFour;
    public final android.view.View dividerFive;
    public final android.view.View dividerSix;
    public final android.view.View dividerSeven;
    public final android.view.View dividerEight;
    public final android.view.View dividerNine;
    public final android.view.View dividerTen;

    /**
     * Parameters must come in exactly this order. Many share a type (thirty TextViews, ten
     * ImageViews, eleven Views), so a misplaced argument still compiles but attaches the wrong
     * view to a field.
     */
    public MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DDSButton primaryButton
        , DDSButton secondaryButton
        , DDSDrawableButton drawableButton
        , DDSButton tertiaryButton
        , DDSButton quaternaryButton
        , ConstraintLayout topContainer
        , ConstraintLayout middleContainer
        , ConstraintLayout bottomContainer
        , ConstraintLayout footerContainer
        , FrameLayout contentFrame
        , Group groupFirst
        , Group groupSecond
        , Group groupThird
        , Group groupFourth
        , Group groupFifth
        , Group groupSixth
        , Group groupSeventh
        , Group groupEighth
        , ItemHeaderBinding headerBinding
        , View divider
        , ImageView imageFirst
        , ImageView imageSecond
        , ImageView imageThird
        , ImageView imageFourth
        , ImageView imageFifth
        , ImageView imageSixth
        , ImageView imageSeventh
        , ImageView imageEighth
        , ImageView imageNinth
        , ImageView imageTenth
        , TextView textOne
        , TextView textTwo
        , TextView textThree
        , TextView textFour
        , TextView textFive
        , TextView textSix
        , TextView textSeven
        , TextView textEight
        , TextView textNine
        , TextView textTen
        , TextView textEleven
        , TextView textTwelve
        , TextView textThirteen
        , TextView textFourteen
        , TextView textFifteen
        , TextView textSixteen
        , TextView textSeventeen
        , TextView textEighteen
        , TextView textNineteen
        , TextView textTwenty
        , TextView textTwentyOne
        , TextView textTwentyTwo
        , TextView textTwentyThree
        , TextView textTwentyFour
        , TextView textTwentyFive
        , TextView textTwentySix
        , TextView textTwentySeven
        , TextView textTwentyEight
        , TextView textTwentyNine
        , TextView textThirty
        , View dividerOne
        , View dividerTwo
        , View dividerThree
        , View dividerFour
        , View dividerFive
        , View dividerSix
        , View dividerSeven
        , View dividerEight
        , View dividerNine
        , View dividerTen
        ) {
        // _localFieldCount is passed unchanged to the superclass constructor; this class adds no
        // observable slots of its own.
        super(_bindingComponent, _root, _localFieldCount);
        // These assignments are the only writes to the fields, so whatever views are passed here
        // are the ones every caller sees.
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.drawableButton = drawableButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.topContainer = topContainer;
        this.middleContainer = middleContainer;
        this.bottomContainer = bottomContainer;
        this.footerContainer = footerContainer;
        this.contentFrame = contentFrame;
        this.groupFirst = groupFirst;
        this.groupSecond = groupSecond;
        this.groupThird = groupThird;
        this.groupFourth = groupFourth;
        this.groupFifth = groupFifth;
        this.groupSixth = groupSixth;
        this.groupSeventh = groupSeventh;
        this.groupEighth = groupEighth;
        // headerBinding is an ItemHeaderBinding, so the header's image, title and separator are
        // reached through it (for example headerBinding.titleText), not through fields of this
        // class.
        this.headerBinding = headerBinding;
        this.divider = divider;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.imageSeventh = imageSeventh;
        this.imageEighth = imageEighth;
        this.imageNinth = imageNinth;
        this.imageTenth = imageTenth;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
        this.textSeventeen = textSeventeen;
        this.textEighteen = textEighteen;
        this.textNineteen = textNineteen;
        this.textTwenty = textTwenty;
        this.textTwentyOne = textTwentyOne;
        this.textTwentyTwo = textTwentyTwo;
        this.textTwentyThree = textTwentyThree;
        this.textTwentyFour = textTwentyFour;
        this.textTwentyFive = textTwentyFive;
        this.textTwentySix = textTwentySix;
        this.textTwentySeven = textTwentySeven;
        this.textTwentyEight = textTwentyEight;
        this.textTwentyNine = textTwentyNine;
        this.textThirty = textThirty;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.dividerSeven = dividerSeven;
        this.dividerEight = dividerEight;
        this.dividerNine = dividerNine;
        this.dividerTen = dividerTen;
    }

    public static MainLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards to the four-argument overload with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static MainLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates main_layout against root, attaching it only when attachToRoot
        // is true. The cast relies on the returned binding being the one generated for that
        // layout.
        return (MainLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_layout, root, attachToRoot, component);
    }
}
