/*
 * Models a news item that the app edits and displays: title, content, start and expiration dates,
 * up to five image slots, a voice note and email-sending options. Dates arrive from JSON as ISO
 * strings and are parsed on first read into Date fields, after which the strings are cleared. Each
 * image slot is tracked in three parallel lists (server URIs, server URLs and local file paths),
 * and the display and deletion methods read them by slot index. A null local path marks a remote
 * image for deletion, and the voice note works the same way through a URI, a URL and the inherited
 * local path.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.mainset.service.request.NewsRecipentParam;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class News extends VoiceNoteObject {
    /**
     * Sets how many placeholder slots the constructor and both reindex methods create.
     */
    public final static int MAX_IMAGE_COUNT = 5;
    private static final long serialVersionUID = 8398893176682991282L;
    private String title;
    private String content;

    private String voiceNoteRestURI;
    private String voiceNoteRestURL;

    private List<String> imageRestURIs;
    private List<String> imageThumbNailsRestURIs;

    private List<String> imageRestURLs;
    private List<String> imageThumbNailsRestURLs;

    /**
     * Local file per image slot: the empty string means no local file, and null means the remote
     * image in that slot is marked for deletion.
     */
    private List<String> imageLocalFilePaths;

    private boolean isArchived;
    /**
     * Raw expiration date from JSON; getExpirationDateValue parses it into newsExpiredDate and
     * then sets it to null.
     */
    @SerializedName("expirationISODate")
    private String expirationDateString;
    private Date newsExpiredDate;

    /**
     * Raw start date from JSON; getNewsDateValue parses it into newsStartDate and then sets it to
     * null.
     */
    @SerializedName("newsISODate")
    private String newsDateString;
    private Date newsStartDate;

    @SerializedName("is_not_shown_on_homepage")
    private boolean isNotShownOnHomepage;

    private boolean emailThisNews;

    private CustomizedFilter sendMailOption;

    private NewsRecipentParam emailNewsOptions;

    private Date emailedISODate;

    private String sharedUrl;

    public News() {
        setImageRestURIs(new ArrayList<String>());
        setImageThumbNailsRestURIs(new ArrayList<String>());

        setImageRestURLs(new ArrayList<String>());
        setImageThumbNailsRestURLs(new ArrayList<String>());

        setImageLocalFilePaths(new ArrayList<String>());

        // Pre-fills all five local slots with empty strings, so slot indexes 0 to 4 can be set
        // directly and getMainImageLocalFilePath has an element to read; the remote lists start
        // empty.
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            imageLocalFilePaths.add("");
        }
    }

    public String getContent() {
        return content;
    }


    /**
     * Null or empty content is returned unchanged; otherwise HTML entities are unescaped, e.g.
     * "&amp;" becomes "&".
     */
    public String getDecodeContent() {
        if (TextUtils.isEmpty(this.content))
            return this.content;
        String decodeContent = StringEscapeUtils.unescapeHtml4(this.content);
        return decodeContent;
    }

    public void setContent(String content) {
        // Null becomes the empty string and surrounding whitespace is trimmed, so after this
        // setter getContent does not return null.
        this.content = content == null ? "" : content.trim();
    }

    /**
     * Parses the stored string once with the yyyy-MM-dd pattern and caches the result. With no
     * string, the expiration defaults to the current moment, which is cached too. The value is
     * returned through Utils.getEndOfDay, and a null parse result yields null.
     */
    @FilterHelper(filterClass = DateRange.class)
    public Date getExpirationDateValue() {
        if (this.newsExpiredDate == null) {
            if (TextUtils.isEmpty(this.expirationDateString)) {
                this.newsExpiredDate = Calendar.getInstance().getTime();
            } else {
                this.newsExpiredDate = Utils.stringISOToDate(this.expirationDateString, "yyyy-MM-dd");
                // Because the string is cleared, setting newsExpiredDate to null later makes the
                // next read fall back to the current time instead of the JSON value.
                this.expirationDateString = null;
            }
        }
        if (this.newsExpiredDate == null)
            return null;
        return Utils.getEndOfDay(this.newsExpiredDate);
    }

    public String getNewsExpiredDate() {
        // Formats the lazily resolved expiration value, not the raw field, as an ISO string.
        return DateFormatUtils.Companion.dateToStringISO(getExpirationDateValue());
    }

    public void setNewsExpiredDate(Date newsExpiredDate) {
        this.newsExpiredDate = newsExpiredDate;
    }

    public void setSendMailOption(CustomizedFilter sendMailOption) {
        this.sendMailOption = sendMailOption;
    }

    /**
     * Uses the same parse-and-cache steps as getExpirationDateValue but with no end-of-day
     * adjustment. It returns a fresh Date copy, so callers cannot mutate the cached start date.
     */
    public Date getNewsDateValue() {
        if (newsStartDate == null) {
            if (TextUtils.isEmpty(this.newsDateString)) {
                newsStartDate = Calendar.getInstance().getTime();
            } else {
                this.newsStartDate = Utils.stringISOToDate(this.newsDateString, "yyyy-MM-dd");
                this.newsDateString = null;
            }
        }

        if (newsStartDate == null)
            return null;
        return new Date(newsStartDate.getTime());
    }

    public String getNewsStartDate() {
        return DateFormatUtils.Companion.dateToStringISO(getNewsDateValue());
    }

    public void setNewsStartDate(Date newsStartDate) {
        this.newsStartDate = newsStartDate;
    }


    /**
     * Joins the first image URI to the server URL through getAbsPath, so no slash is doubled:
     * prefix "srv/" and "/rest/img" give "srv/rest/img". Returns the empty string when there are
     * no URIs.
     */
    public String getProperImageRestURI() {
        if (this.imageRestURIs.size() > 0) {
            return getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", this.imageRestURIs.get(0));
        }
        return "";
    }

    public List<String> getImageRestURIs() {
        return imageRestURIs;
    }

    public void setImageRestURIs(List<String> imageRestURIs) {
        this.imageRestURIs = imageRestURIs;
    }

    public String getProperImageThumbNailRestURI() {
        return "";
    }

    public List<String> getImageThumbNailsRestURIs() {
        return imageThumbNailsRestURIs;
    }

    public void setImageThumbNailsRestURIs(List<String> imageThumbNailsRestURIs) {
        this.imageThumbNailsRestURIs = imageThumbNailsRestURIs;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title.trim();
    }


    public String getVoiceNoteRestURI() {
        return voiceNoteRestURI;
    }

    public void setVoiceNoteRestURI(String voiceNoteResturl) {
        this.voiceNoteRestURI = voiceNoteResturl;
    }


    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean isNotShownOnHomepage() {
        return isNotShownOnHomepage;
    }

    public void setNotShownOnHomepage(boolean notShownOnHomepage) {
        isNotShownOnHomepage = notShownOnHomepage;
    }

    public String getVoiceNoteRestURL() {
        return voiceNoteRestURL;
    }

    public void setVoiceNoteRestURL(String voiceNoteRestURL) {
        this.voiceNoteRestURL = voiceNoteRestURL;
    }

    public List<String> getImageRestURLs() {
        return imageRestURLs;
    }

    public void setImageRestURLs(List<String> imageRestURLs) {
        this.imageRestURLs = imageRestURLs;
    }

    public List<String> getImageThumbNailsRestURLs() {
        return imageThumbNailsRestURLs;
    }

    public void setImageThumbNailsRestURLs(List<String> imageThumbNailsRestURLs) {
        this.imageThumbNailsRestURLs = imageThumbNailsRestURLs;
    }

    public List<String> getImageLocalFilePaths() {
        return imageLocalFilePaths;
    }

    public void setImageLocalFilePaths(List<String> imageLocalFilePaths) {
        this.imageLocalFilePaths = imageLocalFilePaths;
    }

    /**
     * Slot 0 holds the main image; the constructor's placeholders keep this list from starting
     * empty.
     */
    public String getMainImageLocalFilePath() {
        return imageLocalFilePaths.get(0);
    }

    /**
     * Covers slots 1 onward; subList returns a view, so edits to it change imageLocalFilePaths.
     */
    public List<String> getSubImageLocalFilePaths() {
        return imageLocalFilePaths.subList(1, imageLocalFilePaths.size());
    }

    /**
     * Expires only after the whole expiration day has passed, because the end of that day is
     * compared strictly with the start of today. An item expiring on the 10th stays valid through
     * the 10th and counts as expired from the 11th. A null expiration counts as not expired.
     */
    public boolean isExpired() {
        Date expiredDate = getExpirationDateValue();
        if (expiredDate == null)
            return false;

        expiredDate = Utils.getEndOfDay(expiredDate);

        Date currentDate = Calendar.getInstance().getTime();
        currentDate = Utils.getBeginOfDay(currentDate);
        return expiredDate.compareTo(currentDate) < 0;
    }


    /**
     * True when the voice note's local path contains this item's voicenote REST path; for id 7,
     * the path must contain "/rest/news/7/voicenote".
     */
    public boolean isRemoteVoiceNoteNeedsDeleted() {
        if (TextUtils.isEmpty(this.getVoiceNoteLocalFilePath()))
            return false;

        String patternName = String.format("/rest/news/%d/voicenote", this.getId());
        int indexOfContained = this.getVoiceNoteLocalFilePath().indexOf(patternName);
        return indexOfContained >= 0;
    }

    public boolean isRemoteImageNeedsDeleted(int index) {
        // The deletion marker is null, set by markRemoteImageDeleted, not the empty placeholder.
        return this.getImageLocalFilePaths().get(index) == null;
    }

    /**
     * Collects every slot index whose local path is null; after markRemoteImageDeleted on slots 1
     * and 3 the result is [1, 3].
     */
    public List<Integer> getRemoteImageNeedsDeleted() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < this.getImageLocalFilePaths().size(); i++) {
            if (this.getImageLocalFilePaths().get(i) == null)
                indexes.add(i);
        }

        return indexes;
    }


    /**
     * Marks a slot for remote deletion: the local path becomes null and both remote entries become
     * empty, so display lookups fall through. Each list is changed only if it is long enough to
     * hold atIndex.
     */
    public void markRemoteImageDeleted(int atIndex, String imageLocalPath) {
        if (this.getImageLocalFilePaths().size() > atIndex) {
            this.getImageLocalFilePaths().set(atIndex, null);
        }

        if (this.getImageRestURLs().size() > atIndex) {
            this.getImageRestURLs().set(atIndex, "");
        }

        if (this.getImageRestURIs().size() > atIndex) {
            this.getImageRestURIs().set(atIndex, "");
        }
    }

    /**
     * Stores voiceFilePath as the local path and blanks both remote references, so
     * getDisplayedVoiceNoteURL then falls back to the local path.
     */
    public void markRemoteVoiceNoteDeleted(int numOfVoiceNotes, String voiceFilePath) {
        this.setVoiceNoteLocalFilePath(voiceFilePath);
        this.setVoiceNoteRestURL("");
        this.setVoiceNoteRestURI("");
    }

    /**
     * Rebuilds the URL list as five slots, placing each URL by the 1-based number in its last path
     * segment; ".../images/3" lands at index 2 and gaps stay empty. A segment that is not an
     * integer throws NumberFormatException, and a number outside 1 to 5 throws
     * IndexOutOfBoundsException.
     */
    public void reindexImageURLs() {
        List<String> reindexedRestURLs = new ArrayList<>();
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            reindexedRestURLs.add("");
        }

        for (int i = 0; i < this.getImageRestURLs().size(); i++) {
            String imageRestURL = this.getImageRestURLs().get(i);
            if (TextUtils.isEmpty(imageRestURL))
                continue;

            int index = imageRestURL.lastIndexOf("/");
            if (index >= 0)
                imageRestURL = imageRestURL.substring(index + 1);

            int indexOfOld = Integer.parseInt(imageRestURL) - 1;
            // Stores the full original URL, not the parsed segment.
            reindexedRestURLs.set(indexOfOld, this.getImageRestURLs().get(i));
        }

        this.setImageRestURLs(reindexedRestURLs);
    }

    /**
     * Applies the same reindexing as reindexImageURLs to the URI list.
     */
    public void reindexImageURIs() {
        List<String> reindexedRestURIs = new ArrayList<>();
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            reindexedRestURIs.add("");
        }

        for (int i = 0; i < this.getImageRestURIs().size(); i++) {

            String imageRestURI = this.getImageRestURIs().get(i);
            if (TextUtils.isEmpty(imageRestURI))
                continue;

            int index = imageRestURI.lastIndexOf("/");
            if (index >= 0)
                imageRestURI = imageRestURI.substring(index + 1);

            int indexOfOld = Integer.parseInt(imageRestURI) - 1;
            reindexedRestURIs.set(indexOfOld, this.getImageRestURIs().get(i));
        }

        this.setImageRestURIs(reindexedRestURIs);
    }

    /**
     * Picks the source for a slot: a non-empty local path first, then the remote URL, then the
     * remote URI, else the empty string. Empty placeholders and null markers both fall through.
     */
    public String getDisplayedImageURLAt(int index) {
        if (this.getImageLocalFilePaths().size() > index && !TextUtils.isEmpty(this.getImageLocalFilePaths().get(index)))
            return this.getImageLocalFilePaths().get(index);

        if (this.getImageRestURLs().size() > index && !TextUtils.isEmpty(this.getImageRestURLs().get(index)))
            return this.getImageRestURLs().get(index);

        if (this.getImageRestURIs().size() > index && !TextUtils.isEmpty(this.getImageRestURIs().get(index)))
            return this.getImageRestURIs().get(index);

        return "";
    }

    /**
     * Prefers the remote URL, then the URI, then the local path, which is the reverse of the image
     * order.
     */
    public String getDisplayedVoiceNoteURL() {
        if (!TextUtils.isEmpty(this.getVoiceNoteRestURL()))
            return this.getVoiceNoteRestURL();

        if (!TextUtils.isEmpty(this.getVoiceNoteRestURI()))
            return this.getVoiceNoteRestURI();

        if (!TextUtils.isEmpty(this.getVoiceNoteLocalFilePath()))
            return this.getVoiceNoteLocalFilePath();

        return "";
    }

    /**
     * Builds an HTML email body: the title, two line breaks, then the unescaped content.
     */
    public String getEmailContent() {
        String emailContent = this.title + "<br /><br />" + getDecodeContent();
        return emailContent;
    }

    /**
     * Returns the URI list itself if it has any entries, even empty ones, otherwise the URL list;
     * callers get the live list, not a copy.
     */
    public List<String> getAvailableRemoteImages() {
        if (this.getImageRestURIs().size() > 0)
            return this.getImageRestURIs();

        if (this.getImageRestURLs().size() > 0)
            return this.getImageRestURLs();

        return new ArrayList<>();
    }

    /**
     * Prefers the URI over the URL, the opposite of getDisplayedVoiceNoteURL.
     */
    public String getAvailableRemoteVoiceNote() {
        if (!TextUtils.isEmpty(this.getVoiceNoteRestURI()))
            return this.getVoiceNoteRestURI();

        if (!TextUtils.isEmpty(this.getVoiceNoteRestURL()))
            return this.getVoiceNoteRestURL();

        return "";
    }

    /**
     * True if any slot holds a non-empty local path; null markers and placeholders do not count.
     */
    public boolean hasLocalImagePath() {
        for (String localImagePath : this.imageLocalFilePaths) {
            if (!TextUtils.isEmpty(localImagePath))
                return true;
        }

        return false;
    }

    public Date getEmailedNewsDate() {
        return emailedISODate;
    }

    public boolean isEmailThisNews() {
        return emailThisNews;
    }

    /**
     * Email options are rebuilt from sendMailOption only when emailing is turned on and that
     * filter is set, so setSendMailOption must be called first. Turning emailing off leaves any
     * earlier options in place.
     */
    public void setEmailToWholeTeam(boolean isEmail) {
        this.emailThisNews = isEmail;
        if (isEmail && this.sendMailOption != null)
            this.emailNewsOptions = NewsRecipentParam.getParamFromSavedFilter(this.sendMailOption);
    }

    /**
     * Returns null when no options were derived; otherwise returns the options serialized to JSON.
     */
    public JSONObject getEmailNewsOptions() {
        if (this.emailNewsOptions == null)
            return null;

        return this.emailNewsOptions.toJson();
    }

    public String getSharedUrl() {
        return sharedUrl;
    }
}
