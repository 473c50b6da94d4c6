package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a news heading (category) (id and name).
 */
public class NewsHeading extends FilterOption {

    public NewsHeading() {
    }
}
