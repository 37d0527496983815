/*
 * Gives typed, final references to the views of the progress layout: inflateWithParent inflates
 * LayoutIds.progressLayout and bind looks up image, header, progress bar, title, footer and web
 * view in that order, binding the header through HeaderBinding.bind. A missing child ends the
 * chain with a NullPointerException that names its id, and the root view is cast to
 * ConstraintLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.url.LayoutIds;
import app.url.ViewIds;

public final class ProgressLayoutBinding implements s3.a_2 {
    public final View divider;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final HeaderBinding header;
    public final TextView titleText;
    public final WebView webView;

    public ProgressLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, HeaderBinding headerBinding, ProgressBar progressBar, TextView textView, View view, WebView webView) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.header = headerBinding;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.divider = view;
        this.webView = webView;
    }

    public static ProgressLayoutBinding bind(View view) {
        // id is set before each lookup, so the final throw names the first null child; e.g. a
        // missing title leaves id at ViewIds.titleText. The ImageView field is read from the
        // ViewIds.imageButton id.
        int id = ViewIds.imageButton;
        ImageView imageView = (ImageView) s3.b_2.a(view, id);
        if (imageView != null) {
            id = ViewIds.header;
            View findChildViewById = s3.b_2.a(view, id);
            if (findChildViewById != null) {
                HeaderBinding bind = HeaderBinding.bind(findChildViewById);
                id = ViewIds.progressBar;
                ProgressBar progressBar = (ProgressBar) s3.b_2.a(view, id);
                if (progressBar != null) {
                    id = ViewIds.titleText;
                    TextView textView = (TextView) s3.b_2.a(view, id);
                    if (textView != null) {
                        // The view under ViewIds.footer becomes the divider field.
                        id = ViewIds.footer;
                        View findChildViewById2 = s3.b_2.a(view, id);
                        if (findChildViewById2 != null) {
                            id = ViewIds.webView;
                            WebView webView = (WebView) s3.b_2.a(view, id);
                            if (webView != null) {
                                return new ProgressLayoutBinding((ConstraintLayout) view, imageView, bind, progressBar, textView, findChildViewById2, webView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id is turned into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ProgressLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static ProgressLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached; when z is true it is added to viewGroup by hand, which needs a
        // non-null parent, and only then bound, so a failing bind leaves it attached.
        View view = layoutInflater.inflate(LayoutIds.progressLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
