/*
 * Fills tagged views in a view tree with field values of a Person, picking a renderer per view
 * from its tags, colouring hidden or empty values, and then passing each view to an optional
 * decoration. displayAMAValues stores the specification and a default AMA renderer in static
 * fields, which renderAMAValues and renderAMATextValue read during the walk, so it must run before
 * them, and concurrent calls share that state. getDisplayValue and displayTextViewValue work
 * without that state.
 */
package com.elrafen.dataviews.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;

public class DataViewSpecificationUIRenderer {
    /**
     * Set by displayAMAValues and read by every render pass that follows until the next call
     * replaces it.
     */
    private static DataTableViewSpecification dataTableViewSpecification;
    /**
     * Default renderer for value views with no renderer tag and for the value view of
     * KeyValuePopupableView.
     */
    private static IDataRenderer dataRenderer;

    /**
     * Values compared against a view's tag_renderer tag to choose a specialised renderer.
     */
    public static String DateRendererKey = "date";
    public static String FilterRendererKey = "filter";
    public static String OptionRendererKey = "option";
    public static String OptionRendererAmaConfigs = "amaConfigs";

    /**
     * Entry point: resets the shared renderer and specification before walking the tree, so values
     * from an earlier call cannot leak into this one.
     */
    public static <T extends  Person> void  displayAMAValues(Context context, ViewGroup viewRoot, T person, DataTableViewSpecification dataTableViewSpecification, IViewDecoration decoration) {
        dataRenderer = new CustomDataRenderers.AMADataRenderer();
        DataViewSpecificationUIRenderer.dataTableViewSpecification = dataTableViewSpecification;
        renderAMAValues(context, viewRoot, person, decoration);
    }

