/*
 * Holds typed references to eighteen views of the profile detail form under a RelativeLayout root
 * and builds them from an inflated view. inflate inflates LayoutIds.profileDetailForm without
 * attaching it, optionally adds it to parent, then hands it to bind. bind looks up each child by
 * resource id in a fixed order. It either constructs the binding or throws a NullPointerException
 * naming the first id it did not find. All fields are final, so a binding never changes which
 * views it points to.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

/**
 * View binding for LayoutIds.profileDetailForm (the questionnaire; profile_detail is ProfileDetailBinding2's). The root must be a RelativeLayout, and all 18 children
 * are required.
 */
public final class ProfileDetailBinding implements ViewBinding {

    /**
     * The same view that bind received and that getRoot returns.
     */
    @NonNull
    public final android.widget.RelativeLayout rootView;
    /**
     * Found under ResourceIds.topLayout rather than an id named after the field. Renaming the
     * field does not change which view is looked up.
     */
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.TextView nameView;
    /**
     * Looked up with ResourceIds.imageView, the same id HeaderListBinding uses for its image view.
     */
    @NonNull
    public final android.widget.ImageView avatarView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout detailLayout;
    @NonNull
    public final android.widget.TextView ageView;
    @NonNull
    public final android.widget.LinearLayout genderLayout;
    @NonNull
    public final android.widget.TextView genderView;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    /**
     * Filled from ResourceIds.itemListView, not ResourceIds.listView, so a view carrying the
     * listView id would not be picked up here.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final android.widget.TextView emailView;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    @NonNull
    public final com.valdevio.dallalia.component.AutoResizeTextView bioView;
    @NonNull
    public final com.valdevio.dallalia.component.BaseLineTextView subtitleView;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final android.widget.TextView dateView;

    /**
     * Stores the arguments as they are, without null checks. Only bind verifies that every view
     * was found before calling this.
     */
    public ProfileDetailBinding(android.widget.RelativeLayout rootView,
        android.widget.LinearLayout headerLayout, android.widget.TextView nameView,
        android.widget.ImageView avatarView, androidx.constraintlayout.widget.ConstraintLayout detailLayout,
        android.widget.TextView ageView, android.widget.LinearLayout genderLayout,
        android.widget.TextView genderView, android.widget.LinearLayout contentLayout,
        android.widget.ProgressBar loadingBar, androidx.recyclerview.widget.RecyclerView listView,
        android.widget.TextView emailView, android.widget.ImageView iconView,
        android.widget.LinearLayout actionLayout, androidx.constraintlayout.widget.ConstraintLayout footerLayout,
        com.valdevio.dallalia.component.AutoResizeTextView bioView, com.valdevio.dallalia.component.BaseLineTextView subtitleView,
        android.widget.TextView priceView, android.widget.TextView dateView) {
        super();
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.detailLayout = detailLayout;
        this.ageView = ageView;
        this.genderLayout = genderLayout;
        this.genderView = genderView;
        this.contentLayout = contentLayout;
        this.loadingBar = loadingBar;
        this.listView = listView;
        this.emailView = emailView;
        this.iconView = iconView;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.bioView = bioView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.dateView = dateView;
    }

    @NonNull
    public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is fixed at false, so the returned view is the inflated root and not
        // parent. Parent still supplies the root's layout params.
        View v = inflater.inflate(LayoutIds.profileDetailForm, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    public static ProfileDetailBinding bind(@NonNull View root) {
        int id;
        // The labeled block lets any failed lookup jump to the error path with id still set.
        // Reaching the return inside it means every child was found.
        missingId: {
            // Lookups run in this order, so when several children are absent the exception names
            // the earliest one; for example, topLayout is reported before nameView.
            id = ResourceIds.topLayout;
            android.widget.LinearLayout headerLayout = ViewBindings.findChildViewById(root, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.nameView;
            android.widget.TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = ResourceIds.imageView;
            android.widget.ImageView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ResourceIds.detailLayout;
            androidx.constraintlayout.widget.ConstraintLayout detailLayout = ViewBindings.findChildViewById(root, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = ResourceIds.ageView;
            android.widget.TextView ageView = ViewBindings.findChildViewById(root, id);
            if (ageView == null) {
                break missingId;
            }

            id = ResourceIds.genderLayout;
            android.widget.LinearLayout genderLayout = ViewBindings.findChildViewById(root, id);
            if (genderLayout == null) {
                break missingId;
            }

            id = ResourceIds.genderView;
            android.widget.TextView genderView = ViewBindings.findChildViewById(root, id);
            if (genderView == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.loadingBar;
            android.widget.ProgressBar loadingBar = ViewBindings.findChildViewById(root, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = ResourceIds.itemListView;
            androidx.recyclerview.widget.RecyclerView listView = ViewBindings.findChildViewById(root, id);
            if (listView == null) {
                break missingId;
            }

            id = ResourceIds.emailView;
            android.widget.TextView emailView = ViewBindings.findChildViewById(root, id);
            if (emailView == null) {
                break missingId;
            }

            id = ResourceIds.iconView;
            android.widget.ImageView iconView = ViewBindings.findChildViewById(root, id);
            if (iconView == null) {
                break missingId;
            }

            id = ResourceIds.actionLayout;
            android.widget.LinearLayout actionLayout = ViewBindings.findChildViewById(root, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = ResourceIds.footerLayout;
            androidx.constraintlayout.widget.ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, id);
            if (footerLayout == null) {
                break missingId;
            }

            // findChildViewById is generic and the typed local adds a cast. If this id sits on a
            // view that is not an AutoResizeTextView, the assignment throws ClassCastException
            // instead of reporting a missing id.
            id = ResourceIds.bioView;
            com.valdevio.dallalia.component.AutoResizeTextView bioView = ViewBindings.findChildViewById(root, id);
            if (bioView == null) {
                break missingId;
            }

            id = ResourceIds.subtitleView;
            com.valdevio.dallalia.component.BaseLineTextView subtitleView = ViewBindings.findChildViewById(root, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.priceView;
            android.widget.TextView priceView = ViewBindings.findChildViewById(root, id);
            if (priceView == null) {
                break missingId;
            }

            // dateView is the last lookup, so its id reaches the message only when every earlier
            // child was found.
            id = ResourceIds.dateView;
            android.widget.TextView dateView = ViewBindings.findChildViewById(root, id);
            if (dateView == null) {
                break missingId;
            }

            // The cast to RelativeLayout comes only after every lookup succeeds. A wrong root type
            // therefore shows up as ClassCastException only when all children are present.
            return new ProfileDetailBinding((RelativeLayout) root, headerLayout, nameView, avatarView,
                    detailLayout, ageView, genderLayout, genderView, contentLayout, loadingBar, listView,
                    emailView, iconView, actionLayout, footerLayout, bioView, subtitleView, priceView, dateView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @NonNull
    @Override
    public android.widget.RelativeLayout getRoot() {
        // Returns the stored RelativeLayout, so callers get the concrete type without a cast.
        return rootView;
    }
}
