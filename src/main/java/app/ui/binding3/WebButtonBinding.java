/*
 * Binding for a layout that holds a web view, a design-system button, a constraint group, an image
 * and a divider. Both inflate overloads use ViewDataBinding.inflateInternal with the web-button
 * layout id and the caller's parent and attach flag. The constructor only stores the views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public abstract class WebButtonBinding extends ViewDataBinding {
    public final Group group;
    public final DDSButton button;
    public final WebView webView;
    public final View divider;
    public final ImageView image;

    public static WebButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup root,
                                           boolean attachToRoot, Object bindingComponent) {
        // The result is cast to this type, so the layout id must map to a WebButtonBinding
        // subclass.
        return (WebButtonBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutWebButton, root, attachToRoot, bindingComponent);
    }

    /**
     * The parameter order (button, group, image, divider, webView) differs from the order in which
     * the fields are declared.
     */
    public WebButtonBinding(Object component, View view, int localFieldCount,
                            DDSButton button, Group group, ImageView image, View divider, WebView webView) {
        super(component, view, localFieldCount);
        this.button = button;
        this.group = group;
        this.image = image;
        this.divider = divider;
        this.webView = webView;
    }

    public static WebButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup root,
                                           boolean attachToRoot) {
        // The default component is fetched but unused, and null is passed as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, root, attachToRoot, (Object) null);
    }
}
