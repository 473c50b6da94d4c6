/*
 * Gson deserializer that maps a JSON string onto an enum constant by a case-insensitive name
 * match, and returns null instead of failing when nothing fits.
 */
package com.elrafen.mainset.remoting

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class KtEnumDeserializer<T : Enum<T>> : JsonDeserializer<T> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T? {
        if (json != null){
            val jsonStr = json.getAsString()
            // An empty string, a target type that is not a Class, and a name with no match all
            // fall through to null.
            if (jsonStr?.isNotEmpty() == true){
                (typeOfT as? Class<*>)?.let {
                    it.enumConstants?.let { enumConstants ->
                        (enumConstants as? Array<Enum<*>>)?.let{ arrayVal ->
                            for(e in arrayVal){
                                // Example: "slowmotion" for RecordMode matches SlowMotion.
                                if (e.name.equals(jsonStr, true)){
                                    return e as? T
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
