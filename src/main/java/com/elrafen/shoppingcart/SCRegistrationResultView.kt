/*
 * Shows the outcome of a cart checkout as either a failure panel or a success panel inside a
 * FrameLayout. Every constructor inflates the layout through initAttrs, so binding is ready once
 * construction ends. Callers then choose a state with one of the two show methods. Both methods
 * toggle the same two panels and the Cancel button, relabel the shared Done button and replace its
 * click handler.
 */
package com.elrafen.shoppingcart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elrafen.core.databinding.PartialScRegistrationResultViewBinding

//region Shopping Cart Registration Result View
class SCRegistrationResultView : FrameLayout {
    //region Constructors
    constructor(context: Context) : super(context) {
        initAttrs(null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }
    //endregion

    //region Bindings
    lateinit var binding: PartialScRegistrationResultViewBinding
    //endregion

    //region OnCreate
    private fun initAttrs(attrs: AttributeSet?) {
        // Attaches the inflated layout to this view; binding must not be read before a constructor
        // has run this.
        binding = PartialScRegistrationResultViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
    //endregion

    //region Public Methods
    fun showTransactionFailed(onCancel: (() -> Unit)?, onTryAgain: (() -> Unit)?) {
        // A null callback still installs a listener, which then does nothing on click.
        binding.btnCancel.setOnClickListener { onCancel?.invoke() }
        binding.btnDone.setOnClickListener { onTryAgain?.invoke() }
        binding.btnCancel.visibility = View.VISIBLE
        // The same button serves as "Try Again" here and as "Done" on success, so its handler is
        // swapped on each call.
        binding.btnDone.text = "Try Again"
        binding.ltFail.visibility = View.VISIBLE
        binding.ltSuccess.visibility = View.GONE
    }
    /**
     * A Cancel listener set by an earlier failure call stays attached, but the button is hidden.
     */
    fun showTransactionSuccessful(onDone: (() -> Unit)?) {
        binding.btnDone.setOnClickListener { onDone?.invoke() }
        binding.btnCancel.visibility = View.GONE
        binding.btnDone.text = "Done"
        binding.ltFail.visibility = View.GONE
        binding.ltSuccess.visibility = View.VISIBLE
    }
    //endregion
}
//endregion
