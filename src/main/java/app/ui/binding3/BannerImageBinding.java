/*
 * Abstract binding for the banner_image layout. It holds the banner's ImageView and a
 * BannerEntity.Response variable, and its static inflate methods create a concrete subclass
 * through inflateInternal. Subclasses implement setBanner, and getBanner returns whatever the
 * banner field last held.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;
import com.valdevio.dallalia.shared.model.cdn.BannerEntity;

public abstract class BannerImageBinding extends ViewDataBinding {

    /**
     * Marked nullable, unlike the views of the other bindings here, so callers should check it
     * before use.
     */
    @Nullable public final ImageView bannerImage;
    public BannerEntity.Response banner;

    public BannerImageBinding(Object bindingComponent, @NonNull View root, int localFieldCount, ImageView bannerImage) {
        super(bindingComponent, root, localFieldCount);
        this.bannerImage = bannerImage;
    }

    public static BannerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Inflates R.layout.banner_image under root and attaches it only when attachToRoot is true.
     * The bindingComponent is passed through as given, null included.
     */
    public static BannerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<BannerImageBinding>inflateInternal(inflater, R.layout.banner_image, root, attachToRoot, bindingComponent);
    }

    public abstract void setBanner(@Nullable BannerEntity.Response banner);
    @Nullable
    public BannerEntity.Response getBanner() {
        return banner;
    }
}
