package com.elrafen.ondeck.iinterface;

/**
 * Told when CoreAppService.resetSSLConnection has rebuilt the HTTP client and the image loader.
 */
public interface INukeStatusListener {
    void onStatusChanged(boolean status);
}
