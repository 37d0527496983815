/*
 * Resolves data binding lookups for this module and chains to the base adapters mapper returned by
 * collectDependencies. Both lookup tables start empty. With empty tables, layoutIdFlags.get yields
 * its default 0 for any layout id, so getDataBinder returns null, and getLayoutId returns 0 for
 * every tag unless entries are put into the public maps.
 */
package com.valdevio.dallalia.presentation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout id. A positive value marks a layout whose root view must carry a tag.
   * SparseIntArray.get returns 0 for missing keys, which counts as unflagged.
   */
  public static final SparseIntArray layoutIdFlags = new SparseIntArray(0);

  public static class LayoutIdRegistry {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a flagged layout, a view without a tag throws. In every other case the method falls
    // through to null.
    int localizedLayoutId = layoutIdFlags.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdFlags.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags short-circuit to 0 because HashMap would accept a null key. Unknown tags also give
    // 0, since get returns null for them.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdRegistry.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Always null, because this mapper holds no binding-variable names.
    return null;
  }
}
