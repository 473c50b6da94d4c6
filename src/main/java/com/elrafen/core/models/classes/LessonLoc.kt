/*
 * Immutable lesson location record whose three checks report whether the optional address, phone
 * and description text is present.
 */
package com.elrafen.core.models.classes

data class LessonLoc(
    val id: Long,
    val name: String,
    val address: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val fullAddress: String?,
    val latitude: Double,
    val longitude: Double,
    val desc: String?,
    val hidden: Boolean,
    val phone: String?,
    val shareLink: String?,
    val territoryId: Long,
    val googleMapLink: String?
) {
    /**
     * Null and "" both count as missing, but " " counts as present; only fullAddress is checked,
     * not address, city, state or zip.
     */
    fun isAddressExist(): Boolean{
        return !fullAddress.isNullOrEmpty()
    }
    fun isPhoneExist(): Boolean{
        return !phone.isNullOrEmpty()
    }
    fun isDescriptionExist(): Boolean{
        return !desc.isNullOrEmpty()
    }
}
