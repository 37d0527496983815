/*
 * Abstract binding for the content_detail layout. It holds direct references to every view the
 * layout exposes and two variables, an InsuranceCompletedViewModel and an expanded flag. A
 * concrete subclass passes each located view to the constructor, which stores it in the matching
 * final field, and implements the two abstract setters. Callers get an instance through inflate,
 * which always creates the root without a parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.claim.InsuranceCompletedViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.valdevio.dallalia.R;

public abstract class ContentDetailBinding extends ViewDataBinding {

    /**
     * Public and non-final, so it holds the last value assigned, or null until one is.
     */
    public InsuranceCompletedViewModel viewModelState;
    /**
     * A boxed Boolean, so null is a third state besides true and false that any binding expression
     * reading it has to cope with.
     */
    public Boolean isExpanded;

    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Several views share a type, so only the field name tells them apart.
     */
    @NonNull public final View headerView, footerView, dividerView, bottomDivider;
    @NonNull public final Group summaryGroup, detailGroup, emptyGroup;
    @NonNull public final Guideline startGuideline, endGuideline, topGuideline, bottomGuideline;
    @NonNull public final ImageView statusIcon, arrowIcon;
    @NonNull public final LottieAnimationView loadingAnimation;

    @NonNull public final LinearLayout summaryLayout, detailLayout;
    @NonNull public final NestedScrollView scrollView;

    @NonNull public final RecyclerView itemList;

    @NonNull public final TextView titleText, subtitleText, dateText, amountText, statusText;
    @NonNull public final TextView descriptionText, noteText, countText;
    @NonNull public final TextView beneficiaryNameText, insuranceNameText, periodText;
    @NonNull public final TextView hospitalNameText, visitDateText, totalAmountText;
    @NonNull public final TextView insuranceAmountText, personalAmountText, discountText;
    @NonNull public final TextView paymentText, refundText, reasonText, noticeText, emptyText;
    @NonNull public final TextView accidentDateText, accidentPlaceText, diagnosisText;
    @NonNull public final TextView treatmentText, feeText, receiptNumberText;
    @NonNull public final TextView issuedDateText, memoText;

    /**
     * Parameters come in a different order from the field declarations: for example, rootLayout
     * follows scrollView and bottomDivider comes last. A subclass must pass views in this
     * parameter order, because many share a type and a swapped argument would compile but bind the
     * wrong view.
     */
    public ContentDetailBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                                   View headerView, View footerView, View dividerView,
                                   Group summaryGroup, Group detailGroup, Group emptyGroup,
                                   Guideline startGuideline, Guideline endGuideline,
                                   Guideline topGuideline, Guideline bottomGuideline,
                                   ImageView statusIcon, ImageView arrowIcon,
                                   LottieAnimationView loadingAnimation,
                                   LinearLayout summaryLayout, LinearLayout detailLayout,
                                   NestedScrollView scrollView, ConstraintLayout rootLayout,
                                   RecyclerView itemList,
                                   TextView titleText, TextView subtitleText, TextView dateText,
                                   TextView amountText, TextView statusText, TextView descriptionText,
                                   TextView noteText, TextView countText,
                                   TextView beneficiaryNameText, TextView insuranceNameText,
                                   TextView periodText, TextView hospitalNameText,
                                   TextView visitDateText, TextView totalAmountText,
                                   TextView insuranceAmountText, TextView personalAmountText,
                                   TextView discountText, TextView paymentText,
                                   TextView refundText, TextView reasonText, TextView noticeText,
                                   TextView emptyText, TextView accidentDateText,
                                   TextView accidentPlaceText, TextView diagnosisText,
                                   TextView treatmentText, TextView feeText,
                                   TextView receiptNumberText, TextView issuedDateText,
                                   TextView memoText, View bottomDivider) {
        // localFieldCount is the number of observable fields the subclass tracks and goes
        // unchanged to the parent.
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.footerView = footerView;
        this.dividerView = dividerView;
        this.summaryGroup = summaryGroup;
        this.detailGroup = detailGroup;
        this.emptyGroup = emptyGroup;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.statusIcon = statusIcon;
        this.arrowIcon = arrowIcon;
        this.loadingAnimation = loadingAnimation;
        this.summaryLayout = summaryLayout;
        this.detailLayout = detailLayout;
        this.scrollView = scrollView;
        this.rootLayout = rootLayout;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.countText = countText;
        this.beneficiaryNameText = beneficiaryNameText;
        this.insuranceNameText = insuranceNameText;
        this.periodText = periodText;
        this.hospitalNameText = hospitalNameText;
        this.visitDateText = visitDateText;
        this.totalAmountText = totalAmountText;
        this.insuranceAmountText = insuranceAmountText;
        this.personalAmountText = personalAmountText;
        this.discountText = discountText;
        this.paymentText = paymentText;
        this.refundText = refundText;
        this.reasonText = reasonText;
        this.noticeText = noticeText;
        this.emptyText = emptyText;
        this.accidentDateText = accidentDateText;
        this.accidentPlaceText = accidentPlaceText;
        this.diagnosisText = diagnosisText;
        this.treatmentText = treatmentText;
        this.feeText = feeText;
        this.receiptNumberText = receiptNumberText;
        this.issuedDateText = issuedDateText;
        this.memoText = memoText;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Takes no parent, so this class has no overload that inflates straight into a container.
     */
    public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Creates content_detail with a null parent and attachToRoot false. Layout params that a
        // parent would supply are not applied, and the caller must add the root view to its
        // hierarchy itself.
        return ViewDataBinding.<ContentDetailBinding>inflateInternal(inflater, R.layout.content_detail, null, false, bindingComponent);
    }

    public abstract void setIsExpanded(Boolean isExpanded);

    public abstract void setViewModelState(InsuranceCompletedViewModel viewModelState);
}
