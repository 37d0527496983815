/*
 * Abstract binding pairing a WebView with a ProgressBar. Its inflate builds the concrete
 * WebProgressBinding2 directly instead of going through inflateInternal.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.R;

public abstract class WebProgressBinding extends ViewDataBinding {

    @NonNull public final WebView webView;
    @NonNull public final ProgressBar progressBar;

    /**
     * The ProgressBar parameter comes before the WebView, the reverse of the field order.
     */
    public WebProgressBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                                 ProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }

    /** Inflates the web page with its progress bar (LayoutIds.webProgress), unattached. */
    public static WebProgressBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(LayoutIds.webProgress, null, false);
        // The array holds the root, then the views found by R.id.webView and R.id.progressBar.
        // findViewById returns null for an id the layout lacks.
        return new WebProgressBinding2(null, root,
                new Object[]{root, root.findViewById(R.id.webView), root.findViewById(R.id.progressBar)});
    }
}
