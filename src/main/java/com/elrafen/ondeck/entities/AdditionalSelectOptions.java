/*
 * Holds the selection lists and limits that Gson fills from a JSON payload: pool strokes,
 * meet-result strokes, response codes, sex codes, lane and heat limits, and a social app config.
 * Stroke lists can also be rebuilt from string-array resources with loadDataFromResource, which
 * replaces whatever Gson set. Lookups by id or name mostly fall back to a first entry or an empty
 * Stroke(0, "") instead of null. The exceptions are getResponseCodeByCode and the two
 * getMeetResultsStroke* lookups, which return null on a miss. addMissingSexCodesIfNeed and
 * setupCompetitiveCategory change the held lists in place, so they take effect for every later
 * caller.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdditionalSelectOptions extends ODObject {

    @SerializedName("strokes")
    private List<Stroke> strokes;

    @SerializedName("mrStrokes")
    private List<Stroke> mrStrokes;

    @SerializedName("responseCodes")
    private List<ResponseCode> responseCodes;

    /**
     * When the key is missing, Gson leaves this at 0, which getMaxLanes replaces with the constant
     * default.
     */
    @SerializedName("MAX_LANE")
    private int maxLanes;

    @SerializedName("MAX_HEAT")
    private int maxHeats;

    @SerializedName("sex")
    private List<SexCode> sexCodes;

    /**
     * Has no annotation, so Gson reads it under the JSON key that matches the field name.
     */
    private SocialAppConfig facebook;

    /**
     * Gson can read this under its field name, but setupCompetitiveCategory replaces it with a
     * fixed two-entry list.
     */
    private List<FilterOption> competitiveCategories;

    public SocialAppConfig getFacebook() {
        return facebook;
    }

    /**
     * Appends F, X and 2 when the list lacks them, comparing codes without regard to case, and
     * does nothing when no list was received. For example, with existing codes M and f, only X and
     * 2 are appended, because "f" already counts as F. The list must be mutable for the add to
     * work.
     */
    public void addMissingSexCodesIfNeed() {
        if (sexCodes == null) {
            return;
        }
        // X and 2 both carry the label Mixed, so either code sent by the server resolves to a
        // labelled entry.
        SexCode[] missingSexCodes = new SexCode[]{new SexCode("F", "Female"), new SexCode("X", "Mixed"), new SexCode("2", "Mixed")};
        for (int i = 0; i < missingSexCodes.length; i++) {
            SexCode sexCode = missingSexCodes[i];
            // Add the code only when no existing sex code has it
            boolean found = false;
            for (SexCode mSexCode : sexCodes) {
                if (mSexCode.getCode().equalsIgnoreCase(sexCode.getCode())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                sexCodes.add(sexCode);
            }
        }
    }

    public List<SexCode> getSexCodes() {
        return sexCodes;
    }

    public List<ResponseCode> getResponseCodes() {
        return responseCodes;
    }

    /**
     * Returns the first entry whose code equals the argument exactly, with case counted. Entries
     * with a null code are skipped, a null argument never matches, and null is returned when
     * nothing matches.
     */
    public ResponseCode getResponseCodeByCode(String code) {
        for (ResponseCode responseCode : responseCodes) {
            if (responseCode.getCode() != null && responseCode.getCode().equals(code)) {
                return responseCode;
            }
        }
        return null;
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<Stroke> strokes) {
        this.strokes = strokes;
    }

    /**
     * Never returns null. An exact id match wins; otherwise the first stroke is used; with no
     * list, or an empty one, an empty Stroke(0, "") is returned. For example, with ids 1, 2 and 3,
     * asking for 9 yields the stroke with id 1.
     */
    public Stroke getStrokeById(int strokeID) {
        Stroke strokeSelected = null;
        if (strokes != null) {
            for (Stroke stroke: strokes) {
                if (stroke.getId() == strokeID) {
                    strokeSelected = stroke;
                    break;
                }
            }
            if (strokeSelected == null && strokes.size() > 0) {
                strokeSelected = strokes.get(0);
            }
        }
        if (strokeSelected == null) {
            strokeSelected = new Stroke(0, "");
        }
        return strokeSelected;
    }

    /**
     * Matches names without regard to case and falls back to Stroke(0, "") when nothing is found.
     * Unlike getStrokeById, it reads the strokes list without a null check.
     */
    public Stroke getStrokeByName(String strokeName) {
        Stroke strokeSelected = null;
        // These are plain substring tests on the lowercased argument, so any name containing the
        // letters "im" enables the IM matching below.
        boolean checkImEnabled = strokeName.toLowerCase().contains("medley") || strokeName.toLowerCase().contains("im") || strokeName.toLowerCase().contains("individual");
        for (Stroke stroke: strokes) {
            if (stroke.getName().equalsIgnoreCase(strokeName)) {
                strokeSelected = stroke;
                break;
            } else if (checkImEnabled) {
                if (stroke.getName().equalsIgnoreCase("IM") || stroke.getName().equalsIgnoreCase("medley")){
                    strokeSelected = new Stroke(stroke.getId(), "IM");
                    break;
                }
            }
        }
        if (strokeSelected == null) {
            strokeSelected = new Stroke(0, "");
        }
        return strokeSelected;
    }

    /**
     * Keeps list order; the meet-result variant below sorts its names.
     */
    public List<String> getStrokeNames() {
        List<String> strokeNames = new ArrayList<>();
        for (int i = 0; i < strokes.size(); i++) {
            strokeNames.add(strokes.get(i).getName());
        }
        return strokeNames;
    }

    public List<Stroke> getMeetResultsStrokes() {
        return mrStrokes;
    }

    /**
     * Returns null when no id matches, whereas getMeetResultStrokeById falls back to the first
     * entry.
     */
    public Stroke getMeetResultsStrokeById(int strokeID) {
        for (Stroke stroke: mrStrokes) {
            if (stroke.getId() == strokeID) {
                return stroke;
            }
        }
        return null;
    }

    public Stroke getMeetResultsStrokeByName(String strokeName) {
        for (Stroke stroke: mrStrokes) {
            if (stroke.getName().equalsIgnoreCase(strokeName)) {
                return stroke;
            }
        }
        return null;
    }

    public List<String> getMeetResultsStrokeNames() {
        List<String> strokeNames = new ArrayList<>();
        for (int i = 0; i < mrStrokes.size(); i++) {
            strokeNames.add(mrStrokes.get(i).getName());
        }
        // Uses String.compareTo, so the sort counts case and uppercase names come before lowercase
        // ones.
        Collections.sort(strokeNames, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
        return strokeNames;
    }

    public int getMaxLanes() {
        // Any value of zero or below, including an absent key, yields the constant default.
        if (maxLanes <= 0) {
            return Constants.RUNMEET_ASSIGNMENT_MAX_LANES;
        }

        return maxLanes;
    }

    public int getMaxHeats() {
        if (maxHeats <= 0) {
            return Constants.RUNMEET_ASSIGNMENT_MAX_HEATS;
        }

        return maxHeats;
    }

    /**
     * Follows the same fallback order as getStrokeById, but over the meet-result strokes.
     */
    public Stroke getMeetResultStrokeById(int strokeID) {
        Stroke strokeSelected = null;
        if (mrStrokes != null) {
            for (Stroke stroke: mrStrokes) {
                if (stroke.getId() == strokeID) {
                    strokeSelected = stroke;
                    break;
                }
            }
            if (strokeSelected == null && mrStrokes.size() > 0) {
                strokeSelected = mrStrokes.get(0);
            }
        }
        if (strokeSelected == null) {
            strokeSelected = new Stroke(0, "");
        }
        return strokeSelected;
    }

    public List<Stroke> getMrStrokes() {
        return mrStrokes;
    }

    /**
     * Copies the argument, so later changes to the caller's list do not reach mrStrokes, unlike
     * setStrokes, which stores the reference it is given.
     */
    public void setMrStrokes(List<Stroke> strokes) {
        mrStrokes = new ArrayList<>(strokes);
    }

    /**
     * Overwrites both stroke lists with entries from the app's string-array resources, through the
     * CoreAppService application context.
     */
    public void loadDataFromResource() {
        String[] strokes = CoreAppService.getInstance().getApplicationContext().getResources().getStringArray(R.array.strokes);
        loadStrokesFromResource(strokes);
        String[] meetResultStrokes = CoreAppService.getInstance().getApplicationContext().getResources().getStringArray(R.array.meet_result_strokes);
        loadMeetResultsStrokesFromResource(meetResultStrokes);
    }

    private void loadMeetResultsStrokesFromResource(String[] strokes) {
        mrStrokes = new ArrayList<>();
        for (String stroke: strokes) {
            // Each entry has the form id_name: "3_Breast" becomes Stroke(3, "Breast"). Only the
            // first two parts are used, so in "5_Back_Up" the name is just "Back". A non-numeric
            // id makes Integer.parseInt throw NumberFormatException.
            String[] data = stroke.split("_");
            Stroke strokeObject = new Stroke(Integer.parseInt(data[0]), data[1]);
            mrStrokes.add(strokeObject);
        }
    }

    private void loadStrokesFromResource(String[] strokes) {
        this.strokes = new ArrayList<>();
        for (String stroke: strokes) {
            String[] data = stroke.split("_");
            Stroke strokeObject = new Stroke(Integer.parseInt(data[0]), data[1]);
            this.strokes.add(strokeObject);
        }
    }

    public List<FilterOption> getCompetitiveCategories() {
        return competitiveCategories;
    }

    /**
     * Replaces any earlier list with the fixed options 1 Male and 2 Female.
     */
    public void setupCompetitiveCategory() {
        competitiveCategories = new ArrayList<>();
        competitiveCategories.add(new FilterOption(1, "Male"));
        competitiveCategories.add(new FilterOption(2, "Female"));
    }
}
