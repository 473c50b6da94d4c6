/*
 * Single in-memory store, reached through getInstance, for lists loaded elsewhere: classes,
 * practices, events, swimmers, rosters, locations, coaches, videos and tags. Some setters also
 * fill maps keyed by id: classes and practices go into caches that keep the first object seen per
 * id, and rosters and events with video are indexed into maps rebuilt on each set. The token, team
 * and select-option getters only pass through to CacheDataManager. clear drops most state, and
 * clearVideoCache drops only the event, practice and swimmer video lists.
 */
package com.elrafen.mainset.business;

import androidx.collection.SimpleArrayMap;

import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.RosterLocation;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.Tag;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDataManager {
    private boolean isWorkoutAdditionalDetailsExpanded = false;
    /**
     * Created once and handed out directly, so callers fill and read it in place; neither clear
     * method touches it.
     */
    private Map<String, Configuration> configurationMap = new HashMap<>();
    /**
     * clear empties this list in place, so a list passed to setAvailableTags is emptied too.
     */
    private List<Tag> availableTags = new ArrayList<>();
    private List<Event> eventsHasVideo;
    private List<Event> eventsNoVideo;
    /**
     * Keyed by Event.getEventId, while getEventById matches Event.getId, so the two lookups take
     * different ids.
     */
    private SimpleArrayMap<Integer, Event> eventsArrayMap;

    private List<ClassVideoInfo> classHasVideoInfos;
    private List<ClassVideoInfo> classNoVideoInfos;

    private List<Practice> practicesHasVideo;
    private List<Practice> practicesNoVideo;

    /**
     * Keyed by the teamId given to setAllVideos and created on first use.
     */
    private SimpleArrayMap<Integer, List<BaseVideo>> videosByTypeArrayMap;

    private List<Swimmer> swimmersHasVideo;
    private List<Swimmer> allSwimmers;

    /**
     * The first object seen for each id wins. Nothing here removes entries: clear and
     * clearClassVideoInfos leave this map as it is.
     */
    private SimpleArrayMap<Integer, ClassVideoInfo> cachedClassVideoInfos = new SimpleArrayMap<>();
    /**
     * The first object seen for each id wins. clear empties it, but clearVideoCache does not.
     */
    private SimpleArrayMap<Integer, Practice> cachedPractices = new SimpleArrayMap<>();

    private SimpleArrayMap<Integer, Roster> rostersArrayMap;
    private List<Roster> rosters;
    private List<Location> locationsForTeam;
    private List<Coach> coaches;
    private AccountInfo accountInfo;
    private RosterLocation rosterLocation;

    public List<ClassVideoInfo> getClassHasVideoInfos() {
        return classHasVideoInfos;
    }

    /**
     * Stores the caller's list itself and adds its items to the class cache. Passing null empties
     * only the list field.
     */
    public void setClassHasVideoInfos(List<ClassVideoInfo> classHasVideoInfos) {
        this.classHasVideoInfos = classHasVideoInfos;
        if (classHasVideoInfos != null) {
            cacheClass(classHasVideoInfos);
        }
    }

    public List<ClassVideoInfo> getClassNoVideoInfos() {
        return classNoVideoInfos;
    }

    public void setClassNoVideoInfos(List<ClassVideoInfo> classNoVideoInfos) {
        this.classNoVideoInfos = classNoVideoInfos;
        if (classNoVideoInfos != null) {
            cacheClass(classNoVideoInfos);
        }
    }

    /**
     * Only the two lists are dropped, so getClassVideoInfoById still finds classes cached earlier.
     */
    public void clearClassVideoInfos() {
        setClassHasVideoInfos(null);
        setClassNoVideoInfos(null);
    }

    /**
     * An id already cached keeps its old object. For example, if class 5 came first from the
     * has-video list, a later no-video class 5 is ignored.
     */
    private void cacheClass(List<ClassVideoInfo> classVideoInfos) {
        for (ClassVideoInfo v : classVideoInfos) {
            if (!cachedClassVideoInfos.containsKey(v.getId())) {
                cachedClassVideoInfos.put(v.getId(), v);
            }
        }
    }

    public ClassVideoInfo getClassVideoInfoById(int classId) {
        return cachedClassVideoInfos.get(classId);
    }

    public void setRosterLocation(RosterLocation rosterLocation) {
        this.rosterLocation = rosterLocation;
    }

    public RosterLocation getRosterLocation() {
        return rosterLocation;
    }

    public void setCoaches(List<Coach> coaches) {
        this.coaches = coaches;
    }

    public List<Coach> getCoaches() {
        return coaches;
    }

    public void setAllSwimmers(List<Swimmer> allSwimmers) {
        this.allSwimmers = allSwimmers;
    }

    public List<Swimmer> getAllSwimmers() {
        return allSwimmers;
    }

    /**
     * Searches swimmersHasVideo and then allSwimmers, and the first match wins. It returns null
     * when neither list has the id.
     */
    public Swimmer getSwimmerById(int swimmerId) {
        if (swimmersHasVideo != null) {
            for (Swimmer s : swimmersHasVideo) {
                if (s.getId() == swimmerId) {
                    return s;
                }
            }
        }

        if (allSwimmers == null) {return null;}

        for (Swimmer s : allSwimmers) {
            if (s.getId() == swimmerId) {
                return s;
            }
        }

        return null;
    }

    /**
     * Copies the input, so later changes to the caller's list do not show here; a null argument
     * throws from the ArrayList constructor. In the map, a later roster with the same group id
     * replaces an earlier one, while the list keeps both.
     */
    public void setRosters(List<Roster> rosters) {
        this.rosters = new ArrayList<>(rosters);
        rostersArrayMap = new SimpleArrayMap<>();
        synchronized (this.rosters) {
            for (Roster g : this.rosters) {
                rostersArrayMap.put(g.getRosterGroupId(), g);
            }
        }
    }

    public Roster getRosterById(int rosterId) {
        if (rostersArrayMap == null) {return null;}

        return rostersArrayMap.get(rosterId);
    }

    /**
     * The list removes by equals and the map removes by group id. Either structure is skipped
     * while it is null.
     */
    public void removeRoster(Roster roster) {
        if (rosters != null) {
            rosters.remove(roster);
        }

        if (rostersArrayMap != null) {
            rostersArrayMap.remove(roster.getRosterGroupId());
        }
    }

    /**
     * Does nothing before setRosters or after clear, because both structures are null then.
     */
    public void addRoster(Roster roster) {
        if (rosters != null) {
            rosters.add(roster);
        }

        if (rostersArrayMap != null) {
            rostersArrayMap.put(roster.getRosterGroupId(), roster);
        }
    }

    public List<Roster> getRosters() {
        return rosters;
    }


    /**
     * Copies the input; a null argument throws.
     */
    public void setLocationsForTeam(List<Location> locationsForTeam) {
        this.locationsForTeam = new ArrayList<>(locationsForTeam);
    }

    public List<Location> getLocationsForTeam() {
        return locationsForTeam;
    }

    public void removeLocationForTeam(Location locationForTeam) {
        if (this.locationsForTeam != null) {
            this.locationsForTeam.remove(locationForTeam);
        }
    }

    /**
     * Appends instead of replacing. Setting [a, b] and then [c] leaves [a, b, c], and setting the
     * same list twice duplicates its items. Null discards the whole list.
     */
    public void setEventsNoVideo(List<Event> eventsNoVideo) {
        if (this.eventsNoVideo == null) {this.eventsNoVideo = new ArrayList<>();}

        if (eventsNoVideo != null) {
            this.eventsNoVideo.addAll(eventsNoVideo);

        } else {
            this.eventsNoVideo = null;
        }
    }

    public List<Event> getEventsNoVideo() {
        return eventsNoVideo;
    }

    /**
     * Appends like setEventsHasVideo's no-video sibling, then rebuilds the eventId map from the
     * whole list. For a repeated eventId, the later event overwrites the earlier one in the map.
     * After null, the map is empty.
     */
    public void setEventsHasVideo(List<Event> eventsHasVideo) {
        if (this.eventsHasVideo == null) {this.eventsHasVideo = new ArrayList<>();}

        if (eventsHasVideo != null) {
            this.eventsHasVideo.addAll(eventsHasVideo);

        } else {
            this.eventsHasVideo = null;
        }

        eventsArrayMap = new SimpleArrayMap<>(this.eventsHasVideo == null ? 0 : this.eventsHasVideo.size());
        if (this.eventsHasVideo != null) {
            for (Event e : this.eventsHasVideo) {
                eventsArrayMap.put(e.getEventId(), e);
                System.out.println("PUT event = " + e.getEventId());
            }
        }
    }

    /**
     * Returns null before the first setEventsHasVideo call or after clear.
     */
    public Event getEventHasVideoById(int eventId) {
        if (eventsArrayMap == null) {return null;}

        return eventsArrayMap.get(eventId);
    }

    public void setPracticesNoVideo(List<Practice> practicesNoVideo) {
        this.practicesNoVideo = practicesNoVideo;
        if (practicesNoVideo != null) {
            cachePractices(practicesNoVideo);
        }
    }

    public List<Practice> getPracticesNoVideo() {
        return practicesNoVideo;
    }

    public List<Event> getEventsHasVideo() {
        return eventsHasVideo;
    }

    /**
     * Stores a copy, and null is stored as an empty list. So getAllVideos returns an empty list
     * for a team set with null, and null for a team never set.
     */
    public void setAllVideos(int teamId, List<BaseVideo> videos) {
        if (videosByTypeArrayMap == null) {videosByTypeArrayMap = new SimpleArrayMap<>();}

        videosByTypeArrayMap.put(teamId, videos != null ? new ArrayList<>(videos) : new ArrayList<>());
    }

    public List<BaseVideo> getAllVideos(int teamId) {
        if (videosByTypeArrayMap == null) {return null;}

        return videosByTypeArrayMap.get(teamId);
    }

    public void setPracticesHasVideo(List<Practice> practicesHasVideo) {
        this.practicesHasVideo = practicesHasVideo;
        if (practicesHasVideo != null) {
            cachePractices(practicesHasVideo);
        }
    }

    /**
     * Same first-wins rule as cacheClass: a practice whose id is already cached is skipped.
     */
    private void cachePractices(List<Practice> practices) {
        for (Practice p : practices) {
            if (cachedPractices.get(p.getId()) == null) {
                cachedPractices.put(p.getId(), p);
            }
        }
    }

    public Practice getPracticeById(int practiceId) {
        return cachedPractices.get(practiceId);
    }

    /**
     * Linear search by getId, first through events with video and then through events without.
     */
    public Event getEventById(int eventId) {
        if (eventsHasVideo != null) {
            for (Event e : eventsHasVideo) {
                if (e.getId() == eventId) {
                    return e;
                }
            }
        }

        if (eventsNoVideo != null) {
            for (Event e : eventsNoVideo) {
                if (e.getId() == eventId) {
                    return e;
                }
            }
        }

        return null;
    }

    public List<Practice> getPracticesHasVideo() {
        return practicesHasVideo;
    }

    public void setSwimmersHasVideo(List<Swimmer> swimmersHasVideo) {
        this.swimmersHasVideo = swimmersHasVideo;
    }

    public List<Swimmer> getSwimmersHasVideo() {
        return swimmersHasVideo;
    }

    /**
     * Built on the first call and reused after that; the private constructor leaves this as the
     * only way to get an instance.
     */
    public static LocalDataManager getInstance() {
        if (_instance == null) {
            _instance = new LocalDataManager();
        }
        return _instance;
    }

    private static LocalDataManager _instance;
    private LocalDataManager() {
    }

    /**
     * Leaves the class lists, the class cache and configurationMap in place, and swallows any
     * exception. The coaches list is emptied before it is dropped, so the list a caller passed to
     * setCoaches ends up empty as well.
     */
    public void clear() {
        try {
            availableTags.clear();

            videosByTypeArrayMap = null;
            practicesHasVideo = null;
            swimmersHasVideo = null;
            eventsArrayMap = null;
            eventsHasVideo = null;

            locationsForTeam = null;
            rosters = null;

            cachedPractices.clear();

            rostersArrayMap = null;
            allSwimmers = null;
            eventsNoVideo = null;
            practicesNoVideo = null;
            if (coaches != null) {
                coaches.clear();
            }

            coaches = null;
            accountInfo = null;

            rosterLocation = null;
        } catch (Exception e) {}
    }

    public String getSessionToken() {
        return CacheDataManager.getToken();
    }

    public Team getTeam(int teamId) {
        return CacheDataManager.getTeamById(teamId);
    }

    public void setAvailableTags(List<Tag> tags) {
        availableTags = tags;
    }

    public List<Tag> getAvailableTags() {
        return availableTags;
    }

    /**
     * Returns a new empty list when there is no current team, and otherwise that team's own list.
     */
    public List<Team> getTeams() {
        if (CacheDataManager.getCurrentTeam() == null) {
            return new ArrayList<>();
        }
        return CacheDataManager.getCurrentTeam().getTeams();
    }

    public MainSetSelectOptions getSelectOptions() {
        return CacheDataManager.getMainSetSelectOptions();
    }

    public Map<String, Configuration> getConfigurationMap() {
        return configurationMap;
    }

    /**
     * Compares against the id's long value. It returns null for a null id or when no coaches are
     * set.
     */
    public Coach findCoach(Long mainsetCoachId) {
        if (mainsetCoachId == null || coaches == null) {return null;}

        for (Coach coach:coaches) {
            if (coach.getMainsetCoachId() == mainsetCoachId.longValue()){
                return coach;
            }
        }
        return null;
    }

    public Coach findCoachByAccountId(int accountId) {
        if (coaches == null) {return null;}

        for (Coach coach:coaches) {
            if (coach.getAccountId() == accountId) {
                return coach;
            }
        }
        return null;
    }

    /**
     * Returns null for a null id or when no locations are set; otherwise the first location whose
     * id matches.
     */
    public Location getLocationById(Long locationId) {
        if (this.locationsForTeam == null || locationId == null) {return null;}
        for (Location location : this.locationsForTeam) {
            if (location.getId() == locationId.longValue()) {
                return location;
            }
        }
        return null;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Leaves the eventId map, the practice cache and the videos by team, so getEventHasVideoById
     * and getPracticeById still answer. The next event setters start new lists.
     */
    public void clearVideoCache() {
        eventsNoVideo = null;
        eventsHasVideo = null;
        swimmersHasVideo = null;

        practicesNoVideo = null;
        practicesHasVideo = null;
    }
}
