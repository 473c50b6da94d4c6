/*
 * Reads a named property from any object by reflection, trying four sources in turn and returning
 * the first non-null value. It checks public methods annotated with MethodFieldName first. Next
 * come fields declared on the class itself, matched by name or by Gson's SerializedName, then
 * public fields including inherited ones. Last are public methods named get or is plus the name,
 * compared ignoring case. The static getDataOfField helpers create a fresh instance for each
 * lookup, and the typed one also requires an exact class match.
 */
package com.elrafen.ondeck.utilities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.MethodFieldName;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class SimpleValueFieldRender {

    /**
     * A source whose value is null counts as no match, so the search moves on. A property that
     * exists but holds null therefore ends in null, the same as a name that matches nothing.
     */
    public Object getValueOfFieldObject(Object obj, String propName) {
        Method[] allMethods =  obj.getClass().getMethods();
        for (Method m : allMethods) {
            Object tmpResult = getMethodByFieldNameValue(m, propName, obj);
            if (tmpResult != null) { return  tmpResult; }
        }
        Field[] allFields = obj.getClass().getDeclaredFields();
        for (Field f : allFields) {
            Object tempResult = getFieldValue(f, propName, obj);
            if (tempResult != null) { return tempResult; }
        }
        allFields = obj.getClass().getFields();
        for (Field f: allFields) {
            Object tempResult = getFieldValue(f, propName, obj);
            if (tempResult != null) { return tempResult; }
        }

        allMethods = obj.getClass().getMethods();
        for (Method m : allMethods) {
            Object tmpResult = getMethodValue(m, propName, obj);
            if (tmpResult != null) {
                return tmpResult;
            }
        }
        return null;
    }

    protected Object getFieldValue(Field f, String propName, Object obj) {
        if (propName.equals(f.getName()) || isContainsColumnName(propName, f)) {
            // Opens private and protected fields for reading. getDeclaredFields covers fields on
            // this class only, not its superclasses.
            f.setAccessible(true);
            try {
                return f.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Matches on the annotation's name only, so the method's own name doesn't matter; the method
     * is invoked with no arguments.
     */
    protected Object getMethodByFieldNameValue(Method m, String propName, Object obj) {
        if (m.getAnnotation(MethodFieldName.class) != null
                && propName.equals(m.getAnnotation(MethodFieldName.class).name())) {
            try {
                return m.invoke(obj);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected Object getMethodValue(Method m, String propName, Object obj) {
        // Both candidates and the method name are lowercased, so propName "score" matches
        // getScore, getscore or isScore.
        List<String> validGetters = Arrays.asList(new String[]{String.format("get%s", propName).toLowerCase(),
                String.format("is%s", propName).toLowerCase()});
        if (validGetters.contains(m.getName().toLowerCase())) {
            try {
                return m.invoke(obj);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True when the field's SerializedName value, or one of its alternate names, equals propName
     * exactly; fields without the annotation never match here.
     */
    protected boolean isContainsColumnName(String propName, Field f) {
        SerializedName serializedName = f.getAnnotation(SerializedName.class);

        if (serializedName != null
                && (propName.equals(serializedName.value())
                    || Arrays.asList(serializedName.alternate()).contains(propName))) {
            return true;
        }

        return false;
    }

    public static Object getDataOfField(String propName, Object object) {
        if (object == null) return null;
        SimpleValueFieldRender js = new SimpleValueFieldRender();
        return js.getValueOfFieldObject(object, propName);
    }

    /**
     * Uses exact class equality, so a subclass instance yields null. A primitive class such as
     * int.class also yields null, because reflection returns boxed values.
     */
    public static <T> T getDataOfField(String propName, Object object, Class<T> tClass) {
        if (object == null) return null;
        SimpleValueFieldRender js = new SimpleValueFieldRender();
        Object result = js.getValueOfFieldObject(object, propName);
        if (result != null && tClass.equals(result.getClass())) {
            return (T) result;
        }

        return null;
    }
}
