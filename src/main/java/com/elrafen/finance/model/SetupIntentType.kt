/*
 * Lists the two setup-intent flows: editing a card and paying with a new card.
 */
package com.elrafen.finance.model

enum class SetupIntentType(type: String) {
    SETUP_EDIT_CARD("edit_card"), SETUP_PAYMENT_NEW_CARD("new_card")
}
