// Stand-in for the Stripe Terminal SDK (card readers), older package names some files import; written from the app's callers, not the SDK's code.
package com.stripe.stripeterminal.model.external;

/** A message the reader asks the app to show. */
public enum ReaderDisplayMessage {
    RETRY_CARD, INSERT_CARD, INSERT_OR_SWIPE_CARD, SWIPE_CARD, REMOVE_CARD, MULTIPLE_CONTACTLESS_CARDS_DETECTED, TRY_ANOTHER_READ_METHOD, TRY_ANOTHER_CARD, CARD_REMOVED_TOO_EARLY
}