    /**
     * Walks the tree depth first. Groups are recursed into unless they are avatar views, and leaf
     * views without a field-name tag are skipped.
     */
    private static <T extends  Person> void renderAMAValues(Context context, ViewGroup viewRoot, T person, IViewDecoration decoration) {
        int childViewCount = viewRoot.getChildCount();
        for (int i=0; i< childViewCount ; i++) {
            View childView = viewRoot.getChildAt(i);
            if(childView instanceof ViewGroup) {
                // Groups without a field-name tag get an empty field name rather than being
                // skipped.
                String fieldName = childView.getTag(R.id.tag_field_name) == null ? "" : String.valueOf(childView.getTag(R.id.tag_field_name));
                if(childView instanceof  KeyValuePopupableView) {
                    renderAMATextValue(context, dataRenderer, ((KeyValuePopupableView)childView).getValueView(), fieldName, person);
                    // Copies the rendered text into the popup value only when it is non-empty, so
                    // an empty render keeps the popup's current value.
                    if(!TextUtils.isEmpty(((KeyValuePopupableView)childView).getValueView().getText().toString())) {
                        ((KeyValuePopupableView)childView).setValue(((KeyValuePopupableView)childView).getValueView().getText().toString());
                    }
                    if(decoration != null) decoration.decorate(isFieldNameHidden(fieldName, person), person, childView);
                }
                // KeyValuePopupableView is also recursed into below, because only avatar groups
                // stop the recursion.
                if(childView instanceof AvatarIndicatorImageGroupView) {
                    String tempValue = dataTableViewSpecification.getDisplayValue(fieldName, person);
                    // The tag_extra tag, when present, must hold an Integer pixel size. Otherwise
                    // the size falls back to 60 dp.
                    int imageSize = childView.getTag(R.id.tag_extra) != null ? (Integer) childView.getTag(R.id.tag_extra) : (int) UIHelper.dpToPixel(60);
                    String finalAvatarUrl;
                    // Accounts and members build their avatar URL from their id. Any other person
                    // uses the specification's display value as the URL.
                    if(person instanceof Account) {
                        finalAvatarUrl = AvatarImageGroupView.getAvatarUrlById(imageSize, imageSize, person.getId() );
                    } else if(person instanceof Member){
                        finalAvatarUrl = AMAUtilities.Companion.getMemberAvatarUrl(person.getId(), imageSize);
                    } else {
                        finalAvatarUrl = tempValue;
                    }
                    ((AvatarIndicatorImageGroupView)childView).setData(finalAvatarUrl, R.color.gray, person instanceof Member ? ((Member)person).getDateOfBirth(true) : null);
                } else {
                    renderAMAValues(context, (ViewGroup) childView, person, decoration);
                }

            } else {
                Object fieldNameObj = childView.getTag(R.id.tag_field_name);
                // Leaf views without a field name are neither rendered nor decorated.
                if (fieldNameObj == null) continue;
                String fieldName = String.valueOf(fieldNameObj);
                boolean isHiddenField = isFieldNameHidden(fieldName, person);
                if (childView instanceof TextView) {
                    Object rendererCode = childView.getTag(R.id.tag_renderer);
                    // Renderer tag values are matched exactly. A tag with no match, or no tag,
                    // falls through to the default renderer.
                    if (DateRendererKey.equals(rendererCode)) {
                        Object outputFormatTag = childView.getTag(R.id.tag_output_format);
                        String outputFormat = outputFormatTag == null ? "" : String.valueOf(outputFormatTag);
                        // The date format comes from the view's tag_output_format, defaulting to
                        // yyyy-MM-dd when that tag is empty or absent.
                        CustomDataRenderers.DateDataRenderer dateRenderer = new CustomDataRenderers.DateDataRenderer(){
                            @Override
                            protected List<String> getDefinedOutputDateFormat() {
                                return Arrays.asList(
                                        TextUtils.isEmpty(outputFormat) ? "yyyy-MM-dd" : outputFormat
                                );
                            }
                        };
                        // Each specialised renderer is created per view and registered for just
                        // this one field.
                        dateRenderer.registerColumns(Arrays.asList(fieldName));
                        renderAMATextValue(context, dateRenderer, (TextView) childView, fieldName, person);
                    } else if (FilterRendererKey.equals(rendererCode)) {
                        CustomDataRenderers.ConfigFilterDataRenderer filterDataRenderer = new CustomDataRenderers.ConfigFilterDataRenderer();
                        filterDataRenderer.registerColumns(Arrays.asList(fieldName));
                        renderAMATextValue(context, filterDataRenderer, (TextView) childView, fieldName, person);
                    } else if(OptionRendererKey.equals(rendererCode)) {
                        CustomDataRenderers.SelectOptionsDataRenderer selectOptionsDataRenderer = new CustomDataRenderers.SelectOptionsDataRenderer();
                        selectOptionsDataRenderer.registerColumns(Arrays.asList(fieldName));
                        renderAMATextValue(context, selectOptionsDataRenderer, (TextView) childView, fieldName, person);
                    }
                    else if(OptionRendererAmaConfigs.equals(rendererCode)) {
                        CustomDataRenderers.AMAConfigDataRenderer amaConfigDataRenderer = new CustomDataRenderers.AMAConfigDataRenderer();
                        amaConfigDataRenderer.registerColumns(Arrays.asList(fieldName));
                        renderAMATextValue(context, amaConfigDataRenderer, (TextView) childView, fieldName, person);
                    }
                    else {
                        renderAMATextValue(context, dataRenderer, (TextView) childView, fieldName, person);
                    }
                }

                // Decoration runs for every tagged leaf, including views that are not TextViews
                // and so were not rendered.
                if (decoration != null) decoration.decorate(isHiddenField, person, childView);
            }

        }

    }

    private static boolean isFieldNameHidden(String fieldName, Person person) {
        // A field listed in alwaysShownColumns is never treated as hidden, whatever the person
        // reports.
        return !CustomDataRenderers.alwaysShownColumns.contains(fieldName) && person.isHiddenField(fieldName);
    }

    private static void setHiddenValue(Context context, TextView textView, String text) {
        // The tag_hidden_color tag must hold a colour resource id as an Integer.
        int hiddenColor = textView.getTag(R.id.tag_hidden_color) != null ? UIHelper.getResourceColor(context, (Integer) textView.getTag(R.id.tag_hidden_color)) :
                UIHelper.getResourceColor(context, R.color.ama_detail_field_value_hidden);
        textView.setTextColor(hiddenColor);
        textView.setText(text);
        // Marks the view's data as hidden instead of storing the displayed text.
        textView.setTag(R.id.tag_data, Constants.HIDDEN_CODE);
    }

