/*
 * View binding for LayoutIds.collapsingToolbarLayout that resolves the toolbar, body, header image
 * and frame, two DDSButtons, two icons and a title text from an inflated tree. inflate inflates
 * without attaching, optionally adds the view to the parent, and hands it to bind. bind looks each
 * child up by id in a fixed order and stops at the first one missing, throwing through bindFail
 * with that id's resource name. The root itself is cast to CollapsingToolbarLayout and stored
 * twice, as collapsingToolbar and as appBarLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollapsingToolbarBinding implements ViewBinding {
    public final CollapsingToolbarLayout collapsingToolbar;

    public final ConstraintLayout toolbarLayout;

    /**
     * Holds the same object as collapsingToolbar, because bind passes the root view for both
     * parameters.
     */
    public final CollapsingToolbarLayout appBarLayout;

    public final ConstraintLayout bodyLayout;

    public final ImageView headerImage;

    public final FrameLayout headerFrame;

    public final DDSButton primaryButton;

    public final DDSButton secondaryButton;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final TextView titleText;

    /**
     * Stores the views as given without checks; bind is the path that ensures none of them is
     * null.
     */
    public CollapsingToolbarBinding(final CollapsingToolbarLayout collapsingToolbar, final ConstraintLayout toolbarLayout, final CollapsingToolbarLayout appBarLayout, final ConstraintLayout bodyLayout, final ImageView headerImage, final FrameLayout headerFrame, final DDSButton primaryButton, final DDSButton secondaryButton, final ImageView firstIcon, final ImageView secondIcon, final TextView titleText) {
        this.collapsingToolbar = collapsingToolbar;
        this.toolbarLayout = toolbarLayout;
        this.appBarLayout = appBarLayout;
        this.bodyLayout = bodyLayout;
        this.headerImage = headerImage;
        this.headerFrame = headerFrame;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.titleText = titleText;
    }

    public static CollapsingToolbarBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflates with attachToRoot false, so the view is added below only when b is true. With b
        // true and viewGroup null, addView throws NullPointerException.
        final View inflate = layoutInflater.inflate(LayoutIds.collapsingToolbarLayout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The nesting fixes which missing view gets reported: toolbarLayout is checked first, then
     * bodyLayout, headerImage, headerFrame, primaryButton, secondaryButton, firstIcon, secondIcon
     * and finally toolbarTitleText. A view whose id matches but whose type differs fails with
     * ClassCastException rather than the bindFail message.
     */
    public static CollapsingToolbarBinding bind(final View view) {
        final int id = ResourceIds.toolbarLayout;
        final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            // The root is cast only after toolbarLayout has been found, and a root of another type
            // throws ClassCastException here.
            final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view;
            final int id2 = ResourceIds.bodyLayout;
            final ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id2);
            if (bodyLayout != null) {
                final int id3 = ResourceIds.headerImage;
                final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id3);
                if (imageView != null) {
                    final int id4 = ResourceIds.headerFrame;
                    final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id4);
                    if (frameLayout != null) {
                        final int id5 = ResourceIds.primaryButton;
                        final DDSButton ddsButton = (DDSButton) ViewBindings.findChildViewById(view, id5);
                        if (ddsButton != null) {
                            final int id6 = ResourceIds.secondaryButton;
                            final DDSButton ddsButton2 = (DDSButton) ViewBindings.findChildViewById(view, id6);
                            if (ddsButton2 != null) {
                                final int id7 = ResourceIds.firstIcon;
                                final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id7);
                                if (imageView2 != null) {
                                    final int id8 = ResourceIds.secondIcon;
                                    final ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id8);
                                    if (imageView3 != null) {
                                        // The title is looked up by ResourceIds.toolbarTitleText
                                        // and stored as titleText.
                                        final int id9 = ResourceIds.toolbarTitleText;
                                        final TextView textView = (TextView) ViewBindings.findChildViewById(view, id9);
                                        if (textView != null) {
                                            return new CollapsingToolbarBinding(collapsingToolbarLayout, constraintLayout, collapsingToolbarLayout, bodyLayout, imageView, frameLayout, ddsButton, ddsButton2, imageView2, imageView3, textView);
                                        }
                                        return bindFail(view, id9);
                                    } else {
                                        return bindFail(view, id8);
                                    }

                                } else {
                                    return bindFail(view, id7);
                                }

                            } else {
                                return bindFail(view, id6);
                            }

                        } else {
                            return bindFail(view, id5);
                        }

                    } else {
                        return bindFail(view, id4);
                    }

                } else {
                    return bindFail(view, id3);
                }

            } else {
                return bindFail(view, id2);
            }

        } else {
            return bindFail(view, id);
        }
    }

    /**
     * Never returns normally; the return type only lets callers write return bindFail(...). For
     * example, a missing primaryButton produces a message naming the full resource name of
     * ResourceIds.primaryButton.
     */
    private static CollapsingToolbarBinding bindFail(View view, int id) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        // If the id is unknown to the view's resources, getResourceName throws
        // Resources.NotFoundException, which replaces the intended message.
        sb.append(view.getResources().getResourceName(id));
        throw new NullPointerException(sb.toString());
    }

    /**
     * Returns the collapsing toolbar root, which is the same object as appBarLayout.
     */
    @Override
    public CollapsingToolbarLayout getRoot() {
        return this.collapsingToolbar;
    }
}
