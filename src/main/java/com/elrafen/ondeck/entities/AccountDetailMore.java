package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * Further account detail kept beside AccountDetail. The app only resets it to an empty one and
 * reads none of its values.
 */
public class AccountDetailMore implements Serializable {
    private static final long serialVersionUID = 1L;
}