    private static void setTextViewValue(Context context, TextView textView, String text) {
        int emptyColor = textView.getTag(R.id.tag_empty_color) != null ? UIHelper.getResourceColor(context, (Integer) textView.getTag(R.id.tag_empty_color)) :
                UIHelper.getResourceColor(context, R.color.ama_detail_field_value_none);
        String empty = textView.getTag(R.id.tag_empty_value) != null ? (String) textView.getTag(R.id.tag_empty_value) : "";
        // Both an empty string and the literal "None&Empty", in any letter case, show the view's
        // empty placeholder in the empty colour.
        if (TextUtils.isEmpty(text) || "None&Empty".equalsIgnoreCase(text)) {
            textView.setText(empty);
            textView.setTextColor(emptyColor);
        } else {
            String format = textView.getTag(R.id.tag_output_format) != null ? (String) textView.getTag(R.id.tag_output_format) : "";
            // With no String colour tag, the view keeps its current text colour.
            Integer textColor = getTextColor(textView);
            if (textColor != null) {
                textView.setTextColor(textColor);
            }
            if (TextUtils.isEmpty(format)) {
                textView.setText(text);
            } else {
                // The output format is applied only when tag_data_type is "float". For example,
                // format "%.2f" turns "3.14159" into "3.14". Every other type shows the text
                // unchanged.
                String type = textView.getTag(R.id.tag_data_type) != null ? (String) textView.getTag(R.id.tag_data_type) : "string";
                if("float".equals(type)) {
                    try {
                        textView.setText(String.format(format, Float.parseFloat(text)));
                    } catch (Exception e) {
                        textView.setText(text);
                    }
                } else {
                    textView.setText(text);
                }
            }
        }
        // Stores the trimmed displayed text, which after an empty value is the placeholder itself.
        textView.setTag(R.id.tag_data, textView.getText().toString().trim());
    }

    private static void renderAMATextValue(Context context, IDataRenderer dataRenderer, TextView textView, String fieldName, Person person) {
        String amaTextValue = dataRenderer.render(fieldName, person, dataTableViewSpecification);
        // Hidden fields show the first rendered value and skip the fallback lookup below.
        if (isFieldNameHidden(fieldName, person)) {
            setHiddenValue(context, textView, amaTextValue);
            return;
        }
        String emptyTag = textView.getTag(R.id.tag_empty_value) == null ? "None&Empty" : String.valueOf(textView.getTag(R.id.tag_empty_value));
        // When the first render is empty or equals the view's empty marker, the value is rendered
        // again from the person's getDataViewAMAInfo. For example, with tag_empty_value "-" and a
        // first render of "-", the second render supplies the text.
        if(TextUtils.isEmpty(amaTextValue) || emptyTag.equalsIgnoreCase(amaTextValue)) amaTextValue = dataRenderer.render(fieldName, person.getDataViewAMAInfo(), dataTableViewSpecification);
        setTextViewValue(context, textView, amaTextValue);
    }

    private static Integer getTextColor(TextView textView) {
        Object temp = textView.getTag(R.id.tag_text_color);
        // A numeric string is read as a colour resource id. Any other string is parsed as a colour
        // value. A tag that is not a String yields null.
        if(temp instanceof String) {
            if(NumberUtils.isNumber(String.valueOf(temp))) {
                return UIHelper.getResourceColor(Integer.parseInt((String) temp));
            } else {
                return CommonUtil.getColorFromString((String) temp);
            }
        }
        return null;
    }

    public static void displayTextViewValue(Context context, TextView textView, String text) {
        setTextViewValue(context, textView, text);
    }

    public static <T> String getDisplayValue(String keyname, T data, DataTableViewSpecification dataTableViewSpecification, List<IDataRenderer> dataRenders) {
        // Copies the caller's list so that adding the specification's renderers leaves the
        // caller's list unchanged.
        List<IDataRenderer> renderers = CollectionUtils.isEmpty(dataRenders) ? new ArrayList<>() :new ArrayList<>(dataRenders);
        renderers.addAll(dataTableViewSpecification.getRenderers());
        if(CollectionUtils.isNotEmpty(renderers)) {
            for (int i=0;i < renderers.size(); i ++) {
                // The caller's renderers are tried before the specification's, and the first
                // non-null result wins, even an empty string.
                String value = renderers.get(i).render(keyname, data, dataTableViewSpecification);
                if(value != null) return value;
            }
        }
        // Returned when every renderer returns null or when no renderers exist at all.
        return "NA";
    }



}
