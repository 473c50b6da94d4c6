// Stand-in for the onegravity Android-RTEditor (api.format.RTFormat): the formats the editor's text can be read in.
package com.onegravity.rteditor.api.format;

public final class RTFormat {
    public static final RTFormat HTML = new RTFormat("html");
    public static final RTFormat PLAIN_TEXT = new RTFormat("plain");

    private final String name;

    private RTFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
