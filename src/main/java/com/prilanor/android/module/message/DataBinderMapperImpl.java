/*
 * Supplies the data-binding runtime with this module's lookups, and every one of them is empty
 * here. Each layout and tag query falls through to its default, and only the base adapters mapper
 * is listed as a dependency. As a result, both getDataBinder overloads return null and getLayoutId
 * returns 0.
 */
package com.prilanor.android.module.message;

import android.util.SparseArray;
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
   * Created with no entries, so get returns the default 0 for any layout id.
   */
  public static final SparseIntArray sViewTagIds;

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; any other id yields null.
    return BrIdMap.brIds.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int tagId = sViewTagIds.get(layoutId);
    // This is never true while sViewTagIds is empty, so the tag check is skipped and null is
    // returned.
    if (tagId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagId = sViewTagIds.get(layoutId);
    if (tagId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class BrIdMap {
    public static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<>(1);
      brIds.put(0, "_all");
    }
  }


  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<>(0);
    }
  }

  static {
    sViewTagIds = new SparseIntArray(0);
  }
}
