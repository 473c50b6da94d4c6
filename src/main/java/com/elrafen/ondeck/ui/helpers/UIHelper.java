/*
 * Gathers static helpers for the swim and team screens. Methods that take a Context accept null
 * and fall back to the application context that getAppContext fetches by reflection and caches in
 * appContext; the static block uses the same lookup, so the fonts come from resources only when an
 * application exists when the class is first used, and system fonts are used otherwise. Time
 * helpers work on integers in hundredths of a second, the spannable helpers build styled text from
 * format strings with %s slots, and the enum caption helpers switch on the constant's name, so
 * they accept any enum type.
 */
package com.elrafen.ondeck.ui.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.elrafen.ama.account.edit.AccountContactEditView;
import com.elrafen.ama.account.edit.AccountGuardiansEditView;
import com.elrafen.ama.account.edit.AccountMedicalEditView;
import com.elrafen.ama.account.edit.AccountNotesEditView;
import com.elrafen.ama.account.edit.AccountRoleSettingsEditView;
import com.elrafen.ama.member.MemberApparelEditView;
import com.elrafen.ama.member.MemberBioNotesEditView;
import com.elrafen.ama.member.MemberCustomDataFieldEditView;
import com.elrafen.ama.member.MemberMedicalEditView;
import com.elrafen.ama.member.MemberNotesEditView;
import com.elrafen.ama.member.MemberUSASEditView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.ServerInfo;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.vn.daltenor.iinterface.IImageLoader;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Static UI helpers used across the screens: resources through the application context, unit
 * conversion, visibility and enabled states, expand/collapse animations, keyboard handling, web
 * views, and the formatting of times, distances and HTML used by the swim and team screens.
 */
public class UIHelper {

    public static final String HTML_MIME = "text/html";

    /** The app fonts (Roboto Condensed from res/font); the YMCA screens use Verdana-like sans fonts. */
    public static Typeface defaultAppRegularFont;
    public static Typeface defaultAppBoldFont;
    public static Typeface defaultAppRegularItalicFont;
    public static Typeface ymcaRegularFont;
    public static Typeface ymcaRegularBoldFont;

    /**
     * Cached application context; getAppContext replaces it whenever a different application is
     * running, and hands back the cached value, possibly null, when its reflective lookup throws.
     */
    private static Context appContext;

    static {
        // Runs once, when the class loads: without a running application the three app fonts stay
        // on the system defaults until something assigns these public fields again.
        Context context = getAppContext();
        if (context != null) {
            defaultAppRegularFont = loadFont(context, R.font.robotocondensed_regular, Typeface.NORMAL);
            defaultAppBoldFont = loadFont(context, R.font.robotocondensed_bold, Typeface.BOLD);
            defaultAppRegularItalicFont = loadFont(context, R.font.robotocondensed_italic, Typeface.ITALIC);
        } else {
            defaultAppRegularFont = Typeface.DEFAULT;
            defaultAppBoldFont = Typeface.DEFAULT_BOLD;
            defaultAppRegularItalicFont = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        }
        // These two are built from the system sans-serif family, never from resources, so they are
        // the same with or without an application context.
        ymcaRegularFont = Typeface.create("sans-serif", Typeface.NORMAL);
        ymcaRegularBoldFont = Typeface.create("sans-serif", Typeface.BOLD);
    }

    private static Typeface loadFont(Context context, int fontId, int fallbackStyle) {
        Typeface typeface = null;
        try {
            // ResourcesCompat.getFont can return null as well as throw NotFoundException; both
            // cases end in the system typeface built with fallbackStyle.
            typeface = ResourcesCompat.getFont(context, fontId);
        } catch (Resources.NotFoundException e) {
            // falls back to the system font below
        }
        return typeface != null ? typeface : Typeface.create(Typeface.DEFAULT, fallbackStyle);
    }

    // ------------------------------------------------------------------ application context

    /**
     * The running application. UIHelper is used from classes that have no context at hand, so it
     * asks the framework for the current application and keeps its application context, taking
     * the new one when the application is another (a host that starts the app again in the same
     * process, as the Robolectric tests do, would otherwise keep the first one's screen metrics).
     */
    private static Method currentApplication;

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Context getAppContext() {
        try {
            // The framework's method is looked up once; each call only asks it for the application.
            if (currentApplication == null) {
                // ActivityThread is reached by name through reflection because it is not public
                // API; the Method is cached, and any exception in this block returns whatever
                // context was cached before.
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Application app = (Application) currentApplication.invoke(null);
            // The cached context is replaced only when a different application is running,
            // compared by application context, so repeated calls keep the same object and cost one
            // reflective invoke each.
            if (app != null && (appContext == null || appContext.getApplicationContext() != app.getApplicationContext())) {
                // When getApplicationContext returns null the Application itself is cached
                // instead.
                appContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
            }
        } catch (Exception e) {
            return appContext;
        }
        return appContext;
    }

    private static Context ctx(Context context) {
        // Lets every public overload take a null context; the result is still null when no
        // application is running, which is why several callers below check for it.
        return context != null ? context : getAppContext();
    }

    public static String appName() {
        Context context = getAppContext();
        if (context == null) return "";
        ApplicationInfo info = context.getApplicationInfo();
        int labelRes = info.labelRes;
        // An app whose label is a literal string has labelRes 0 and keeps that text in
        // nonLocalizedLabel.
        return labelRes == 0 ? String.valueOf(info.nonLocalizedLabel) : context.getString(labelRes);
    }

    // ------------------------------------------------------------------ resources

    public static String getResourceString(int resId) {
        return getResourceString(null, resId);
    }

    public static String getResourceString(Context context, int resId) {
        Context c = ctx(context);
        // A resource id of 0 and a missing resource both give an empty string instead of an
        // exception.
        if (c == null || resId == 0) return "";
        try {
            return c.getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * A resource string named by key (filter and config definitions name their labels); the key
     * itself when no string of that name exists.
     */
    public static String getFilteredResourceString(String key) {
        Context c = getAppContext();
        if (c == null || TextUtils.isEmpty(key)) return key;
        // getIdentifier searches this package's string resources by name at run time; a key that
        // names no resource, such as free text, comes back unchanged.
        int id = c.getResources().getIdentifier(key, "string", c.getPackageName());
        return id != 0 ? c.getString(id) : key;
    }

    public static String getQuantityResourceString(int resId, int quantity) {
        return getQuantityResourceString(null, resId, quantity);
    }

    public static String getQuantityResourceString(Context context, int resId, int quantity) {
        Context c = ctx(context);
        if (c == null) return "";
        // The quantity is passed twice, once to pick the plural form and once as the format
        // argument, so a plural whose text holds %d shows the number itself.
        return c.getResources().getQuantityString(resId, quantity, quantity);
    }

    public static int getResourceColor(int colorId) {
        return getResourceColor(null, colorId);
    }

    public static int getResourceColor(Context context, int colorId) {
        Context c = ctx(context);
        // No context or a 0 id gives TRANSPARENT rather than throwing, so callers can pass an
        // optional colour id.
        if (c == null || colorId == 0) return Color.TRANSPARENT;
        return ContextCompat.getColor(c, colorId);
    }

    /** The colour of a resource; kept apart from getResourceColor for the birthday tracker sections. */
    public static int getUniqueColor(int colorId) {
        return getResourceColor(colorId);
    }

    public static ColorStateList getResourceColorStateList(int colorId) {
        Context c = getAppContext();
        return c == null ? null : ContextCompat.getColorStateList(c, colorId);
    }

    /** A theme colour attribute (e.g. "colorAccent") of the context's theme; fallback when missing. */
    public static int getColorFrom(Context context, int fallbackColor, String attrName) {
        Context c = ctx(context);
        if (c == null) return fallbackColor;
        // The attribute is looked up in the app's own package first and in the framework's only
        // when the app has none of that name, so an app attribute wins.
        int attr = c.getResources().getIdentifier(attrName, "attr", c.getPackageName());
        if (attr == 0) attr = c.getResources().getIdentifier(attrName, "attr", "android");
        TypedValue value = new TypedValue();
        if (attr != 0 && c.getTheme().resolveAttribute(attr, value, true)) {
            // A resolved attribute may point at a colour resource (resourceId set) or hold the
            // colour inline in data; both cases are handled.
            return value.resourceId != 0 ? ContextCompat.getColor(c, value.resourceId) : value.data;
        }
        return fallbackColor;
    }

    public static Drawable getDrawable(int drawableId) {
        return getDrawable((Context) null, drawableId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        Context c = ctx(context);
        // AppCompatResources also inflates vector drawables from the resource id.
        if (c == null || drawableId == 0) return null;
        return AppCompatResources.getDrawable(c, drawableId);
    }

    /** The drawable scaled by the given factor, e.g. 0.5f gives half its intrinsic size. */
    public static Drawable getDrawable(int drawableId, float scale) {
        Drawable drawable = getDrawable(drawableId);
        if (drawable == null) return null;
        // mutate() gives this drawable its own state, so tinting or changing the result does not
        // reach other drawables loaded from the same resource.
        Drawable scaled = drawable.mutate();
        // Each side is at least 1 pixel: a 24-pixel icon at scale 0.5 gives 12, scale 0.01 gives
        // max(1, 0) = 1, and a drawable with no intrinsic size (-1) also ends at 1.
        int w = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
        int h = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
        // Only bitmaps are resampled into a new drawable of the target size; any other drawable,
        // such as a vector, keeps its instance and is drawn at the new size through its bounds.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            scaled = new BitmapDrawable(getAppContext().getResources(),
                    android.graphics.Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), w, h, true));
        }
        // The bounds give the drawable its size where no layout sizes it, such as a compound
        // drawable of a TextView.
        scaled.setBounds(0, 0, w, h);
        return scaled;
    }

