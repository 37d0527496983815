/*
 * Gives typed, final references to the views of the button layout: inflate or inflateWithParent
 * inflates LayoutIds.buttonLayout and passes it to bind, which looks up six required children by
 * id, binds the header child through HeaderBinding.bind, and builds the instance. A missing child
 * stops the chain and ends in a NullPointerException, and the root view is cast to
 * ConstraintLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.url.LayoutIds;
import app.url.ViewIds;

public final class ButtonLayoutBinding implements s3.a_2 {

    public final ImageButton button;

    public final View divider;

    public final ProgressBar progressBar;

    public final ConstraintLayout root;

    public final HeaderBinding header;

    public final TextView titleText;

    public final WebView webView;

    public ButtonLayoutBinding(ConstraintLayout constraintLayout, ImageButton imageButton, HeaderBinding headerBinding, ProgressBar progressBar, TextView textView, View view, WebView webView) {
        this.root = constraintLayout;
        this.button = imageButton;
        this.header = headerBinding;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.divider = view;
        this.webView = webView;
    }

    public static ButtonLayoutBinding bind(View view) {
        // id is reassigned before each lookup so that, when the chain falls through, the message
        // names the first id that came back null; e.g. with the progress bar missing, id still
        // holds ViewIds.progressBar at the throw.
        int id = ViewIds.imageButton;
        ImageButton imageButton = (ImageButton) s3.b_2.a(view, id);
        if (imageButton != null) {
            id = ViewIds.header;
            View findChildViewById = s3.b_2.a(view, id);
            if (findChildViewById != null) {
                // HeaderBinding.bind throws its own exception if the header lacks one of its
                // children, before the remaining lookups run.
                HeaderBinding bind = HeaderBinding.bind(findChildViewById);
                id = ViewIds.progressBar;
                ProgressBar progressBar = (ProgressBar) s3.b_2.a(view, id);
                if (progressBar != null) {
                    id = ViewIds.titleText;
                    TextView textView = (TextView) s3.b_2.a(view, id);
                    if (textView != null) {
                        // The view found under ViewIds.footer is what the divider field holds.
                        id = ViewIds.footer;
                        View findChildViewById2 = s3.b_2.a(view, id);
                        if (findChildViewById2 != null) {
                            id = ViewIds.webView;
                            WebView webView = (WebView) s3.b_2.a(view, id);
                            if (webView != null) {
                                return new ButtonLayoutBinding((ConstraintLayout) view, imageButton, bind, progressBar, textView, findChildViewById2, webView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ButtonLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static ButtonLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params; attaching happens
        // below, where z true with a null parent fails at addView, and bind runs after attaching.
        View view = layoutInflater.inflate(LayoutIds.buttonLayout, viewGroup, false);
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
