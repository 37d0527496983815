/*
 * Wraps a card layout whose root is a RelativeLayout and keeps direct references to its header,
 * body and info text views. inflate builds the view tree from the expanded_card layout and passes
 * it to bind. bind looks up each required child by id in a fixed order. It either returns a
 * binding holding all of them or throws on the first one it cannot find. The root is stored twice,
 * as rootView and as cardLayout, because bind casts the root itself rather than searching for it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class ExpandedCardBinding implements ViewBinding {

  /**
   * Same object as cardLayout; getRoot returns it.
   */
  public final RelativeLayout rootView;

  public final TextView headerText;

  public final ImageView headerIcon;

  public final ConstraintLayout headerContainer;

  public final ImageView arrowIcon;

  public final ConstraintLayout bodyContainer;

  public final RelativeLayout contentLayout;

  public final TextView contentText;

  public final ImageView contentIcon;

  public final View divider;

  public final TextView descriptionText;

  /**
   * Never found by lookup; bind stores the root here, cast to RelativeLayout.
   */
  public final RelativeLayout cardLayout;

  public final TextView subtitleText;

  public final TextView firstInfoText;

  public final TextView secondInfoText;

  public final TextView thirdInfoText;

  public final TextView fourthInfoText;

  public final TextView fifthInfoText;

  public final TextView sixthInfoText;

  /**
   * Takes views already found by bind and checks nothing, so a null argument is stored as null.
   */
  public ExpandedCardBinding(RelativeLayout rootView, TextView headerText, ImageView headerIcon,
      ConstraintLayout headerContainer, ImageView arrowIcon, ConstraintLayout bodyContainer,
      RelativeLayout contentLayout, TextView contentText, ImageView contentIcon, View divider,
      TextView descriptionText, RelativeLayout cardLayout, TextView subtitleText,
      TextView firstInfoText, TextView secondInfoText, TextView thirdInfoText,
      TextView fourthInfoText, TextView fifthInfoText, TextView sixthInfoText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.headerIcon = headerIcon;
    this.headerContainer = headerContainer;
    this.arrowIcon = arrowIcon;
    this.bodyContainer = bodyContainer;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.contentIcon = contentIcon;
    this.divider = divider;
    this.descriptionText = descriptionText;
    this.cardLayout = cardLayout;
    this.subtitleText = subtitleText;
    this.firstInfoText = firstInfoText;
    this.secondInfoText = secondInfoText;
    this.thirdInfoText = thirdInfoText;
    this.fourthInfoText = fourthInfoText;
    this.fifthInfoText = fifthInfoText;
    this.sixthInfoText = sixthInfoText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards when asked. With attachToParent true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.expanded_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedCardBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up. Each step sets it before searching, so after a
    // break it names the view that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block, so reaching its end without returning
    // means a view was absent. The checks run in field order: if both header_icon and divider are
    // missing, the message names header_icon.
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
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ResourceIds.body_container;
      ConstraintLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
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

      // Casts instead of searching. A root that is not a RelativeLayout throws ClassCastException
      // here, not the missing-view error.
      RelativeLayout cardLayout = (RelativeLayout) rootView;

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.first_info_text;
      TextView firstInfoText = ViewBindings.findChildViewById(rootView, id);
      if (firstInfoText == null) {
        break missingId;
      }

      id = ResourceIds.second_info_text;
      TextView secondInfoText = ViewBindings.findChildViewById(rootView, id);
      if (secondInfoText == null) {
        break missingId;
      }

      id = ResourceIds.third_info_text;
      TextView thirdInfoText = ViewBindings.findChildViewById(rootView, id);
      if (thirdInfoText == null) {
        break missingId;
      }

      id = ResourceIds.fourth_info_text;
      TextView fourthInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fourthInfoText == null) {
        break missingId;
      }

      id = ResourceIds.fifth_info_text;
      TextView fifthInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fifthInfoText == null) {
        break missingId;
      }

      id = ResourceIds.sixth_info_text;
      TextView sixthInfoText = ViewBindings.findChildViewById(rootView, id);
      if (sixthInfoText == null) {
        break missingId;
      }

      // cardLayout is passed both as the root and as the card field.
      return new ExpandedCardBinding(cardLayout, headerText, headerIcon, headerContainer,
          arrowIcon, bodyContainer, contentLayout, contentText, contentIcon, divider,
          descriptionText, cardLayout, subtitleText, firstInfoText, secondInfoText,
          thirdInfoText, fourthInfoText, fifthInfoText, sixthInfoText);
    }
    // Turns the numeric id into its full resource name for the message. An id unknown to the
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
