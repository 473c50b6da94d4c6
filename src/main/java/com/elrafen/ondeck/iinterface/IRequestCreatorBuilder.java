package com.elrafen.ondeck.iinterface;

import com.squareup.picasso.RequestCreator;

/**
 * Lets the caller of ImageLoader.load add its own options (transformations, fit, sizes) to the
 * Picasso request before it is run.
 */
public interface IRequestCreatorBuilder {
    void build(RequestCreator requestCreator);
}
