/*
 * Holds video helpers: writing a list of file entries into a temp text file, deleting files, plus
 * holder types for trim and slow-motion options, a done flag with a result file, and a result
 * callback.
 */
package com.elrafen.mainset.util;

import android.content.Context;

import com.vn.daltenor.commons.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class Mp4ProcessorUtil {

    public static final String MP4_EXT = ".mp4";
    /**
     * Writes one line per URL into a new temp file and returns its absolute path, or "/" if
     * creating or writing it throws IOException; for the URLs a.mp4 and b.mp4 the file holds file
     * 'a.mp4' and file 'b.mp4'.
     */
    private static String generateList(String[] urls) {
        File list;
        Writer listWriter = null;

        try {
            list = File.createTempFile("ffmpeg-list", ".txt");
            listWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(list)));

            for (String url : urls) {
                // Each line follows the file '<path>' form read by ffmpeg's concat demuxer.
                listWriter.write("file '" + url + "'\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "/";
        } finally {
            // Closing flushes the buffered lines into the file; a failed close is only printed,
            // and the path is still returned.
            if (listWriter != null) {
                try {
                    listWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list.getAbsolutePath();
    }

    /**
     * Skips null and missing entries; the result of delete is ignored, so a file that cannot be
     * deleted fails silently.
     */
    private static void delete(File... files) {
        for(File file : files){
            if(file != null && file.exists()){
                file.delete();
            }
        }
    }

    private static void joinVideos(Context context, IVideoProcessorResultCallback callback, final File... videos) throws Throwable {
    }

    public static File startTrim(Context context, File inputFile, FilterOption option) {
        return null;
    }


    private static void addSlowMotion(final Context context, final File inputFile, final File outputFile, FilterOption filterOption, Result transPostVideo) {
    }


    /**
     * Mutable option holder whose boxed fields start as null until set.
     */
    public static class FilterOption {

        private Integer slowMotionFrom;
        private Integer slowMotionTo;
        private Double slowMotion;

        private Integer cropFrom;
        private Integer cropTo;

        public Integer getSlowMotionFrom() {
            return slowMotionFrom;
        }

        public void setSlowMotionFrom(Integer slowMotionFrom) {
            this.slowMotionFrom = slowMotionFrom;
        }

        public Integer getSlowMotionTo() {
            return slowMotionTo;
        }

        public void setSlowMotionTo(Integer slowMotionTo) {
            this.slowMotionTo = slowMotionTo;
        }

        public Integer getCropFrom() {
            return cropFrom;
        }

        public void setCropFrom(Integer cropFrom) {
            this.cropFrom = cropFrom;
        }

        public Integer getCropTo() {
            return cropTo;
        }

        public void setCropTo(Integer cropTo) {
            this.cropTo = cropTo;
        }

        public Double getSlowMotion() {
            return slowMotion;
        }

        public void setSlowMotion(Double slowMotion) {
            this.slowMotion = slowMotion;
        }
    }

    /**
     * Holds a done flag and a file; setDone logs "DONE" on every call, whatever value it is given.
     */
    private static class Result {
        boolean isDone = false;
        File data;

        public Result(){

        }

        public void setData(File data){
            this.data = data;
        }

        void setDone(boolean isDone) {
            this.isDone = isDone;
            Logger.trace("DONE");
        }

        public boolean isDone(){
            return isDone;
        }
    }

    /**
     * Receives a result file together with a message.
     */
    public static interface IVideoProcessorResultCallback {
        void onResult(File data, String message);
    }
}
