/*
 * Lists the two scale modes that GMImageLoader turns into Glide options.
 */
package com.elrafen.gomocomponents.utils.imageloader

enum class ScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
}
