package com.elrafen.ondeck.iinterface;

import com.squareup.picasso.Target;
import com.vn.daltenor.iinterface.IImageLoaderListener;

/**
 * An image listener that also sees the Picasso target the image is loaded into (so it can keep a
 * reference to it while loading) and can add its own options to the request.
 */
public interface IExtendedImageStatusListener extends IImageLoaderListener, IRequestCreatorBuilder {
    void loadWithTarget(Target target);
}
