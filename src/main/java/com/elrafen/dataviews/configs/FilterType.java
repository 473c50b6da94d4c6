package com.elrafen.dataviews.configs;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a data-view filter: free text, a range of numbers or dates, a date, a choice of
 * several values from a list, or of exactly one.
 */
public enum FilterType {
    @SerializedName(value = "Text", alternate = {"text", "TEXT", "String", "string"})
    Text,
    @SerializedName(value = "Range", alternate = {"range", "RANGE"})
    Range,
    @SerializedName(value = "Date", alternate = {"date", "DATE"})
    Date,
    @SerializedName(value = "List", alternate = {"list", "LIST"})
    List,
    @SerializedName(value = "ExclusiveList", alternate = {"exclusiveList", "exclusivelist", "EXCLUSIVE_LIST"})
    ExclusiveList
}
