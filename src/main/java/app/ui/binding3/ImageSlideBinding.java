/*
 * Shows the first image of a PaperDownloadViewModel's images in an image view, on top of the views
 * declared by RoundedActionBinding. setModel stores the model and sets bit 1, and the model's
 * images LiveData is observed in slot 0, where it sets bit 0 when it emits. executeBindings walks
 * from the model to the images, the list, its first element and that element's url, stopping at
 * the first null. It then hands the url, which may be null, to
 * FamilyBindingAdapters.loadImageNoCache.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.shared.model.image.ImageEntity;

import java.util.List;

import app.di.ResourceIds;
import app.document.viewmodel.PaperDownloadViewModel;
import app.fragment2.FamilyBindingAdapters;

public class ImageSlideBinding extends RoundedActionBinding  {

    @Nullable
    public static final IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Resource ids mapped to binding-array indices 2 to 7; indices 0 and 1 hold the root and
        // the image view, whose tags the constructor clears.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.id2131299053, 2);
        viewsWithIds.put(ResourceIds.id2131299400, 3);
        viewsWithIds.put(ResourceIds.id2131299045, 4);
        viewsWithIds.put(ResourceIds.id2131297247, 5);
        viewsWithIds.put(ResourceIds.id2131299298, 6);
        viewsWithIds.put(ResourceIds.id2131298438, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public ImageSlideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array, indices 0 to 7, matching the highest index 7 in
        // viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public ImageSlideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.valdevio.dallalia.component.RoundedButton) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Only these two views get their tags cleared; the views found by id are used as they are.
        this.imageView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 2, which lies in the 0x7 mask, so the first pass loads the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The single accepted id is 82, cast to PaperDownloadViewModel; an object of another type
        // under that id throws ClassCastException, while null is accepted.
        if (82 == variableId) {
            setModel((PaperDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PaperDownloadViewModel Model) {
        // Stored in the inherited model field; bit 1 makes the next pass re-read the images
        // LiveData and re-register its observer.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImagesChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0; the new list value is read in the next executeBindings.
     */
    public final boolean onImagesChanged(androidx.lifecycle.LiveData Images, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<ImageEntity.Response> imagesValue = null;
        java.lang.String getUrl = null;
        ImageEntity.Response imagesValueGet = null;
        androidx.lifecycle.LiveData images = null;
        PaperDownloadViewModel model = this.model;

        // All three bits share mask 0x7, so any change, whether a new model or a new list,
        // recomputes the url from scratch.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.images
                    images = model.getImages();
                }
            // Slot 0 always follows the current model's images LiveData; with a null model the
            // registration is given null.
            updateLiveDataRegistration(0, images);


            if (images != null) {
                // read model.images.value
                imagesValue = (List) images.getValue();
            }


            if (imagesValue != null) {
                // read model.images.value.get(0)
                imagesValueGet = getFromList(imagesValue, 0);
            }


            if (imagesValueGet != null) {
                // read model.images.value.get(0).url
                getUrl = imagesValueGet.getUrl();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null url still reaches loadImageNoCache; what happens then is up to that adapter.
            FamilyBindingAdapters.loadImageNoCache(this.imageView, getUrl);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.images
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
