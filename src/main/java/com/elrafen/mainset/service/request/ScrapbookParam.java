package com.elrafen.mainset.service.request;

/**
 * The date range of a scrapbook search; "to" stays null for the preset ranges.
 */
public class ScrapbookParam extends DateRageParam {
}
