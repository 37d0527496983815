/*
 * Builds a view binding for the web_activity layout without data binding. It inflates the layout,
 * looks up the image, progress bar, toolbar and web view by id, and wraps them with the
 * RelativeLayout root. The lookups run in a fixed order, and the first missing view aborts with an
 * exception that names its resource.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valdevio.dallalia.component.Toolbar;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebActivityBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final WebView webView;

    public WebActivityBinding(RelativeLayout rootView, ImageView imageView, ProgressBar progressBar, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static WebActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Always inflates without attaching and then adds the view itself when asked; parent must
        // be non-null when attachToRoot is true, or the addView call throws a
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.web_activity, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebActivityBinding bind(View rootView) {
        // id is updated before each lookup, so after a failed lookup it names the missing view;
        // for example, if the toolbar is absent, id ends as ResourceIds.toolbar.
        int id = ResourceIds.image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ResourceIds.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = ResourceIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = ResourceIds.web_view;
                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                    if (webView != null) {
                        // The root must be a RelativeLayout; any other type throws
                        // ClassCastException.
                        return new WebActivityBinding((RelativeLayout) rootView, imageView, progressBar, toolbar, webView);
                    }
                }
            }
        }

        // id holds the first view that could not be found
        String name = rootView.getResources().getResourceName(id);
        // Stopping here means every returned binding has all four view fields non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
