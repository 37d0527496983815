/*
 * Gives typed, final references to the views of the web layout: inflateWithParent inflates
 * LayoutIds.webLayout and bind checks seven required children (image, header, separator, progress
 * indicator, container, title, content web view) in that order. The header is bound through
 * HeaderBinding.bind; root is the bound view cast to ConstraintLayout, while container is a
 * separate child layout.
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

public final class WebLayoutBinding implements s3.a_2 {
    public final View divider;
    public final ImageView imageView;
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final HeaderBinding header;
    public final TextView titleText;
    public final WebView webView;

    public WebLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, HeaderBinding headerBinding, View view, ProgressBar progressBar, ConstraintLayout constraintLayout2, TextView textView, WebView webView) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.header = headerBinding;
        this.divider = view;
        this.progressBar = progressBar;
        this.container = constraintLayout2;
        this.titleText = textView;
        this.webView = webView;
    }

    public static WebLayoutBinding bind(View view) {
        // id is updated before every lookup so the throw after the chain names the first null
        // child; e.g. with the container missing, id holds ViewIds.container.
        int id = ViewIds.imageView;
        ImageView imageView = (ImageView) s3.b_2.a(view, id);
        if (imageView != null) {
            id = ViewIds.header;
            View findChildViewById = s3.b_2.a(view, id);
            if (findChildViewById != null) {
                // Header children are validated here, so a bad header throws before the separator
                // is looked up.
                HeaderBinding bind = HeaderBinding.bind(findChildViewById);
                // The separator view fills the divider field.
                id = ViewIds.separator;
                View findChildViewById2 = s3.b_2.a(view, id);
                if (findChildViewById2 != null) {
                    // The progress bar comes from ViewIds.progressIndicator, not
                    // ViewIds.progressBar as in the other layouts.
                    id = ViewIds.progressIndicator;
                    ProgressBar progressBar = (ProgressBar) s3.b_2.a(view, id);
                    if (progressBar != null) {
                        id = ViewIds.container;
                        ConstraintLayout constraintLayout = (ConstraintLayout) s3.b_2.a(view, id);
                        if (constraintLayout != null) {
                            id = ViewIds.titleText;
                            TextView textView = (TextView) s3.b_2.a(view, id);
                            if (textView != null) {
                                id = ViewIds.contentWebView;
                                WebView webView = (WebView) s3.b_2.a(view, id);
                                if (webView != null) {
                                    return new WebLayoutBinding((ConstraintLayout) view, imageView, bind, findChildViewById2, progressBar, constraintLayout, textView, webView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, including a missing header child; the id becomes a
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WebLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static WebLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup only shapes the layout params; with z true the view
        // is added by hand, needing a non-null viewGroup, before bind runs.
        View view = layoutInflater.inflate(LayoutIds.webLayout, viewGroup, false);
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
