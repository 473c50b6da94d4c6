/*
 * Keeps a per-device SQLite table of videos queued for upload, mapping BaseVideo objects to rows
 * and back. Rows are written through fromVideo and read through toVideo, so both must agree on
 * column names and encodings. Each row is tagged with a key built from the remembered email and
 * the logged-in team, and getAllLocalVideos returns only rows matching the current key. Inserts
 * and updates post "local_video_added" and "local_video_changed" on the default EventBus. Schema
 * changes above the first version come from asset scripts, run one version step at a time by
 * onUpgrade.
 */
package com.elrafen.mainset.videoupload;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.utilities.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LocalStorageManager extends SQLiteOpenHelper {
    //this is needed for migrating database
    static final int DB_VERSION = 7;
    private static final String TAG = LocalStorageManager.class.getName();
    private static final String VIDEO_TABLE = "VIDEO";
    public static final String DB_NAME = "localStorage";
    public static final String HEAT = "HEAT";
    public static final String LANE = "LANE";
    public static final String KEY = "EMAIL_TEAMID"; // use to differentiate between users or teams;
    public static final String SWIMMER_IDS = "SWIMMER_IDS";
    public static final String ID = "_ID";
    public static final String SWIM_MEET_ID = "SWIM_MEET_ID";
    public static final String SWIM_MEET_TITLE = "SWIM_MEET_TITLE";
    public static final String PRACTICE_ID = "PRACTICE_ID";
    public static final String VIDEO_OWNER_ID = "VIDEO_OWNER_ID";
    public static final String VIDEO_OWNER_TYPE = "VIDEO_OWNER_TYPE";
    public static final String PRACTICE_TITLE = "PRACTICE_TITLE";
    public static final String TITLE = "TITLE";
    public static final String PATH = "PATH";
    public static final String GLOBAL_ID = "GLOBAL_ID";
    public static final String VIDEO_STROKE = "VIDEO_STROKE";
    public static final String VIDEO_VISIBILITY = "VIDEO_VISIBILITY";
    public static final String EVENT_NUMBER = "EVENT_NUMBER";
    public static final String EVENT_TITLE = "EVENT_TITLE";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";
    public static final String TOTAL_BYTES = "TOTAL_BYTES";
    public static final String BYTES_SEND = "BYTES_SEND";
    public static final String STATUS = "STATUS";
    public static final String CREATED = "CREATED";
    public static final String NUMBER_OF_EVENTS = "VIDEO_NUMBER_OF_EVENTS";
    public static final String NOTE = "NOTE";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String CLASS_MEMBER_VISIBILITY_ID = "CLASS_MEMBER_VISIBILITY_ID";
    /**
     * Appended to a column name to build a single-argument where clause, e.g. ID + PARAMETER gives
     * "_ID=?", with the value passed separately as a bound argument.
     */
    public static final String PARAMETER = "=?";

    /**
     * Kept so that onUpgrade, which receives no context, can open the migration scripts from the
     * assets.
     */
    private Context context;
    public LocalStorageManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Hands back the instance held by MediaManager rather than building a new helper.
     */
    public static LocalStorageManager getStorageManager(){
        return MediaManager.getInstance().getStorageManager();
    }

    /**
     *
     * @param video
     * @return id of the newly inserted video
     */
    public int addVideo(BaseVideo video){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues assetValues = fromVideo(video);
        assetValues.put(KEY, getEmailAndTeamKey());
        assetValues.put(CREATED, new Date().getTime());;
        long newId = db.insert(VIDEO_TABLE, null, assetValues);
        video.setLocalId((int)newId);
        MessageEvent messageEvent = new MessageEvent("local_video_added");
        messageEvent.setExtraData(video);
        EventBus.getDefault().post(messageEvent);
        return (int)newId;
    }

    /**
     * For a remembered email E and a team with id 12 this yields "E@12", so the same email under
     * another team gets a separate set of rows.
     */
    private String getEmailAndTeamKey() {
        Team team = CacheDataManager.getCurrentLoggedTeam();
        return String.format("%s@%d", ApplicationDataManager.getRememberEmailFromReference(), team.getId());
    }

    /**
     * Builds the columns shared by insert and update, excluding _ID, KEY and CREATED, so an update
     * leaves the owner key and creation time as they were.
     */
    protected ContentValues fromVideo(BaseVideo video) {
        ContentValues assetValues = new ContentValues();
        VideoType videoType = video.getVideoType();
        Integer[] swimmerIds = video.getSwimmerIds();
        // Swimmer ids are stored as one comma-joined string, e.g. {3, 7} becomes "3,7"; no ids
        // store "" so toVideo skips parsing.
        if (swimmerIds != null && swimmerIds.length > 0) {
            assetValues.put(SWIMMER_IDS, StringUtils.join(swimmerIds, ","));
        } else {
            assetValues.put(SWIMMER_IDS, "");
        }
        // Meet and practice columns default to 0 and "" and are overwritten only for the matching
        // video type with a non-null id, so a practice video never keeps stale meet values.
        assetValues.put(SWIM_MEET_ID, 0);
        assetValues.put(SWIM_MEET_TITLE, "");
        assetValues.put(PRACTICE_ID, 0);
        assetValues.put(PRACTICE_TITLE, "");
        if(videoType == VideoType.Swimmeets && video.getSwimmeetId() != null){
            assetValues.put(SWIM_MEET_ID, video.getSwimmeetId());
            assetValues.put(SWIM_MEET_TITLE, video.getSwimmeetTitle());
        }else if(videoType == VideoType.Practices && video.getPracticeId() != null){
            assetValues.put(PRACTICE_ID, video.getPracticeId());
            assetValues.put(PRACTICE_TITLE, video.getPracticeName());
        }
        assetValues.put(TITLE, video.getTitle());
        assetValues.put(NOTE, video.getNote());
        assetValues.put(PATH, video.getLocalVideoFilePath());
        assetValues.put(BYTES_SEND, video.getBytesSend());
        assetValues.put(TOTAL_BYTES, video.getSize());
        assetValues.put(GLOBAL_ID, video.getId());
        assetValues.put(VIDEO_STROKE, video.getStrokeId() == null ? 0 : video.getStrokeId());
        assetValues.put(VIDEO_VISIBILITY, video.getVisibilityId() == null ? 0 : video.getVisibilityId());
        assetValues.put(VIDEO_OWNER_ID, video.getOwnerId() == null ? 0 : video.getOwnerId());
        assetValues.put(VIDEO_OWNER_TYPE, video.getOwnerType() == null ? 0 : video.getOwnerType());
        // Enums are stored by name() and read back with valueOf in toVideo, so renaming a constant
        // makes older rows fall back to the defaults there.
        assetValues.put(VIDEO_TYPE, video.getVideoType() == null ? "" : video.getVideoType().name());
        assetValues.put(STATUS, video.getUploadStatus() == null ? "" : video.getUploadStatus().name());
        assetValues.put(EVENT_NUMBER, video.getEventNumber());
        assetValues.put(EVENT_TITLE, video.getEventTitle());
        // A null event count is stored as -1, which toVideo reads back as -1 rather than null.
        assetValues.put(NUMBER_OF_EVENTS, video.getNumberOfEvents() == null? -1: video.getNumberOfEvents());
        // Heat and lane are put only when set: an insert then leaves the column NULL, which
        // toVideo checks with isNull, and an update leaves the stored value unchanged.
        if(video.getHeat() != null)
            assetValues.put(HEAT, video.getHeat());
        if(video.getLane() != null)
            assetValues.put(LANE, video.getLane());

        assetValues.put(CLASS_ID, video.getClassId());
        assetValues.put(CLASS_NAME, video.getClassName());
        assetValues.put(CLASS_MEMBER_VISIBILITY_ID, video.getClassMemberVisibilityId());

        return assetValues;
    }

    /**
     * Counts every row in the table, across all email/team keys; a failed read of the count yields
     * 0.
     */
    public int nextVideoId(){
        String videoIdCountSql = "select count(*) as TOTAL from " + VIDEO_TABLE;
        try (Cursor cursor = this.getReadableDatabase().rawQuery(videoIdCountSql, null)) {
        if(cursor.moveToFirst()){
            try {
                int result = cursor.getInt(0);
                LogUtil.d("Total local video items = " + result);
                return result;
            }catch (Throwable exp){
                return 0;
            }
        }
        return 0;
        }
    }

    /**
     * Removes only the row; no event is posted and nothing here touches the video file on disk.
     */
    public void deleteVideo(int videoId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(VIDEO_TABLE, ID + PARAMETER, new String[]{String.valueOf(videoId)});
    }

    /**
     * Returns null when no row has this local id.
     */
    public BaseVideo getVideo(int videoId){
        SQLiteDatabase db = this.getReadableDatabase();
        try(Cursor c = db.query(VIDEO_TABLE, null,ID + PARAMETER ,
                new String[]{String.valueOf(videoId)}, null,
                null, null)){
            if (c.getCount() <= 0) {
                return null;
            }
            c.moveToFirst();
            BaseVideo info = toVideo(c);
            return info;
        }
    }
    /**
     * Columns read inside their own try blocks are tolerated as missing or unreadable: the failure
     * is printed and that field keeps whatever BaseVideo holds by default.
     */
    private BaseVideo toVideo(Cursor cursor) {
        BaseVideo videoItem = new BaseVideo();
        videoItem.setLocalId(cursor.getInt(cursor.getColumnIndex(ID)));
        videoItem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
        videoItem.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));
        videoItem.setSize(cursor.getLong(cursor.getColumnIndex(TOTAL_BYTES)));
        videoItem.setBytesSend(cursor.getLong(cursor.getColumnIndex(BYTES_SEND)));
        videoItem.setId(cursor.getInt(cursor.getColumnIndex(GLOBAL_ID)));
        videoItem.setLocalVideoFilePath(cursor.getString(cursor.getColumnIndex(PATH)));
        videoItem.setCreatedDate(new Date(cursor.getLong(cursor.getColumnIndex(CREATED))));
        try {
            videoItem.setNumberOfEvents(cursor.getInt(cursor.getColumnIndex(NUMBER_OF_EVENTS)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            if (!cursor.isNull(cursor.getColumnIndex(LANE)))
                videoItem.setLane(cursor.getInt(cursor.getColumnIndex(LANE)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            if (!cursor.isNull(cursor.getColumnIndex(HEAT)))
                videoItem.setHeat(cursor.getInt(cursor.getColumnIndex(HEAT)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            videoItem.setOwnerType(cursor.getInt(cursor.getColumnIndex(VIDEO_OWNER_TYPE)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            videoItem.setOwnerId(cursor.getInt(cursor.getColumnIndex(VIDEO_OWNER_ID)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            videoItem.setStrokeId(cursor.getInt(cursor.getColumnIndex(VIDEO_STROKE)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            videoItem.setVisibilityId(cursor.getInt(cursor.getColumnIndex(VIDEO_VISIBILITY)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            videoItem.setEventNumber(cursor.getString(cursor.getColumnIndex(EVENT_NUMBER)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            videoItem.setEventTitle(cursor.getString(cursor.getColumnIndex(EVENT_TITLE)));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        String statusName = cursor.getString(cursor.getColumnIndex(STATUS));
        // An empty or unrecognised type name reads as General, and an empty or unrecognised status
        // reads as Pending.
        VideoType outVideoType = VideoType.General;
        String videoTypeName = cursor.getString(cursor.getColumnIndex(VIDEO_TYPE));
        if (!TextUtils.isEmpty(videoTypeName)) {
            try {
                outVideoType = VideoType.valueOf(videoTypeName);
            } catch (Exception exp) {
                // unknown type names fall back to General
            }

        }
        videoItem.setVideoType(outVideoType);
        BaseVideo.UploadStatus status = BaseVideo.UploadStatus.Pending;
        if (!TextUtils.isEmpty(statusName)) {
            try {
                status = BaseVideo.UploadStatus.valueOf(statusName);

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        videoItem.setUploadStatus(status);
        videoItem.setPracticeId(cursor.getInt(cursor.getColumnIndex(PRACTICE_ID)));
        videoItem.setSwimmeetId(cursor.getInt(cursor.getColumnIndex(SWIM_MEET_ID)));
        videoItem.setSwimmeetTitle(cursor.getString(cursor.getColumnIndex(SWIM_MEET_TITLE)));
        videoItem.setPracticeName(cursor.getString(cursor.getColumnIndex(PRACTICE_TITLE)));
        String swimmerIdsValue = cursor.getString(cursor.getColumnIndex(SWIMMER_IDS));
        // Ids that fail to parse leave a null slot instead of shortening the array, e.g. "3,x,7"
        // gives {3, null, 7}.
        if(!TextUtils.isEmpty(swimmerIdsValue)){
            String[] swimmerIds = swimmerIdsValue.split(",");
            if(swimmerIds != null && swimmerIds.length > 0){
                Integer[] swimmerIdsArr = new Integer[swimmerIds.length];
                for(int index = 0; index < swimmerIds.length; index++){
                    try {
                        swimmerIdsArr[index] = Integer.parseInt(swimmerIds[index], 10);
                    }catch (Throwable exp){}
                }
                videoItem.setSwimmerIds(swimmerIdsArr);
            }
        }

        videoItem.setClassId(cursor.getInt(cursor.getColumnIndex(CLASS_ID)));
        videoItem.setClassName(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
        videoItem.setClassMemberVisibilityId(cursor.getInt(cursor.getColumnIndex(CLASS_MEMBER_VISIBILITY_ID)));

        // When the file is present, a stored size of 0 is replaced by the file length and a
        // thumbnail is rebuilt on every read, so reading many rows does file and decoder work per
        // row.
        String localPath = videoItem.getLocalVideoFilePath();
        File localFile = Utils.getFileFromPath(localPath);
        if (localFile != null && localFile.exists()) {
            if (videoItem.getSize() == null || videoItem.getSize() == 0) {
                videoItem.setSize(localFile.length());
            }

            videoItem.setThumbnail(ThumbnailUtils.createVideoThumbnail(localPath, MediaStore.Images.Thumbnails.MINI_KIND));
            // Opens the file with MediaMetadataRetriever only when duration, width or height is
            // unset; the finally block releases the retriever even when extraction throws.
            if (videoItem.getDuration() == null || videoItem.getDuration() == 0 || videoItem.getWidth() == null || videoItem.getHeight() == null) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                    retriever.setDataSource(localPath);
                    String timeInMills = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (!TextUtils.isEmpty(timeInMills)) {
                        // Duration metadata is in milliseconds and is stored in whole seconds,
                        // e.g. "65432" becomes 65.
                        videoItem.setDuration(Integer.parseInt(timeInMills) / 1000);
                    }

                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    if (!TextUtils.isEmpty(height)) {
                        videoItem.setHeight(Integer.parseInt(height));
                    }

                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    if (!TextUtils.isEmpty(width)) {
                        videoItem.setWidth(Integer.parseInt(width));
                    }


                    String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    // For 90 or 270 degree rotation the stored frame size is swapped to match how
                    // the video is shown, e.g. width 1920 and height 1080 become width 1080 and
                    // height 1920.
                    if("90".equals(rotation) || "270".equals(rotation)){
                        int tempHeight = videoItem.getHeight();
                        videoItem.setHeight(videoItem.getWidth());
                        videoItem.setWidth(tempHeight);
                    }
                    } finally {
                        retriever.release();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
        // A row still marked Uploading that the current media provider is not uploading is
        // reported as Pending with 0 bytes sent, so the upload starts from the beginning. Only the
        // returned object changes; the row keeps its stored status until updateVideoInfo writes
        // it.
        if(BaseVideo.UploadStatus.Uploading.equals(videoItem.getUploadStatus()) && !MediaManager.getInstance().getCurrentMediaProvider().isUploadingFile(videoItem.getLocalVideoFilePath())){
            videoItem.setUploadStatus(BaseVideo.UploadStatus.Pending);
            videoItem.setBytesSend(0);
        }
        return videoItem;
    }

    /**
     * Only rows whose key matches the current email and team are returned; a row that throws in
     * toVideo is printed and left out instead of failing the whole list.
     */
    public List<BaseVideo> getAllLocalVideos(){
        String rawSql = "SELECT * FROM " + VIDEO_TABLE + " WHERE " + KEY + "= ?";
        Cursor cursor = this.getReadableDatabase().rawQuery(rawSql, new String[]{getEmailAndTeamKey()});
        List<BaseVideo> lVideos = new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                try {
                    BaseVideo aVideo = toVideo(cursor);
                    lVideos.add(aVideo);
                }catch (Throwable exp){
                    exp.printStackTrace();
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        return lVideos;
    }

    /**
     * Posts the row as read back through getVideo, so listeners see toVideo's derived values such
     * as thumbnail, and null if no row has this id.
     */
    public void updateVideoInfo(int videoId, BaseVideo video){
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = ID + PARAMETER;
        ContentValues values = fromVideo(video);
        db.update(VIDEO_TABLE, values, whereClause, new String[]{String.valueOf(videoId)});
        MessageEvent messageEvent = new MessageEvent("local_video_changed");
        messageEvent.setExtraData(getVideo(videoId));
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("Create database = "+db);
        db.execSQL("CREATE TABLE " + VIDEO_TABLE
                + "(_ID INTEGER PRIMARY KEY,"
                + SWIMMER_IDS + " TEXT,"
                + SWIM_MEET_ID + " INTEGER,"
                + SWIM_MEET_TITLE + " TEXT,"
                + PRACTICE_ID + " INTEGER,"
                + PRACTICE_TITLE + " TEXT,"
                + TITLE + " TEXT,"
                + PATH + " TEXT,"
                + GLOBAL_ID + " INTEGER,"
                + KEY + " TEXT,"
                + HEAT + " INTEGER,"
                + LANE + " INTEGER,"
                + VIDEO_STROKE + " INTEGER,"
                + VIDEO_VISIBILITY + " INTEGER,"
                + EVENT_NUMBER + " TEXT,"
                + EVENT_TITLE + " TEXT,"
                + VIDEO_TYPE + " TEXT,"
                + TOTAL_BYTES + " INTEGER,"
                + BYTES_SEND + " INTEGER,"
                + VIDEO_OWNER_ID + " INTEGER,"
                + VIDEO_OWNER_TYPE + " INTEGER,"
                + CREATED + " DATETIME,"
                + STATUS + " TEXT,"
                + NUMBER_OF_EVENTS + " INTEGER,"
                + NOTE + " TEXT,"
                + CLASS_ID + " INTEGER,"
                + CLASS_NAME + " TEXT,"
                + CLASS_MEMBER_VISIBILITY_ID + " INTEGER"
                + ")");
    }

    /**
     * Reads assets/sql/<fileName>. An IOException, such as a missing script, is printed and the
     * step is skipped, so a version bump with no script changes nothing.
     */
    private void readAndExecuteSQLScript(SQLiteDatabase db, Context ctx, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.d("SQL script file name is empty");
            return;
        }
        LogUtil.d("Script found. Executing...");
        AssetManager assetManager = ctx.getAssets();
        BufferedReader reader = null;

        try {
            InputStream inputStream = assetManager.open("sql/"+fileName);
            InputStreamReader isr = new InputStreamReader(inputStream);
            reader = new BufferedReader(isr);
            executeSQLScript(db, reader);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader!=null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lines are gathered until one ends with ";", and then the gathered text runs as one
     * statement. A statement must therefore end its last line with the semicolon; trailing spaces
     * after it join the next lines into the same statement, and text after the final semicolon
     * never runs. A failing statement is printed and the rest of the script still runs.
     */
    private void executeSQLScript(SQLiteDatabase db, BufferedReader reader) throws IOException {
        String line;
        StringBuilder statement = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            statement.append(line).append("\n");
            if (line.endsWith(";")) {
                try {
                    String s = statement.toString();
                    db.execSQL(s);
                    LogUtil.d("Sql [" + s + "] executed.");
                }catch(Exception e) {
                    e.printStackTrace();
                }
                statement = new StringBuilder();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("Upgrade database = "+oldVersion + " to "+newVersion);
        for (int version = oldVersion; version < newVersion; version++) {
            String migrationSQLFileName = String.format("from_%d_to_%d.sql", version, version+1);
            LogUtil.d("Looking for migration file: " + migrationSQLFileName);
            readAndExecuteSQLScript(db, this.context, migrationSQLFileName);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
