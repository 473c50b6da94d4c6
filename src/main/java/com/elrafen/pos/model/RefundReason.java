/*
 * Wraps free reason text as a refund reason that is named by that text and has the fixed id -1.
 */
package com.elrafen.pos.model;

public class RefundReason extends BasePosTeamDataModel  {
    public RefundReason(String reason) {
        setName(reason);
        setId(-1L);
    }
}
