/*
 * Renders one named column of an arbitrary object as a String, using reflection. render tries
 * sources in a fixed order and the first non-null result wins: methods annotated with
 * MethodFieldName, then declared fields, then public fields, then getter-style methods. Fields
 * match by name or by their Gson SerializedName value or alternates. Subclasses can narrow the
 * columns through registerColumns, hide values, map columns to method names, or change how values
 * become strings.
 */
package com.elrafen.dataviews.widgets;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.ondeck.entities.MethodFieldName;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SimpleDataRenderer implements IDataRenderer {
    /**
     * A null or empty list means every column is rendered.
     */
    protected List<String> availableColumns;

    @Override
    public String render(String columnName, Object element, DataTableViewSpecification specification) {
        // A column outside availableColumns gives null, and so does a column for which no source
        // matches.
        if (isMatch(columnName)) {
            if (isHiddenField(columnName, element, specification)) {
                return getHiddenFieldText(columnName, element, specification);
            } else {
                String value;

                // Annotated methods come first, so they take priority over a field or getter with
                // the same name.
                for (Method method2 : element.getClass().getMethods()) {
                    value = getMethodByFieldNameValue(method2, columnName, element, specification);
                    if (value != null) return value;
                }

                // 1. Get from declared fields
                for (Field field1 : element.getClass().getDeclaredFields()) {
                    // Because getStringData turns a null field value into the text "null", a
                    // matching field ends the search even when its value is null.
                    value = getFieldValue(field1, columnName, element, specification);
                    if (value != null) {
                        return value;
                    }
                }

                // 2. Get from public fields
                for (Field field2 : element.getClass().getFields()) {
                    value = getFieldValue(field2, columnName, element, specification);
                    if (value != null) {
                        return value;
                    }
                }

                // 3. Get sthing from method
                for (Method method : element.getClass().getMethods()) {
                    value = getMethodValue(method, columnName, element, specification);
                    if (value != null) return value;
                }
            }
        }

        return null;
    }

    protected String getHiddenFieldText(String columnName, Object element, DataTableViewSpecification specification) {
        return "";
    }

    protected String getFieldValue(Field field, String columnName, Object element, DataTableViewSpecification specification) {
        if (columnName.equals(field.getName()) || isContainsColumnName(columnName, field)) {
            // Lets private declared fields be read.
            field.setAccessible(true);
            try {
                Object valueObj = field.get(element);
                return getStringData(valueObj, columnName);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected boolean isContainsColumnName(String columnName, Field field) {
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        // For example, a field annotated with value "first_name" and alternate "fname" matches
        // either column name.
        return serializedName != null && (columnName.equals(serializedName.value()) || (Arrays.asList(serializedName.alternate()).contains(columnName)));
    }

    protected String getMethodByFieldNameValue(Method method, String columnName, Object element, DataTableViewSpecification specification) {
        // Matches only when the annotation's name equals the column exactly; the method is called
        // with no arguments.
        if (method.getAnnotation(MethodFieldName.class) != null && columnName.equals(method.getAnnotation(MethodFieldName.class).name())) {
            try {
                Object valueObj = method.invoke(element);
                return getStringData(valueObj, columnName);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected String getMethodValue(Method method, String columnName, Object element, DataTableViewSpecification specification) {
        Map<String, String> definedMethods = getDefinedMethods();
        if (definedMethods != null && definedMethods.size() > 0) {
            // A column mapped in getDefinedMethods matches the method whose name equals the mapped
            // value, ignoring case. The prefix check below still runs if this one does not match.
            if (definedMethods.get(columnName) != null && definedMethods.get(columnName).equalsIgnoreCase(method.getName())) {
                try {
                    Object value = method.invoke(element);
                    return getStringData(value, columnName);
                } catch (InvocationTargetException
                        | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Case-insensitive getter match. For example, column "active" matches getActive or
        // isActive, since both "getactive" and "isactive" are candidates.
        List<String> methodNames = Arrays.asList(String.format("get%s", columnName).toLowerCase(), String.format("is%s", columnName).toLowerCase());
        boolean isMatchedMethod = methodNames.contains(method.getName().toLowerCase());
        if (isMatchedMethod) {
            try {
                return getStringData(method.invoke(element), columnName);
            } catch (InvocationTargetException
                    | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected Map<String, String> getDefinedMethods() {
        return null;
    }

    protected boolean isHiddenField(String columnName, Object element, DataTableViewSpecification specification) {
        return false;
    }

    protected boolean isMatch(String columnName) {
        // For example, columns ["name"] render "name" and skip "id".
        return availableColumns == null || availableColumns.size() == 0 || availableColumns.contains(columnName);
    }

    @Override
    public void registerColumns(List columns) {
        // The first call copies the list; later calls append, and duplicates are kept.
        if (availableColumns == null) {
            availableColumns = new ArrayList<>(columns);
        } else {
            availableColumns.addAll(columns);
        }
    }

    public String getStringData(Object valueObj, String columnName) {
        // A null value comes out as the text "null".
        return String.valueOf(valueObj);
    }
}
