/*
 * Holds a media item's embed code and an array of Asset entries. Each Asset describes one
 * rendition by URL, content type, type, width, height and file size. The outer class adds only
 * plain getters and setters to MediaInfo. Asset adds equality by URL, an aspect ratio and a
 * readable toString.
 */
package com.elrafen.mainset.model;

import com.elrafen.mainset.videoupload.MediaInfo;

public class WistiaVideoInfo extends MediaInfo {
    String embedCode;
    Asset[] assets;
    public void setEmbedCode(String embedCode){
        this.embedCode = embedCode;
    }

    public String getEmbedCode(){
        return embedCode;
    }

    public void setAssets(Asset[] assets){
        this.assets = assets;
    }

    public Asset[] getAssets(){
        return assets;
    }

    /**
     * Asset is an inner, non-static class, so each instance is bound to an enclosing
     * WistiaVideoInfo.
     */
    public class Asset{
        String url;
        String contentType;
        String type;
        int width;
        int height;
        long fileSize;

        @Override
        public boolean equals(Object o){
            if (o == null || !(o instanceof Asset))
                return false;

            // Equality depends only on the URL, compared ignoring case, so an Asset whose url is
            // null is equal to nothing, not even itself.
            return url != null && url.equalsIgnoreCase(((Asset) o).getUrl());
        }

        public float ratio(){
            if (height == 0 || width == 0)
                return 0;
            // The cast happens before the division, so 1920 by 1080 gives about 1.778 rather than
            // the integer 1.
            return (float) width/height;
        }

        public String getUrl(){
            return url;
        }

        public String getContentType(){
            return contentType;
        }

        public String getType(){
            return type;
        }

        public int getWidth(){
            return width;
        }

        public int getHeight(){
            return height;
        }

        public long getFileSize(){
            return fileSize;
        }

        public String toString(){
            return "{" + url +", type: " + type + ", width: " + width + ", height: " + height + ", content-type: " + contentType + "}";
        }
    }
}
