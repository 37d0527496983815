/*
 * Abstract data-binding holder for a layout with one ImageView, one TextView and a
 * PasswordViewerItem variable. It declares no static factory and is abstract. So it is only used
 * through a concrete subclass that implements setItem.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdevio.dallalia.presentation.model.password.PasswordViewerItem;

import w2.n_2;

public abstract class PasswordViewerBinding extends databinding.ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    // variables
    public PasswordViewerItem item;

    /**
     * Stores both view references. The other arguments go to ViewDataBinding unchanged.
     */
    public PasswordViewerBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,  ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

    public abstract void setItem(@Nullable PasswordViewerItem item);
}
