/*
 * Shows one web page inside the app, with a toolbar for back, forward, reload, share and a popup
 * menu. onCreate reads the "url" extra. It configures the WebView and wires the buttons only when
 * that extra is present. After that, the page clients drive the UI: they switch the loading state
 * on when a page starts and off when it finishes, and they refresh the back/forward buttons from
 * the WebView history. Non-network links are sent to other apps as intents. File-chooser requests
 * go out as an activity, whose result onActivityResult returns to the shared
 * WebViewAttachmentModule.
 */
package com.dordavel.channel.plugin.android.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.util.ClipboardUtils;
import com.dordavel.channel.plugin.android.util.Executor;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.view.handler.ButtonTouchHandler;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.feature.web_view.WebViewAttachmentModule;
import io.channel.plugin.android.model.color.ColorSpec;
import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;
import io.channel.plugin.android.view.base.ChProgressBar;

public class ChWebViewActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    private ChLinearLayout layoutWebViewTitle;
    private ChTextView textWebViewUrl;
    private ChTextView textWebViewTitle;
    private ChTextView textWebViewLoading;
    private ChImageView buttonWebViewBack;
    private ChImageView buttonWebViewShareUrl;
    private ChImageView buttonWebViewPreviousPage;
    private ChImageView buttonWebViewNextPage;
    private ChImageView buttonWebViewRefresh;
    private ChImageView buttonWebViewMore;
    private ChProgressBar progressBarWebView;
    private WebView webView;

    /**
     * The URL from the launch intent. Share and copy-link both use this value, not the page
     * currently shown, so after navigating they still hand out the first URL.
     */
    private String url;

    /**
     * Written into the loading text each time a page starts.
     */
    private String TEXT_PAGE_LOADING = "Loading...";

    /**
     * Created in onCreate before the url check, so onActivityResult can reach it even when no page
     * was loaded.
     */
    private WebViewAttachmentModule attachmentModule;

    /**
     * Runs after init has been given the layout in onCreate, because these id lookups search that
     * layout. Each view is looked up once and kept in the fields above.
     */
    @Initializer
    private void initRes() {
        this.layoutWebViewTitle = findViewById(R.id.ch_layoutWebViewTitle);
        this.textWebViewTitle = findViewById(R.id.ch_textWebViewTitle);
        this.textWebViewUrl = findViewById(R.id.ch_textWebViewUrl);
        this.textWebViewLoading = findViewById(R.id.ch_textWebViewLoading);
        this.buttonWebViewPreviousPage = findViewById(R.id.ch_layoutButtonWebViewPreviousPage);
        this.buttonWebViewNextPage = findViewById(R.id.ch_layoutButtonWebViewNextPage);
        this.buttonWebViewRefresh = findViewById(R.id.ch_layoutButtonWebViewRefresh);
        this.buttonWebViewShareUrl = findViewById(R.id.ch_layoutButtonWebViewShareUrl);
        this.buttonWebViewBack = findViewById(R.id.ch_buttonWebViewBack);
        this.buttonWebViewMore = findViewById(R.id.ch_buttonWebViewMore);
        this.progressBarWebView = findViewById(R.id.ch_progressWebView);
        this.webView = findViewById(R.id.ch_webView);
    }

    @Initializer
    @Override
    public boolean onCreate() {
        super.init(R.layout.ch_plugin_activity_web_view);
        this.initRes();
        // A missing extra leaves url null; onCreate then returns false without loading a page or
        // wiring any button.
        this.url = getIntent().getStringExtra("url");

        this.attachmentModule = new WebViewAttachmentModule();

        if (url != null) {
            this.setWebView(url);
            this.setClickListener();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The device back key first walks back through page history and leaves the activity only
        // when there is none. The toolbar back button instead always finishes the activity.
        if (canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private boolean canGoBack() {
        // The null check covers a back press that arrives before the WebView was found.
        return webView != null && webView.canGoBack();
    }

    private void setClickListener() {
        buttonWebViewBack.setOnClickListener(v -> this.finish());
        buttonWebViewBack.setOnTouchListener(new ButtonTouchHandler());

        // These two buttons are enabled or disabled from the history after every finished page, by
        // setWebViewActionButtonState.
        buttonWebViewPreviousPage.setOnClickListener(v -> webView.goBack());
        buttonWebViewPreviousPage.setOnTouchListener(new ButtonTouchHandler());

        buttonWebViewNextPage.setOnClickListener(v -> webView.goForward());
        buttonWebViewNextPage.setOnTouchListener(new ButtonTouchHandler());

        buttonWebViewRefresh.setOnClickListener(v -> webView.reload());
        buttonWebViewRefresh.setOnTouchListener(new ButtonTouchHandler());

        buttonWebViewShareUrl.setOnClickListener(v -> shareUrl(url));
        buttonWebViewShareUrl.setOnTouchListener(new ButtonTouchHandler());

        // A new PopupMenu is built on each tap and anchored to the tapped view; item clicks go to
        // onMenuItemClick.
        buttonWebViewMore.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_webview_popup, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        });
    }

    private void setWebView(String url) {
        // Set only here, so the URL line keeps showing the requested address after the user
        // follows links.
        this.textWebViewUrl.setText(url);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);

        String ua = webSettings.getUserAgentString();
        // Removes the "; wv" token from the default user agent, so pages receive the string
        // without it. If the token is absent, the string is unchanged.
        webSettings.setUserAgentString(ua.replace("; wv",""));

        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Receives the WebView's progress, from 0 to 100, and passes it to the bar
                // unchanged.
                progressBarWebView.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this app now owns filePathCallback. The chooser
                // result comes back through onActivityResult with request code 4000 and is passed
                // to the attachment module.
                startActivityForResult(attachmentModule.getIntentChooser(filePathCallback, fileChooserParams.getAcceptTypes()), 4000);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the loading state, shows the page's own title and refreshes the
                // back/forward buttons for the new history.
                setWebViewVisibility(false);
                textWebViewTitle.setText(view.getTitle());
                setWebViewActionButtonState();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Enters the loading state: the title bar is hidden and the progress bar and
                // loading text are shown.
                setWebViewVisibility(true);
                textWebViewLoading.setText(TEXT_PAGE_LOADING);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs return false, so the WebView loads them itself.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                try {
                    // Any other scheme is parsed as an intent URI. Clearing the component and
                    // selector leaves the intent to be resolved by its action, data and the
                    // BROWSABLE category rather than by a named target.
                    final Intent intent = Intent.parseUri(url, 0)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception ignore) {

                }
                // Returns true even when parsing or starting the intent fails, so the WebView
                // never loads a non-network URL itself. Such failures are dropped without a
                // message.
                return true;
            }
        });
    }

    private void setWebViewActionButtonState() {
        if (buttonWebViewPreviousPage != null) {
            // Each button follows the history: when the move is possible it gets the darkest text
            // colour and is clickable; otherwise it gets the dark colour at 0.4 alpha and is
            // disabled.
            buttonWebViewPreviousPage.setTint(webView.canGoBack() ? new ColorSpec.Semantic(R.color.ch_txt_black_darkest) : new ColorSpec.Semantic(R.color.ch_txt_black_dark, 0.4d));
            buttonWebViewPreviousPage.setClickable(webView.canGoBack());
            buttonWebViewPreviousPage.setEnabled(webView.canGoBack());
        }
        if (buttonWebViewNextPage != null) {
            buttonWebViewNextPage.setTint(webView.canGoForward() ? new ColorSpec.Semantic(R.color.ch_txt_black_darkest) : new ColorSpec.Semantic(R.color.ch_txt_black_dark, 0.4d));
            buttonWebViewNextPage.setClickable(webView.canGoForward());
            buttonWebViewNextPage.setEnabled(webView.canGoForward());
        }
    }

    /**
     * visible=true means the loading state: loading text and progress bar shown, title layout
     * hidden. false is the reverse.
     */
    private void setWebViewVisibility(boolean visible) {
        Views.setVisibility(textWebViewLoading, visible);
        Views.setVisibility(layoutWebViewTitle, !visible);
        Views.setVisibility(progressBarWebView, visible);
    }

    private void shareUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Sends the URL as plain text through the system chooser titled "Share".
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles the two items from menu_webview_popup; any other id is ignored. The method
        // returns false in every case.
        if (item.getItemId() == R.id.menuButtonExternalBrowser) {
            gotoExternalBrowser();
        } else if (item.getItemId() == R.id.menuButtonCopyLink) {
            ClipboardUtils.copyToClipBoard(url);
        }
        return false;
    }

    private void gotoExternalBrowser() {
        try {
            // Any exception from opening the browser is swallowed, so a failure leaves the user on
            // this screen with no message.
            Executor.openExternalBrowser(this, url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode, so handleResult sees the file
        // chooser's 4000 among any others.
        attachmentModule.handleResult(requestCode, resultCode, data);
    }

}
