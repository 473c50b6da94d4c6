/*
 * Re-reads a successful paginated result as a typed list or extra-response by round-tripping it
 * through JSON with the app's Gson.
 */
@file:JvmName("DataResultExtKt")

package com.elrafen.core.datalayer.datasource

import com.google.gson.reflect.TypeToken
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.ondeck.businesses.ApplicationDataManager

/**
 * Serializes data as PaginatedResponse, then parses that JSON as List<T>; reified T lets the
 * TypeToken capture the caller's element type.
 */
inline fun <reified T> DataResult.Success<*>.toList(): List<T> {
    val castData = data as? PaginatedResponse<*>
    val convertData = object : TypeToken<PaginatedResponse<*>>() {}.type
    val gson = ApplicationDataManager.createGson()
    val rawData = gson.toJson(castData, convertData)
    val typeData = object : TypeToken<List<T>>() {}.type
    return gson.fromJson(rawData, typeData)
}

/**
 * Same round trip, but parsed as PaginatedExtraResponse<T, E>; callers pick this overload by
 * giving two type arguments.
 */
inline fun <reified T, reified E> DataResult.Success<*>.toList(): PaginatedExtraResponse<T, E> {
    val castData = data as? PaginatedResponse<*>
    val convertData = object : TypeToken<PaginatedResponse<*>>() {}.type
    val gson = ApplicationDataManager.createGson()
    val rawData = gson.toJson(castData, convertData)
    val typeData = object : TypeToken<PaginatedExtraResponse<T, E>>() {}.type
    return gson.fromJson(rawData, typeData)
}
