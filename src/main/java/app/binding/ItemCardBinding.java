/*
 * View binding for the item card layout: a ConstraintLayout root with an image, an action button
 * and three text views. inflate creates the layout, attaches it to the parent only when asked, and
 * hands it to bind, which resolves the five children by id and fails fast if any is missing. This
 * binding implements the ViewBinding type from the s3 package.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.core_design.component.DDSButton;

import res.LayoutIds;
import res.ViewIds;

import s3.ViewBinding;
import s3.ViewBindings;

public final class ItemCardBinding implements ViewBinding {

    public final DDSButton actionButton;

    public final ImageView imageView;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TextView detailView;

    public final ConstraintLayout root;

    public ItemCardBinding(ConstraintLayout constraintLayout, ImageView imageView, DDSButton dDSButton, TextView textView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.actionButton = dDSButton;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.detailView = textView3;
    }

    /**
     * Each lookup runs only if the previous one succeeded, and i is updated first so the failure
     * message can name the missing id.
     */
    public static ItemCardBinding bind(View view) {
        int i = ViewIds.card_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds.action_button;
            DDSButton dDSButton = (DDSButton) ViewBindings.findChildViewById(view, i);
            if (dDSButton != null) {
                i = ViewIds.card_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ViewIds.card_subtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = ViewIds.card_detail;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            // Casting the passed view to ConstraintLayout assumes bind is given
                            // the layout root itself, not a parent or a child.
                            return new ItemCardBinding((ConstraintLayout) view, imageView, dDSButton, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // The exception carries the resource name of the first child that was not found, for
        // example card_detail when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed for layout parameters only; attaching happens in the next step, so
        // the view is added at most once.
        View inflate = layoutInflater.inflate(LayoutIds.item_card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
