/*
 * Shows an image from an ImageEntity.Response inside a card on a scrolling root. Setting the
 * response marks bit 0x1 and requests a rebind, and executeBindings then loads the response's url
 * into imageView. The handler is kept in a field, but no binding reads it. Dirty bits are read and
 * cleared together under synchronized(this), so a setter called while a bind runs sets a fresh bit
 * for the next pass.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.ImageHandler;
import com.valdevio.dallalia.shared.model.image.ImageEntity;

public class ImageBinding extends ImageItemBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the card is looked up by id, into slot 2. Slots 0 and 1, the root and the image
        // view, are found by their binding tags, which gives an array size of 3.
        sViewsWithIds.put(app.di.ResourceIds.imageCard, 2);
    }

    // views
    public final androidx.core.widget.NestedScrollView rootScrollView;
    public final android.widget.ImageView imageView;

    public long mDirtyFlags;
    public ImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    public ImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is the full-refresh bit. Mask 0x5 in executeBindings includes it, so loadImage
            // runs again even if no response was ever set.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          // 41 and 71 are the only variable ids handled here; any other id returns false and
          // stores nothing.
          if (41 == variableId) {
            setImageResponse((com.valdevio.dallalia.shared.model.image.ImageEntity.Response) variable);
        }
        else if (71 == variableId) {
            setHandler((ImageHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageResponse(ImageEntity.Response ImageResponse) {
        this.mImage = ImageResponse;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setHandler(ImageHandler Handler) {
        this.mHandler = Handler;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageResponseUrl = null;
        com.valdevio.dallalia.shared.model.image.ImageEntity.Response imageResponse = mImage;

        // 0x5 = 0x1 (response) | 0x4 (full refresh). A null response passes a null url to
        // loadImage instead of skipping the call.
        if ((dirtyFlags & 0x5L) != 0) {



                if (imageResponse != null) {
                    // read imageResponse.url
                    imageResponseUrl = imageResponse.getUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.adapter.ImageBindingAdapters.loadImage(this.imageView, imageResponseUrl);
        }
    }

    /* flag mapping
        flag 0 (0x1L): imageResponse
        flag 2 (0x4L): null
    flag mapping end*/
}
