/*
 * Declares the abstract binding for the reception_detail layout. It holds final references to
 * twenty views, two nullable data slots for a PrescriptionViewModel and a ReceptionItem, and
 * static inflate entry points. Subclasses must implement setState and setReceptionItem; only the
 * state has a getter here. Both inflate overloads end in n_2.v with LayoutIds.reception_detail,
 * and the result is cast to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem;

import app.di.LayoutIds;
import viewmodel2.PrescriptionViewModel;
import w2.n_2;

public abstract class ReceptionDetailBinding extends databinding.ViewDataBinding {
    /**
     * Read back by getState. Nothing in this class writes it, so its value depends on the
     * subclass's setState.
     */
    public PrescriptionViewModel mState;
    /**
     * Nothing in this class writes or reads it; storing it is left to setReceptionItem in
     * subclasses.
     */
    public ReceptionItem mReceptionItem;
    public final ConstraintLayout constraintTopCard;
    public final ConstraintLayout headerLayout;
    public final FragmentContainerView frameIntelligenceSection;
    public final FragmentContainerView frameRecommendSection;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final NestedScrollView scrollContainer;
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout cardLocation;
    public final FragmentContainerView frameBannerLinearSection;
    public final FragmentContainerView fragmentFive;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView hintText;
    public final TextView errorText;
    public final FragmentContainerView frameContentSection;
    public final FragmentContainerView frameBannerSection;
    public final ImageView imageThree;
    /**
     * All views are positional, and many share a type: six FragmentContainerView, six TextView,
     * three ImageView, three ConstraintLayout. The parameter order also differs from the field
     * order, so a swapped argument compiles and wires the wrong view.
     */
    public ReceptionDetailBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
            final ConstraintLayout constraintTopCard, final ConstraintLayout headerLayout,
            final FragmentContainerView frameIntelligenceSection, final FragmentContainerView frameContentSection,
            final FragmentContainerView frameBannerSection, final FragmentContainerView frameBannerLinearSection,
            final FragmentContainerView fragmentFive, final FragmentContainerView frameRecommendSection,
            final ImageView imageOne, final ImageView imageTwo, final ImageView imageThree,
            final NestedScrollView scrollContainer, final SwipeRefreshLayout refreshLayout,
            final ConstraintLayout cardLocation, final TextView titleText, final TextView subtitleText,
            final TextView labelText, final TextView valueText, final TextView hintText,
            final TextView errorText) {
        // super runs before any field is touched. Each of the twenty final view fields is then
        // assigned exactly once; leaving one out would not compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintTopCard = constraintTopCard;
        this.headerLayout = headerLayout;
        this.frameIntelligenceSection = frameIntelligenceSection;
        this.frameContentSection = frameContentSection;
        this.frameBannerSection = frameBannerSection;
        this.frameBannerLinearSection = frameBannerLinearSection;
        this.fragmentFive = fragmentFive;
        this.frameRecommendSection = frameRecommendSection;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.scrollContainer = scrollContainer;
        this.refreshLayout = refreshLayout;
        this.cardLocation = cardLocation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.errorText = errorText;
    }
    /**
     * Accepts null, matching the nullable mState that getState can return.
     */
    public abstract void setState(@Nullable final PrescriptionViewModel state);
    @Nullable
    public PrescriptionViewModel getState() {
        return mState;
    }
    public abstract void setReceptionItem(@Nullable final ReceptionItem receptionItem);
    @NonNull
    public static ReceptionDetailBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // the default component is looked up, but null is passed on
        DataBindingUtil.getDefaultComponent();
        // Delegating keeps a single inflation path for both overloads.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ReceptionDetailBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object component) {
        // The cast throws ClassCastException if n_2.v returns a binding of another type for this
        // layout.
        return (ReceptionDetailBinding) n_2.v(inflater, LayoutIds.reception_detail, root, attachToRoot, component);
    }
}
