/*
 * Plain view binding for a relative-layout row with an icon, a phone/email row, an email text, an
 * expand arrow, an attachment row and an image preview text. inflate always inflates with
 * attachToRoot false and adds the view to the parent itself when asked, then passes the view to
 * bind. bind looks up each required child by id and throws as soon as one is missing. Only after
 * all six are found does it build the instance around the root cast to RelativeLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class RelativeLayoutBinding2 implements ViewBinding {
    public static RelativeLayoutBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating against the parent without attaching still applies the parent's layout params;
        // if attach is true, parent must not be null or addView throws.
        View layout = inflater.inflate(LayoutIds.layoutRelativeLayout2, parent, false);
        if (attach) {
            parent.addView(layout);
        }
        return bind(layout);
    }

    public static RelativeLayoutBinding2 bind(View rootView) {
        // Each lookup runs in the order below, so with several views missing only the first one in
        // this order is named in the exception.
        final ImageView icon2Edit = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.icon2);
        if (icon2Edit == null) {
            // The resource entry name of the missing id is put into the message, so the message
            // names the exact view that is absent.
            final String missing = rootView.getResources().getResourceName(ResourceIds.icon2);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        final RelativeLayout phoneEditText = (RelativeLayout) ViewBindings.findChildViewById(rootView, ResourceIds.phoneEmailRow);
        if (phoneEditText == null) {
            final String missing = rootView.getResources().getResourceName(ResourceIds.phoneEmailRow);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        final TextView emailEditText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.emailInput);
        if (emailEditText == null) {
            final String missing = rootView.getResources().getResourceName(ResourceIds.emailInput);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        final ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.expandArrow);
        if (arrowImage == null) {
            final String missing = rootView.getResources().getResourceName(ResourceIds.expandArrow);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        final RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, ResourceIds.attachmentRow);
        if (headerLayout == null) {
            final String missing = rootView.getResources().getResourceName(ResourceIds.attachmentRow);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        final TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.imagePreview);
        if (statusLabel == null) {
            final String missing = rootView.getResources().getResourceName(ResourceIds.imagePreview);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The cast fails with ClassCastException if the root view passed in is not a
        // RelativeLayout.
        return new RelativeLayoutBinding2(
                (RelativeLayout) rootView,
                icon2Edit,
                phoneEditText,
                emailEditText,
                arrowImage,
                headerLayout,
                statusLabel
        );
    }

    /**
     * getRoot returns this field, the same view that bind received.
     */
    public final RelativeLayout rootLayout;

    public RelativeLayoutBinding2(RelativeLayout root, ImageView icon2,
                                  RelativeLayout phoneEmailRow, TextView emailInput,
                                  ImageView expandArrow, RelativeLayout attachmentRow,
                                  TextView imagePreview) {
        this.rootLayout = root;
        this.icon2 = icon2;
        this.phoneEmailRow = phoneEmailRow;
        this.emailInput = emailInput;
        this.expandArrow = expandArrow;
        this.attachmentRow = attachmentRow;
        this.imagePreview = imagePreview;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each field holds the view found under the id of the same name.
     */
    public final ImageView icon2;
    public final RelativeLayout phoneEmailRow;
    public final TextView emailInput;
    public final ImageView expandArrow;
    public final RelativeLayout attachmentRow;
    public final TextView imagePreview;
}
