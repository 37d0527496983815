/*
 * Looks up the seven required children of a LinearLayout row by id and holds them as non-null
 * fields, failing as soon as one is absent. inflate creates the view unattached, optionally adds
 * it to parent, and then hands it to bind, which does all the lookups. bind can also wrap a view
 * inflated elsewhere.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final Space leftSpacer;
    @NonNull
    public final Space centerSpacer;
    @NonNull
    public final Space rightSpacer;

    public SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView labelText,
            @NonNull Space leftSpacer, @NonNull Space centerSpacer, @NonNull Space rightSpacer) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.leftSpacer = leftSpacer;
        this.centerSpacer = centerSpacer;
        this.rightSpacer = rightSpacer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false means the returned view is the row itself, not the
        // parent, so bind searches the right tree. parent must be non-null when attachToParent is
        // true, because addView is called on it.
        View root = inflater.inflate(LayoutIds.receiptArriveTime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static SummaryRowBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each lookup either continues or breaks out of this block; reaching the code after the
        // block means one lookup returned null.
        missingId: {
            id = ResourceIds.title_text;
            // The result is cast directly, so a view that has the id but a different class throws
            // ClassCastException instead of reaching the null check.
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.value_text;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.left_spacer;
            Space leftSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (leftSpacer == null) {
                break missingId;
            }

            id = ResourceIds.center_spacer;
            Space centerSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (centerSpacer == null) {
                break missingId;
            }

            id = ResourceIds.right_spacer;
            Space rightSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (rightSpacer == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new SummaryRowBinding((LinearLayout) rootView, titleText, subtitleText, valueText,
                    labelText, leftSpacer, centerSpacer, rightSpacer);
        }
        // For example, if title_text and subtitle_text are found but value_text is not, id still
        // holds ResourceIds.value_text, so getResourceName yields that resource's
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first absent view, so only one id is reported even when several are
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
