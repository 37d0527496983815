/*
 * Holds typed references to the two-button confirm layout's views, so callers reach them without
 * repeated lookups. inflate builds the layout with no parent and hands the root to bind. bind
 * looks up the views one id at a time and builds the binding only when every one is found. A
 * missing view ends the lookup, and the exception names that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.R;

/**
 * View binding for app.dialog2.ConfirmDialog's layout (dialog_confirm_two_button): a title, a
 * description and the submit and cancel buttons (a frame holding a text each).
 */
public final class ConfirmDialogBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final FrameLayout frameSubmit;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final FrameLayout frameCancel;
    @NonNull
    public final TextView tvCancel;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvDescription, @NonNull FrameLayout frameSubmit, @NonNull TextView tvSubmit,
            @NonNull FrameLayout frameCancel, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.frameSubmit = frameSubmit;
        this.tvSubmit = tvSubmit;
        this.frameCancel = frameCancel;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so root layout parameters that need a parent are not applied;
        // the caller attaches the root where it is shown.
        return bind(inflater.inflate(R.layout.dialog_confirm_two_button, null, false));
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so a failed lookup falls through to the throw
        // with that id; for example, a missing frame_submit leaves id at R.id.frame_submit and the
        // message names it.
        int id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription != null) {
                id = R.id.frame_submit;
                FrameLayout frameSubmit = ViewBindings.findChildViewById(rootView, id);
                if (frameSubmit != null) {
                    id = R.id.tv_submit;
                    TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
                    if (tvSubmit != null) {
                        id = R.id.frame_cancel;
                        FrameLayout frameCancel = ViewBindings.findChildViewById(rootView, id);
                        if (frameCancel != null) {
                            id = R.id.tv_cancel;
                            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                            if (tvCancel != null) {
                                // The cast requires the root to be a LinearLayout; any other root
                                // type throws ClassCastException.
                                return new ConfirmDialogBinding((LinearLayout) rootView, tvTitle, tvDescription,
                                        frameSubmit, tvSubmit, frameCancel, tvCancel);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the last id tried
        // into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
