/*
 * Serializable response body with one integer message code; @Required makes that JSON key
 * mandatory when decoding, despite the default of zero.
 */
package com.sydalin.garrotec.shared.payment.response

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/*
RESPONSE:

{"messageCode":0}

 */
@Serializable
class RegisterNewUserResponse{
    @Required
    var messageCode: Int = 0
}
