/*
 * Holds the views of the profile summary layout as public final fields, including a nested
 * FooterIncludeBinding for the included header. Its inflate helpers build LayoutIds.profileSummary
 * without a parent. A concrete subclass supplies the views through the constructor, and callers
 * read the fields after inflating.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSDrawableButton;

import app.di.LayoutIds;
import databinding.ViewDataBinding;

public abstract class ProfileSummaryBinding extends ViewDataBinding {

        public final DDSButton actionButton;
        public final DDSDrawableButton drawableButton;
        public final Group contentGroup;
        public final Group footerGroup;
        /**
         * This is a binding object for an included layout, not a view; that layout's views are
         * reached through its own fields.
         */
        public final FooterIncludeBinding headerLayout;
        public final ImageView avatarImage;
        public final ImageView logoImage;
        public final ImageView badgeImage;
        public final TextView titleText2;
        public final TextView subtitleText;
        public final TextView captionText;
        public final TextView footnoteText;
        public final View dividerTop;
        public final View dividerBottom;

    /**
     * Fields are assigned in parameter order, and localFieldCount is passed unchanged to the base
     * class.
     */
    public ProfileSummaryBinding(Object bindingComponent, View root, int localFieldCount
        , DDSButton actionButton
        , DDSDrawableButton drawableButton
        , Group contentGroup
        , Group footerGroup
        , FooterIncludeBinding headerLayout
        , ImageView avatarImage
        , ImageView logoImage
        , ImageView badgeImage
        , TextView titleText2
        , TextView subtitleText
        , TextView captionText
        , TextView footnoteText
        , View dividerTop
        , View dividerBottom
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.drawableButton = drawableButton;
        this.contentGroup = contentGroup;
        this.footerGroup = footerGroup;
        this.headerLayout = headerLayout;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.badgeImage = badgeImage;
        this.titleText2 = titleText2;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footnoteText = footnoteText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Delegates to the two-argument overload with a null binding component.
     */
    public static ProfileSummaryBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ProfileSummaryBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must add the
        // root view to a hierarchy itself. The cast throws ClassCastException if the built object
        // is not a ProfileSummaryBinding.
        return (ProfileSummaryBinding) inflateInternal(inflater, LayoutIds.profileSummary, null, false, bindingComponent);
    }
}
