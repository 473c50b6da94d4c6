/*
 * Streams a local file into an OkHttp request, chunk by chunk, reporting each chunk's running byte
 * count and the file length to the listener; length and media type come from the file and the
 * given string.
 */
package com.elrafen.mainset.videoupload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file sent as a request body in 8 KB steps, telling the listener after each step how many
 * bytes have been written (upload progress).
 */
public class CountingFileRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 8 * 1024;

    private final File file;
    private final String contentType;
    private final IUploadStatusListener listener;

    public CountingFileRequestBody(File file, String contentType, IUploadStatusListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        try (Source source = Okio.source(file)) {
            long written = 0;
            long read;
            // Each read moves at most 8192 bytes into the sink's buffer, and -1 ends the loop; a
            // 20,000-byte file reports 8192, 16384, then 20000 of 20000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                // Flushing per chunk makes the count follow bytes pushed on, not just buffered.
                sink.flush();
                if (listener != null) {
                    listener.transferred(written, total);
                }
            }
        }
    }
}
