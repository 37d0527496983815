/*
 * Abstract data binding base with two images, a title text and a TabViewModel listener variable. A
 * subclass supplies the views and implements setListener, and getListener returns whatever the
 * field currently holds.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.config2.TabViewModel;

public abstract class ImageTextBinding2 extends ViewDataBinding {
   public TabViewModel listener;
   public final ImageView firstImage;
   public final ImageView secondImage;
   public final TextView titleText;

   public ImageTextBinding2(Object bindingComponent, View root, int localFieldCount, ImageView firstImage, ImageView secondImage, TextView titleText) {
      super(bindingComponent, root, localFieldCount);
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.titleText = titleText;
   }

   public TabViewModel getListener() {
      return this.listener;
   }

   public abstract void setListener(TabViewModel listener);
}
