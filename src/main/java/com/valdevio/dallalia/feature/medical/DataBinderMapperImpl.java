/*
 * Maps data-binding layout ids to binding classes for two favorite-item layouts. layoutIds turns a
 * resource id into case 1 or 2. b checks that the root view's tag equals "layout/<name>_0" and
 * then builds the matching binding. d does the reverse lookup, from tag to resource id, through
 * LayoutTagLookup. a lists two further mappers, and c accepts multi-root views but has no cases
 * here.
 */
package com.valdevio.dallalia.feature.medical;

import android.util.SparseIntArray;
import android.view.View;

import medicallayout.MedicalLayoutIds;

import app.pharmacy.binding.DrugStoreItemBindingImpl;
import app.pharmacy.binding.HospitalItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import w2.d_2;
import w2.e_2;
import w2.n_2;

public class DataBinderMapperImpl extends d_2 {
  /**
   * SparseIntArray.get returns 0 for an absent key. Case numbers therefore start at 1, and 0 means
   * this mapper does not handle the layout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(MedicalLayoutIds.view_favorite_drugstore, 1);
    layoutIds.put(MedicalLayoutIds.view_favorite_hospital, 2);
  }

  @Override
  public List<d_2> a() {
    ArrayList<d_2>result = new ArrayList<d_2>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valdevio.dallalia.core_design.DataBinderMapperImpl());
    return result;
  }

  @Override
  public n_2 b(e_2 component, View view, int layoutId) {
    // Example: the view_favorite_hospital id yields 2, so case 2 runs. Any id not put above yields
    // 0, and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/view_favorite_drugstore_0".equals(tag)) {
            return new DrugStoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_favorite_drugstore is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/view_favorite_hospital_0".equals(tag)) {
            return new HospitalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_favorite_hospital is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside layoutIds; every registered case either returns or throws.
    return null;
  }

  @Override
  public n_2 c(e_2 component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The switch is empty, so every known layout ends in
      // null, but a missing tag still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int d(String tag) {
    if (tag == null) {
      return 0;
    }
    // This first read of LayoutTagLookup runs its static block, so the map is filled on first use.
    // An unknown tag gives 0, just as a null tag does.
    Integer tmpVal = LayoutTagLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public abstract static class LayoutTagLookup {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(2);

    static {
      layoutTags.put("layout/view_favorite_drugstore_0", MedicalLayoutIds.view_favorite_drugstore);
      layoutTags.put("layout/view_favorite_hospital_0", MedicalLayoutIds.view_favorite_hospital);
    }
  }
}
