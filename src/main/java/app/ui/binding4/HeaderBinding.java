/*
 * Wraps an already-inflated header view: bind checks for four children in order (image, title,
 * subtitle, then the view under ViewIds.titleText) and throws NullPointerException naming the
 * first missing id. It has no inflate methods; the other bindings here call bind on their header
 * child after finding it.
 */
package app.ui.binding4;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.url.ViewIds;

public final class HeaderBinding implements s3.a_2 {

    public final android.widget.ImageView imageView;

    public final ConstraintLayout root;

    public final android.widget.TextView subtitleText;

    public final android.widget.TextView titleText;

    public final android.widget.TextView detailText;

    public HeaderBinding(ConstraintLayout constraintLayout, android.widget.ImageView imageView, android.widget.TextView textView, android.widget.TextView textView2, android.widget.TextView textView3) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.detailText = textView3;
    }

    public static HeaderBinding bind(android.view.View view) {
        int id = ViewIds.headerImage;
        android.widget.ImageView imageView = (android.widget.ImageView) s3.b_2.a(view, id);
        if (imageView != null) {
            id = ViewIds.headerTitle;
            android.widget.TextView textView = (android.widget.TextView) s3.b_2.a(view, id);
            if (textView != null) {
                id = ViewIds.headerSubtitle;
                android.widget.TextView textView2 = (android.widget.TextView) s3.b_2.a(view, id);
                if (textView2 != null) {
                    // The view under ViewIds.titleText is stored as detailText, while the
                    // titleText field holds the ViewIds.headerTitle view.
                    id = ViewIds.titleText;
                    android.widget.TextView textView3 = (android.widget.TextView) s3.b_2.a(view, id);
                    if (textView3 != null) {
                        // The header root is cast to ConstraintLayout, so a header of another view
                        // type fails here with ClassCastException.
                        return new HeaderBinding((ConstraintLayout) view, imageView, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
