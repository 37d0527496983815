/*
 * Gives typed, final references to the views of the content layout: inflateWithParent inflates
 * LayoutIds.contentLayout and bind checks seven required children in a fixed order (divider,
 * image, header, progress bar, title, footer, web view), then builds the instance. The header
 * child is bound through HeaderBinding.bind, any missing child ends in a NullPointerException
 * naming its id, and the root is cast to ConstraintLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.url.LayoutIds;
import app.url.ViewIds;

public final class ContentLayoutBinding implements s3.a_2 {

    public final android.view.View divider;

    public final android.widget.ImageView imageView;

    public final android.widget.ProgressBar progressBar;

    public final ConstraintLayout root;

    public final HeaderBinding header;

    public final android.widget.TextView titleText;

    public final android.view.View footer;

    public final WebView webView;

    public ContentLayoutBinding(ConstraintLayout constraintLayout, android.view.View view, android.widget.ImageView imageView, HeaderBinding headerBinding, android.widget.ProgressBar progressBar, android.widget.TextView textView, android.view.View view2, WebView webView) {
        this.root = constraintLayout;
        this.divider = view;
        this.imageView = imageView;
        this.header = headerBinding;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.footer = view2;
        this.webView = webView;
    }

    public static ContentLayoutBinding bind(android.view.View view) {
        // id always holds the id of the lookup in progress, so the exception after the chain
        // reports the first child that was null; e.g. a missing footer leaves id at
        // ViewIds.footer.
        int id = ViewIds.divider;
        android.view.View findChildViewById = s3.b_2.a(view, id);
        if (findChildViewById != null) {
            // The ImageView field comes from the ViewIds.imageButton id; the cast succeeds for any
            // ImageView subclass found there, ImageButton included.
            id = ViewIds.imageButton;
            android.widget.ImageView imageView = (android.widget.ImageView) s3.b_2.a(view, id);
            if (imageView != null) {
                id = ViewIds.header;
                android.view.View findChildViewById2 = s3.b_2.a(view, id);
                if (findChildViewById2 != null) {
                    // Header children are checked inside HeaderBinding.bind, which can throw
                    // before the progress bar, title, footer and web view are looked up.
                    HeaderBinding bind = HeaderBinding.bind(findChildViewById2);
                    id = ViewIds.progressBar;
                    android.widget.ProgressBar progressBar = (android.widget.ProgressBar) s3.b_2.a(view, id);
                    if (progressBar != null) {
                        id = ViewIds.titleText;
                        android.widget.TextView textView = (android.widget.TextView) s3.b_2.a(view, id);
                        if (textView != null) {
                            id = ViewIds.footer;
                            android.view.View findChildViewById3 = s3.b_2.a(view, id);
                            if (findChildViewById3 != null) {
                                id = ViewIds.webView;
                                WebView webView = (WebView) s3.b_2.a(view, id);
                                if (webView != null) {
                                    return new ContentLayoutBinding((ConstraintLayout) view, findChildViewById, imageView, bind, progressBar, textView, findChildViewById3, webView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ContentLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static ContentLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; when z is true the view is added to viewGroup by hand, which
        // requires a non-null viewGroup, and bind then runs on the attached view.
        android.view.View view = layoutInflater.inflate(LayoutIds.contentLayout, viewGroup, false);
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
