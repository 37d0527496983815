/*
 * Gives typed access to the views of a web page screen, an image, a progress bar and a WebView,
 * which the constructor stores as passed after handing the root view and local field count to
 * ViewDataBinding.
 */
package app.ui.binding3;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding2 extends ViewDataBinding {
    public final ImageView imageView;

    public final ProgressBar progressBar;

    public final WebView webView;

    public WebViewBinding2(Object component, View rootView, int localFieldCount, ImageView imageView, ProgressBar progressBar, WebView webView) {
        super(component, rootView, localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
