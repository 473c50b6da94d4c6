/*
 * Describes one team-level sizing field setting: its name, label, order, input type, and whether
 * it is required or enabled in the mobile tool. Derived properties classify the field and build a
 * camelCase mapping key from its snake_case name. The companion builds the settings entry for the
 * notes field.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable
import java.util.Date

data class MemberSizingSetting(val createdAt:Date,
                               val displayName:String,
                               val displayOrder:Int,
                               val enabledInMobileSizingTool:Boolean,
                               val name:String,
                               val requiredToCompleteSizing:Boolean,
                               val teamId:Long,
                               val updatedAt:Date,
                               val inputType:String?):ODObject(), Serializable {

    val isNumberOnly:Boolean get() {
        // The match ignores case, and a null inputType yields false because Kotlin's nullable
        // equals returns false for a null receiver.
        return inputType?.lowercase().equals("double")
    }

    val isNote:Boolean get() {
        return name == "note";
    }

    // Converts a snake_case name into camelCase, e.g. "arm_length" -> "armLength"
    val nameMappingKey:String get() {
        val key = this.name.lowercase()
        val keys = key.split("_")
        if(keys.isNullOrEmpty()) return ""
        // The whole name is lowercased first, so later segments keep only their first letter
        // capitalized: "ARM_Length" becomes "armLength".
        val builder = StringBuilder(keys[0])
        if(keys.size > 1) {
            for ((index,item) in keys.withIndex()) {
                if(index > 0){
                    var nextItem = item
                    // Empty segments from repeated or trailing underscores are skipped, so
                    // "arm__length" still gives "armLength".
                    if(nextItem.isNotEmpty()){
                        val char = nextItem[0]
                        val first = if(char.isLowerCase()) char.titlecase() else char.toString()
                        nextItem = first + nextItem.substring(1)
                        builder.append(nextItem)
                    }
                }
            }
        }
        return builder.toString()
    }

    companion object{
        fun createSizNoteSetting():MemberSizingSetting{
            // The name "note" makes isNote true for this setting.
            var sizeNoteSetting =  MemberSizingSetting(Date(), "Sizes Notes", -1,true, "note", false,0, Date(), "String");
            sizeNoteSetting.id = -1
            return sizeNoteSetting
        }
    }
}
