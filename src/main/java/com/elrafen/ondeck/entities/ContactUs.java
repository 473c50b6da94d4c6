package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A help request sent to the team's contact address: the sender's name and email and the message.
 */
public class ContactUs implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String email;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
