/*
 * Holds typed references to the fifteen child views of a RelativeLayout form, among them two
 * prefix-suffix inputs, two radio buttons and a radio group. inflate creates the layout and hands
 * it to bind. bind looks up each child by resource id and builds the holder only after every
 * lookup succeeds. A missing child stops binding with a NullPointerException that names the first
 * absent id in lookup order.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.valdevio.dallalia.component.PrefixSuffixEditText;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrefixSuffixFormBinding implements ViewBinding {
	/**
	 * All sixteen references are final and non-null: bind calls the constructor only after every
	 * lookup has returned a view.
	 */
	@NonNull
	public final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatRadioButton radioButtonFirst;
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final View dividerFirst;
    @NonNull
    public final RelativeLayout containerFirst;
    @NonNull
    public final PrefixSuffixEditText inputFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final View dividerSecond;
    @NonNull
    public final RelativeLayout containerSecond;
    @NonNull
    public final PrefixSuffixEditText inputSecond;
    @NonNull
    public final TextView titleSecond;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final AppCompatRadioButton radioButtonSecond;

    /**
     * Stores the views as given, with no lookup or null check, so callers other than bind must
     * supply the matching children themselves.
     */
    public PrefixSuffixFormBinding(@NonNull RelativeLayout rootView,
	    @NonNull LinearLayout bottomBar, @NonNull TextView titleText,
	    @NonNull AppCompatRadioButton radioButtonFirst, @NonNull ImageView iconFirst,
	    @NonNull View dividerFirst, @NonNull RelativeLayout containerFirst,
	    @NonNull PrefixSuffixEditText inputFirst, @NonNull ImageView iconSecond,
	    @NonNull View dividerSecond, @NonNull RelativeLayout containerSecond,
	    @NonNull PrefixSuffixEditText inputSecond, @NonNull TextView titleSecond,
	    @NonNull RadioGroup optionGroup, @NonNull TextView descriptionText,
	    @NonNull AppCompatRadioButton radioButtonSecond) {
	    this.rootView = rootView;
	    this.bottomBar = bottomBar;
	    this.titleText = titleText;
	    this.radioButtonFirst = radioButtonFirst;
	    this.iconFirst = iconFirst;
	    this.dividerFirst = dividerFirst;
	    this.containerFirst = containerFirst;
	    this.inputFirst = inputFirst;
	    this.iconSecond = iconSecond;
	    this.dividerSecond = dividerSecond;
	    this.containerSecond = containerSecond;
	    this.inputSecond = inputSecond;
	    this.titleSecond = titleSecond;
	    this.optionGroup = optionGroup;
	    this.descriptionText = descriptionText;
	    this.radioButtonSecond = radioButtonSecond;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
	    return rootView;
    }

    @NonNull
    public static PrefixSuffixFormBinding inflate(@NonNull LayoutInflater inflater,
	    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the returned root the inflated view itself; it is then
        // added to parent by hand. With attachToParent true, a null parent fails with
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.prefixSuffixForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind both checks the children and casts the root to RelativeLayout.
        return bind(root);
    }

    @NonNull
    public static PrefixSuffixFormBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // that was being looked up.
        int id;
        // Each step records the id before searching, then breaks out of missingId on a null
        // result, so reaching the return means every view was found. A found view of the wrong
        // type fails its cast with ClassCastException rather than producing the missing-id error.
        missingId: {
            id = ResourceIds.bottomBar;
            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
	        if (bottomBar == null) {
	            break missingId;
	        }

            id = ResourceIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
	        if (titleText == null) {
	            break missingId;
	        }

            id = ResourceIds.radioButtonFirst;
            AppCompatRadioButton radioButtonFirst = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
	        if (radioButtonFirst == null) {
	            break missingId;
	        }

            id = ResourceIds.iconFirst;
            ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
	        if (iconFirst == null) {
	            break missingId;
	        }

            id = ResourceIds.dividerFirst;
            // The dividers are read as plain View, so a view of any type with these ids is
            // accepted.
            View dividerFirst = ViewBindings.findChildViewById(rootView, id);
	        if (dividerFirst == null) {
	            break missingId;
	        }

            id = ResourceIds.containerFirst;
            RelativeLayout containerFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
	        if (containerFirst == null) {
	            break missingId;
	        }

            id = ResourceIds.inputFirst;
            PrefixSuffixEditText inputFirst = (PrefixSuffixEditText) ViewBindings.findChildViewById(rootView, id);
	        if (inputFirst == null) {
	            break missingId;
	        }

            id = ResourceIds.iconSecond;
            ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
	        if (iconSecond == null) {
	            break missingId;
	        }

            id = ResourceIds.dividerSecond;
            View dividerSecond = ViewBindings.findChildViewById(rootView, id);
	        if (dividerSecond == null) {
	            break missingId;
	        }

            id = ResourceIds.containerSecond;
            RelativeLayout containerSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
	        if (containerSecond == null) {
	            break missingId;
	        }

            id = ResourceIds.inputSecond;
            PrefixSuffixEditText inputSecond = (PrefixSuffixEditText) ViewBindings.findChildViewById(rootView, id);
	        if (inputSecond == null) {
	            break missingId;
	        }

            id = ResourceIds.titleSecond;
            TextView titleSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
	        if (titleSecond == null) {
	            break missingId;
	        }

            id = ResourceIds.optionGroup;
            RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
	        if (optionGroup == null) {
	            break missingId;
	        }

            id = ResourceIds.descriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
	        if (descriptionText == null) {
	            break missingId;
	        }

            id = ResourceIds.radioButtonSecond;
            AppCompatRadioButton radioButtonSecond = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
	        if (radioButtonSecond == null) {
	            break missingId;
	        }

            // The root itself is cast to RelativeLayout only here, after all children were found.
            return new PrefixSuffixFormBinding((RelativeLayout) rootView, bottomBar, titleText,
                    radioButtonFirst, iconFirst, dividerFirst, containerFirst, inputFirst,
                    iconSecond, dividerSecond, containerSecond, inputSecond, titleSecond,
                    optionGroup, descriptionText, radioButtonSecond);
        }
        // Example: if iconFirst is absent, the three lookups before it succeed, id is left at
        // ResourceIds.iconFirst, and its resource name is appended to the message. getResourceName
        // itself throws if the resources do not know the id.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
