/*
 * Maps the layout ids and view tags of this module's two data-bound layouts, agreement_dlg and
 * agreement_item, to their binding classes, and names binding variables by id. An Android layout
 * id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag
 * is then compared with the exact expected string before the matching binding is constructed.
 * Unknown layouts yield null. collectDependencies returns the mappers of the base adapters library
 * and two other modules.
 */
package com.elrafen.gomotion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomotion.databinding.AgreementDlgBindingImpl;
import com.elrafen.gomotion.databinding.AgreementItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AGREEMENTDLG = 1;

  private static final int LAYOUT_AGREEMENTITEM = 2;

  /**
   * Keys are R.layout ids and values are the local constants above. The constants start at 1
   * because SparseIntArray.get returns 0 for an absent key, which the callers treat as not handled
   * here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agreement_dlg, LAYOUT_AGREEMENTDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agreement_item, LAYOUT_AGREEMENTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.agreement_item gives 2, while any other layout id gives 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AGREEMENTDLG: {
          // The tag must equal this string exactly. Any other non-null tag is rejected with an
          // exception that includes the received value.
          if ("layout/agreement_dlg_0".equals(tag)) {
            return new AgreementDlgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for agreement_dlg is invalid. Received: " + tag);
        }
        case  LAYOUT_AGREEMENTITEM: {
          if ("layout/agreement_item_0".equals(tag)) {
            return new AgreementItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for agreement_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup. Otherwise only the first view's tag is
    // checked, and null is returned for every layout id afterwards.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // This reverses the lookup above: "layout/agreement_dlg_0" gives R.layout.agreement_dlg, and
    // an unknown tag gives 0, like a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all" and id 1 gives "agreement". SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elrafen.core.DataBinderMapperImpl());
    result.add(new com.elrafen.swimcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first use, so these maps are filled only when a
   * lookup first needs them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "agreement");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/agreement_dlg_0", R.layout.agreement_dlg);
      sKeys.put("layout/agreement_item_0", R.layout.agreement_item);
    }
  }
}
