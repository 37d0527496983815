/*
 * Looks up the image, list, header and title views of the header list layout and keeps them in
 * final fields under a LinearLayout root. Both inflate methods inflate LayoutIds.headerList and
 * pass the result to bind. bind looks each child up by id and throws a NullPointerException naming
 * the first one it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class HeaderListBinding implements ViewBinding {

    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.widget.TextView titleView;

    public HeaderListBinding(android.widget.LinearLayout rootLayout, android.widget.ImageView imageView,
        androidx.recyclerview.widget.RecyclerView listView, android.widget.RelativeLayout headerLayout,
        android.widget.TextView titleView) {
        super();
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
    }

    @NonNull
    public static HeaderListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back without parent layout params and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false lets parent supply layout params without adding the view. Adding is
        // done separately, so bind always gets the inflated root rather than the parent.
        View v = inflater.inflate(LayoutIds.headerList, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    public static HeaderListBinding bind(@NonNull View root) {
        int id;
        // A failed lookup breaks out of this labeled block with id holding that lookup's id. A
        // full match returns inside the block, so the code after it runs only when a view is
        // missing.
        missingId: {
            id = ResourceIds.imageView;
            android.widget.ImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.listView;
            androidx.recyclerview.widget.RecyclerView listView = ViewBindings.findChildViewById(root, id);
            if (listView == null) {
                break missingId;
            }

            id = ResourceIds.headerLayout;
            android.widget.RelativeLayout headerLayout = ViewBindings.findChildViewById(root, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.titleView;
            android.widget.TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so the layout's root must
            // be a LinearLayout.
            return new HeaderListBinding((LinearLayout) root, imageView, listView, headerLayout, titleView);
        }
        // Example: if imageView and listView are found but headerLayout is not, id still holds
        // ResourceIds.headerLayout, and its resource name goes into the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootLayout;
    }
}
