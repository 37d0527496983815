/*
 * Holds the two views of a web page layout, a ProgressBar and a WebView, and declares no data
 * variables. The inflate overloads inflate LayoutIds.webView into the given container, attaching
 * it when asked, and cast the result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import databinding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class WebViewBinding extends ViewDataBinding {

    public final android.widget.ProgressBar progressBar;

    public final android.webkit.WebView webView;


    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar, android.webkit.WebView webView
       ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }

  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container, boolean attach) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, container, attach, null);
  }


  /**
   * The cast assumes the binding created for LayoutIds.webView is a WebViewBinding.
   */
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container, boolean attach, Object component) {
    return (WebViewBinding)inflateInternal(inflater, LayoutIds.webView, container, attach, component);
  }
}
