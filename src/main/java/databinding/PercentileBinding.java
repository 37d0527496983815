/*
 * Holds typed references to the views of the growth percentile row, so callers can fill the text,
 * the bar sections, the marker and each range's value and label without their own lookups. Both
 * inflate overloads end in bind, which casts the root and looks up every child by id once. The
 * private constructor only stores what bind found. Lookups use plain findViewById, so an absent id
 * leaves that field null rather than failing here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_growth_percentile: the percentile row: the text, the five-section bar with the child's marker, and each section's value and label.
 */
public final class PercentileBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot. bind casts the inflated root to
     * LinearLayout, so any other root type fails there with ClassCastException.
     */
    private final LinearLayout rootView;
    public final ImageView ivProfile;
    public final TextView tvPercentile;
    public final ConstraintLayout percentileLayout;
    /**
     * The bar's section views. The normal range has value and label texts (tvNormalValue,
     * tvNormalLabel) but no section view field here.
     */
    public final View smallestSection;
    public final View smallerSection;
    public final View biggerSection;
    public final View biggestSection;
    public final View indicator;
    public final TextView tvSmallestValue;
    public final TextView tvSmallestLabel;
    public final TextView tvSmallerValue;
    public final TextView tvSmallerLabel;
    public final TextView tvNormalValue;
    public final TextView tvNormalLabel;
    public final TextView tvBiggerValue;
    public final TextView tvBiggerLabel;
    public final TextView tvBiggestValue;
    public final TextView tvBiggestLabel;

    private PercentileBinding(LinearLayout rootView, ImageView ivProfile, TextView tvPercentile, ConstraintLayout percentileLayout, View smallestSection, View smallerSection, View biggerSection, View biggestSection, View indicator, TextView tvSmallestValue, TextView tvSmallestLabel, TextView tvSmallerValue, TextView tvSmallerLabel, TextView tvNormalValue, TextView tvNormalLabel, TextView tvBiggerValue, TextView tvBiggerLabel, TextView tvBiggestValue, TextView tvBiggestLabel) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvPercentile = tvPercentile;
        this.percentileLayout = percentileLayout;
        this.smallestSection = smallestSection;
        this.smallerSection = smallerSection;
        this.biggerSection = biggerSection;
        this.biggestSection = biggestSection;
        this.indicator = indicator;
        this.tvSmallestValue = tvSmallestValue;
        this.tvSmallestLabel = tvSmallestLabel;
        this.tvSmallerValue = tvSmallerValue;
        this.tvSmallerLabel = tvSmallerLabel;
        this.tvNormalValue = tvNormalValue;
        this.tvNormalLabel = tvNormalLabel;
        this.tvBiggerValue = tvBiggerValue;
        this.tvBiggerLabel = tvBiggerLabel;
        this.tvBiggestValue = tvBiggestValue;
        this.tvBiggestLabel = tvBiggestLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
     * into LayoutParams until some parent adds it.
     */
    public static PercentileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PercentileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but always with false. The parent supplies LayoutParams,
        // while the returned view is the layout root itself, which is the view bind must cast.
        // Attaching is done by hand just after.
        View root = inflater.inflate(R.layout.item_growth_percentile, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, so callers that
        // attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Does no inflating and adds nothing to a parent, so it can wrap a root of this layout
     * inflated elsewhere.
     */
    public static PercentileBinding bind(View rootView) {
        return new PercentileBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.ivProfile),
                rootView.findViewById(R.id.tvPercentile),
                rootView.findViewById(R.id.percentileLayout),
                rootView.findViewById(R.id.smallestSection),
                rootView.findViewById(R.id.smallerSection),
                rootView.findViewById(R.id.biggerSection),
                rootView.findViewById(R.id.biggestSection),
                rootView.findViewById(R.id.indicator),
                rootView.findViewById(R.id.tvSmallestValue),
                rootView.findViewById(R.id.tvSmallestLabel),
                rootView.findViewById(R.id.tvSmallerValue),
                rootView.findViewById(R.id.tvSmallerLabel),
                rootView.findViewById(R.id.tvNormalValue),
                rootView.findViewById(R.id.tvNormalLabel),
                rootView.findViewById(R.id.tvBiggerValue),
                rootView.findViewById(R.id.tvBiggerLabel),
                rootView.findViewById(R.id.tvBiggestValue),
                rootView.findViewById(R.id.tvBiggestLabel));
    }
}
