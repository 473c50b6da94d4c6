/*
 * Converts a swim time between the LCM, SCM and SCY courses using raw conversion tables keyed by
 * distance and stroke. ASATableMap finds the table for an event, and the call then goes down from
 * document to pages to rows. Each row parses its course columns from time strings, and the first
 * row whose source-course time is at least the swim time supplies the result. A zero return at any
 * level means no conversion was found. A negative value passed from a row to its page marks a time
 * that falls between rows.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ASATableMap {
    private Map<String, ASATableRaw> asaTableRawMap;

    public ASATableMap() {
        asaTableRawMap = new HashMap<>();
    }

    public void appendRawConversionData(int distance, String stroke, ASATableRaw conversionData) {
        // Keys look like "100_back" for distance 100 and stroke "back". An entry with the same key
        // is replaced, and the distance and stroke are also written onto the data itself.
        String key = String.format("%d_%s", distance, stroke);
        conversionData.setDistance(distance);
        conversionData.setStroke(stroke);
        asaTableRawMap.put(key, conversionData);
    }

    public float convert(float time, int distance, String stroke, String fromCourse, String toCourse) {
        // The stroke is lowercased here but not in appendRawConversionData, so a table is found
        // only if it was stored under a lowercase stroke. A missing table yields 0.
        String key = String.format("%d_%s", distance, stroke.toLowerCase());
        ASATableRaw conversionData = asaTableRawMap.get(key);
        if (conversionData == null) return 0;

        return conversionData.convert(time, fromCourse, toCourse);
    }

    public static class ASATableRawColumn {
        @SerializedName("text")
        private Object rawObjectValue;
        /**
         * Caches the parsed text. Null means it has not been parsed yet; once set, it is never
         * recomputed.
         */
        private String rawValue;

        public String getRawValue() {
            if (rawValue == null) {
                rawValue = "";
                // Parses the string form of the deserialized object. For "{a=1, #text=1:05.20}"
                // the last comma part is "#text=1:05.20}", which becomes "1:05.20". A null object
                // prints as "null", which lacks the marker, so the value stays empty.
                String objValue = String.valueOf(rawObjectValue);
                if (!TextUtils.isEmpty(objValue) && objValue.contains("#text=")) {
                    String[] objParts = objValue.split(",");
                    rawValue = objParts[objParts.length - 1].trim().replace("#text=",  "").replace("}","");
                }
            }

            return rawValue;
        }
    }

    public static class ASATableRawValue {
        @SerializedName("#text")
        private String text;

        public String getText() {
            return text;
        }
    }

    public static class ASATableRawRow {
        @SerializedName("column")
        private List<ASATableRawColumn> columns;

        public List<ASATableRawColumn> getColumns() {
            return columns;
        }

        private Map<String, Integer> getColumnIndices() {
            // Column positions depend on the row width. Six columns give LCM 0, SCM 2, SCY 4; five
            // columns give 0, 1, 3; four columns give 0, 1, 3. Only these three course names are
            // put in the map.
            int totalColumns = columns.size();
            Map<String, Integer> columnIndices = new HashMap<>();
            columnIndices.put("LCM", 0);
            columnIndices.put("SCM", 2);
            columnIndices.put("SCY", totalColumns - 2);

            if (totalColumns == 5 || totalColumns == 4) columnIndices.put("SCM", 1);
            if (totalColumns == 4) columnIndices.put("SCY", totalColumns - 1);
            return columnIndices;
        }

        public float convert(float time, String fromCourse, String toCourse) {
            Map<String, Integer> columnIndices = getColumnIndices();
            // A course other than LCM, SCM or SCY gets null from the map, and unboxing that null
            // to int throws NullPointerException.
            int fromIndex = columnIndices.get(fromCourse);
            int toIndex = columnIndices.get(toCourse);
            ASATableRawColumn columnFrom = columns.get(fromIndex);
            float normalizedTime = 0;
            float convertedTime = 0;
            if (columnFrom == null || columnFrom.getRawValue() == null || TextUtils.isEmpty(columnFrom.getRawValue())) {
                return 0;
            }
            float fromConvertTimeValue = Utils.timeStringToFloatValue(columnFrom.getRawValue());
            normalizedTime = fromConvertTimeValue;
            // A row is skipped with 0 when its source time did not parse to a value above zero or
            // is faster than the swim, so the page keeps scanning.
            if (fromConvertTimeValue <= 0 || fromConvertTimeValue < time) return 0;
            LogUtils.i("OnDeck columnFromValue=" + columnFrom.getRawValue());
            ASATableRawColumn columnTo = columns.get(toIndex);
            if (columnTo != null && columnTo.getRawValue() != null && !TextUtils.isEmpty(columnTo.getRawValue())) {
                LogUtils.i("OnDeck columnToValue=" + columnTo.getRawValue());
                convertedTime = Utils.timeStringToFloatValue(columnTo.getRawValue());
            }

            // An exact match returns the target time as a positive value, while a swim faster than
            // this row's threshold returns it negated. If the target column is empty, the result
            // is 0 either way.
            if (normalizedTime > time) {
                //return negative to assume the data between this row and next row
                return -1 * convertedTime;
            } else {
                return convertedTime;
            }
        }

        /**
         * Reads only the target-course column, which the page uses to average with the previous
         * row. An empty column gives 0.
         */
        public float getConvertTimeValue(String toCourse) {
            Map<String, Integer> columnIndices = getColumnIndices();
            int toIndex = columnIndices.get(toCourse);
            ASATableRawColumn columnTo = columns.get(toIndex);
            float convertedTime = 0;
            if (columnTo != null && columnTo.getRawValue() != null && !TextUtils.isEmpty(columnTo.getRawValue())) {
                convertedTime = Utils.timeStringToFloatValue(columnTo.getRawValue());
            }
            return convertedTime;
        }
    }

    public static class ASATableRawPage {
        @SerializedName("row")
        private List<ASATableRawRow> rows;

        public List<ASATableRawRow> getRows() {
            return rows;
        }

        public float convert(float time, String fromCourse, String toCourse) {
            // Depends on row order: the first row whose source time is at least the swim time
            // decides the result.
            for (int i = 0; i < rows.size(); i++) {
                float rs = rows.get(i).convert(time, fromCourse, toCourse);
                if (rs > 0) return rs;

                if (rs < 0) {
                    int rowIndex = i;
                    float convertedTime = -1 * rs;
                    // Past the first six rows, an in-between time is averaged with the previous
                    // row's target time. For example, a previous 57.4 and a current 58.0 give 57.7
                    // after Utils.round with 1. Rows at index 5 or below return their own target
                    // time.
                    if (rowIndex > 5)  {
                        //average trick for between
                        ASATableRawRow previousRow = rows.get(rowIndex - 1);
                        float previousConvertedTime = previousRow.getConvertTimeValue(toCourse);
                        convertedTime = Utils.round((previousConvertedTime + convertedTime) / 2, 1);
                        LogUtils.i("OnDeck previousConvertedTime=" + previousConvertedTime + "&&&&& convertedTime" + convertedTime);
                    }
                    return convertedTime;
                }
            }
            return 0;

        }
    }

    public static class ASATableRawDocument {
        @SerializedName("page")
        private List<ASATableRawPage> pages;

        public List<ASATableRawPage> getPages() {
            return pages;
        }

        public float convert(float time, String fromCourse, String toCourse) {
            // Pages are tried in order and the first positive result wins. A page never returns a
            // negative value, so 0 from every page means no match.
            for (int i = 0; i < pages.size(); i++) {
                float rs = pages.get(i).convert(time, fromCourse, toCourse);
                if (rs > 0) return rs;
            }
            return 0;
        }
    }

    public static class ASATableRaw {
        private int distance;
        private String stroke;
        @SerializedName("document")
        private ASATableRawDocument document;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getStroke() {
            return stroke;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }

        public ASATableRawDocument getDocument() {
            return document;
        }

        public float convert(float time, String fromCourse, String toCourse) {
            // Distance and stroke play no part here; only the document is consulted.
            return document.convert(time, fromCourse, toCourse);
        }
    }
}
