/*
 * Declares the one method by which dependencies are injected into an ArchivedZipDownloadActivity.
 */
package com.elrafen.ondeck.activities;

public interface ArchivedZipDownloadActivity_GeneratedInjector {
    void injectArchivedZipDownloadActivity(ArchivedZipDownloadActivity archivedZipDownloadActivity);
}
