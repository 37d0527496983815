/*
 * Gives typed, final references to the views of the image layout: inflateWithParent inflates
 * LayoutIds.imageLayout and bind looks up image, header, separator, progress bar, container and
 * content web view in that order before building the instance. Two ConstraintLayout fields exist:
 * root is the bound view itself, cast on construction, and container is a child found under
 * ViewIds.container.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.url.LayoutIds;
import app.url.ViewIds;

public final class ImageLayoutBinding implements s3.a_2 {

    public final View divider;

    public final ImageView imageView;

    public final ConstraintLayout container;

    public final ProgressBar progressBar;

    public final ConstraintLayout root;

    public final HeaderBinding header;

    public final WebView webView;

    public ImageLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, HeaderBinding header, View view, ProgressBar progressBar, ConstraintLayout constraintLayout2, WebView webView) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.header = header;
        this.divider = view;
        this.progressBar = progressBar;
        this.container = constraintLayout2;
        this.webView = webView;
    }

    public static ImageLayoutBinding bind(View view) {
        // id tracks the current lookup so the exception reports the first null child; e.g. no web
        // view leaves id at ViewIds.contentWebView.
        int id = ViewIds.imageView;
        ImageView imageView = (ImageView) s3.b_2.a(view, id);
        if (imageView != null) {
            id = ViewIds.header;
            View findChildViewById = s3.b_2.a(view, id);
            if (findChildViewById != null) {
                // HeaderBinding.bind validates the header's own children and throws before the
                // later lookups if one is missing.
                HeaderBinding bind = HeaderBinding.bind(findChildViewById);
                // The separator view is stored in the divider field.
                id = ViewIds.separator;
                View findChildViewById2 = s3.b_2.a(view, id);
                if (findChildViewById2 != null) {
                    id = ViewIds.progressBar;
                    ProgressBar progressBar = (ProgressBar) s3.b_2.a(view, id);
                    if (progressBar != null) {
                        id = ViewIds.container;
                        ConstraintLayout constraintLayout = (ConstraintLayout) s3.b_2.a(view, id);
                        if (constraintLayout != null) {
                            id = ViewIds.contentWebView;
                            WebView webView = (WebView) s3.b_2.a(view, id);
                            if (webView != null) {
                                return new ImageLayoutBinding((ConstraintLayout) view, imageView, bind, findChildViewById2, progressBar, constraintLayout, webView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ImageLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static ImageLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false; with z true the view is added to viewGroup, which must then be
        // non-null, before bind runs.
        View view = layoutInflater.inflate(LayoutIds.imageLayout, viewGroup, false);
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
