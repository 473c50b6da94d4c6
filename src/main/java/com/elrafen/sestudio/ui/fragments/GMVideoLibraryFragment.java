package com.elrafen.sestudio.ui.fragments;

import com.elrafen.video.library.VideoLibraryFragment;

/**
 * The video library as GoMotion teams get it from SESViewProviderImpl in place of
 * VideoLibraryFragment. The base fragment already inflates the gm_ layout (through
 * GoMotionResourceUtils.getMergedResourceId) and drops the swim meets and class tabs that do not
 * apply to the team, so nothing else differs here.
 */
public class GMVideoLibraryFragment extends VideoLibraryFragment {
}
