/*
 * Abstract holder for an image item layout. It keeps the CardView passed in at construction and
 * exposes two public variable fields, an ImageHandler and an ImageEntity.Response, with no setters
 * declared.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.image.ImageHandler;

import com.valdevio.dallalia.shared.model.image.ImageEntity;

public abstract class ImageItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    public ImageHandler mHandler;

    public ImageEntity.Response mImage;

    public ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

}
