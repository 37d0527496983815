/*
 * Exposes the views of a list screen (two RecyclerViews, a NestedScrollView, a toolbar, an image
 * and layout guides) and a FamilyViewModel presenter variable. It also provides inflate factories
 * for LayoutIds.listScreen. setPresenter is abstract and left to the concrete binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.component.Toolbar;

import app.di.LayoutIds;
import app.family.FamilyViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
   public final Space spacer;

   public final Guideline startGuide;

   public final Guideline endGuide;

   public final ImageView imageView;

   public final RecyclerView primaryList;

   public final RecyclerView secondaryList;

   public final NestedScrollView scrollView;

   public final Toolbar toolbar;

   /**
    * Null until set; assigning the field directly bypasses setPresenter and so requests no rebind.
    */
   public FamilyViewModel presenter;

   public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
       Space spacer, Guideline startGuide, Guideline endGuide, ImageView imageView,
       RecyclerView primaryList, RecyclerView secondaryList, NestedScrollView scrollView,
       Toolbar toolbar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.spacer = spacer;
      this.startGuide = startGuide;
      this.endGuide = endGuide;
      this.imageView = imageView;
      this.primaryList = primaryList;
      this.secondaryList = secondaryList;
      this.scrollView = scrollView;
      this.toolbar = toolbar;
   }

   public abstract void setPresenter(FamilyViewModel presenter);

   @NonNull
   public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable
       ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      // Delegates to the four-argument form with a null component.
      return inflate(inflater, root, attachToRoot, null);
   }

   @NonNull
   public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable
       ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // The caller picks the parent for layout params, and attachToRoot true adds the inflated
      // view to that parent immediately.
      return ViewDataBinding.inflateInternal(inflater, LayoutIds.listScreen, root, attachToRoot, component);
   }
}
