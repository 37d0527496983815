/*
 * Shows a banner's main image: setBanner stores the banner, sets dirty bit 1 and requests a
 * rebind, and executeBindings later reads the main image URL and hands it to loadImageNoCache for
 * the image view. Dirty bits are swapped out under the instance lock. invalidateAll sets bit 2 so
 * the first pass loads the image even before a banner arrives.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.shared.model.cdn.BannerEntity;
import com.valdevio.dallalia.shared.model.image.ImageEntity;

import app.fragment2.FamilyBindingAdapters;

public class BannerBinding3 extends BannerImageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public BannerBinding3(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects 2 views; the next constructor takes index 0 as the root layout and
        // index 1 as the banner image.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    public BannerBinding3(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView) objects[1]);
        this.bannerImage.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int bindingVariable, Object value) {
        // Variable id 41 is the banner, and setBanner reports the same id through
        // notifyPropertyChanged.
        if (41 == bindingVariable) {
            setBanner((BannerEntity.Response) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBanner(BannerEntity.Response banner) {
        this.banner = banner;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        String url = null;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        BannerEntity.Response banner = this.banner;
        // Mask 3 covers bit 1 from setBanner and bit 2 from invalidateAll. A null banner or a
        // missing main image leaves url null, and that null is still passed to the loader.
        if ((dirtyFlagsLocal & 3) != 0) {
            ImageEntity.Response mainImage = banner != null ? banner.getMainImage() : null;
            if (mainImage != null) {
                url = mainImage.getUrl();
            }
        }
        if ((dirtyFlagsLocal & 3) != 0) {
            FamilyBindingAdapters.loadImageNoCache(this.bannerImage, url);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing the -1 start value so that only bit 2 remains.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
}
