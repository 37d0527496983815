/*
 * Binds a push message row: title, message and date texts plus an unread badge image in a
 * LinearLayout. inflate builds the row and passes it to bind, which looks up each view in turn. It
 * throws at the first missing one, naming its resource, so every field of a built binding is
 * non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.notice_item (a hospital push message row).
 */
public final class NoticeItemBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView tvTitle;
   public final TextView tvMessage;
   public final ImageView ivUnreadBadge;
   public final TextView tvDate;

   public NoticeItemBinding(LinearLayout rootView, TextView tvTitle, TextView tvMessage, ImageView ivUnreadBadge, TextView tvDate) {
      this.root = rootView;
      this.tvTitle = tvTitle;
      this.tvMessage = tvMessage;
      this.ivUnreadBadge = ivUnreadBadge;
      this.tvDate = tvDate;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static NoticeItemBinding bind(View rootView) {
      // Reused for each lookup so that a failure message names the id that was being searched.
      int id;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The badge is required like the texts, so any layout bound here must include a view with
      // this id even when the badge is not shown.
      id = R.id.ivUnreadBadge;
      ImageView ivUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadBadge == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      return new NoticeItemBinding((LinearLayout) rootView, tvTitle, tvMessage, ivUnreadBadge, tvDate);
   }

   public static NoticeItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The parent supplies layout parameters. Attaching, when requested, needs a non-null parent and
    * happens before bind checks the views.
    */
   public static NoticeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.notice_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