    public static Drawable getVectorDrawable(Context context, int drawableId) {
        return getDrawable(context, drawableId);
    }

    public static int getDrawableId(int drawableId) {
        return drawableId;
    }

    public static Uri getUri(Context context, int resId) {
        Resources res = ctx(context).getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(resId)
                + '/' + res.getResourceTypeName(resId) + '/' + res.getResourceEntryName(resId));
    }

    public static int getDimensionPixelSize(int dimenId) {
        Context c = getAppContext();
        // getDimensionPixelSize rounds to a whole pixel and keeps a non-zero size at least 1,
        // while getValueInPixel below truncates the float; both give 0 without an application
        // context.
        return c == null ? 0 : c.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getValueInPixel(int dimenId) {
        Context c = getAppContext();
        return c == null ? 0 : (int) c.getResources().getDimension(dimenId);
    }

    public static Drawable changeDrawableColor(Drawable drawable, int color) {
        if (drawable == null) return null;
        // The mutated drawable is the one tinted, so other drawables loaded from the same resource
        // keep their colour.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    // ------------------------------------------------------------------ units and screen

    private static DisplayMetrics displayMetrics() {
        Context c = getAppContext();
        // Without an application the system-wide metrics are used, so dp and sp conversions still
        // give a value.
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPixel(int dp) {
        return dpToPixel((float) dp);
    }

    public static float dpToPixel(float dp) {
        // pixels = dp × density: at density 2.0, 4 dp gives 8.0 pixels; the float is returned and
        // callers cast it.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics());
    }

    public static int spToPixel(int sp) {
        // sp also scales with the user's font size setting; the cast truncates, so 14 sp at a
        // scaled density of 2.625 gives 36.75, cut to 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return ctx(context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return ctx(context).getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isRunningOnTablet(Context context) {
        Context c = ctx(context);
        if (c == null) return false;
        // Only the size bits of screenLayout are compared, and sizes are ordered small < normal <
        // large < xlarge, so both large and xlarge screens count as tablets.
        return (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Width of one tab button when the screen width is shared by the given number of tabs. */
    public static int getTabButtonWidth(Context context, int totalTabs) {
        // Integer division floors, and a count of 0 or less is treated as 1: a 1080-pixel screen
        // with 4 tabs gives 270, with 0 tabs 1080.
        return getScreenWidth(context) / Math.max(1, totalTabs);
    }

    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // A view's context is often a wrapper around the activity, so the chain of base
            // contexts is walked; a context that is neither an activity nor a wrapper ends the
            // walk with null.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    // ------------------------------------------------------------------ visibility and states

    /** GONE when gone is true, VISIBLE otherwise. */
    public static <T extends View> void setGoneView(T view, boolean gone) {
        if (view != null) view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** hiddenState (INVISIBLE or GONE) when hidden is true, VISIBLE otherwise. */
    public static void setHiddenView(View view, boolean hidden, int hiddenState) {
        if (view != null) view.setVisibility(hidden ? hiddenState : View.VISIBLE);
    }

    /**
     * The opposite sense of setGoneView: false makes the view GONE, not INVISIBLE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void makeViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void makeViewInvisible(View view, int state) {
        // state goes straight to setVisibility: INVISIBLE keeps the view's space in the layout,
        // GONE removes it.
        if (view != null) view.setVisibility(state);
    }

    /** Enabled and clickable with full alpha, or disabled at half alpha unless its text has its own disabled colour. */
    public static void setClickableViewStatus(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
        view.setClickable(enabled);
        // && binds before ||, so a disabled TextView with stateful text colours stays at alpha 1
        // and is dimmed only by its own disabled colour; every other disabled view drops to 0.5.
        view.setAlpha(enabled || view instanceof TextView && ((TextView) view).getTextColors().isStateful() ? 1f : 0.5f);
    }

    /** Like setClickableViewStatus, and a disabled view also takes no focus; only a text field takes it on touch. */
    public static void setClickableViewStatusNotFocus(View view, boolean enabled) {
        if (view == null) return;
        setClickableViewStatus(view, enabled);
        view.setFocusable(enabled);
        // Only an enabled EditText takes focus on touch; an enabled button or label can still be
        // focused by keyboard but does not take focus when tapped.
        view.setFocusableInTouchMode(enabled && view instanceof EditText);
    }

    /** Enabled and clickable state without changing the alpha. */
    public static void setClickableViewStatusNotAlpha(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
        view.setClickable(enabled);
    }

    public static void setEditTextStatus(EditText editText, boolean enabled) {
        setEditTextStatus(editText, enabled, InputType.TYPE_CLASS_TEXT);
    }

    /** An editable field takes the input type given; a read-only one takes no input or focus. */
    public static void setEditTextStatus(EditText editText, boolean enabled, int inputType) {
        if (editText == null) return;
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setCursorVisible(enabled);
        // TYPE_NULL keeps the soft keyboard away from a read-only field; turning it editable again
        // needs the real input type, which the caller passes in.
        editText.setInputType(enabled ? inputType : InputType.TYPE_NULL);
        editText.setTextColor(getResourceColor(editText.getContext(),
                enabled ? R.color.primary_text_color : R.color.second_text_color));
    }

    /** True when the text view shows a non-blank text. */
    public static boolean hasDisplayedValue(TextView textView) {
        // Whitespace-only text counts as no value, so "  " gives false.
        return textView != null && textView.getText() != null && !TextUtils.isEmpty(textView.getText().toString().trim());
    }

    public static void setImageBackground(View view, Drawable drawable) {
        if (view == null) return;
        // An ImageView shows the drawable as its image; any other view takes it as its background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundTintList(View view, int color) {
        if (view == null) return;
        // An ImageView is tinted on both its background and its image, so an icon button changes
        // colour as a whole.
        view.setBackgroundTintList(ColorStateList.valueOf(color));
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
        }
    }

    /** Same as {@link #setBackgroundTintList(View, int)} with a colour state list. */
    public static void setBackgroundTintList(View view, ColorStateList colors) {
        if (view == null) return;
        view.setBackgroundTintList(colors);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(colors);
        }
    }

    public static void setImageTintList(ImageView view, int color) {
        setImageTintList(view, ColorStateList.valueOf(color));
    }

    public static void setImageTintList(ImageView view, ColorStateList colors) {
        if (view != null) view.setImageTintList(colors);
    }

    public static void setTextAppearance(TextView textView, Context context, int style) {
        if (textView == null) return;
        textView.setTextAppearance(style);
    }

    /** A filter button shows its active (blue) tint unless the default filter is applied. */
    public static void updateFilterState(View filterButton, boolean isDefault) {
        if (filterButton == null) return;
        // isDefault true gives the normal text colour and anything else primary_blue; image
        // buttons take it as image tint, text buttons as text colour, other views as background
        // tint.
        int color = getResourceColor(filterButton.getContext(), isDefault ? R.color.primary_text_color : R.color.primary_blue);
        if (filterButton instanceof ImageView) {
            ((ImageView) filterButton).setImageTintList(ColorStateList.valueOf(color));
        } else if (filterButton instanceof TextView) {
            ((TextView) filterButton).setTextColor(color);
        } else {
            filterButton.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    /** The empty-data text of the member screens: centred, secondary colour, padded. */
    public static void formatAMAEmptyDataView(TextView textView) {
        if (textView == null) return;
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextColor(getResourceColor(textView.getContext(), R.color.second_text_color));
        // 20 dp on every side, converted through the application's display metrics.
        int padding = (int) dpToPixel(20);
        textView.setPadding(padding, padding, padding, padding);
    }

    /** A round badge: background drawable, white or given text colour, centred. */
    public static void makeBadgeTextView(TextView textView, int backgroundId, int textColorId) {
        if (textView == null) return;
        textView.setBackground(getDrawable(textView.getContext(), backgroundId));
        textView.setTextColor(getResourceColor(textView.getContext(), textColorId));
        textView.setGravity(android.view.Gravity.CENTER);
        int padding = (int) dpToPixel(4);
        textView.setPadding(padding, 0, padding, 0);
        // Keeps a short badge at least 20 dp wide, while longer text grows sideways inside the 4
        // dp side padding.
        textView.setMinWidth((int) dpToPixel(20));
    }

    // ------------------------------------------------------------------ controls

    /**
     * Lets the ripple of the touched control play before the action runs; the delay is in
     * milliseconds (100 when not given).
     */
    public static void onRippleControlClicked(Runnable action) {
        onRippleControlClicked(action, 100);
    }

    public static void onRippleControlClicked(Runnable action, int delay) {
        if (action == null) return;
        // Posted to the main looper, so the action runs on the UI thread after the delay even when
        // called from another thread, and this method returns at once.
        new Handler(Looper.getMainLooper()).postDelayed(action, delay);
    }

    public static void setControlElevation(Context context, View view) {
        if (view == null) return;
        view.setElevation(dpToPixel(4));
        // Radius 0 gives a rectangular outline without clipping, so the 4 dp shadow follows the
        // view's bounds.
        setControlOutlineProvider(context, view, 0);
    }

    public static void setControlRipple(Context context, View view) {
        if (view == null) return;
        Drawable background = view.getBackground();
        int rippleColor = getResourceColor(context, R.color.second_text_color);
        // The old background becomes the ripple's content and stays visible under it; with no mask
        // the ripple is limited to that content, or unbounded when the view had no background.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), background, null));
    }

    /** Rounds the view's outline by the given radius in dp and clips to it. */
    public static void setControlOutlineProvider(Context context, View view, final int radiusDp) {
        if (view == null) return;
        // The radius is converted once, but the outline is computed from the view's current size
        // each time the framework asks, so it follows later resizes.
        final float radius = dpToPixel(radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Content is clipped to the outline only when the corners are really rounded.
        view.setClipToOutline(radiusDp > 0);
    }

    /** Adds a clear ("x") icon at the end of the field that empties it when touched. */
    public static void makeClearableEditText(EditText editText) {
        // Gray x icon, a 5 dp gap to the text, shown only while the field has focus.
        makeClearableEditText(editText, R.drawable.x_icon_gray, dpToPixel(5), true);
    }

    /**
     * Three listeners keep the icon in step with the field: a text watcher and a focus listener
     * both call refresh, and a touch listener clears the text when an up event lands on the icon.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void makeClearableEditText(final EditText editText, int clearIconId, float padding, final boolean onlyWhenFocused) {
        if (editText == null) return;
        final Drawable clearIcon = getDrawable(editText.getContext(), clearIconId);
        if (clearIcon == null) return;
        // setCompoundDrawablesRelative draws with the drawable's existing bounds, unlike its
        // WithIntrinsicBounds variant, so the bounds are set here once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        editText.setCompoundDrawablePadding((int) padding);
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                // The icon shows only for an enabled, non-empty field, and with onlyWhenFocused
                // also only while it has focus; the start, top and bottom drawables are kept as
                // they were.
                boolean show = editText.isEnabled() && editText.getText().length() > 0
                        && (!onlyWhenFocused || editText.hasFocus());
                Drawable[] d = editText.getCompoundDrawablesRelative();
                editText.setCompoundDrawablesRelative(d[0], d[1], show ? clearIcon : null, d[3]);
            }
        };
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { refresh.run(); }
            @Override public void afterTextChanged(android.text.Editable s) { }
        });
        // setOnFocusChangeListener replaces rather than adds, so the listener set before is kept
        // and still called after the refresh.
        final View.OnFocusChangeListener previousFocus = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refresh.run();
                if (previousFocus != null) previousFocus.onFocusChange(v, hasFocus);
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable end = editText.getCompoundDrawablesRelative()[2];
                if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
                    boolean rtl = editText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    // The touch area is the icon's width plus the end padding, measured from the
                    // end edge: on a 300-pixel LTR field with a 40-pixel icon and 10 pixels of
                    // padding, an up event at x ≥ 250 clears the text; in RTL the area is x ≤ 50.
                    int iconWidth = end.getBounds().width() + editText.getPaddingEnd();
                    boolean onIcon = rtl ? event.getX() <= iconWidth : event.getX() >= editText.getWidth() - iconWidth;
                    if (onIcon) {
                        editText.setText("");
                        // Consuming the up event on the icon keeps the tap from also placing the
                        // cursor; every other touch returns false so the EditText handles it as
                        // usual.
                        return true;
                    }
                }
                return false;
            }
        });
        // Sets the starting state, since no text or focus change has happened yet.
        refresh.run();
    }

    public static void vibrate(Context context, int milliseconds) {
        Vibrator vibrator = (Vibrator) ctx(context).getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        // VibrationEffect exists from API 26; earlier versions use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // NEW_TASK lets the intent start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no dialer on this device
        }
    }

    public static void scrollToView(final ScrollView scrollView, final View view) {
        if (scrollView == null || view == null) return;
        // Deferred with post so the layout has run and the tops summed below are measured values.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int top = 0;
                View v = view;
                while (v != null && v != scrollView) {
                    // getTop is relative to the parent, so offsets are summed up the tree until
                    // the scroll view: a view 30 pixels into a section that sits 200 pixels down
                    // scrolls to 230.
                    top += v.getTop();
                    v = v.getParent() instanceof View ? (View) v.getParent() : null;
                }
                scrollView.smoothScrollTo(0, top);
            }
        });
    }

    // ------------------------------------------------------------------ keyboard

    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token, so any view attached to the window works, focused or
        // not.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Window window, View view) {
        View target = view;
        if (target == null && window != null) {
            // With no view given, the window's focused view is used, or its decor view when
            // nothing has focus.
            target = window.getCurrentFocus() != null ? window.getCurrentFocus() : window.getDecorView();
        }
        hideSoftKeyboard(target);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // ------------------------------------------------------------------ animations

    /** Grows the view from 0 to its measured height and shows it. */
    public static void expand(final View view) {
        if (view == null) return;
        // Measured at the parent's current width with unbounded height to learn the full content
        // height before it is shown; with no parent the width spec is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()) != null
                        ? ((View) view.getParent()).getWidth() : 0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // The view starts 1 pixel tall and only then becomes visible, so it does not show at full
        // height before the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height goes back to WRAP_CONTENT so later content changes
                // still resize the view; before that it is a share of the measured height, e.g.
                // 40% of 300 pixels gives 120.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework the view's size changes on each frame of this
                // animation.
                return true;
            }
        };
        animation.setDuration(animationDuration(view, targetHeight));
        view.startAnimation(animation);
    }

    public static void expandNoAnimation(View view) {
        if (view == null) return;
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setVisibility(View.VISIBLE);
        view.requestLayout();
    }

    /** Shrinks the view from its height to 0, then hides it (GONE). */
    public static void collapse(final View view) {
        if (view == null) return;
        // Starts from the last measured height; a view never measured collapses from 0 at once.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the view is hidden and its height reset to WRAP_CONTENT, so a
                    // later expand measures it afresh.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // The initial height minus the elapsed share: 300 pixels at 0.25 gives 300 -
                    // 75 = 225.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(animationDuration(view, initialHeight));
        view.startAnimation(animation);
    }

    /** About one millisecond per dp of height. */
    private static long animationDuration(View view, int heightPx) {
        // Pixels divided by density give dp, used as milliseconds: 600 pixels at density 3 takes
        // 200 ms; the minimum of 1 ms still runs the animation to its last frame for an empty
        // view.
        return Math.max(1, (int) (heightPx / view.getContext().getResources().getDisplayMetrics().density));
    }

    /** An animator that changes the view's height from one value to another. */
    public static ValueAnimator verticalSlideAnimator(final View view, int from, int to) {
        // Returned unstarted, so the caller sets the duration and starts it.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                // setLayoutParams is called rather than only changing the field, so the view asks
                // for a new layout on each update.
                view.setLayoutParams(params);
            }
        });
        return animator;
    }

    public static void slideOutToLeft(View view, int duration) {
        if (view == null) return;
        TranslateAnimation animation = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        animation.setDuration(duration);
        // setFillAfter keeps the view drawn at its end position, but its real position and touch
        // area do not move.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public static void slideInFromLeft(View view, int duration) {
        if (view == null) return;
        // Starts one view width to the left of its place and slides into it.
        TranslateAnimation animation = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public static void zoomInView(View thumbView, View expandedContainer, View expandedView, int duration) {
        // The thumb stays visible under the zoomed view.
        zoomInView(thumbView, expandedContainer, expandedView, duration, false);
    }

    /**
     * Shows expandedView inside expandedContainer, growing from the bounds of thumbView; with
     * hideThumb the thumb is hidden while the zoomed view shows. A tap on the zoomed view zooms
     * back out.
     */
    public static void zoomInView(final View thumbView, final View expandedContainer, final View expandedView,
                                  final int duration, final boolean hideThumb) {
        if (thumbView == null || expandedView == null) return;
        final android.graphics.Rect startBounds = new android.graphics.Rect();
        final android.graphics.Rect finalBounds = new android.graphics.Rect();
        final android.graphics.Point offset = new android.graphics.Point();
        // Both rectangles are in screen coordinates; subtracting the container's offset makes them
        // relative to the container, which is what setX and setY of the expanded view use.
        thumbView.getGlobalVisibleRect(startBounds);
        if (expandedContainer != null) {
            expandedContainer.getGlobalVisibleRect(finalBounds, offset);
            expandedContainer.setVisibility(View.VISIBLE);
        } else {
            expandedView.getGlobalVisibleRect(finalBounds, offset);
        }
        startBounds.offset(-offset.x, -offset.y);
        finalBounds.offset(-offset.x, -offset.y);
        // The start scale is the thumb's size over the final size: a 100-pixel thumb zooming to
        // 500 pixels starts at 0.2; an empty final rectangle keeps scale 1.
        final float scaleX = finalBounds.width() == 0 ? 1f : (float) startBounds.width() / finalBounds.width();
        final float scaleY = finalBounds.height() == 0 ? 1f : (float) startBounds.height() / finalBounds.height();
        if (hideThumb) thumbView.setAlpha(0f);
        expandedView.setVisibility(View.VISIBLE);
        // Pivot at the top-left corner so the scale and the x/y positions refer to the same point.
        expandedView.setPivotX(0f);
        expandedView.setPivotY(0f);
        expandedView.setX(startBounds.left);
        expandedView.setY(startBounds.top);
        expandedView.setScaleX(scaleX);
        expandedView.setScaleY(scaleY);
        expandedView.animate().x(finalBounds.left).y(finalBounds.top).scaleX(1f).scaleY(1f)
                .setDuration(duration).setListener(null).start();
        // The listener replaces any click listener set before on the expanded view, and plays the
        // zoom back to the thumb's bounds and scale.
        expandedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandedView.animate().x(startBounds.left).y(startBounds.top).scaleX(scaleX).scaleY(scaleY)
                        .setDuration(duration).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                expandedView.setVisibility(View.GONE);
                                // The layer holding the zoomed view goes; a container given for its bounds alone stays.
                                if (expandedView.getParent() instanceof View) ((View) expandedView.getParent()).setVisibility(View.GONE);
                                // The thumb's alpha is restored to 1 in either case; without
                                // hideThumb it was already 1.
                                thumbView.setAlpha(1f);
                            }
                        }).start();
            }
        });
    }

    /**
     * Expands and collapses the item views of an ExpandableStickyListHeadersListView; the speed is
     * the duration in milliseconds (0 switches at once).
     */
    public static class AnimationExecutor implements com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView.IAnimationExecutor {
        /**
         * Duration in milliseconds; 200 until setAnimationSpeed changes it.
         */
        private int animationSpeed = 200;

        public void setAnimationSpeed(int speed) {
            this.animationSpeed = speed;
        }

        public int getAnimationSpeed() {
            return animationSpeed;
        }

        @Override
        public void executeAnim(final View target, final int animType) {
            if (target == null) return;
            // A zero or negative speed switches the visibility at once without animating.
            if (animationSpeed <= 0) {
                target.setVisibility(animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? View.VISIBLE : View.GONE);
                return;
            }
            if (animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
                target.setVisibility(View.VISIBLE);
            }
            // Takes the laid-out height when there is one, else the measured height, as for a view
            // that was GONE.
            final int viewHeight = target.getHeight() > 0 ? target.getHeight() : target.getMeasuredHeight();
            // A bottom margin of -height makes the view take no space in a vertical layout, so
            // animating the margin between -height and 0 opens or closes its gap: expanding a
            // 120-pixel view runs from -120 to 0.
            ValueAnimator animator = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND
                    ? ValueAnimator.ofFloat(-viewHeight, 0) : ValueAnimator.ofFloat(0, -viewHeight);
            animator.setDuration(animationSpeed);
            final ViewGroup.LayoutParams params = target.getLayoutParams();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Only layout params with margins are animated; for other params the view just
                    // changes visibility at the start or the end.
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) (float) (Float) animation.getAnimatedValue();
                        target.setLayoutParams(params);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A collapse hides the view only once the margin reaches -height; the margin
                    // then goes back to 0 so a later expand starts from normal params.
                    if (animType == ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE) {
                        target.setVisibility(View.GONE);
                    }
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params).bottomMargin = 0;
                        target.setLayoutParams(params);
                    }
                }
            });
            animator.start();
        }
    }

    // ------------------------------------------------------------------ web

    /**
     * A WebViewClient that attaches itself to the web view: JavaScript on, links opened in the
     * browser when openLinksOutside (handleUri), zoom as supportZoom says; showProgress keeps the
     * page hidden until it has loaded.
     */
    public static class CustomWebViewClient extends WebViewClient {
        protected final WebView webView;
        protected final boolean openLinksOutside;
        protected final boolean showProgress;
        private Runnable pageFinishedJob;

        public CustomWebViewClient(WebView webView) {
            this(webView, true, true);
        }

        public CustomWebViewClient(WebView webView, boolean openLinksOutside) {
            this(webView, openLinksOutside, true);
        }

        @SuppressLint("SetJavaScriptEnabled")
        public CustomWebViewClient(WebView webView, boolean openLinksOutside, boolean showProgress) {
            this.webView = webView;
            this.openLinksOutside = openLinksOutside;
            this.showProgress = showProgress;
            // With no web view the client only keeps its flags and attaches to nothing.
            if (webView == null) return;
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Overview mode with a wide viewport lets a page without its own viewport tag fit the
            // screen width.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // supportZoom is called from this constructor, so an override runs before the
            // subclass's own fields are assigned.
            boolean zoom = supportZoom();
            settings.setSupportZoom(zoom);
            settings.setBuiltInZoomControls(zoom);
            // Pinch zoom follows supportZoom, while the on-screen zoom buttons stay hidden.
            settings.setDisplayZoomControls(false);
            // The client registers itself, so constructing it is enough to take over the web
            // view's navigation and page events.
            webView.setWebViewClient(this);
        }

        protected boolean supportZoom() {
            return false;
        }

        /**
         * Runs each time a page has finished loading, once the page is shown.
         */
        public void setPageFinishedJob(Runnable pageFinishedJob) {
            this.pageFinishedJob = pageFinishedJob;
        }

        /**
         * Called from the page's script once an embedded player iframe is ready; subclasses hook
         * in here.
         */
        @android.webkit.JavascriptInterface
        public void onReadyIframe(String src) {
        }

        /** True when the url was handled here (opened outside); false lets the web view load it. */
        protected boolean handleUri(String url) {
            if (!openLinksOutside || url == null || webView == null) return false;
            // Only web, mail and phone links leave the app; any other scheme is left to the web
            // view to load.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    webView.getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // With no app to open the link, false lets the web view load it itself.
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads share handleUri: the request form is called on API 24 and up, the
            // string form on older versions.
            return handleUri(request.getUrl().toString());
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUri(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // With showProgress the page is transparent from the start of each load until
            // onPageFinished makes it opaque again.
            if (showProgress && view != null) view.setAlpha(0f);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page is made opaque whatever showProgress says, before the finished job runs, so
            // the job sees a visible page.
            if (view != null) view.setAlpha(1f);
            if (pageFinishedJob != null) pageFinishedJob.run();
        }
    }

    public static void openWebLink(Context context, String url) {
        openWebLink(context, url, null, null, null, true);
    }

    public static void openWebLink(Context context, String url, String title, boolean openOutside) {
        openWebLink(context, url, title, null, null, openOutside);
    }

    public static void openWebLink(Context context, String url, String title, String closeText, String extra) {
        openWebLink(context, url, title, closeText, extra, true);
    }

    /**
     * Opens the url in the browser (title, closeText and extra are what an in-app viewer would
     * show; with no such viewer reachable from here the browser is used either way).
     */
    public static void openWebLink(Context context, String url, String title, String closeText, String extra, boolean openOutside) {
        Context c = ctx(context);
        if (c == null || TextUtils.isEmpty(url)) return;
        String target = url.trim();
        if (!target.contains("://") && !target.startsWith("mailto:") && !target.startsWith("tel:")) {
            target = "http://" + target;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // NEW_TASK is added only when starting from a context that is not an activity, where the
        // framework needs it.
        if (!(c instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing can open it
        }
    }

    /**
     * Wraps an HTML fragment in a page with a viewport and the given head content (CSS/script).
     * Web views load the page; the news list's preview (NewsListView) hands it to Html.fromHtml,
     * which shows the text of any element it does not know, so the page's own styles go where
     * that text stays empty: a stylesheet link with the rules in its data: URL, and the body's
     * style attribute.
     */
    public static String getDisplayHtml(String content, boolean fitWidth) {
        return getDisplayHtml(content, fitWidth, "", false);
    }

    public static String getDisplayHtml(String content, boolean fitWidth, boolean wrapText) {
        return getDisplayHtml(content, fitWidth, "", wrapText);
    }

    public static String getDisplayHtml(String content, boolean fitWidth, String headContent) {
        return getDisplayHtml(content, fitWidth, headContent, false);
    }

    public static String getDisplayHtml(String content, boolean fitWidth, String headContent, boolean wrapText) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\">");
        if (fitWidth) {
            // The viewport makes the page use the device width, and the stylesheet link keeps
            // images, frames, videos and tables within it.
            sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                    .append("<link rel=\"stylesheet\" href=\"data:text/css,")
                    .append(Uri.encode("img,iframe,video,table{max-width:100%;height:auto;}")).append("\">");
        }
        if (!TextUtils.isEmpty(headContent)) sb.append(headContent);
        sb.append("</head><body");
        if (wrapText) {
            sb.append(" style=\"word-wrap:break-word;overflow-wrap:break-word;white-space:normal;\"");
        }
        // A null body becomes empty; the content is inserted as it is, not escaped, so it is taken
        // as HTML.
        sb.append(">").append(content == null ? "" : content).append("</body></html>");
        return sb.toString();
    }

    public static String getHtmlWebString(String content) {
        // Fits to width, with no extra head content and no forced wrapping.
        return getDisplayHtml(content, true);
    }

    public static Spanned getHtmlString(String html) {
        // Newlines become <br/> first, since HTML parsing would otherwise fold them into spaces;
        // null gives empty text.
        return Html.fromHtml(html == null ? "" : html.replace("\n", "<br/>"), Html.FROM_HTML_MODE_LEGACY);
    }

    public static void setHtmlTextView(TextView textView, String html) {
        if (textView == null) return;
        textView.setText(getHtmlString(html));
        // LinkMovementMethod makes the links in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // ------------------------------------------------------------------ spannable text

    /**
     * Replaces each %s of the format with the next value, styled with its spans. For example
     * ("%s OF %s", "3", bold, "10", colour).
     */
    public static SpannableString formatSpannableString(String format, Object value, Object... spans) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String f = format == null ? "" : format;
        int from = 0;
        int i = 0;
        Object current = value;
        // Each pass fills one %s: the spans up to the next text or number style the current value,
        // and that text or number becomes the next value. Tracing ("%s OF %s", "3", bold, "10",
        // colour): the first slot gets "3" in bold and "10" is taken next; the second slot gets "
        // OF " before it and "10" in colour; the empty tail is appended, giving "3 OF 10".
        while (true) {
            int idx = f.indexOf("%s", from);
            if (idx < 0) break;
            List<Object> styles = new ArrayList<>();
            // A String or a number is always read as a value, never as a style; every other object
            // counts as a span.
            while (spans != null && i < spans.length
                    && !(spans[i] instanceof CharSequence || spans[i] instanceof Number)) {
                styles.add(spans[i++]);
            }
            sb.append(f.substring(from, idx));
            // A null value fills its slot with empty text.
            appendStyled(sb, current == null ? "" : current.toString(), styles.toArray());
            from = idx + 2;
            // When the arguments run out the loop stops, and any %s still left in the format stays
            // in the output as literal text.
            if (spans == null || i >= spans.length) break;
            current = spans[i++];
        }
        sb.append(f.substring(from));
        return new SpannableString(sb);
    }

    /** Each key of the map, in order, fills the next %s, styled with the spans it maps to. */
    public static SpannableString formatSpannableString(String format, Map<String, ?> values) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String f = format == null ? "" : format;
        int from = 0;
        if (values != null) {
            // Slots are filled in the map's iteration order, so a LinkedHashMap keeps insertion
            // order while a HashMap fills them in hash order.
            for (Map.Entry<String, ?> e : values.entrySet()) {
                int idx = f.indexOf("%s", from);
                // Entries beyond the number of %s slots are dropped; slots beyond the entries stay
                // as literal %s.
                if (idx < 0) break;
                sb.append(f.substring(from, idx));
                Object spans = e.getValue();
                // The value may be one span, an array of spans or a List of spans.
                appendStyled(sb, e.getKey(), spans instanceof Object[] ? (Object[]) spans
                        : spans instanceof List ? ((List<?>) spans).toArray() : new Object[]{spans});
                from = idx + 2;
            }
        }
        sb.append(f.substring(from));
        return new SpannableString(sb);
    }

    private static void appendStyled(SpannableStringBuilder sb, String text, Object[] spans) {
        // Spans cover exactly the text just appended; EXCLUSIVE_EXCLUSIVE keeps them from
        // spreading onto text appended after it.
        int start = sb.length();
        sb.append(text == null ? "" : text);
        if (spans == null) return;
        for (Object span : spans) {
            // One level of nested arrays is flattened, and null spans are skipped.
            if (span instanceof Object[]) {
                for (Object s : (Object[]) span) {
                    if (s != null) sb.setSpan(s, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (span != null) {
                sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The label with its trailing "*" in red. */
    public static SpannableString getRequiredLabel(Context context, String label) {
        SpannableString ss = new SpannableString(label == null ? "" : label);
        // Only the last * is coloured, so "Name *" colours its final character; a label with no *
        // comes back unstyled.
        int star = ss.toString().lastIndexOf('*');
        if (star >= 0) {
            ss.setSpan(new ForegroundColorSpan(getResourceColor(context, R.color.primary_red)), star, star + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /** The text with the clickable part (first occurrence of clickablePart) linked to the span. */
    public static SpannableString makeClickableString(String text, String clickablePart, ClickableSpan span) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        if (clickablePart != null && span != null) {
            // Only the first match is linked; text that does not contain the part comes back
            // unlinked.
            int start = ss.toString().indexOf(clickablePart);
            if (start >= 0) ss.setSpan(span, start, start + clickablePart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    // ------------------------------------------------------------------ times (hundredths of a second)

    /** "[h:]mm:ss.hh" of a time in hundredths of a second, e.g. 6150 gives "01:01.50". */
    public static String getRaceLapTimeString(int hundredths) {
        // The sign is dropped, so -6150 formats like 6150; minutes wrap at 60 and hours are
        // unpadded: 372000 hundredths are 3720 seconds, giving 1 hour, 2 minutes, 0 seconds and
        // "1:02:00.00".
        int value = Math.abs(hundredths);
        int hh = value % 100;
        int totalSeconds = value / 100;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String s = String.format(Locale.US, "%02d:%02d.%02d", minutes, seconds, hh);
        return hours > 0 ? String.format(Locale.US, "%d:%s", hours, s) : s;
    }

    /** The split time as "[h:]mm:ss.hh"; no time counts as 0. */
    public static String getRaceLapTimeString(SplitTime splitTime) {
        // A null split formats as "00:00.00".
        return getRaceLapTimeString(splitTime == null ? 0 : splitTime.toPercentages());
    }

    /** The time followed by the course short name, e.g. "01:01.50 Y". */
    public static String getRaceLapTimeString(int hundredths, String course) {
        String time = getRaceLapTimeString(hundredths);
        // A null or empty course leaves the time alone.
        return TextUtils.isEmpty(course) ? time : time + " " + course;
    }

    /** The lap time and, on a second line in the secondary colour, the running total. */
    public static CharSequence getRaceLapTimeString(int lapTime, int totalTime) {
        return getRaceLapTimeString(lapTime, totalTime, R.color.second_text_color);
    }

    public static CharSequence getRaceLapTimeString(int lapTime, int totalTime, int totalColorId) {
        // Both lines lose their leading zeros: a lap of 3120 and a total of 6240 show "31.20"
        // above "1:02.40".
        SpannableStringBuilder sb = new SpannableStringBuilder(stringRemovedFirstZero(getRaceLapTimeString(lapTime)));
        sb.append("\n");
        int start = sb.length();
        sb.append(stringRemovedFirstZero(getRaceLapTimeString(totalTime)));
        // The colour covers only the total, after the newline.
        sb.setSpan(new ForegroundColorSpan(getResourceColor(totalColorId)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /** Drops leading zeros and a leading "0:" / "00:" minutes part: "00:31.20" gives "31.20". */
    public static String stringRemovedFirstZero(String time) {
        if (time == null) return null;
        String s = time;
        // At most one minutes prefix is removed, then zeros are stripped while a digit follows:
        // "00:05.30" gives "05.30" and then "5.30", while "0.50" stays because '.' follows its
        // zero.
        if (s.startsWith("00:")) s = s.substring(3);
        else if (s.startsWith("0:")) s = s.substring(2);
        while (s.length() > 1 && s.charAt(0) == '0' && Character.isDigit(s.charAt(1))) {
            s = s.substring(1);
        }
        return s;
    }

    /** "m:ss.hh" of a time in hundredths, minutes shown only when non-zero: 6150 gives "1:01.50". */
    public static String getTimeMillisecondsStringValue(int hundredths) {
        // Minutes do not wrap at 60, so 372000 gives "62:00.00"; a negative time gets a leading
        // minus, so -55 gives "-0.55".
        int value = Math.abs(hundredths);
        int hh = value % 100;
        int totalSeconds = value / 100;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String s = minutes > 0 ? String.format(Locale.US, "%d:%02d.%02d", minutes, seconds, hh)
                : String.format(Locale.US, "%d.%02d", seconds, hh);
        return hundredths < 0 ? "-" + s : s;
    }

    /** The signed difference: "+1.20" or "-0.55". */
    public static String getDeltaTimeMillisecondsStringValue(int deltaHundredths) {
        // The absolute value is formatted and the sign added here: 120 gives "+1.20", 0 gives
        // "+0.00".
        return (deltaHundredths >= 0 ? "+" : "-") + getTimeMillisecondsStringValue(Math.abs(deltaHundredths));
    }

    /** "m:ss" of a time in hundredths of a second. */
    public static String getTimeSecondsStringValue(int hundredths) {
        // Hundredths are truncated, not rounded, so 6199 shows "1:01".
        int totalSeconds = Math.abs(hundredths) / 100;
        return String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** "m:ss" of a duration in seconds. */
    public static String getDurationStringInMinutesSeconds(int seconds) {
        // Minutes are not wrapped into hours: 3725 seconds give "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** "h:mm:ss" of a duration in seconds ("mm:ss" under an hour). */
    public static String getDurationStringWithHours(int seconds) {
        // 3725 seconds give 1 hour, 2 minutes, 5 seconds and "1:02:05"; 125 gives "02:05" with
        // padded minutes.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** "heat/lane" with the edited part (0 heat, 1 lane) in blue. */
    public static CharSequence getHeatLaneText(String heatLane) {
        return getHeatLaneText(heatLane, -1);
    }

    public static CharSequence getHeatLaneText(String heatLane, int editingSection) {
        // A null value shows the blank "__/__"; text without a slash comes back without highlight,
        // as does any section other than 0 or 1.
        String text = heatLane == null ? "__/__" : heatLane;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int slash = text.indexOf('/');
        if (slash < 0) return sb;
        if (editingSection == 0) {
            // The heat is the text before the first slash and the lane the text after it: in "3/5"
            // section 0 colours "3" and section 1 colours "5".
            sb.setSpan(new ForegroundColorSpan(getResourceColor(R.color.primary_blue)), 0, slash, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (editingSection == 1) {
            sb.setSpan(new ForegroundColorSpan(getResourceColor(R.color.primary_blue)), slash + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** "mm:ss.hh" with the edited section (0 minutes, 1 seconds, 2 hundredths) highlighted. */
    public static CharSequence getTimeAdjustText(String time, int editingSection) {
        return getTimeAdjustText(time, editingSection, R.color.primary_text_color);
    }

    public static CharSequence getTimeAdjustText(String time, int editingSection, int colorId) {
        String text = time == null ? "__:__.__" : time;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // The base colour covers the whole text; the highlight colour and bold are added on top
        // over the edited section only.
        sb.setSpan(new ForegroundColorSpan(getResourceColor(colorId)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int[] bounds = sectionBounds(text, editingSection);
        if (bounds != null) {
            sb.setSpan(new ForegroundColorSpan(getResourceColor(R.color.primary_blue)), bounds[0], bounds[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), bounds[0], bounds[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** As above, followed by the course short name (when a course is asked for). */
    public static CharSequence getTimeAdjustText(String time, int editingSection, int colorId, boolean needsCourse, Object course) {
        SpannableStringBuilder sb = new SpannableStringBuilder(getTimeAdjustText(time, editingSection, colorId));
        if (needsCourse) {
            int start = sb.length();
            // A null course shows "_"; otherwise its String.valueOf text follows after a space.
            sb.append(" ").append(course != null ? String.valueOf(course) : "_");
            // Section 3 is the course, so it turns blue only while the course is being edited.
            sb.setSpan(new ForegroundColorSpan(getResourceColor(editingSection == 3 ? R.color.primary_blue : colorId)),
                    start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    private static int[] sectionBounds(String text, int section) {
        int colon = text.indexOf(':');
        int dot = text.indexOf('.');
        // Sections come from the first ':' and the first '.': in "01:23.45" section 0 is "01", 1
        // is "23" and 2 is "45"; text without both separators, or any other section number, gets
        // no highlight.
        if (colon < 0 || dot < 0) return null;
        switch (section) {
            case 0: return new int[]{0, colon};
            case 1: return new int[]{colon + 1, dot};
            case 2: return new int[]{dot + 1, text.length()};
            default: return null;
        }
    }

    // ------------------------------------------------------------------ numbers and names

    /** A distance with thousands separators, rounded: 12345.6 gives "12,346". */
    public static String getTotalDistanceString(double distance) {
        // Math.round gives a long that the pattern groups by thousands with the default locale's
        // symbols; 999.5 rounds to 1000 and shows "1,000" in an English locale.
        return new DecimalFormat("#,##0").format(Math.round(distance));
    }

    /** Stress value rounded to a whole number. */
    public static String getTotalDistanceString(float distance) {
        return getTotalDistanceString((double) distance);
    }

    public static String getTotalDistanceString(int distance) {
        return getTotalDistanceString((double) distance);
    }

    public static String getStressString(double stress) {
        // Math.round rounds half up: 2.5 gives "3", -2.5 gives "-2".
        return String.valueOf(Math.round(stress));
    }

    public static String getStressString(float stress) {
        return getStressString((double) stress);
    }

    /** Short counts: 999, 1.2K, 3.4M, 1.1B. */
    public static String prettyCount(Number number) {
        if (number == null) return "0";
        // longValue drops any fraction of the input first.
        long value = number.longValue();
        char[] suffix = {' ', 'K', 'M', 'B', 'T'};
        double v = value;
        int i = 0;
        // Divides by 1000 until under 1000 or at the last suffix: 1234 becomes 1.234 with K and
        // shows "1.2K"; 999 keeps i at 0 and comes back as "999" with no suffix.
        while (Math.abs(v) >= 1000 && i < suffix.length - 1) {
            v /= 1000;
            i++;
        }
        if (i == 0) return String.valueOf(value);
        return new DecimalFormat("#0.#").format(v) + suffix[i];
    }

    /** The amount rounded to two decimals. */
    public static double formatAmount(double amount) {
        // The amount is scaled to hundredths, rounded half up and scaled back: 3.14159 gives
        // 314.159, rounded to 314, so 3.14.
        return Math.round(amount * 100) / 100.0;
    }

    /** 1st, 2nd, 3rd, 4th ... ; nothing for 0 or less. */
    public static String getPlaceString(int place) {
        if (place <= 0) return "";
        // The 11 to 13 test runs first, so 11, 12, 13 and 111 take "th", while 21 gives "21st" and
        // 102 gives "102nd".
        int mod100 = place % 100;
        String suffix;
        if (mod100 >= 11 && mod100 <= 13) suffix = "th";
        else if (place % 10 == 1) suffix = "st";
        else if (place % 10 == 2) suffix = "nd";
        else if (place % 10 == 3) suffix = "rd";
        else suffix = "th";
        return place + suffix;
    }

    /** Age range: "10 & Under", "15 & Over", "11-12", "Open". */
    public static String getAgeRangeName(int ageLow, int ageHigh) {
        // A bound of 0 or less means none, and so does an upper age of 99 or more: (0, 10) gives
        // "10 & Under", (15, 99) "15 & Over", (11, 11) "11".
        if (ageLow <= 0 && (ageHigh <= 0 || ageHigh >= 99)) return "Open";
        if (ageLow <= 0) return ageHigh + " & Under";
        if (ageHigh <= 0 || ageHigh >= 99) return ageLow + " & Over";
        if (ageLow == ageHigh) return String.valueOf(ageLow);
        return ageLow + "-" + ageHigh;
    }

    /** The stroke code as the numeric text meet events carry, e.g. "3" gives "Breaststroke". */
    public static String getStrokeName(String stroke) {
        // NumberUtils.toInt gives 0 for null or non-numeric text, which maps to an empty name.
        return getStrokeName(NumberUtils.toInt(stroke == null ? null : stroke.trim()));
    }

    /** Swim stroke codes 1..5: Free, Back, Breast, Fly, IM; 6 Medley relay. */
    public static String getStrokeName(int stroke) {
        switch (stroke) {
            case 1: return "Freestyle";
            case 2: return "Backstroke";
            case 3: return "Breaststroke";
            case 4: return "Butterfly";
            case 5: return "IM";
            case 6: return "Medley Relay";
            default: return "";
        }
    }

    /** "Title: a, b, c" with the title in bold. */
    public static CharSequence getBulkEntryTimeAdjusters(String title, String names) {
        SpannableStringBuilder sb = new SpannableStringBuilder(title == null ? "" : title);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The names are appended after the bold span was set over the title only, so they stay in
        // normal weight.
        if (!TextUtils.isEmpty(names)) sb.append(" ").append(names);
        return sb;
    }

    /** Name and contact info of a sign-up kept as one string, split again by extractExtraInfo. */
    private static final String EXTRA_INFO_SEPARATOR = "|";

    public static String composeExtraInfo(String name, String contactInfo) {
        // Without contact info only the name is kept, with no separator, so extractExtraInfo then
        // returns a one-element array.
        if (TextUtils.isEmpty(contactInfo)) return name == null ? "" : name;
        return (name == null ? "" : name) + EXTRA_INFO_SEPARATOR + contactInfo;
    }

    public static String[] extractExtraInfo(String extraInfo) {
        if (extraInfo == null) return new String[]{""};
        int idx = extraInfo.indexOf(EXTRA_INFO_SEPARATOR);
        if (idx < 0) return new String[]{extraInfo};
        // Splits at the first "|" only, so "a|b|c" gives "a" and "b|c"; callers get one or two
        // elements.
        return new String[]{extraInfo.substring(0, idx), extraInfo.substring(idx + 1)};
    }

    /** Text colour of a member status name: active green, inactive/pending grey/orange, others default. */
    public static int getTextColorIDByStatus(String status) {
        return getTextColorIDByStatus(null, status);
    }

    public static int getTextColorIDByStatus(Context context, String status) {
        return getResourceColor(context, getTextColorResIDByStatus(status));
    }

    public static int getTextColorResIDByStatus(String status) {
        if (status == null) return R.color.primary_text_color;
        // Matching is case-insensitive on trimmed text and mostly by prefix: "Active - Paid" is
        // green, "Inactive" red, "Pending" orange, while "approved" counts only as the whole word.
        String s = status.trim().toLowerCase(Locale.US);
        if (s.startsWith("active") || s.equals("approved")) return R.color.primary_green;
        if (s.startsWith("inactive") || s.startsWith("deleted") || s.startsWith("expired")) return R.color.primary_red;
        if (s.startsWith("pending") || s.startsWith("trial") || s.startsWith("wait")) return R.color.orange;
        return R.color.primary_text_color;
    }

    // ------------------------------------------------------------------ dates

    public static int getDateFieldValue(Date date, int field) {
        if (date == null) return 0;
        // Uses the device's default time zone and locale, so fields follow local time; a null date
        // gives 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /** Short month name of a month index (0 = January). */
    public static String getMonthInShortString(Context context, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the month, so a call made on the 31st for a 30-day month does
        // not roll into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.getTime());
    }

    public static String getMonthDateFormat(Context context) {
        return "MMM dd";
    }

    /** "Jan 05 - Jan 07, 2024", or one date when both fall on the same day. */
    public static String getDateRangeString(Context context, Date start, Date end) {
        if (start == null) return "";
        SimpleDateFormat day = new SimpleDateFormat("MMM dd", Locale.getDefault());
        SimpleDateFormat full = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        // The same day is judged by comparing the formatted full dates, so two times on one
        // calendar day count as equal; a null end shows only the start.
        if (end == null || full.format(start).equals(full.format(end))) return full.format(start);
        // Within one year the start shows month and day only and the year comes once at the end;
        // across years both dates show their year.
        if (getDateFieldValue(start, Calendar.YEAR) == getDateFieldValue(end, Calendar.YEAR)) {
            return day.format(start) + " - " + full.format(end);
        }
        return full.format(start) + " - " + full.format(end);
    }


    // ------------------------------------------------------------------ option labels

    private static String enumName(Enum<?> value) {
        // name() lets these helpers take any enum type and match by constant name; null gives "",
        // which no case matches.
        return value == null ? "" : value.name();
    }

    /** String resource of a sort option, looked up from its name (e.g. ALPHABETICALLY). */
    public static int getSortStringId(Enum<?> sortBy) {
        String name = enumName(sortBy);
        switch (name) {
            case "ALPHABETICALLY": return R.string.label_alphabetically;
            case "GENDER": return R.string.gender;
            case "LOCATION": return R.string.location;
            case "ROSTER_GROUP": return R.string.label_roster_groups;
            case "COMPETITIVE": return R.string.label_competitive_category;
            case "TOP_TIME": return R.string.label_fastest_time;
            case "HIGH_LOW": return R.string.charge_label_balance;
            case "SWIM_UP": return R.string.label_swimmer_events_swim_up;
            case "REQUESTED_EVENTS": return R.string.label_event_requested;
            case "DATE_TIME": return R.string.label_date;
            case "RECENT_ADDED": return R.string.sort_criteria_recentAdded;
            case "STRESS": return R.string.sort_criteria_stress;
            case "DURATION": return R.string.sort_criteria_duration;
            case "COURSE": return R.string.sort_criteria_course;
            case "USE_COUNT": return R.string.sort_criteria_useCount;
            // Any other name is tried as a string resource, first "label_" plus the lower-case
            // name and then the bare lower-case name; with no match, or no application, it falls
            // back to label_none.
            default:
                Context c = getAppContext();
                if (c != null && !name.isEmpty()) {
                    String key = name.toLowerCase(Locale.US);
                    int id = c.getResources().getIdentifier("label_" + key, "string", c.getPackageName());
                    if (id == 0) id = c.getResources().getIdentifier(key, "string", c.getPackageName());
                    if (id != 0) return id;
                }
                return R.string.label_none;
        }
    }

    /** Caption of a date range option. */
    public static String getPracticeDateRangeString(Context context, Enum<?> dateRange) {
        switch (enumName(dateRange)) {
            case "ALL": return getResourceString(context, R.string.date_range_all);
            // Some captions come from resources and others are fixed English text; ONE_MONTH and
            // LAST_MONTH share one caption.
            case "ONE_DAY": return "Today";
            case "SEVEN_DAYS": return "Last 7 Days";
            case "FOURTEEN_DAYS": return "Last 14 Days";
            case "THIRTY_DAYS": return "Last 30 Days";
            case "ONE_MONTH": return "Last Month";
            case "LAST_MONTH": return "Last Month";
            case "THIS_MONTH": return getResourceString(context, R.string.date_range_this_month);
            case "NINETY_DAYS": return "Last 90 Days";
            case "THREE_MONTH": return getResourceString(context, R.string.date_range_3_month_ago);
            case "SIX_MONTH": return "Last 6 Months";
            case "YEAR": return getResourceString(context, R.string.date_range_year_ago);
            case "CUSTOM": return "Custom";
            default: return "";
        }
    }

    /** Caption of a split display (Running / Splits) or split distance (25, 50, 100, Free) option. */
    public static String getSplitDistanceConfigString(Enum<?> config) {
        switch (enumName(config)) {
            case "RUNNING_DISPLAY": return "Running";
            case "SPLITS_DISPLAY": return "Splits";
            case "TWENTY_FIVE": return "25";
            case "FIFTY": return "50";
            case "HUNDRED": return "100";
            case "FREEFORM": return "Free";
            default: return "";
        }
    }

    public static String getLocatorServerName(Enum<?> locator) {
        switch (enumName(locator)) {
            case "PRODUCTION_LOCATOR": return "Production";
            case "STAGING_LOCATOR": return "Staging";
            default: return "";
        }
    }

    public static String getDistanceUnitName(Context context, Enum<?> distanceUnit) {
        switch (enumName(distanceUnit)) {
            case "YARD": return "Yards";
            case "METER": return "Meters";
            default: return "";
        }
    }

    /** The empty-time-standard label: none selected, or none found for the selected ones. */
    public static void setTextForNoTimeStandardFoundLabel(Context context, TextView label, boolean hasSelectedStandards) {
        if (label == null) return;
        // true picks the no-time-standards text, false the none-selected text.
        label.setText(getResourceString(context, hasSelectedStandards
                ? R.string.label_no_time_standards : R.string.label_no_time_standard_selected));
    }

    // ------------------------------------------------------------------ misc

    public static final class AgeGroupHeader {
        private final String ageGroup;
        private final int ageHigh;
        private final int ageLow;

        public AgeGroupHeader(String ageGroup, int ageHigh, int ageLow) {
            this.ageGroup = ageGroup;
            this.ageHigh = ageHigh;
            this.ageLow = ageLow;
        }

        public String getAgeGroup() {
            return ageGroup;
        }

        public int getAgeHigh() {
            return ageHigh;
        }

        public int getAgeLow() {
            return ageLow;
        }

        /** The section title: the age group's name. */
        public String getTitle() {
            return ageGroup;
        }

        /** The upper age for sorting; an open group (ageHigh 0) sorts as 1000, after every bounded one. */
        public int getAgeHighValue() {
            return ageHigh == 0 ? 1000 : ageHigh;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AgeGroupHeader)) return false;
            AgeGroupHeader other = (AgeGroupHeader) o;
            // Equality covers all three fields, as hashCode does, so equal headers collapse to one
            // in sets and maps.
            return ageHigh == other.ageHigh && ageLow == other.ageLow && TextUtils.equals(ageGroup, other.ageGroup);
        }

        @Override
        public int hashCode() {
            // A 31-based hash of (ageGroup, ageHigh, ageLow): a null name with ageHigh 12 and
            // ageLow 11 gives 12 × 31 + 11 = 383.
            return (ageGroup == null ? 0 : ageGroup.hashCode()) * 31 * 31 + ageHigh * 31 + ageLow;
        }

        @Override
        public String toString() {
            return ageGroup;
        }
    }

    /**
     * The app's image loader (one instance, shared with CoreAppService).
     */
    public static IImageLoader getODImageLoader(Context context) {
        return ImageLoader.getInstance(context);
    }

    /**
     * The read-only view of an account or member tab, as the current app's navigation builds it.
     */
    public static PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tab) {
        // Delegates to the navigation of the running app service, which builds the view for the
        // tab.
        return CoreAppService.getInstance().getViewNavigation().getPersonInfoView(context, tab);
    }

    /**
     * The edit view of an account tab; null for tabs that have no edit view.
     */
    public static PersonInfoView getAccountInfoView(Context context, Constants.ACCOUNT_TABS tab) {
        // tab must not be null: switching on a null enum throws NullPointerException.
        switch (tab) {
            case ACCOUNT_INFO:
                return new AccountContactEditView(context);
            case ACCOUNT_SETTINGS:
                return new AccountRoleSettingsEditView(context);
            case ACCOUNT_GUARDIANS:
                return new AccountGuardiansEditView(context);
            case ACCOUNT_MEDICAL:
                return new AccountMedicalEditView(context);
            case ACCOUNT_NOTES:
                return new AccountNotesEditView(context);
            default:
                return null;
        }
    }

    /**
     * The edit view of a member tab; null for tabs that have no edit view. The profile and move-up
     * editors are taken from the app's view helper, which may replace them.
     */
    public static PersonInfoView getMemberInfoView(Context context, Constants.ACCOUNT_TABS tab) {
        switch (tab) {
            case MEMBER_PROFILE:
                // These two are looked up by name through the view helper and cast, so the helper
                // has to return a PersonInfoView for these names.
                return (PersonInfoView) CoreAppService.getInstance().getTUViewHelper()
                        .getView("MemberProfileEditView", context);
            case MEMBER_MOVE_UP:
                return (PersonInfoView) CoreAppService.getInstance().getTUViewHelper()
                        .getView("MemberMoveUpEditView", context);
            case MEMBER_APPAREL:
                return new MemberApparelEditView(context);
            case MEMBER_MEDICAL:
                return new MemberMedicalEditView(context);
            case MEMBER_BIO_NOTES:
                return new MemberBioNotesEditView(context);
            case MEMBER_USAS:
                return new MemberUSASEditView(context);
            case MEMBER_NOTE:
                return new MemberNotesEditView(context);
            case MEMBER_CUSTOM_FIELDS:
                return new MemberCustomDataFieldEditView(context);
            default:
                return null;
        }
    }

    public static void displayMeetEntryPhoto(Context context, ViewGroup container, String url,
                                             View.OnClickListener onClickListener, int placeHolder,
                                             int errorDrawable, IExtendedProgressWatcher progressWatcher) {
        // Crops to fill the container's width.
        displayPhoto(context, container, url, onClickListener, placeHolder, errorDrawable,
                progressWatcher, ImageView.ScaleType.CENTER_CROP);
    }

    public static void displayMeetEntryPhoto(Context context, ViewGroup container, String url,
                                             View.OnClickListener onClickListener, int placeHolder,
                                             int errorDrawable, IExtendedProgressWatcher progressWatcher,
                                             ImageView.ScaleType scaleType) {
        displayPhoto(context, container, url, onClickListener, placeHolder, errorDrawable,
                progressWatcher, scaleType);
    }

    /**
     * A news photo, shown like a meet entry photo. An empty url shows the place holder.
     */
    public static void displayNewsPhoto(Context context, ViewGroup container, String url,
                                        View.OnClickListener onClickListener, int placeHolder,
                                        int errorDrawable, IExtendedProgressWatcher progressWatcher) {
        displayPhoto(context, container, url, onClickListener, placeHolder, errorDrawable,
                progressWatcher, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Shows the photo at url in a new ImageView that fills the container (earlier children are
     * removed). A click on the photo goes to onClickListener; the watcher gets onResult(true) when
     * the photo loaded and onResult(false) when it failed.
     */
    private static void displayPhoto(Context context, ViewGroup container, String url,
                                     View.OnClickListener onClickListener, int placeHolder,
                                     int errorDrawable, IExtendedProgressWatcher progressWatcher,
                                     ImageView.ScaleType scaleType) {
        if (container == null) {
            return;
        }
        // Old children are removed first, so repeated calls on one container never stack images.
        container.removeAllViews();
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(scaleType);
        imageView.setOnClickListener(onClickListener);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // No fit(): the container wraps its content, so the photo keeps its own size.
        ImageLoader.getInstance(context).load(imageView, url, placeHolder, null, errorDrawable,
                progressWatcher, requestCreator -> { });
    }

    /**
     * The start and end times of a job period ("hh:mm a"), joined by separator.
     */
    public static String getRangeTimeString(String separator, Period period) {
        if (period == null) {
            return "";
        }
        // Each end is formatted by Utils.dateToTimeString and the two are joined with the
        // separator exactly as given, e.g. " - ".
        return Utils.dateToTimeString(period.getStart()) + separator + Utils.dateToTimeString(period.getEnd());
    }

    /**
     * The title of the meet search results: the date range, then the course, the region and the meet
     * type when given, joined by " - ".
     */
    public static String getFindMeetsGroupTitle(Context context, DateRange dateRange, Course course,
                                                String region, String meetTypeName) {
        List<String> parts = new ArrayList<>();
        // Parts with no text are left out, so no empty segments or doubled separators appear; the
        // joined title is upper-cased in the default locale.
        if (dateRange != null && !TextUtils.isEmpty(dateRange.getDisplayString())) {
            parts.add(dateRange.getDisplayString());
        }
        if (course != null && !TextUtils.isEmpty(course.getName())) {
            parts.add(course.getName());
        }
        if (!TextUtils.isEmpty(region)) {
            parts.add(region);
        }
        if (!TextUtils.isEmpty(meetTypeName)) {
            parts.add(meetTypeName);
        }
        return TextUtils.join(" - ", parts).toUpperCase(Locale.getDefault());
    }

    /** The team's privacy policy page on the server region signed in to. */
    public static String getPolicyUrl(ServerInfo serverInfo, String teamAlias) {
        // The page comes from a string resource, and its value decides whether it is used as a
        // full link or as a path under the team pages.
        return getTeamPageUrl(serverInfo, teamAlias, getResourceString(R.string.url_privacy_policy_in_team));
    }

    /** The team's terms of use page on the server region signed in to. */
    public static String getTermsOfUseUrl(ServerInfo serverInfo, String teamAlias) {
        return getTeamPageUrl(serverInfo, teamAlias, getResourceString(R.string.url_term_of_use));
    }

    /**
     * A page link from the resources: a full link is used as it is; a path is taken under the
     * team's pages on the region server ("{server url}/team/{alias}/{path}", where the app's team
     * pages live), or under the server url when there is no team alias.
     */
    private static String getTeamPageUrl(ServerInfo serverInfo, String teamAlias, String page) {
        // A full link from the resources is returned as it is, and so is an empty one.
        if (TextUtils.isEmpty(page) || page.startsWith("http://") || page.startsWith("https://")) return page;
        String base = serverInfo == null ? null : serverInfo.getUrl();
        // Without a server url the bare page path is returned.
        if (TextUtils.isEmpty(base)) return page;
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        // Trailing slashes on the base and one leading slash on the path are removed so exactly
        // one slash joins them: a base ending in "/" and the path "/privacy" with alias t give the
        // base followed by "/team/t/privacy".
        String path = page.startsWith("/") ? page.substring(1) : page;
        return TextUtils.isEmpty(teamAlias) ? base + "/" + path : base + "/team/" + teamAlias + "/" + path;
    }
}
