/*
 * View binding for the child-picker sheet: a LinearLayout root with a close ImageView and a
 * RecyclerView of children. Both inflate overloads end in bind, which casts the root and looks up
 * the two child views by id. The private constructor only stores the results, and callers reach
 * the root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of dialog_select_kid: the sheet that picks the child whose growth is shown: its close button and the list of children.
 */
public final class DialogSelectKidBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final RecyclerView rvKidList;

    private DialogSelectKidBinding(LinearLayout rootView, ImageView ivClose, RecyclerView rvKidList) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvKidList = rvKidList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSelectKidBinding inflate(LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static DialogSelectKidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select_kid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectKidBinding bind(View rootView) {
        // Lookups are not checked: a missing id leaves ivClose or rvKidList null.
        return new DialogSelectKidBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.ivClose),
                rootView.findViewById(R.id.rvKidList));
    }
}
