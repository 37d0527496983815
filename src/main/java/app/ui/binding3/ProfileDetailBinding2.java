/*
 * Holds the views of a document detail screen: two constraint layouts, a Group, avatar and image
 * views, a RecyclerView, a NestedScrollView and eight text views. It also holds a
 * DocumentViewModel and a DocumentItemClickListener, which subclasses receive through the abstract
 * setters. The inflate overloads inflate LayoutIds.profileDetail with no parent and no attach.
 * They use the default binding component unless a component is given.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.ui.adapter.DocumentItemClickListener;
import databinding.ViewDataBinding;
import app.document.viewmodel.DocumentViewModel;
import app.di.LayoutIds;

public abstract class ProfileDetailBinding2 extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * A ConstraintLayout Group applies visibility changes to every view it references, so toggling
     * it shows or hides several views at once.
     */
    public final androidx.constraintlayout.widget.Group group;

    public final androidx.appcompat.widget.AppCompatImageView avatarView;

    public final android.widget.ImageView imageView;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final androidx.core.widget.NestedScrollView scrollView;

    // Views
    public final TextView titleView, subtitleView, dateView, priceView,
                    statusView, detailView, noteView, footerView;

  /**
   * Public and non-final, so code can assign the view model directly instead of going through
   * setViewModel; the same holds for handler.
   */
  public DocumentViewModel viewModel;

  public DocumentItemClickListener handler;

    /**
     * Arguments arrive in field declaration order, and each is stored once into a final field.
     */
    public ProfileDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container, androidx.constraintlayout.widget.ConstraintLayout contentLayout, androidx.constraintlayout.widget.Group group, androidx.appcompat.widget.AppCompatImageView avatarView
        , android.widget.ImageView imageView, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.core.widget.NestedScrollView scrollView
        , android.widget.TextView titleView,
        android.widget.TextView subtitleView,
        android.widget.TextView dateView,
        android.widget.TextView priceView,
        android.widget.TextView statusView,
        android.widget.TextView detailView,
        android.widget.TextView noteView,
        android.widget.TextView footerView
       ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentLayout = contentLayout;
        this.group = group;
        this.avatarView = avatarView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.priceView = priceView;
        this.statusView = statusView;
        this.detailView = detailView;
        this.noteView = noteView;
        this.footerView = footerView;
    }

  public abstract void setViewModel( DocumentViewModel viewModel);

  public abstract void setHandler( DocumentItemClickListener handler);

  public static ProfileDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The overload below receives the app-wide default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  /**
   * A null parent with attach false leaves the returned root detached, so the caller must add it
   * to a view hierarchy.
   */
  public static ProfileDetailBinding2 inflate(@NonNull LayoutInflater inflater, Object component) {
    return (ProfileDetailBinding2)inflateInternal(inflater, LayoutIds.profileDetail, null, false, component);
  }
}
