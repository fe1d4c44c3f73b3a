/*
 * Declares an interface with no members, so it defines no requests of its own.
 */
package com.sydalin.garrotec.data.network.user_content_interaction

interface UserContentInteractionClient {

}
