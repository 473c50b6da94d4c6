/*
 * Resolves gender entries from the team gender types in UserDataManager.amaConfigs and formats
 * member names for list and detail views. Private lookups match a gender by obId or by altCode,
 * and the public methods wrap them with fallbacks such as a default string or
 * LegalGenderType.DEFAULT_FEMALE. getGender chains them, trying the member's sex code first and
 * then its gender id. Name formatting swaps in the preferred name when the global setting allows
 * it, and the MemberUIModel overloads use a ready displayName first.
 */
package com.elrafen.core.utilities

import com.elrafen.core.models.MemberUIModel
import com.elrafen.kotlinext.first
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.IGender
import com.elrafen.ondeck.entities.LegalGenderType
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.abbName
import org.apache.commons.lang.math.NumberUtils

class PersonDisplayUtils {

    companion object {

        /**
         * Returns the first type whose obId equals id, or null when the configs, the list or a
         * match is missing.
         */
        private fun getGenderById(
            id: Int
        ):IGender?{

            return UserDataManager.amaConfigs?.teamGenderTypes?.firstOrNull {
                it.obId == id
            }

        }

        /**
         * Same search as getGenderById, but matching on altCode instead of obId.
         */
        private fun getGenderBySexCode(sexCode:Int):IGender?{
            return UserDataManager.amaConfigs?.teamGenderTypes?.firstOrNull {
                it.altCode == sexCode
            }
        }

        fun genderByCodeName(codeName:String):IGender?{
            // Numeric strings are treated as an id; any other text is matched against the type
            // field.
            if(NumberUtils.isNumber(codeName)){
                return getGenderById(codeName.toInt())
            }

            return UserDataManager.amaConfigs?.teamGenderTypes?.firstOrNull {
                it.type == codeName
            }

        }

        fun genderBySexCode(code:Int):IGender?{
            return getGenderBySexCode(code)
        }

        fun genderBySexCode(code:Int,
                            isAbb:Boolean,
                            default:String=""):String{
            val gender = getGenderBySexCode(code)
            // Falls back to default, which is empty unless given, when no gender matches or the
            // chosen name is null.
            return (if(isAbb) gender?.abbName() else gender?.genderName) ?: default
        }

        /**
         * Never null, because an unknown id gives DEFAULT_FEMALE.
         */
        fun genderById(id:Int):IGender{
            return getGenderById(id) ?: LegalGenderType.DEFAULT_FEMALE
        }

        fun genderNameById(id:Int,isAbb:Boolean=false):String?{
            val gender = getGenderById(id)
            // The abbreviation here comes from shortName, while the other methods use abbName().
            return if(isAbb) gender?.shortName else gender?.genderName
        }

        fun getGender(member: Member?):IGender{
            // The sex code comes from member.sex, or from memberDetailInfo.genderId when sex is
            // null.
            val id = member?.sex ?: (if(member?.sex == null) member?.memberDetailInfo?.genderId else null)
            // If the sex code matches no type, the member's gender is used as an id; that lookup
            // ends at DEFAULT_FEMALE, so the result is never null.
            return genderBySexCode(id.safe()) ?: genderById(member?.gender.safe())
        }

        @JvmOverloads
        fun getGenderName(member: Member,isAbb:Boolean, defaultName:String=""):String{
            val gender = getGender(member)

            return if(isAbb) gender.abbName().first().safe(defaultName) else gender.genderName ?: defaultName
        }

        private fun getMemberNameInList(firstName: String?, lastName: String?, preferredName: String?): String? {
            var name = firstName
            // The preferred name replaces the first name only when the global setting is on and it
            // is not blank; for example Ann, preferred Annie and last name Smith gives "Smith,
            // Annie".
            if (ApplicationDataManager.isUsePreferredNameGlobal() && !preferredName.isNullOrBlank()) {
                name = preferredName
            }
            // Null only when both names are null or empty; otherwise "Last, First", e.g. "Smith,
            // Ann", with a missing part left out.
            if (lastName.isNullOrEmpty() && name.isNullOrEmpty()) {
                return null
            }
            return listOf(lastName, name).filterNot { it.isNullOrEmpty() }.joinToString(", ")
        }

        private fun getMemberNameInDetail(firstName: String?, lastName: String?, preferredName: String?): String? {
            var name = firstName
            if (ApplicationDataManager.isUsePreferredNameGlobal() && !preferredName.isNullOrBlank()) {
                name = preferredName
            }
            if (lastName.isNullOrEmpty() && name.isNullOrEmpty()) {
                return null
            }
            // Detail order is first name then last name, joined by a space, for example "Annie
            // Smith".
            return listOf(name, lastName).filterNot { it.isNullOrEmpty() }.joinToString(" ")
        }

        fun getMemberNameInList(member: Member): String? {
            return getMemberNameInList(member.firstName, member.lastName, member.preferredName)
        }

        fun getMemberNameInList(memberUIModel: MemberUIModel?): String? {
            // A null model gives null, and a non-null displayName is returned as is without
            // looking at the name parts.
            return if (memberUIModel == null) null else memberUIModel.displayName ?: getMemberNameInList(memberUIModel.firstName, memberUIModel.lastName, memberUIModel.preferredName)
        }

        fun getMemberNameInDetail(member: Member): String? {
            return getMemberNameInDetail(member.firstName, member.lastName, member.preferredName)
        }

        fun getMemberNameInDetail(memberUIModel: MemberUIModel?): String? {
            return if(memberUIModel == null) null else memberUIModel.displayName ?: getMemberNameInDetail(memberUIModel.firstName, memberUIModel.lastName, memberUIModel.preferredName)
        }
    }
}
