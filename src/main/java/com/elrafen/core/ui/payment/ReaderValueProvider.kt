/*
 * Supplies spinner labels for Stripe Terminal readers from the reader's device type.
 */
package com.elrafen.core.ui.payment

import com.stripe.stripeterminal.external.models.Reader
import com.vn.daltenor.widget.Spinner

class ReaderValueProvider: Spinner.IValueProvider {
    override fun provide(position: Int, source: Any?): String? {
        // A null source, a non-Reader source or a null device type gives "Unknown".
        return (source as? Reader)?.deviceType?.name ?: "Unknown";
    }

    override fun provideSelected(position: Int, source: Any): String? {
        // The selected item is labelled the same way as list items.
        return provide(position, source);
    }

}
