/*
 * Bundles a mutable sizing-tool flag with a mutable string-keyed cache of sizing data.
 */
package com.elrafen.gomotion.costume.models

data class CostumeCore(var isParentSizingToolEnable: Boolean = false, val cacheSizingData: HashMap<String, Any?> = HashMap<String, Any?>())
