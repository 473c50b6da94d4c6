/*
 * Holds a custom question answered by picking selection ids, where isSingleChoice selects radio or
 * multi-select rendering and editingValue collects the picked ids.
 */
package com.elrafen.ama.customdata

class CustomChoiceSelectionField(override val id: Long,
									  override var question: CharSequence?,
									  override var isRequired: Boolean = false,
									  override val value: List<Long>? = null,
									  override var editingValue: MutableList<Long>? = null,
									  override var errorType: String? = "",
									  val isSingleChoice: Boolean,
									  val selections: List<CustomSelectionValueField>): CustomEditField<MutableList<Long>?, List<Long>?>
