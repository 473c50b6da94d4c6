/*
 * Lists the two membership states a member record can hold.
 */
package com.elrafen.ondeck.entities

enum class USASMemberStatus {
    Current,
    TransferredOut;
}
