/*
 * Names the fields a model list can be filtered by, each tied to the key string used for it. A
 * static map, built once from values(), turns a key back into its constant. getType logs an
 * unknown key and returns null, so callers must handle null. toString gives, for example, "Course
 * key [course_id]".
 */
package com.elrafen.mainset.model;

import com.elrafen.mainset.util.LogUtil;

import java.util.HashMap;

public enum ModelFilterType {

    Course("course_id"),
    CreatedBy("created_by"),
    CreatedDate("created_date"),
    Distance("distance"),
    TotalDistance("total_distance"),
    Favorite("favorite"),
    Stress("stress"),
    TotalStress("total_stress"),
    WorkoutType("workout_type_id"),
    Tags("tags"),
    TestSet("test_set");

    private static final HashMap<String, ModelFilterType> typeMap;
    static {
        ModelFilterType[] values = ModelFilterType.values();
        typeMap = new HashMap<>(values.length);
        for (ModelFilterType type: values) {
            typeMap.put(type.key, type);
        }
    }

    private String key;
    @Override
    public String toString() {
        return this.name() + " key [" + this.key + "]";
    }
    ModelFilterType(String keyName) {
        this.key = keyName;
    }

    public static ModelFilterType getType(String key) {
        ModelFilterType type = typeMap.get(key);
        if (type == null)
            LogUtil.d("ERROR: Find " + key + " without modelFilterType");
        return type;
    }
}
