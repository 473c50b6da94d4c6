/*
 * Shows an arbitrary list of objects in a dropdown, with an anonymous ArrayAdapter built in init
 * that reads from the shared items list. setItems or setItemList copies values into items,
 * optionally puts a null placeholder first, and tells the adapter to refresh. Both the closed view
 * and the dropdown rows are inflated per view type, or reused when their tag holds the same type.
 * Row text comes from valueOf, or from an IValueProvider when one is set. Only with a provider do
 * dropdown rows get the typeface, colors and check icon from setupItemViewImpl and the optional
 * ItemDecoration. Protected hooks let subclasses change layouts, view types, colors and which rows
 * are enabled.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.elrafen.gomocomponents.utils.FontUtils;
import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Spinner extends AppCompatSpinner {

  /**
   * Static, so the two fonts are created at most once and shared by every Spinner instance; both
   * are built by the same createMediumFont call.
   */
  private static Typeface normalTypeface, selectedTypeface;
  protected static final int TYPE_OWN = 1, TYPE_OTHER = 2;

  /**
   * Per-instance cache of check-mark drawables keyed by drawable resource id only. Two tints of
   * the same id share a single entry.
   */
  protected SimpleArrayMap<Integer, Drawable> defaultSelecteDrawable;

  ArrayAdapter<Object> adapter;
  protected boolean hasColorOption = false;

  public void setHasColorOption(boolean hasColorOption) {
    this.hasColorOption = hasColorOption;
  }

  public void setItemDecoration(ItemDecoration itemDecoration) {
    this.itemDecoration = itemDecoration;
  }

  protected ItemDecoration itemDecoration;

  public void setSupportExtraItem(boolean supportExtraItem) {
    this.supportExtraItem = supportExtraItem;
  }

  /**
   * When true, setItemList puts a null placeholder at index 0, so position 0 then maps to no real
   * item.
   */
  private boolean supportExtraItem;

  public interface IValueProvider {
    String provide(int position, Object component);

    String provideSelected(int position, Object component);
  }

  public void setValueProvider(IValueProvider valueProvider) {
    this.valueProvider = valueProvider;
  }

  private IValueProvider valueProvider;

  public Spinner(Context context) {
    super(context);
    init(context, null);
  }

  public Spinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public Spinner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  /**
   * Returns the cached drawable for the id, or loads it on the first call. When a color is given,
   * the stored drawable is tinted again and replaces the cache entry, so the entry always holds
   * the last tint requested.
   */
  private Drawable getSelectDrawable(@DrawableRes int id, @Nullable Integer color) {
    Drawable drawable = this.defaultSelecteDrawable.get(id);
    if (drawable == null) {
      drawable = ContextCompat.getDrawable(getContext(), id);
    }
    if (color != null) {
      drawable = changeDrawableColor(getContext(), drawable, color);
    }
    this.defaultSelecteDrawable.put(id, drawable);
    return drawable;
  }

  /**
   * Called from every constructor after super returns, so the items field is already initialised
   * when the adapter captures it.
   */
  protected void init(Context context, AttributeSet attrs) {
    defaultSelecteDrawable = new SimpleArrayMap<>();
    adapter = new ArrayAdapter<Object>(context, getLayoutItemId(), getTextViewId()) {
      @Override
      public int getCount() {
        // Counts the raw items list, not the adapter's own storage, because items are never added
        // to the ArrayAdapter itself.
        return items == null ? 0 : items.size();
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Reuses convertView only if its relatedTag holds the same view type; an untagged or
        // differently typed view is replaced by a fresh inflation.
        if (convertView == null
            || (convertView != null && convertView.getTag(R.id.relatedTag) == null)
            || (convertView != null
            && convertView.getTag(R.id.relatedTag) != null
            && ((Integer) convertView.getTag(R.id.relatedTag)).intValue() != type)) {
          convertView = getSelectedView(parent, position, type);
        }
        // The type is tagged on every pass so that the next recycle check can compare against it.
        convertView.setTag(R.id.relatedTag, type);
        // With a value provider, the raw item is passed on; without one, getItem gives valueOf's
        // string, and setupSelectedView then binds only that string.
        setupSelectedView(position, valueProvider == null ? getItem(position) : items.get(position), convertView);
        return convertView;
      }

      @Override
      public int getItemViewType(int position) {
        return Spinner.this.getItemViewType(position);
      }

      @Override
      public Object getItem(int position) {
        Object item = items.get(position);
        // Returns the display string rather than the object, so ArrayAdapter callers see text.
        // getSelectedItem below returns the raw object.
        return valueOf(position, item);
      }

      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null
            || (convertView != null && convertView.getTag(R.id.relatedTag) == null)
            || (convertView != null
            && convertView.getTag(R.id.relatedTag) != null
            && ((Integer) convertView.getTag(R.id.relatedTag)).intValue() != type)) {
          convertView = getItemView(parent, position, type);
        }
        convertView.setTag(R.id.relatedTag, type);
        // Same fallback as getView: without a provider the row gets valueOf's string, otherwise
        // the raw object so that selection can be compared by equals.
        setupItemView(position, valueProvider == null ? getItem(position) : items.get(position), convertView);
        return convertView;
      }

      @Override
      public boolean isEnabled(int position) {
        return isItemViewEnabled(position);
      }
    };
    // The dropdown resource must be set before setAdapter; getDropDownView inflates from
    // getDropdownLayoutId directly.
    adapter.setDropDownViewResource(getDropdownLayoutId());
    setAdapter(adapter);
  }

  @LayoutRes
  protected int getLayoutItemId() {
    return android.R.layout.simple_spinner_item;
  }

  @IdRes
  protected int getTextViewId() {
    return android.R.id.text1;
  }

  @LayoutRes
  protected int getDropdownLayoutId() {
    return android.R.layout.simple_spinner_dropdown_item;
  }

  @ColorRes
  protected int getBackgroundColorId(int type) {
    // Maps the view type to a background color; any type other than TYPE_OWN or TYPE_OTHER falls
    // back to the default color.
    switch (type) {
      case TYPE_OWN:
        return R.color.spinner_item_type_own_bg;
      case TYPE_OTHER:
        return R.color.spinner_item_type_other_bg;
      default:
        return R.color.spinner_item_type_bg_default;
    }
  }

  @ColorRes
  protected int getTextColorId(int type, boolean isSelected) {
    switch (type) {
      case TYPE_OWN:
        if (isSelected) {
          return R.color.spinner_item_type_own_text_selected;
        }
        return R.color.spinner_item_type_own_text;
      case TYPE_OTHER:
        if (isSelected) {
          return R.color.spinner_item_type_other_text_selected;
        }
        return R.color.spinner_item_type_other_text;
      default:
        return R.color.spinner_item_type_text_default;
    }
  }

  /**
   * Colors the whole row background by its view type, but only when the row has an
   * android.R.id.text1 TextView.
   */
  protected void validateItemColor(final View view, int position) {
    final TextView textView = view.findViewById(android.R.id.text1);
    if (textView == null) {
      return;
    }
    int type = getItemViewType(position);
    view.setBackgroundColor(ContextCompat.getColor(getContext(), getBackgroundColorId(type)));
  }

  /**
   * Defaults every row to TYPE_OWN, so the TYPE_OTHER colors only appear when a subclass overrides
   * this.
   */
  protected int getItemViewType(int position) {
    return TYPE_OWN;
  }

  public void updateView() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * A non-null return overrides the shared static typefaces in setupItemViewImpl.
   */
  protected Typeface getDefaultTypeFace(boolean isSelected) {
    return null;
  }

  protected boolean isItemViewEnabled(int position) {
    return true;
  }

  protected boolean isCheckSelectedItemSupport() {
    return true;
  }

  /**
   * Applies the typeface first, then the optional background color, then text color and check
   * icon. For example, an enabled selected TYPE_OWN row gets the own-selected text color and a
   * checked_green icon tinted with that color.
   */
  protected void setupItemViewImpl(final View itemView, int position, boolean isSelected) {
    final TextView textView = itemView.findViewById(android.R.id.text1);
    if (textView == null) {
      return;
    }
    Typeface defaultTypeface = getDefaultTypeFace(isSelected);
    if (defaultTypeface != null) {
      textView.setTypeface(defaultTypeface);
    } else {
      if (isSelected) {
        if (selectedTypeface == null) {
          selectedTypeface = FontUtils.Companion.createMediumFont(getContext());
        }

        textView.setTypeface(selectedTypeface);
      } else {
        if (normalTypeface == null) {
          normalTypeface = FontUtils.Companion.createMediumFont(getContext());
        }

        textView.setTypeface(normalTypeface);
      }
    }
    if (hasColorOption) {
      validateItemColor(itemView, position);
    }
    if (isCheckSelectedItemSupport()) {
      int type = getItemViewType(position);

      @ColorRes int colorId = getTextColorId(type, isSelected);
      Drawable selectedDrawable;
      // Disabled rows get the disabled text color and no icon even when selected; unselected rows
      // always get the blank_unchecked icon.
      if (isItemViewEnabled(position)) {
        int color = ContextCompat.getColor(getContext(), colorId);
        selectedDrawable = getSelectDrawable(R.drawable.checked_green, color);
      } else {
        colorId = R.color.spinner_item_color_disabled;
        selectedDrawable = null;
      }
      Drawable unselectedDrawable = getSelectDrawable(R.drawable.blank_unchecked, null);
      textView.setTextColor(ContextCompat.getColor(getContext(), colorId));
      // Five dp converted to pixels; at a density of 2.0 this gives a 10 px gap between icon and
      // text.
      textView.setCompoundDrawablePadding((int) dpToPixel(5));
      textView.setCompoundDrawablesWithIntrinsicBounds(isSelected ? selectedDrawable : unselectedDrawable, null, null, null);
      textView.setGravity(Gravity.CENTER_VERTICAL);
    }
  }

  protected View getSelectedView(ViewGroup parent, int position, int type) {
    return LayoutInflater.from(getContext()).inflate(getLayoutItemId(), parent, false);
  }

  /**
   * With no value provider the view shows the adapter's string for the item, and no decoration is
   * applied.
   */
  protected void setupSelectedView(int position, Object component, View view) {
    TextView textView = view.findViewById(android.R.id.text1);
    if (textView != null) {
      textView.setText(valueProvider == null ? valueOf(position, component) : valueProvider.provideSelected(position, component));
    }
    if (valueProvider == null) {
      return;
    }
    if (itemDecoration != null) {
      itemDecoration.decorate(view, position, component, true);
    }
  }

  protected View getItemView(ViewGroup parent, int position, int type) {
    return LayoutInflater.from(getContext()).inflate(getDropdownLayoutId(), parent, false);
  }

  protected void setupItemView(int position, Object component, View view) {
    TextView textView = view.findViewById(android.R.id.text1);
    if (textView != null) {
      textView.setText(valueOf(position, component));
    }
    if (valueProvider == null) {
      return;
    }
    Object selectedObj = getSelectedItem();
    // A row counts as selected if it equals the selected object, or if both are null, which
    // matches the placeholder row when supportExtraItem is on.
    setupItemViewImpl(view, position, (selectedObj == null && component == null) || (component != null && selectedObj != null && component.equals(selectedObj)));
    if (itemDecoration != null) {
      itemDecoration.decorate(view, position, component, false);
    }
  }

  /**
   * A null argument selects position 0, which is the placeholder when supportExtraItem is set. An
   * object not found in the list leaves the selection unchanged.
   */
  public void setSelectedItem(Object item) {
    if (this.items == null) {
      return;
    }
    if (item == null) {
      setSelection(0);
      return;
    }
    int index = -1;
    for (int i = 0; i < items.size(); i++) {
      // Tries identity first, then equals, and stops at the first match, so for duplicates the
      // lowest index is chosen.
      if (item == items.get(i) || item.equals(items.get(i))) {
        index = i;
        break;
      }
    }
    System.out.println("Index of " + item + " at " + index);
    if (index != -1) {
      setSelection(index);
    }
  }

  @Override
  public Object getSelectedItem() {
    int selectedPosition = getSelectedItemPosition();
    // Guards against no selection (position -1) and a position beyond the current count after the
    // list shrinks.
    if (selectedPosition < 0 || selectedPosition >= getCount()) {
      return null;
    }
    return items.get(selectedPosition);
  }

  /**
   * Shared between the widget and its adapter. getItems exposes the live list, so outside changes
   * show only after updateView.
   */
  List<Object> items = new ArrayList<>();

  public List<Object> getItems() {
    return items;
  }

  public Object getData(int position) {
    return items == null ? null : items.get(position);
  }

  /**
   * Uses the provider's provide text when one is set, otherwise toString; a null item yields null
   * text.
   */
  protected String valueOf(int position, Object object) {
    if (valueProvider != null) {
      return valueProvider.provide(position, object);
    }
    return object == null ? null : object.toString();
  }

  /**
   * A null varargs array clears the list, while an empty array also clears it but still gets the
   * placeholder if enabled.
   */
  public void setItems(Object... items) {
    List<Object> objects = null;
    if (items != null) {
      objects = new ArrayList<>();
      for (Object o : items) {
        objects.add(o);
      }
    }
    setItemList(objects);
  }

  /**
   * Replaces the contents in place rather than the list object, because the adapter reads this
   * same list instance.
   */
  public void setItemList(List<Object> items) {
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
    if (supportExtraItem) {
      // Added after the copy so that the placeholder always sits at index 0 ahead of every real
      // item.
      this.items.add(0, null);
    }
    updateView();
  }

  /**
   * Renders the drawable at its intrinsic size into an ARGB bitmap. It then redraws a mutable copy
   * onto itself with a SRC_IN filter, so each non-transparent pixel takes the given color while
   * keeping its alpha.
   */
  private Drawable changeDrawableColor(Context context, Drawable drawable, final int color) {
    if (drawable == null) {
      return null;
    }
    int w = drawable.getIntrinsicWidth();
    int h = drawable.getIntrinsicHeight();
    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    Bitmap bitmap = result.copy(result.getConfig(), true);
    Paint paint = new Paint();
    ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    paint.setColorFilter(filter);
    Canvas canvas2 = new Canvas(bitmap);
    canvas2.drawBitmap(bitmap, 0, 0, paint);
    return new BitmapDrawable(context.getResources(), bitmap);
  }

  private float dpToPixel(int values) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, values, getResources().getDisplayMetrics());
  }
}
