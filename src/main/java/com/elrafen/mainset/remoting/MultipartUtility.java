/*
 * Builds a multipart/form-data request body as an ordered list of pieces and keeps a running byte
 * count, then sends it over the given connection. Boundaries and part headers are encoded to byte
 * arrays at once, but file parts keep only a File or Uri reference and its size, so file contents
 * are read only while finish() streams them. The expected order is: construct, add form fields,
 * file parts or body header lines, optionally set a progress watcher, then call finish() once.
 * finish() sets Content-Length from the running count, which must equal the bytes written, and
 * reports progress as a fraction of that count.
 */
package com.elrafen.mainset.remoting;

import android.net.Uri;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomocomponents.utils.FileUtils;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartUtility {

    /**
     * "Boundary+" followed by the first 16 of the 32 uppercase hex digits of a dash-free random
     * UUID; it is also sent in the Content-Type header.
     */
    private final String boundary;
    private static final String LINE_FEED = "\r\n";
    private HttpURLConnection httpConn;
    private String charset;
    private OutputStream outputStream;
    /**
     * Sum of every piece's size in bytes. finish() sends it as Content-Length and divides by it to
     * compute progress.
     */
    private long length = 0;
    /**
     * Each entry is a byte[], File or Uri, and finish() writes the entries in insertion order.
     * Entries of any other type are skipped when writing.
     */
    List<Object> objects = new ArrayList<Object>();
    private RemoteInvocationHandler.IProgressWatcher progressWatcher = null;

    public MultipartUtility(HttpURLConnection conn, String charset)
            throws IOException {
        this.charset = charset;
        this.httpConn = conn;
        // creates a unique boundary from a random UUID
        boundary = "Boundary+" + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase().substring(0,16);
    }

    /**
     * Encodes the text with the connection charset and records it as one piece. If the charset is
     * unsupported, the stack trace is printed and the piece is added to neither the list nor the
     * length.
     */
    private void appendBuffer(StringBuffer sb) {
        try {
            byte[] b = sb.toString().getBytes(charset);
            objects.add(b);
            length += b.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setProgressWatcher(RemoteInvocationHandler.IProgressWatcher watcher) {
            this.progressWatcher = watcher;
    }

    /**
     * Part layout: the boundary line, the Content-Disposition line, a blank line, then the value
     * followed by CRLF.
     */
    public void addFormField(String name, String value) {
        StringBuffer builder = new StringBuffer();
        builder.append("--" + boundary).append(LINE_FEED);
        builder.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append(LINE_FEED);
        builder.append(LINE_FEED);
        builder.append(value).append(LINE_FEED);
        appendBuffer(builder);
    }

    /**
     * Adds the part headers, the file reference and a closing CRLF as three separate pieces. The
     * file bytes themselves are read later, in finish().
     */
    public void addFilePart(String fieldName, File uploadFile)
            throws IOException {
        String fileName = uploadFile.getName();
        StringBuffer builder = new StringBuffer();
        builder.append("--" + boundary).append(LINE_FEED);
        builder.append(
                "Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\"")
                .append(LINE_FEED);
        builder.append(
                "Content-Type: "
                        + URLConnection.guessContentTypeFromName(fileName))
                .append(LINE_FEED);
        builder.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        builder.append(LINE_FEED);
        appendBuffer(builder);

        // The size is taken now. If the file changes before finish(), the bytes sent will no
        // longer match Content-Length.
        long fileLength = uploadFile.length();
        objects.add(uploadFile);
        length += fileLength;

        builder = new StringBuffer();
        builder.append(LINE_FEED);
        appendBuffer(builder);
    }

    public void addFilePart(String fieldName, Uri fileUri)
            throws IOException {
        // The display name and the size both come from FileUtils through the application context,
        // because a content Uri has no File to query.
        String fileName = FileUtils.Companion.getFileName(CoreAppService.getInstance().getApplicationContext(), fileUri);
        StringBuffer builder = new StringBuffer();
        builder.append("--" + boundary).append(LINE_FEED);
        builder.append(
                "Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\"")
                .append(LINE_FEED);
        builder.append(
                "Content-Type: "
                        + URLConnection.guessContentTypeFromName(fileName))
                .append(LINE_FEED);
        builder.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        builder.append(LINE_FEED);
        appendBuffer(builder);

        long fileLength = FileUtils.Companion.getFileSize(CoreAppService.getInstance().getApplicationContext(), fileUri);
        objects.add(fileUri);
        length += fileLength;

        builder = new StringBuffer();
        builder.append(LINE_FEED);
        appendBuffer(builder);
    }

    /**
     * Writes a "name: value" line into the body pieces, not into the connection's request headers.
     */
    public void addHeaderField(String name, String value) {
        StringBuffer builder = new StringBuffer();
        builder.append(name + ": " + value).append(LINE_FEED);
        appendBuffer(builder);
    }

    public void finish() throws IOException {
        // The closing CRLF and the final "--boundary--" line are appended before Content-Length is
        // set, so they are counted in it.
        StringBuffer builder = new StringBuffer();
        builder.append(LINE_FEED);
        builder.append("--" + boundary + "--").append(LINE_FEED);
        appendBuffer(builder);

        // These properties must be set before connect() and getOutputStream(); the connection
        // rejects request properties once it is connected.
        httpConn.setUseCaches(false);
        httpConn.setDefaultUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setRequestProperty("Content-Length", length + "");
        httpConn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        httpConn.connect();
        this.outputStream = httpConn.getOutputStream();
        long total = 0;
        for(Object o: objects) {
            if (o instanceof byte[]) {
                byte[] buffer = (byte[]) o;
                outputStream.write(buffer);
                outputStream.flush();
                total += buffer.length;
                if (progressWatcher != null) {
                    // Progress is bytes written divided by the total, for example 2048 of 8192
                    // gives 0.25. The length is never zero here, because the closing boundary is
                    // always counted.
                    progressWatcher.progressed((float) ((double) total / (double) length));
                }
            } else if (o instanceof File) {
                File uploadFile = (File) o;
                FileInputStream inputStream = new FileInputStream(uploadFile);
                try {
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                // Copies in 4096-byte chunks. It flushes after each chunk only when a watcher is
                // set, so reported progress tracks bytes handed to the connection.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    if (progressWatcher != null) {
                        outputStream.flush();
                    }
                    total += bytesRead;
                    if (progressWatcher != null) {
                        progressWatcher.progressed((float) ((double) total / (double) length));
                    }
                }
                } finally {
                    // Closed in finally so that a write failure partway through the file still
                    // releases it.
                    inputStream.close();
                }
            } else if (o instanceof Uri) {
                // Content Uris are opened through the application's ContentResolver, at the same
                // point in the order as File parts.
                InputStream inputStream = CoreAppService.getInstance().getApplicationContext().getContentResolver().openInputStream((Uri) o);
                try {
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    if (progressWatcher != null) {
                        outputStream.flush();
                    }
                    total += bytesRead;
                    if (progressWatcher != null) {
                        progressWatcher.progressed((float) ((double) total / (double) length));
                    }
                }
                } finally {
                    inputStream.close();
                }
            }
        }

        // Closes the request body only; the response is not read here.
        outputStream.flush();
        outputStream.close();
    }
}
