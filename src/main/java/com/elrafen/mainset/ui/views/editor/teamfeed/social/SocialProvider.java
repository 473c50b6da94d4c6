/*
 * Keeps one shared list of social sources, built once in the order Facebook (the BPI-aware
 * subclass), Google, Instagram. Lookup by name ignores case and returns null when nothing matches.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import java.util.ArrayList;
import java.util.List;

public class SocialProvider {

    public enum  SocialSource {
        FACEBOOK("Facebook"),
        GOOGLE("Google"),
        INSTAGRAM("Instagram");
        private final String name;

        SocialSource(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final List<ISocialSource> socialSources = new ArrayList<>();

    static {
        socialSources.add(new NewFacebookSource());
        socialSources.add(new GoogleSource());
        socialSources.add(new InstagramSource());
    }

    public static List<ISocialSource> getSocialSources() {
        // Every caller receives this same list object.
        return socialSources;
    }

    public static ISocialSource getSocialSource(String name) {
        for (ISocialSource source : socialSources) {
            if (source.name().equalsIgnoreCase(name)) {
                return source;
            }
        }
        return null;
    }
}
