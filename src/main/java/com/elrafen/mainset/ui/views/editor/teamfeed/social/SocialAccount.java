/*
 * Holds one connected social account: id, display name, avatar, token and token secret, the pages
 * or groups it may share to, the selected target and an extra target list. SharingTarget entries
 * map serialized fields such as tasks and access_token and are compared by id through Base.equals.
 * The temp flag is transient, so Gson skips it; it lets callers treat an account built without
 * usable targets as not ready. getShareableTargets narrows the target list to entries whose tasks
 * include CREATE_CONTENT.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SocialAccount {
    String id;
    public String fullname;
    public String avatarUri;
    private String token;
    String tokenSecret;
    SharingTarget sharingTarget;
    List<SharingTarget> sharingTargets;
    private List<SharingTarget> extraSharingTargets;
    private transient boolean temp = false;

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public static class Category extends Base {

    }
    public static class Base {
        String name;
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality depends only on id. Two targets with equal ids match even if their names
            // differ, and an object whose id is null equals nothing, not even itself.
            if(obj != null && obj instanceof Base) {
                Base anotherTarget =  (Base) obj;
                if(this.id == null) {
                    return false;
                }

                return this.id.equals(anotherTarget.getId());
            }

            return false;
        }
    }

    public static class SharingTarget extends Base {
        String category;
        @SerializedName("category_list")
        Category[] categoryList;
        @SerializedName("tasks")
        String[] permission;
        @SerializedName("access_token")
        String accessToken;
        Picture picture;
        /**
         * SocialSourceManager.submitSocialToken treats type 70 as a group; any other value is sent
         * as a page.
         */
        private int type = 0;
        private boolean isShared;

        public String[] getPermission() {
            return permission;
        }

        public Category[] getCategoryList() {
            return categoryList;
        }

        public String getCategory() {
            return category;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAvatarUrl() {

            // Checks both the missing picture and its missing data, so the URL comes back null
            // instead of throwing.
            return ( picture == null || picture.data == null) ? null:picture.getData().getUrl();
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isShared() {
            return  isShared;
        }

        public void setShared(boolean isShared) {
            this.isShared = isShared;
        }

        public boolean canPostContent() {
            boolean result = false;
            // A null or empty permission array means the target cannot post; the loop stops at the
            // first exact, case-sensitive CREATE_CONTENT match.
            if(this.permission != null && this.permission.length > 0) {
                for(String p:this.permission){
                    if(p.equals("CREATE_CONTENT")) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }
    }
    public class Picture {
        PictureData data;

        public PictureData getData() {
            return data;
        }
    }
    public class PictureData {
        String url;

        public String getUrl() {
            return url;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<SharingTarget> getSharingTargets() {
        // Replaces a null list with an empty one kept in the field, so callers can add to it or
        // size it without a null check.
        if (this.sharingTargets == null) {
            this.sharingTargets = new ArrayList<>();
        }
        return this.sharingTargets;
    }
    public List<SharingTarget> getShareableTargets() {
        // Returns a new filtered list when targets exist, but returns a null or empty field as it
        // is, so unlike getSharingTargets the result may be null.
        if(this.sharingTargets != null && this.sharingTargets.size() > 0) {
            List<SharingTarget> targets = new ArrayList<>();
            for(SharingTarget t:this.sharingTargets) {
                if(t.canPostContent()) {
                    targets.add(t);
                }
            }
            return targets;
        }
        return this.sharingTargets;
    }

    public String getToken() {
        return token;
    }

    public void setSharingTarget(SharingTarget sharingTarget) {
        this.sharingTarget = sharingTarget;
        LogUtil.d("Select page : " + (this.sharingTarget == null ? "NULL" : this.sharingTarget.getName()));
    }

    public void setSharingTargets(List<SharingTarget> sharingTargets) {
        this.sharingTargets = sharingTargets;
    }

    public SharingTarget getSharingTarget() {
        return sharingTarget;
    }

    public List<SharingTarget> getExtraSharingTargets() {
        return extraSharingTargets;
    }

    public void setExtraSharingTargets(List<SharingTarget> extraSharingTargets) {
        this.extraSharingTargets = extraSharingTargets;
    }
}
