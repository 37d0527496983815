/*
 * View binding for LayoutIds.layoutMain with a ConstraintLayout root. inflate inflates without
 * attaching, adds the view to the parent only when asked, and passes it to bind. bind finds seven
 * children by id in a fixed order and throws through bindFail at the first one absent. The root is
 * stored in both rootLayout and contentLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMainBinding implements ViewBinding {
    public final ImageView avatarImage;

    public final View divider;

    public final ImageView firstImage;

    public final ImageView secondImage;

    /**
     * Same object as rootLayout, because bind passes the root for both.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final ConstraintLayout rootLayout;

    /**
     * Stores what it is given without checks; bind is what supplies non-null views.
     */
    public LayoutMainBinding(final ConstraintLayout rootLayout, final ImageView avatarImage, final View divider, final ImageView firstImage, final ImageView secondImage, final ConstraintLayout contentLayout, final TextView titleText, final TextView subtitleText, final TextView detailText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public static LayoutMainBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // attachToRoot is false here. With b true, viewGroup must be non-null or addView throws
        // NullPointerException.
        final View inflate = layoutInflater.inflate(LayoutIds.layoutMain, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookup order is avatarImage, divider, firstImage, secondImage, titleText, subtitleText,
     * detailText, and the first null stops the chain. A wrong view type fails with
     * ClassCastException rather than the bindFail message.
     */
    public static LayoutMainBinding bind(final View view) {
        final int id = ResourceIds.avatarImage;
        final ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            final int id2 = ResourceIds.divider;
            // divider is kept as a plain View, so any view type with this id is accepted.
            final View a = ViewBindings.findChildViewById(view, id2);
            if (a != null) {
                final int id3 = ResourceIds.firstImage;
                final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id3);
                if (imageView2 != null) {
                    final int id4 = ResourceIds.secondImage;
                    final ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id4);
                    if (imageView3 != null) {
                        // The root is cast only after the image and divider lookups succeed, and a
                        // root of another type throws ClassCastException here.
                        final ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        final int id5 = ResourceIds.titleText;
                        final TextView textView = (TextView) ViewBindings.findChildViewById(view, id5);
                        if (textView != null) {
                            final int id6 = ResourceIds.subtitleText;
                            final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id6);
                            if (textView2 != null) {
                                final int id7 = ResourceIds.detailText;
                                final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id7);
                                if (textView3 != null) {
                                    return new LayoutMainBinding(constraintLayout, imageView, a, imageView2, imageView3, constraintLayout, textView, textView2, textView3);
                                }
                                // Each failure branch passes the id of the view that was just
                                // missing; for example, an absent detailText reports the resource
                                // name of ResourceIds.detailText.
                                final int n = id7;
                                return bindFail(view, n);
                            } else {
                                final int n2 = id6;
                                return bindFail(view, n2);
                            }
                        } else {
                            final int n3 = id5;
                            return bindFail(view, n3);
                        }

                    } else {
                        final int n4 = id4;
                        return bindFail(view, n4);
                    }

                } else {
                    final int n5 = id3;
                    return bindFail(view, n5);
                }

            } else {
                final int n6 = id2;
                return bindFail(view, n6);
            }

        }
        return bindFail(view, id);
    }

    /**
     * Always throws NullPointerException carrying the id's full resource name; the return type
     * exists only so callers can return it.
     */
    private static LayoutMainBinding bindFail(View view, int id) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        // An id unknown to these resources makes getResourceName throw Resources.NotFoundException
        // instead.
        sb.append(view.getResources().getResourceName(id));
        throw new NullPointerException(sb.toString());
    }

    /**
     * Covariant override that returns the ConstraintLayout root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
