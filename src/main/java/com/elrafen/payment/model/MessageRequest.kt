package com.elrafen.payment.model

import java.io.Serializable

/**
 * A request a payment worker sends to the client while it waits (for example to confirm a card
 * authentication): its id, which the reply names, and its content, e.g. the authentication link
 * under "data".
 */
class MessageRequest : Serializable {
    var uuid: String? = null
    var message: Map<String, String>? = null
}
