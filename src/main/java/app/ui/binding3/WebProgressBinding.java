package app.ui.binding3;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebProgressBinding extends ViewDataBinding {

    @NonNull public final WebView webView;
    @NonNull public final ProgressBar progressBar;

    /**
     * Parameters run progress bar first, then web view, the reverse of the field order. Callers
     * must follow the parameters.
     */
    public WebProgressBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                                 ProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
