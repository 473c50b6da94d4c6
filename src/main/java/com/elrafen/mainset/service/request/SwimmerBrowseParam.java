package com.elrafen.mainset.service.request;

/**
 * A page of the swimmer list (offset and amount; amount -1 for all).
 */
public class SwimmerBrowseParam extends PagingParam {
}
