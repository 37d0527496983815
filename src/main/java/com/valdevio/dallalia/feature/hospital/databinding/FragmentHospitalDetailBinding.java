/*
 * Binds the fragment_hospital_detail layout's fifteen child views to one FrameLayout-rooted
 * object. bind resolves the fifteen ids in the order the fields are declared and stops at the
 * first one missing, so no field of a returned binding is null. Both inflate overloads inflate the
 * layout detached, add it to the parent only when asked, and go through the same bind. Two of the
 * references, barrierSnackbar and headerDim, are typed only as View, so their lookups check the id
 * and never the widget type.
 */
package com.valdevio.dallalia.feature.hospital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.fragment_hospital_detail (the hospital detail page: header with back and favorite, the web page, the bottom reception buttons).
 */
public final class FragmentHospitalDetailBinding implements ViewBinding {
   /**
    * The FrameLayout bind received; getRoot returns it, and every other field is a view found
    * beneath it.
    */
   public final FrameLayout root;
   public final ImageView ivBack;
   public final TextView tvHospitalName;
   public final FrameLayout frameFavorite;
   public final ImageView ivFavorite;
   public final WebView webView;
   public final TextView tvServiceWantDescription;
   public final LinearLayout layoutWaitingStatus;
   /**
    * Typed as plain View, so any widget at barrierSnackbar passes bind, and a caller needing a
    * narrower type must cast it.
    */
   public final View barrierSnackbar;
   public final LinearLayout layoutBottomButton;
   /**
    * These five "buttons" are bound as TextView, not Button; a Button at these ids would still
    * pass, since Button extends TextView, and callers reach only the TextView API without a cast.
    */
   public final TextView btnLeftSolriVia;
   public final TextView btnLeft;
   public final TextView btnRight;
   public final TextView btnLargeSolriVia;
   public final TextView btnLarge;
   public final View headerDim;

   /**
    * The sixteen parameters follow the field order, and many share a type (eight TextViews, three
    * LinearLayout or FrameLayout pairs), so swapped arguments still compile; going through bind
    * keeps each view tied to its own id.
    */
   public FragmentHospitalDetailBinding(FrameLayout rootView, ImageView ivBack, TextView tvHospitalName, FrameLayout frameFavorite, ImageView ivFavorite, WebView webView, TextView tvServiceWantDescription, LinearLayout layoutWaitingStatus, View barrierSnackbar, LinearLayout layoutBottomButton, TextView btnLeftSolriVia, TextView btnLeft, TextView btnRight, TextView btnLargeSolriVia, TextView btnLarge, View headerDim) {
      this.root = rootView;
      this.ivBack = ivBack;
      this.tvHospitalName = tvHospitalName;
      this.frameFavorite = frameFavorite;
      this.ivFavorite = ivFavorite;
      this.webView = webView;
      this.tvServiceWantDescription = tvServiceWantDescription;
      this.layoutWaitingStatus = layoutWaitingStatus;
      this.barrierSnackbar = barrierSnackbar;
      this.layoutBottomButton = layoutBottomButton;
      this.btnLeftSolriVia = btnLeftSolriVia;
      this.btnLeft = btnLeft;
      this.btnRight = btnRight;
      this.btnLargeSolriVia = btnLargeSolriVia;
      this.btnLarge = btnLarge;
      this.headerDim = headerDim;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentHospitalDetailBinding bind(View rootView) {
      // One id variable is reused for all fifteen lookups, so each throw can name, through its
      // resource name, the id just searched.
      int id;
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvHospitalName;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.frameFavorite;
      FrameLayout frameFavorite = ViewBindings.findChildViewById(rootView, id);
      if (frameFavorite == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.webView;
      // Each check throws before the next lookup runs, so with several ids missing only the
      // earliest in this order is reported, and fixing it exposes the next.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvServiceWantDescription;
      TextView tvServiceWantDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWantDescription == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutWaitingStatus;
      LinearLayout layoutWaitingStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaitingStatus == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.barrierSnackbar;
      // This lookup accepts whatever view carries barrierSnackbar, because the target type is
      // View; only its absence fails.
      View barrierSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (barrierSnackbar == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutBottomButton;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLeftSolriVia;
      TextView btnLeftSolriVia = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftSolriVia == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLeft;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnRight;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLargeSolriVia;
      TextView btnLargeSolriVia = ViewBindings.findChildViewById(rootView, id);
      if (btnLargeSolriVia == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLarge;
      TextView btnLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnLarge == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.headerDim;
      // Like barrierSnackbar, headerDim is checked for presence only, never for its type.
      View headerDim = ViewBindings.findChildViewById(rootView, id);
      if (headerDim == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast requires the layout's root to be a FrameLayout; a different root throws
      // ClassCastException after all fifteen lookups succeed.
      return new FragmentHospitalDetailBinding((FrameLayout) rootView, ivBack, tvHospitalName, frameFavorite, ivFavorite, webView, tvServiceWantDescription, layoutWaitingStatus, barrierSnackbar, layoutBottomButton, btnLeftSolriVia, btnLeft, btnRight, btnLargeSolriVia, btnLarge, headerDim);
   }

   public static FragmentHospitalDetailBinding inflate(LayoutInflater inflater) {
      // Passes a null parent and false, so the root is returned unattached and without parent
      // layout params.
      return inflate(inflater, null, false);
   }

   public static FragmentHospitalDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates detached and adds the view itself only when asked; attachToParent true with a
      // null parent throws a NullPointerException at addView.
      View root = inflater.inflate(R.layout.fragment_hospital_detail, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
