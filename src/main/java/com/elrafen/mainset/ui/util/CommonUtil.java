/*
 * Static helpers for the UI: reading video metadata from a file, resolving roster-group colors
 * from local data with a cached fallback, permission checks for editing workouts and sets, regex
 * matching, time-based ids and numbered copy names, spannables that swap '*' markers for icons,
 * hashtag text setup and picking a list maximum. The class holds no state of its own.
 * serializationName keeps a per-name counter that it restores and persists through
 * ApplicationDataManager on every call.
 */
package com.elrafen.mainset.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Workout;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CommonUtil {
    /**
     * Keys are the MediaMetadataRetriever key constants. Width, height and bitrate are stored as
     * Integer and are left out when missing or not numeric, since parseInt of null also throws
     * NumberFormatException. Rotation is stored as the raw string, possibly null.
     */
    public static SimpleArrayMap<Integer, Object> getVideoInfoFrom(File file) {
        SimpleArrayMap<Integer, Object> map = new SimpleArrayMap<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String widthStr = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            try {
                map.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, Integer.parseInt(widthStr));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            try {
                map.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, Integer.parseInt(heightStr));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            try {
                map.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, Integer.parseInt(bitrateStr));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            map.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Returns null for a null roster or for a color that is empty or fails to parse.
     */
    public static Integer getColorByRosterGroupId(Roster rosterGroup) {
        if(rosterGroup == null)
            return null;
        String color = rosterGroup.getColor();
        return getColorFromString(TextUtils.isEmpty(color) && rosterGroup != null ? rosterGroup.getColor() : color);
    }
    public static Integer getColorByRosterGroupId(int rosterGroupId) {
        // Local data is tried first, then the cached select options.
        Roster rosterGroup = LocalDataManager.getInstance().getRosterById(rosterGroupId);
        if(rosterGroup == null) {
            RosterGroup item = CacheDataManager.getSelectOptions().getRosterGroupById(rosterGroupId);
            rosterGroup = item == null ? null : item.toRoster();
        }
        return getColorByRosterGroupId(rosterGroup);
    }

    public static Roster getRosterGroupById(int rosterGroupId) {
        Roster rosterGroup = LocalDataManager.getInstance().getRosterById(rosterGroupId);
        if(rosterGroup == null) {
            RosterGroup item = CacheDataManager.getSelectOptions().getRosterGroupById(rosterGroupId);
            return item == null ? null : item.toRoster();
        }
        return rosterGroup;
    }

    /**
     * A missing '#' is added, so "FF0000" becomes "#FF0000"; any parse failure returns null
     * instead of throwing.
     */
    public static Integer getColorFromString(String colorStr) {
        if(!TextUtils.isEmpty(colorStr)){
            try {
                if(!colorStr.startsWith("#"))
                    colorStr = "#"+colorStr;
               return Color.parseColor(colorStr);
            }catch (Throwable t){
                return null;
            }
        }
        return null;
    }


    public static Integer getColorOfPractice(Practice practice) {
        Integer color = getColorByRosterGroupId(practice.getRosterGroupId());
        // Practices whose group has no usable color fall back to gray.
        return color == null?Color.GRAY:color;
    }

    public static boolean canEditWorkout(Workout workout) {
        if (workout == null || workout.getOwnerInfo() == null)
            return false;

        AccountInfo ownerInfo = workout.getOwnerInfo();
        int ownerTeamId = ownerInfo.getTeamId();
        Team team = CacheDataManager.getCurrentLoggedTeam();
        // The workout owner must belong to the logged-in team; an owner team id of 0 never
        // qualifies.
        if(ownerTeamId != 0 && ownerTeamId == team.getTeamId()) {
            // The all-workouts permission wins; otherwise the own-workouts permission applies only
            // when the owner id is the logged-in account id.
            if (PermissionHelper.Companion.isAllow("workout_Can_CRUD_All_Workout"))
                return true;
            else if (PermissionHelper.Companion.isAllow("workout_Can_CRUD_My_Workout")){
                return ownerInfo.getId() == CacheDataManager.getCurrentLoggedInAccountId();
            }
        }
        return false;
    }

    public static boolean canEditSet(SwimSet swimSet) {
        // A creator id of 0 makes a set uneditable. Unlike workouts, sets have no team check.
        if(swimSet == null || swimSet.getCreatedBy() == 0)
            return false;
        if (PermissionHelper.Companion.isAllow("workout_Can_CRUD_All_Set"))
            return true;
        else if (PermissionHelper.Companion.isAllow("workout_Can_CRUD_My_Set")){
            return swimSet.getCreatedBy() == CacheDataManager.getCurrentLoggedInAccountId();
        }
        return false;
    }

    public static boolean matchStringWithRegex(String regex, String str) {
        if(TextUtils.isEmpty(regex) || TextUtils.isEmpty(str))
            return false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        // find accepts a match anywhere, so "ab" matches "xaby". An invalid regex makes
        // Pattern.compile throw PatternSyntaxException.
        return m.find();
    }

    public static long serializationId(boolean reverse) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour clock, and the parts are joined without zero padding, so
        // 1:02:03.004 gives 1234. The largest result, 115959999, fits in an int.
        int id = Integer.parseInt(String.format("%d%d%d%d", calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND)));
        return reverse ? 0-id : id;
    }

    public static String serializationName(String originName) {
        if(StringUtils.isEmpty(originName))
            return null;
        // Matches a single digit in parentheses, such as "(3)"; "(12)" is not matched and stays
        // part of the name.
        Pattern p = Pattern.compile("(\\(\\d\\))");
        Matcher m = p.matcher(originName);
        boolean b = m.find();
        if(b) {
            // groupCount is 1, so group(0), the whole match, is removed everywhere in the name.
            // For example, "Sprint (2)" becomes "Sprint".
            originName = originName.replace(m.group(m.groupCount() - 1), "").trim();
        }
        Map<String, Integer> nameMap = ApplicationDataManager.restoreClonedWorkoutNameMap();
        if(nameMap == null)
            nameMap = new HashMap<>();
        // A stored count of 2 for "Sprint" yields "Sprint (3)", and the count 3 is persisted
        // before returning.
        int idx = 1;
        if(nameMap.containsKey(originName))
            idx = nameMap.get(originName).intValue()+1;

        nameMap.put(originName, idx);
        ApplicationDataManager.persistClonedWorkoutNameMap(nameMap);
        return String.format("%s (%d)", originName, idx);
    }



    public static Spannable getImageSpannableText(int imgId, String returnString, boolean alignBottom){
        return getImageSpannableText(returnString, alignBottom, imgId);
    }

    public static Spannable getImageSpannableText(String markedText, int... imgs){
        return getImageSpannableText(markedText, false, imgs);
    }

    /**
     * Each '*' in order gets the next image id, and the loop stops when markers or ids run out. An
     * id of 0 or less skips its marker, leaving the '*' visible, but still uses up the id. For
     * example, "Tap * then *" with ids {A, 0} shows A and then a literal '*'.
     */
    public static Spannable getImageSpannableText(String markedText, boolean alignBottom, int... imgs){
        int start = 0, imgIndx =0;

        start = markedText.indexOf("*");
        SpannableStringBuilder ssb = new SpannableStringBuilder(markedText);
        Context context = CoreAppService.getInstance().getCurrentActivity();
        while (start >= 0 && imgIndx < imgs.length) {
            ImageSpan span = null;
            if(imgs[imgIndx] > 0) {
                Drawable drawable = UIHelper.getDrawable(imgs[imgIndx]);
                // Layer drawables are spanned from the resource itself. Bitmap drawables are
                // decoded and scaled to a 16dp square. Any other drawable type gets no span.
                if(drawable instanceof LayerDrawable) {
                    span = new ImageSpan(context, imgs[imgIndx], alignBottom ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE);
                }else if(drawable instanceof BitmapDrawable){
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[imgIndx]);
                    if(bitmap!=null) {
                        int px16 = (int)UIHelper.dpToPixel(16);
                        span = new ImageSpan(context, DrawableHelper.resizeBitmap(bitmap, new Size(px16, px16)), alignBottom ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE);
                    }
                }
                if(span != null)
                    ssb.setSpan(span, start ,start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            imgIndx++;
            start = markedText.indexOf("*", start+1);
        }
        return ssb;
    }
    public static void includeHashTagToTextView(TextView tv){
        if(tv != null){
            SpannableString spannableString = null;
            if(tv.getText() instanceof SpannableString){
                spannableString = (SpannableString) tv.getText();
            }else {
                // Spanned text that is not a SpannableString is copied as plain text here, so its
                // spans are dropped.
                String s = tv.getText().toString();
                spannableString= new SpannableString(s);
            }

            if(spannableString!=null) {
                // A hashtag is '#' plus word characters, at the start of the text or after
                // whitespace.
                Pattern p = Pattern.compile("(^#\\w+|(?<=\\s)#\\w+)");
                Matcher m = p.matcher(spannableString.toString());
                List<String> results = new ArrayList<>();
                while (m.find()) {
                    // groupCount is 1, so only group(0), the whole hashtag, is collected for each
                    // match.
                    for (int i=0; i<m.groupCount(); i++) {
                        results.add(m.group(i));
                    }
                }
                // No spans are added here; LinkMovementMethod only makes ClickableSpans already in
                // the text respond to taps.
                if (results.size() >= 1) {
                    tv.setText(spannableString);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * Collections.max throws NoSuchElementException on an empty list. The function is applied to
     * both items on every comparison, and a null result throws NullPointerException.
     */
    public static <T> T getMaxObjOnList(List<? extends T> sourceList, Function<T, Long> compareFunction) {
        return Collections.max(sourceList, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return compareFunction.apply(o1).compareTo(compareFunction.apply(o2));
            }
        });
    }
}
