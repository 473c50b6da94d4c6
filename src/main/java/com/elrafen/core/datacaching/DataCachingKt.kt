/*
 * Adds typed save and load helpers on top of the string methods of DataCaching. Objects, lists and
 * maps are converted to JSON with the Gson builders from RemoteInvocationHandler and stored under
 * a key. A load returns null when no string is stored for the key. Any Gson failure is rethrown as
 * a plain Exception that names the key and keeps the original error as its cause.
 */
@file:JvmName("DataCachingKt")

package com.elrafen.core.datacaching

import com.google.gson.reflect.TypeToken
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler

suspend inline fun <reified T> DataCaching.save(obj: T, key: String) {
    val json = try{
        RemoteInvocationHandler.createSerializingGson().toJson(obj)
    } catch (e:Exception){
        throw Exception("Serialization failed for key: $key", e)
    }
    saveString(json, key)
}

suspend inline fun <reified T> DataCaching.load(key: String):T? {
    val result = loadString(key)?: return null

    return try{
        // T::class.java has no generic arguments, so a generic T is deserialized without its type
        // parameters; the list and map helpers build a parameterized type instead.
        RemoteInvocationHandler.createDeserializeGson().fromJson(result, T::class.java)
    } catch(e: Exception){
        throw Exception("Deserialization failed for key: $key", e)
    }
}

//region List type

suspend inline fun <reified T> DataCaching.saveList(array: List<T>, key: String) {
    val json = try{
        RemoteInvocationHandler.createSerializingGson().toJson(array)
    } catch (e:Exception){
        throw Exception("Serialization failed for array key: $key", e)
    }
    saveString(json, key)
}

suspend inline fun <reified T> DataCaching.loadList(key: String): List<T>? {
    val result = loadString(key)?: return null

    return try{
        // Building List<T> from the reified T makes Gson create T elements instead of its default
        // map form.
        val type = TypeToken.getParameterized(List::class.java, T::class.java)
        RemoteInvocationHandler.createDeserializeGson().fromJson<List<T>>(result, type.type)
    } catch(e: Exception){
        throw Exception("Deserialization failed for array key: $key", e)
    }
}
//endregion

//region Map type
suspend inline fun <reified K, reified T> DataCaching.loadMap(key: String): Map<K,T>? {
    val result = loadString(key)?: return null

    return try{
        val type = TypeToken.getParameterized(Map::class.java, K::class.java, T::class.java)
        RemoteInvocationHandler.createDeserializeGson().fromJson<Map<K,T>>(result, type.type)
    } catch(e: Exception){
        throw Exception("Deserialization failed for array key: $key", e)
    }
}
//endregion
