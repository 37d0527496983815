/*
 * Wraps a row layout whose root is a RelativeLayout, keeping references to its header, status,
 * content, description, subtitle and footer views. inflate builds the result_row layout and passes
 * it to bind. bind looks up each required child by id in a fixed order and returns a binding only
 * when all are present; otherwise it throws with the name of the first missing one. The root is
 * stored twice, as rootView and cardLayout, since bind casts it instead of searching for it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class ResultRowBinding implements ViewBinding {

  public final RelativeLayout rootView;

  public final TextView headerText;

  public final ImageView headerIcon;

  /**
   * Looked up as a LinearLayout. A view of another type under header_container throws
   * ClassCastException in bind rather than the missing-view error.
   */
  public final LinearLayout headerContainer;

  public final ImageView arrowIcon;

  public final TextView statusText;

  public final RelativeLayout contentLayout;

  public final TextView contentText;

  public final ImageView contentIcon;

  public final View divider;

  public final TextView descriptionText;

  /**
   * Same object as rootView.
   */
  public final RelativeLayout cardLayout;

  public final TextView subtitleText;

  public final TextView footerText;

  /**
   * Checks nothing, so a null argument is stored as null.
   */
  public ResultRowBinding(RelativeLayout rootView, TextView headerText, ImageView headerIcon,
      LinearLayout headerContainer, ImageView arrowIcon, TextView statusText,
      RelativeLayout contentLayout, TextView contentText, ImageView contentIcon, View divider,
      TextView descriptionText, RelativeLayout cardLayout, TextView subtitleText,
      TextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.headerIcon = headerIcon;
    this.headerContainer = headerContainer;
    this.arrowIcon = arrowIcon;
    this.statusText = statusText;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.contentIcon = contentIcon;
    this.divider = divider;
    this.descriptionText = descriptionText;
    this.cardLayout = cardLayout;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ResultRowBinding inflate(LayoutInflater inflater) {
    // No parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ResultRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand. attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(LayoutIds.result_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResultRowBinding bind(View rootView) {
    // Updated before every lookup, so a break leaves it holding the id that was missing.
    int id;
    // Any failed lookup breaks out of this block. Order sets which id is reported: with both
    // status_text and footer_text missing, the message names status_text.
    missingId : {
      id = ResourceIds.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ResourceIds.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ResourceIds.content_icon;
      ImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Cast rather than searched, so a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout cardLayout = (RelativeLayout) rootView;

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // cardLayout fills both the root slot and the card slot.
      return new ResultRowBinding(cardLayout, headerText, headerIcon, headerContainer, arrowIcon,
          statusText, contentLayout, contentText, contentIcon, divider, descriptionText,
          cardLayout, subtitleText, footerText);
    }
    // Resolves the id to its full resource name for the message. An id the resources do not know
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
