/*
 * Serves as a serializable base entity keyed by an int id, providing id-based equality and
 * hashing, a slash-aware path join and a reflective property copier. copyProperties pairs each
 * public getter on the source with a matching setter on the target and copies values one at a
 * time, logging and skipping any pair that fails.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Method;

public class ODObject implements Serializable {
    private static final long serialVersionUID = -7275374467031919976L;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(long id) {
        // Narrows the long to int, so values beyond int range lose their high bits.
        this.id = (int) id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Any two ODObject instances with the same id are equal, whatever their subclass; null and
     * non-ODObject arguments give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ODObject) {
            if (o == null)
                return false;

            if (this.getId() == ((ODObject) o).getId())
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Removes one slash only when both sides have it: "a/" and "/b" give "a/b", while "a" and "b"
     * give "ab" with no separator added.
     */
    public String getAbsPath(String prefix, String subPath) {
        if (prefix.endsWith("/") && subPath.startsWith("/"))
            return prefix + subPath.substring(1, subPath.length());

        return prefix + subPath;
    }

    /**
     * For each public get or is method, derives the setter name (getTitle to setTitle, isArchived
     * to setArchived) and looks it up with the getter's return type as its only parameter type. A
     * missing setter, a getter that needs arguments or a throwing call is caught and logged, and
     * copying continues with the next method.
     */
    protected void copyProperties(Object source, Object target) {
        String nameMethod = "";
        Class cTarget = target.getClass();
        Class cSource = source.getClass();
        Method getters[] = cSource.getMethods();

        for (int i = 0; i < getters.length; i++) {
            try {
                nameMethod = getters[i].getName();
                // Skips getClass, which has no setter, and getAbsPath, which takes arguments,
                // before any lookup.
                if (nameMethod.contains("getAbsPath") || nameMethod.contains("getClass"))
                    continue;

                if (nameMethod.startsWith("get") || nameMethod.startsWith("is")) {
                    Class[] parameterTypes = new Class[1];

                    parameterTypes[0] = getters[i].getReturnType();

                    String setterName = nameMethod.replaceFirst("^(get|is)", "set");
                    Method setterMethod = cTarget.getMethod(setterName, parameterTypes);

                    // get value from source
                    Object[] args = new Object[1];
                    args[0] = getters[i].invoke(source);

                    // set value into target
                    setterMethod.invoke(target, args);
                }

            } catch (Exception e) {
                LogUtil.d("copyProperties throw exception method name: " + nameMethod);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null at this level.
     */
    public String getNameTitle() {
        return null;
    }
}
