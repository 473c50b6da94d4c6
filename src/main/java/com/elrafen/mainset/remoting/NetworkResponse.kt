/*
 * Holds a raw response status, body and headers, and the shorter constructors assume status 200.
 * parseJsonObject turns the body into the caller's return type.
 */
package com.elrafen.mainset.remoting

import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler

import java.lang.reflect.Type

class NetworkResponse(val statusCode : Int, val data: String?, val headers: Map<String, String>?) {
    constructor(data: String?)
            : this(200, data, emptyMap<String, String>())

    constructor(data: String?, headers: Map<String, String>?)
            : this(200, data, headers)

    fun parseJsonObject(returnType: Type) : Any? {
        // A void return type, or a null or blank body, yields null.
        if (Void.TYPE != returnType && !data.isNullOrBlank()){
            if (String::class.java == returnType){
                // Strips every double quote, so the body "\"abc\"" becomes abc, and quotes inside
                // the text are removed too.
                return data!!.replace("\"", "")
            }
            else{
                try {
                    var gson = RemoteInvocationHandler.createDeserializeGson();
                    return gson.fromJson(data, returnType);
                }catch (c : IllegalStateException){
                    throw IllegalStateException("data: ${data}");
                }
            }
        }
        return null;
    }
}
