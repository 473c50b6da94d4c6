/*
 * Describes one sticker category read by Gson, whose JSON keys categoryIcon, path and
 * stickerPhotos land in fields with other names. resolveURL joins resource names onto the
 * category's base path. getPreferredItemRatio takes a width-to-height ratio from the first sticker
 * in the list.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerCategory {
    private String name;
    @SerializedName("categoryIcon")
    private String iconName;
    @SerializedName("path")
    private String baseURL;

    @SerializedName("stickerPhotos")
    private List<StickerInfo> stickers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String resolveURL(String resourceName){
        if(resourceName == null){
            return null;
        }
        // Names that are already absolute http or https URLs are returned as given, and the base
        // path is not used.
        if(resourceName.startsWith("https://") || resourceName.startsWith("http://")){
            return resourceName;
        }
        // A slash is added only when the base lacks one: base "img/cat" with "a.png" gives
        // "img/cat/a.png", and base "img/cat/" gives the same result.
        return baseURL + (baseURL.endsWith("/")? "" : "/") + resourceName;
    }

    public float getPreferredItemRatio(){
        if(stickers == null || stickers.isEmpty()){
            // No sticker list, or an empty one, gives a ratio of 1.
            return 1;
        }
        StickerInfo stickerInfo = stickers.get(0);
        // Only the first sticker decides the ratio: 300 wide by 150 high gives 2.0. Because this
        // is float division, a zero height yields Infinity or NaN rather than an exception.
        return (float) stickerInfo.getWidth() / (float)stickerInfo.getHeight();
    }

    public void setStickers(List<StickerInfo> stickers) {
        this.stickers = stickers;
    }

    public List<StickerInfo> getStickers() {
        return stickers;
    }
}
