/*
 * Renderers that turn a field of a data object into display text for a table view by overriding
 * hooks of SimpleDataRenderer. CustomDataRenderer finds the raw value through a matching field, a
 * MethodFieldName annotation or a getter name, then passes it through getValue. AMADataRenderer
 * adds hidden-field checks and a placeholder for null objects, and the other subclasses override
 * getValue to map stored ids to option names or to format dates. Lookups read shared static data
 * from UserDataManager, CacheDataManager and LocalDataManager, and most reflection errors are
 * printed and turned into an empty or null result.
 */
package com.elrafen.dataviews.widgets;

import android.text.TextUtils;

import com.elrafen.core.helpers.ReflectionHelpers;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.IAMAData;
import com.elrafen.ondeck.entities.MethodFieldName;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.utilities.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class CustomDataRenderers {

    /**
     * Field names that AMADataRenderer always shows, bypassing the object's own hidden-field
     * check. Arrays.asList gives a fixed-size list, so entries can be replaced but not added or
     * removed.
     */
    public static List<String> alwaysShownColumns = Arrays.asList("full_name", "list_name", "account_full_name", "lesson_admin", "lesson_account_status", "notes", "class_instructor", "class_instructor_bio", "dt_dbs_check", "dt_last_class_date", "booking_admin", "pos_admin", "competitiveCategory", "coachSelected", "hide_from_search");

    /**
     * Resolves ids against UserDataManager.amaConfigs instead of the cached select options its
     * parent uses, and yields "" for a null or unmatched value.
     */
    public static class AMAConfigDataRenderer extends SelectOptionsDataRenderer {
        @Override
        protected String getValue(String fieldName, Object fieldValue, DataTableViewSpecification dataTableViewSpecification) {
            if (fieldValue != null) {
                String selectOption = getDataFieldSelectOption(fieldValue, UserDataManager.amaConfigs, fieldName);
                if (!TextUtils.isEmpty(selectOption)) {
                    return selectOption;
                }
            }
            return "";
        }

        /**
         * This is a separate method from the parent's private lookup and accepts any config
         * object. The method found by key is invoked with no arguments, and only a List result is
         * scanned. Ids are compared as strings, so Integer 5 matches "5", and the first match's
         * name is returned. Access or invocation errors are printed and give "".
         */
        protected String getDataFieldSelectOption(Object idValue, Object configs, String key) {
            Method optionsMethod = ReflectionHelpers.Companion.getMethodByName(key, configs);
            if (optionsMethod != null) {
                try {
                    if (List.class.isAssignableFrom(optionsMethod.getReturnType())) {
                        List<FilterOption> newOptions = (List<FilterOption>) optionsMethod.invoke(configs);
                        for (FilterOption option : CollectionUtils.emptyIfNull(newOptions)) {
                            if (String.valueOf(option.getId()).equals(String.valueOf(idValue))) {
                                return option.getName();
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }

    public static class CustomDataRenderer extends SimpleDataRenderer {
        /**
         * Default conversion: null stays null, and any other value becomes its String.valueOf
         * text; subclasses override this to translate or format.
         */
        protected String getValue(String fieldName, Object fieldValue, DataTableViewSpecification dataTableViewSpecification) {
            if (fieldValue == null) {
                return null;
            }
            return String.valueOf(fieldValue);
        }

        @Override
        protected String getFieldValue(Field field, String fieldName, Object anObject, DataTableViewSpecification dataTableViewSpecification) {
            // setAccessible lets private fields be read; a field that does not match yields null.
            if (fieldName.equals(field.getName()) || isContainsColumnName(fieldName, field)) {
                field.setAccessible(true);
                try {
                    return getValue(fieldName, field.get(anObject), dataTableViewSpecification);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected String getMethodByFieldNameValue(Method method, String fieldName, Object anObject, DataTableViewSpecification dataTableViewSpecification) {
            // Only methods annotated with MethodFieldName whose name() equals fieldName exactly
            // are invoked; other methods yield null.
            if (method.getAnnotation (MethodFieldName.class) != null) {
                if (fieldName.equals(method.getAnnotation (MethodFieldName.class).name())) {
                    try {
                        return getValue(fieldName, method.invoke(anObject), dataTableViewSpecification);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected String getMethodValue(Method method, String fieldName, Object anObject, DataTableViewSpecification dataTableViewSpecification) {
            // An explicit mapping from getDefinedMethods is checked first, comparing the mapped
            // name to the method name while ignoring case. If that invocation fails, the
            // getter-name rule below is still tried.
            Map<String, String> definedMethods = getDefinedMethods();
            if (definedMethods != null && definedMethods.size() > 0 && definedMethods.get(fieldName) != null && definedMethods.get(fieldName).equalsIgnoreCase(method.getName())) {
                try {
                    return getValue(fieldName, method.invoke(anObject), dataTableViewSpecification);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Getter rule: fieldName "Active" accepts getActive or isActive in any case, since
            // both sides are lowercased. A name with underscores such as "full_name" needs a
            // method literally named getFull_name.
            List<String> possibleMethodNames = Arrays.asList(
                    String.format("get%s", fieldName).toLowerCase(),
                    String.format("is%s", fieldName).toLowerCase());
            if (possibleMethodNames.contains(method.getName().toLowerCase())) {
                try {
                    return getValue(fieldName, method.invoke(anObject), dataTableViewSpecification);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    public static class AMADataRenderer extends CustomDataRenderer  {
        /**
         * Returned by getStringData for a null object instead of passing null on to the parent
         * lookup.
         */
        public static final String K_NONE_STRING = "None&Empty";
        @Override
        protected boolean isHiddenField(String fieldName, Object anObject, DataTableViewSpecification dataTableViewSpecification) {
            // Columns in alwaysShownColumns are never hidden. Any other column requires anObject
            // to implement IAMAData, or the cast throws ClassCastException.
            if( alwaysShownColumns.contains(fieldName))
                return false;
            return ((IAMAData)anObject).isHiddenField(fieldName);
        }

        @Override
        protected String getHiddenFieldText(String fieldName, Object anObject, DataTableViewSpecification dataTableViewSpecification) {
            // Account objects use account group visibility and all other objects use member group
            // visibility. For example, a visibility described as "Medical" gives "Medical Info
            // Hidden". Without client module data or a matching entry, the text is "Hidden Info".
            ClientModuleData.GroupFieldVisibility fieldVisibility = null;
            if (UserDataManager.getClientModuleData() != null) {
                if (anObject instanceof Account) {
                    fieldVisibility = UserDataManager.getClientModuleData().getAccountGroupFieldVisibilityByFieldName(fieldName);
                } else {
                    fieldVisibility = UserDataManager.getClientModuleData().getMemberGroupFieldVisibilityByFieldName(fieldName);
                }
            }
            return fieldVisibility != null ? fieldVisibility.getDescription() + " Info Hidden" : "Hidden Info";
        }

        @Override
        public String getStringData(Object anObject, String dataField) {
            if (anObject == null) {
                return K_NONE_STRING;
            } else {
                return super.getStringData(anObject, dataField);
            }
        }
    }

    public static class ConfigFilterDataRenderer extends AMADataRenderer {

        @Override
        protected String getValue(String fieldName, Object fieldValue, DataTableViewSpecification dataTableViewSpecification) {
            String defaultValue = "";
            if(fieldValue == null){
                return  defaultValue;
            }
            // Requires a non-null specification. With no filter for the field, the result is "" at
            // once. Otherwise the raw value's text is compared with each possible option's string
            // value, so 2 matches an option valued "2" and shows that option's display name.
            Filter selectedFilter = dataTableViewSpecification.getFilterByFieldName(fieldName);
            if(selectedFilter == null) {
                return defaultValue;
            }

            for(PossibleFilterValue filterValue: selectedFilter.getPossibleOptions()) {
                if(String.valueOf(fieldValue).equals(filterValue.getValue().getStringValue())){
                    defaultValue = filterValue.getDisplayName();
                    break;
                }
            }

            // Reached when no option matched, or when the matched option's display name is empty.
            // In either case the column's extra "unspecifiedText" is used if present.
            if(TextUtils.isEmpty(defaultValue)){
                TableColumn selectedColumn=  dataTableViewSpecification.getColumnsByFieldName(fieldName);
                if( selectedColumn != null && selectedColumn.getExtra().containsKey("unspecifiedText"))
                    defaultValue = String.valueOf(selectedColumn.getExtra().get("unspecifiedText"));
            }
            return defaultValue;
        }
    }

    public static class SelectOptionsDataRenderer extends AMADataRenderer {
        @Override
        protected String getValue(String fieldName, Object fieldValue, DataTableViewSpecification dataTableViewSpecification) {
            if(fieldValue == null){
                return  "";
            }
            // Cached SelectOptions are tried first and the local MainSetSelectOptions second; if
            // both return "", the result is "".
            String selectOption = getDataFieldSelectOption(fieldValue, CacheDataManager.getSelectOptions(), fieldName);
            if (!TextUtils.isEmpty(selectOption)) {
                return selectOption;
            } else  {
                selectOption = getDataStringInMainSetSelectOption(fieldValue, fieldName);
                if (!TextUtils.isEmpty(selectOption)) {
                    return selectOption;
                }
            }
            return "";
        }

        private String getDataStringInMainSetSelectOption(Object idValue, String key) {
            MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();

            Class<?> filterOptionClass = selectOptions.getClass();
            Field[] filterOptionFields = filterOptionClass.getDeclaredFields();
            for(Field filterOptionField: filterOptionFields) {
                // A field is chosen if its name contains key anywhere, so key "status" also
                // matches a field such as "accountStatus". The first such field that holds the id
                // wins, and getDeclaredFields returns fields in no guaranteed order.
                if (filterOptionField.getName().contains(key) || isContainsColumnName(key, filterOptionField)) {
                    filterOptionField.setAccessible(true);
                    try {
                        List<BaseOption> newOptions;
                        newOptions = (List<BaseOption>) filterOptionField.get(selectOptions);
                        for (BaseOption option: CollectionUtils.emptyIfNull(newOptions)) {
                            if (String.valueOf(option.getId()).equals(String.valueOf(idValue))) {
                                return option.getName();
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }

        private String getDataFieldSelectOption(Object idValue, SelectOptions filterOption, String key) {

            List<Field> fields = getClassDeclaredField(filterOption);
            for(Field filterOptionField: fields) {
                // Uses the same substring and column-name matching as the local lookup, but over
                // the fields from getClassDeclaredField, skipping null or empty lists.
                if (filterOptionField.getName().contains(key) || isContainsColumnName(key, filterOptionField)) {
                    filterOptionField.setAccessible(true);
                    try {
                        List<FilterOption> newOptions;
                        newOptions = (List<FilterOption>) filterOptionField.get(filterOption);
                        if (CollectionUtils.isNotEmpty(newOptions)) {
                            for (FilterOption option: newOptions) {
                                if (String.valueOf(option.getId()).equals(String.valueOf(idValue))) {
                                    return option.getName();
                                }
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }

        /**
         * Collects only the fields declared on the object's own class and its direct superclass,
         * not on classes further up.
         */
        private List<Field> getClassDeclaredField(SelectOptions filterOption) {
            Field[] fields = filterOption.getClass().getDeclaredFields();
            Field[] fields1 = filterOption.getClass().getSuperclass().getDeclaredFields();
            List<Field> list = new ArrayList<>();
            list.addAll(Arrays.asList(fields));
            list.addAll(Arrays.asList(fields1));
            return list;
        }
    }

    public static class DateDataRenderer extends AMADataRenderer {
        /**
         * Formats handed to Utils.stringToDate when the value is a String.
         */
        protected List<String> getDefinedInputDateFormat() {
            return Arrays.asList("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd");
        }

        /**
         * A single output pattern: an ISO-style date and time with milliseconds and a numeric zone
         * offset.
         */
        protected List<String> getDefinedOutputDateFormat() {
            return Arrays.asList("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }

        @Override
        protected String getValue(String fieldName, Object fieldValue, DataTableViewSpecification dataTableViewSpecification) {
            if (fieldValue == null) {
                return getEmptyString();
            } else if(fieldValue instanceof Date){
                Date dtValue= (Date) fieldValue;

                return DateFormatUtils.Companion.dateToString(dtValue, getDefinedOutputDateFormat().toArray(new String[0]));

            } else if (fieldValue instanceof  Integer || fieldValue instanceof  Long){
                // Integer and Long values are treated as epoch milliseconds, so 86400000 is one
                // day after the epoch; 0 is treated as no date.
                long dayValue = ((Number) fieldValue).longValue();
                return (dayValue == 0) ? getEmptyString() : DateFormatUtils.Companion.dateToString(new Date((dayValue)), getDefinedOutputDateFormat().toArray(new String[0]));
            }

            // Any other type must be a String, or the cast below fails; an empty string gives the
            // empty result.
            if (TextUtils.isEmpty(String.valueOf(fieldValue))) {
                return getEmptyString();
            }
            Date dtFromValue = Utils.stringToDate((String) fieldValue, true, getDefinedInputDateFormat().toArray(new String[0]));
            return DateFormatUtils.Companion.dateToString(dtFromValue, getDefinedOutputDateFormat().toArray(new String[0]));
        }

        /**
         * Null by default; subclasses override it to show a placeholder for missing or zero dates.
         */
        protected String getEmptyString() {
            return null;
        }
    }
}
