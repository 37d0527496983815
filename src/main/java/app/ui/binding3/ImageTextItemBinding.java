/*
 * Abstract data-binding base for an item layout with two ImageViews and four TextViews, which a
 * subclass constructor passes in after locating them. It declares no bindable variables. The
 * static inflate builds the layout with no parent and no attachment, so the caller must add the
 * returned root to a view hierarchy.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class ImageTextItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;

    public ImageTextItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageFirst, ImageView imageSecond, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth) {
        super(bindingComponent, root, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, null);
    }

    @NonNull
    public static ImageTextItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // ViewDataBinding.inflateInternal inflates the layout and creates the binding registered
        // for it; the generic return types the result as this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.imageTextItem, null, false, bindingComponent);
    }
}
