/*
 * Loads the app's bundled JSON assets into conversion objects and turns maps and lists back into
 * JSON text. Every loader starts from loadJSONFromAsset, which reads one asset as a UTF-8 string.
 * The ASA loaders hand that text to Gson, while loadConversionData walks it by hand with org.json
 * so it can turn the text "multiple" field into a numeric factor. loadASATableMap parses one table
 * per event file and appends each to a single ASATableMap together with the distance and stroke
 * taken from the file name. No method keeps state, so they can be called in any order.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ondeck.entities.ASATableConversionData;
import com.elrafen.ondeck.entities.ASATableMap;
import com.elrafen.ondeck.entities.ConversionData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

    /**
     * Reads the whole asset in one read call into a buffer sized by available() and decodes it as
     * UTF-8. When the asset can't be opened or read, it prints the stack trace and returns null.
     */
    public static String loadJSONFromAsset(Context context, String asset) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(asset);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static ASATableConversionData loadASAConversionData(Context context) {
        // Gson fills ASATableConversionData from the asset text by matching JSON keys to its
        // fields.
        String strData = loadJSONFromAsset(context, "asa_conversion_data.json");
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(strData, ASATableConversionData.class);
    }

    public static ASATableMap loadASATableMap(Context context) {
        // Each name follows the pattern <distance>_<stroke>.json, and the loop below takes both
        // values from the name, so any new entry must keep that pattern.
        String[] fileNames = new String[]{
                "50_back.json",
                "50_breast.json",
                "50_fly.json",
                "50_free.json",

                "100_back.json",
                "100_breast.json",
                "100_fly.json",
                "100_free.json",

                "200_back.json",
                "200_breast.json",
                "200_fly.json",
                "200_free.json",
                "200_im.json",

                "400_free.json",
                "400_im.json"
        };

        ASATableMap tableMap = new ASATableMap();
        String fileName;
        for (int i = 0; i < fileNames.length; i++) {
            fileName = fileNames[i];
            // Strips the extension and splits on the underscore: "200_im.json" gives ["200",
            // "im"], so distance 200 and stroke "im". A name whose first part isn't a whole number
            // makes parseInt throw.
            String[] strokeAndDistance = (fileName.replace(".json", "")).split("_");
            int distance = Integer.parseInt(strokeAndDistance[0]);
            LogUtils.i("OnDeck fileName="+fileName);
            tableMap.appendRawConversionData(distance,
                    strokeAndDistance[1],
                    readASATableRawDataFromFile(context, fileName));
        }
        return tableMap;
    }

    /**
     * Parses one event table asset with Gson into the raw table type nested in ASATableMap.
     */
    private static ASATableMap.ASATableRaw readASATableRawDataFromFile(Context context, String fileName) {
        String strData = loadJSONFromAsset(context, fileName);
        Gson gson = new GsonBuilder().create();
        ASATableMap.ASATableRaw data = gson.fromJson(strData, ASATableMap.ASATableRaw.class);
        return data;
    }

    /**
     * Expects an array of {distance, strokes:[{stroke, pools:[{srcPool, destPool, plus, multiple,
     * plus_first}]}]} objects and adds one StrokeConversion list per distance. Any JSONException,
     * such as a missing key, discards everything parsed so far and returns an empty
     * ConversionData.
     */
    public static ConversionData loadConversionData(Context context) {
        String strData = loadJSONFromAsset(context, "conversion_data.json");
        ConversionData conversionData = new ConversionData();
        try {
            JSONArray jsonDataArr = new JSONArray(strData);
            for (int i = 0; i < jsonDataArr.length(); i++) {
                JSONObject jsonObjLvl0 = jsonDataArr.getJSONObject(i);
                int distance = jsonObjLvl0.getInt("distance");
                List<ConversionData.StrokeConversion> strokeConversionList = new ArrayList<>();
                JSONArray jsonObjLvl1Arr = jsonObjLvl0.getJSONArray("strokes");
                for (int j = 0; j < jsonObjLvl1Arr.length(); j++) {
                    JSONObject jsonObjLvl1 = jsonObjLvl1Arr.getJSONObject(j);

                    ConversionData.StrokeConversion strokeConversion = new ConversionData.StrokeConversion();
                    strokeConversion.setStroke(jsonObjLvl1.getString("stroke"));
                    List<ConversionData.Conversion> conversionList = new ArrayList<>();
                    JSONArray jsonObjLvl2Arr = jsonObjLvl1.getJSONArray("pools");
                    for (int k = 0; k < jsonObjLvl2Arr.length(); k++) {
                        JSONObject jsonObjLvl2 = jsonObjLvl2Arr.getJSONObject(k);
                        ConversionData.Conversion conversion = new ConversionData.Conversion();
                        conversion.setFromPoolSize(jsonObjLvl2.getString("srcPool"));
                        conversion.setToPoolSize(jsonObjLvl2.getString("destPool"));
                        // plus and multiple are read as text; multiple may carry a divisor prefix,
                        // which the branch below handles.
                        float plus = Float.parseFloat(jsonObjLvl2.getString("plus"));
                        String multipleStr = jsonObjLvl2.getString("multiple");
                        float multiple = 1;

                        // A "/" marks a divisor: "/2" means multiply by 1/2
                        if (multipleStr.indexOf("/") >= 0) {
                            // Example: "/4" becomes 1 / 4 = 0.25, while "4" goes to the else
                            // branch and stays 4.0.
                            multiple = 1.0F / Float.parseFloat(multipleStr.replace("/", ""));
                        } else {
                            multiple = Float.parseFloat(multipleStr.replace("/", ""));
                        }

                        boolean plusFirst = jsonObjLvl2.getBoolean("plus_first");
                        // The Calculation keeps the offset, the factor and the plus_first flag
                        // together for this source and destination pool pair.
                        conversion.setCalculation(new ConversionData.Calculation(plus, multiple, plusFirst));
                        conversionList.add(conversion);
                    }
                    strokeConversion.setPoolConversionList(conversionList);

                    strokeConversionList.add(strokeConversion);
                }
                conversionData.addStrokeConversion(distance, strokeConversionList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new ConversionData();
        }
        return conversionData;
    }

    /**
     * Gives JSON text for a Map or List using the shared Gson from CommonHelper. A String argument
     * is returned unchanged rather than quoted, and null or any other type returns null.
     */
    public static String serializeObject(Object object) {
        if (object == null) { return null; }

        Gson gson = CommonHelper.getGson();
        String jsonString = null;

        if (object instanceof String) {
            jsonString = (String) object;
        } else if (object instanceof Map) {
            java.lang.reflect.Type type = new TypeToken<Map<?, ?>>() {}.getType();
            jsonString = gson.toJson(object, type);
        } else if (object instanceof List) {
            java.lang.reflect.Type type = new TypeToken<List<?>>(){}.getType();
            jsonString = gson.toJson(object, type);
        }

        return jsonString;
    }
}
