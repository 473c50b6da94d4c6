/*
 * Enumerates video categories and maps each to a string key and back. Most keys differ from the
 * constant names: they are singular where the constant is plural, and My Videos and Recent Videos
 * carry a space. TempVideo has no key, so it never round-trips.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;

public enum VideoType implements Serializable {
    General, Swimmers, Members, Swimmeets, Practices, Workout, MyVideos, RecentVideos, TempVideo, Classes;

    public static final String GENERAL = "General";
    public static final String SWIMMEET = "Swimmeet";
    public static final String SWIMMER = "Swimmer";
    public static final String MEMBER = "Member";
    public static final String PRACTICE = "Practice";
    public static final String WORKOUT = "Workout";
    public static final String MY_VIDEOS = "My Videos";
    public static final String RECENT_VIDEOS = "Recent Videos";
    public static final String CLASS = "Class";

    /**
     * Matches the keys exactly and case-sensitively; for example "Swimmeet" yields Swimmeets.
     * Unknown text or null yields null, and TempVideo is never returned.
     */
    public static VideoType fromName(String t){
        if(GENERAL.equals(t)) return General;
        else if(SWIMMEET.equals(t)) return Swimmeets;
        else if(SWIMMER.equals(t)) return Swimmers;
        else if(MEMBER.equals(t)) return Members;
        else if(PRACTICE.equals(t)) return Practices;
        else if(WORKOUT.equals(t)) return Workout;
        else if(MY_VIDEOS.equals(t)) return MyVideos;
        else if(RECENT_VIDEOS.equals(t)) return RecentVideos;
        else if(CLASS.equals(t)) return Classes;
        return null;
    }

    /**
     * Inverse of fromName for every constant but TempVideo, which gets an empty string;
     * fromName(x.getKey()) returns x for the other nine.
     */
    public String getKey() {
        if(name().equals(VideoType.General.name())) {
            return GENERAL;
        } else if(name().equals(VideoType.Swimmeets.name())) {
            return SWIMMEET;
        } else if(name().equals(VideoType.Swimmers.name())) {
            return SWIMMER;
        } else if(name().equals(VideoType.Members.name())) {
            return MEMBER;
        } else if(name().equals(VideoType.Practices.name())) {
            return PRACTICE;
        } else if(name().equals(VideoType.Workout.name())) {
            return WORKOUT;
        } else if(name().equals(VideoType.MyVideos.name())) {
            return MY_VIDEOS;
        } else if(name().equals(VideoType.RecentVideos.name())) {
            return RECENT_VIDEOS;
        } else if(name().equals(VideoType.Classes.name())) {
            return CLASS;
        }
        return "";
    }
}
