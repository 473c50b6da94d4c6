/*
 * Holds one costume entry linked to a lesson class, with pricing, vendor, sizing, image and audit
 * fields, on top of the ODObject base.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.ODObject
import java.util.Date

/**
 * The generated equals, hashCode, toString and copy use only these 27 constructor properties, not
 * any state inherited from ODObject.
 */
data class ClassCostumesItem(
    val charged: Boolean,
    val classDeleted: Int,
    val classTitle: String,
    val color: String,
    val cost: Double,
    val createdAt: Date,
    val createdBy: Long,
    val deletable: Boolean,
    val enableAutoSize: Boolean,
    val gender: String,
    val imageUrl: String,
    val importedFrom: Long,
    val itemSKU: String,
    val lastModifiedAt: Date,
    val lastModifiedBy: Long,
    val lessonClassId: Long,
    val name: String,
    val note: String,
    val price: Double,
    val showOnParent: Boolean,
    val sizeOptions: List<Any>,
    val sizeOptionsAsString: String,
    val teamId: Long,
    val uploadImageUrl: String,
    val vendorId: Long,
    val vendorName: String,
    val webUrl: String
): ODObject()
