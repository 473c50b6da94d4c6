/*
 * Holds a custom question answered with one selection id chosen from selections, kept in
 * editingValue while editing.
 */
package com.elrafen.ama.customdata

class CustomExclusiveDropdownSelectionField (override val id: Long,
											 override var question: CharSequence?,
											 override var isRequired: Boolean = false,
											 override val value: Long? = null,
											 val selections: List<CustomSelectionValueField>,
											 override var editingValue: Long? = null,
											 override var errorType: String? = ""): CustomEditField<Long?,Long?>
