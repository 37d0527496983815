/*
 * Declares views for a small item with an icon and a label, plus a Boolean flag and a String text
 * that subclasses set through setFlag and setText. Inflation resolves LayoutIds.textValueLayout
 * through w2.n_2.v, passing the caller's parent and attach flag, and casts the result to this
 * type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.LayoutIds;

public abstract class TextValueBinding extends databinding.ViewDataBinding {
    public final ImageView icon;
    public final TextView label;
    /**
     * Both variables start null and this class never assigns them; only the abstract setters are
     * declared.
     */
    public Boolean flagValue;
    public String textValue;

    public TextValueBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView icon,
            TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent() and then delegates with a null component. The parent and attach flag pass
     * through unchanged.
     */
    public static TextValueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TextValueBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component) {
        // A ClassCastException is thrown here if the layout produces a binding of another type.
        return (TextValueBinding) w2.n_2.v(inflater, LayoutIds.textValueLayout, root, attachToRoot, component);
    }

    public abstract void setFlag(Boolean flagValue);

    public abstract void setText(String textValue);
}
