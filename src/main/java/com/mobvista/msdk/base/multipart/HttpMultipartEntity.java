/*
 * Builds a multipart/form-data request body for the Apache HttpClient entity interface. Text and
 * stream parameters are encoded at once into an in-memory buffer, while file parameters keep only
 * a pre-built part header and read the file when the body is written. writeTo sends the buffered
 * parts, then each file part in the order added, then the closing boundary, reporting running byte
 * counts to an optional ProgressListener against the total from getContentLength. Part headers are
 * rendered when a part is added, so the boundary is fixed in the constructor before any add call.
 */
package com.mobvista.msdk.base.multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import com.mobvista.msdk.base.utils.Logger;

/**
 * multipart/form-data HttpEntity built from string params,
 * stream params and file params.
 */
final class HttpMultipartEntity implements HttpEntity {

    /**
     * CRLF ends each header line, forms the blank line between headers and body, and ends each
     * part's body.
     */
    private static final byte[] CRLF = "\r\n".getBytes();
    private static final byte[] CONTENT_TRANSFER_ENCODING_HEADER = "Content-Transfer-Encoding: 8bit\r\n".getBytes();

    private List<FileParam> fileParams;
    private ByteArrayOutputStream paramBuffer;
    private byte[] firstBoundary;
    private byte[] closingBoundary;
    private String boundary;
    private ProgressListener listener;
    private int totalLength;
    private int bytesWritten;

    /**
     * A file part whose header is built at construction while the file itself is read only when
     * written.
     */
    private final class FileParam {

        private File file;
        private byte[] headerBytes;

        public FileParam(String param, File file, String newName, String mimeType) {
            headerBytes = createHeader(param, newName, mimeType);
            this.file = file;
        }

        /**
         * Header layout is "--boundary\r\n", the disposition line with name and filename,
         * Content-Type, the transfer-encoding line, then a blank line; an IOException is logged
         * and whatever was written so far is returned.
         */
        private byte[] createHeader(String param, String filename, String mimeType) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                out.write(firstBoundary);
                out.write(buildDispositionHeader(param, filename));
                out.write(("Content-Type: " + mimeType + "\r\n").getBytes());
                out.write(CONTENT_TRANSFER_ENCODING_HEADER);
                out.write(CRLF);
            } catch (IOException ex) {
                Logger.error("HttpMultipartEntity", "FileParam createHeader to RequestParamBufferStream exception", ex);
            }
            return out.toByteArray();
        }

        /**
         * This must equal the bytes writeContent emits, because getContentLength sums these values
         * into the declared body length.
         */
        public final long getLength() {
            // CRLF is appended to the binary data when it is sent
            return CRLF.length + file.length() + headerBytes.length;
        }

        /**
         * Progress is reported after the header, after each chunk and after the trailing CRLF, so
         * this part adds exactly getLength to bytesWritten.
         */
        public final void writeContent(OutputStream out) throws IOException {
            out.write(headerBytes);
            updateProgress(headerBytes.length);
            // The file is reopened on every write, which lets the body be written more than once.
            InputStream in = new FileInputStream(file);
            try {
                byte[] tmp = new byte[4096];
                int l;
                while ((l = in.read(tmp)) != -1) {
                    out.write(tmp, 0, l);
                    updateProgress(l);
                }
                out.write(CRLF);
                updateProgress(CRLF.length);
                out.flush();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.debug("HttpMultipartEntity", "Cannot close input stream", e);
                }
            }
        }
    }


    HttpMultipartEntity(ProgressListener listener) {
        paramBuffer = new ByteArrayOutputStream();
        fileParams = new ArrayList<>();
        // A random UUID gives a 36-character boundary; "--uuid\r\n" opens each part and
        // "--uuid--\r\n" ends the body.
        boundary = UUID.randomUUID().toString();
        firstBoundary = ("--" + boundary + "\r\n").getBytes();
        closingBoundary = ("--" + boundary + "--\r\n").getBytes();
        this.listener = listener;
    }

    /**
     * Example: addParam("a", "b") appends "--uuid\r\n", the disposition line for name "a", the
     * text/plain line, a blank line, then "b\r\n"; only the value is encoded as UTF-8.
     */
    final void addParam(String param, String value) {
        try {
            paramBuffer.write(firstBoundary);
            paramBuffer.write(("Content-Disposition: form-data; name=\"" + param + "\"\r\n").getBytes());
            paramBuffer.write(("Content-Type: " + "text/plain; charset=UTF-8" + "\r\n").getBytes());
            paramBuffer.write(CRLF);
            paramBuffer.write(value.getBytes("UTF-8"));
            paramBuffer.write(CRLF);
        } catch (IOException ex) {
            Logger.error("HttpMultipartEntity", "addParam to RequestParamBufferStream exception", ex);
        }
    }

    /**
     * Only the header is built now, so the file's length at write time is what gets sent and
     * counted.
     */
    final void addFileParam(String param, File file, String newName, String mimeType) {
        fileParams.add(new FileParam(param, file, newName, mimeType));
    }

    /**
     * The stream is read fully into memory and closed here, since it can be consumed only once
     * while the entity may be written again; read errors propagate to the caller.
     */
    final void addStreamParam(String param, String fileName, InputStream stream, String mimeType) throws IOException {
        paramBuffer.write(firstBoundary);
        paramBuffer.write(buildDispositionHeader(param, fileName));
        paramBuffer.write(("Content-Type: " + mimeType + "\r\n").getBytes());
        paramBuffer.write(CONTENT_TRANSFER_ENCODING_HEADER);
        paramBuffer.write(CRLF);

        final byte[] tmp = new byte[4096];
        int l;
        while ((l = stream.read(tmp)) != -1) {
            paramBuffer.write(tmp, 0, l);
        }
        paramBuffer.write(CRLF);
        paramBuffer.flush();
        try {
            stream.close();
        } catch (IOException e) {
            Logger.debug("HttpMultipartEntity", "Cannot close input stream", e);
        }
    }

    private static byte[] buildDispositionHeader(String name, String fileName) {
        return ("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n").getBytes();
    }

    /**
     * bytesWritten accumulates across the whole body, so the listener sees a running total rather
     * than per-call counts.
     */
    private void updateProgress(int count) {
        bytesWritten += count;
        if (listener != null) {
            listener.onProgress(bytesWritten, totalLength);
        }
    }

    @Override
    public final long getContentLength() {
        // Example: 200 buffered bytes, one 1000-byte file with a 150-byte header (plus 2 for CRLF)
        // and a 42-byte closing boundary give 200 + 1152 + 42 = 1394; -1 means the length is
        // unknown.
        long contentLen = paramBuffer.size();
        for (FileParam fileParam : fileParams) {
            long len = fileParam.getLength();
            if (len < 0) {
                Logger.warn("HttpMultipartEntity", "get FileParam length failed.");
                return -1;
            }
            contentLen += len;
        }
        contentLen += closingBoundary.length;
        return contentLen;
    }

    @Override
    public final Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public final boolean isChunked() {
        return false;
    }

    @Override
    public final boolean isRepeatable() {
        return true;
    }

    @Override
    public final boolean isStreaming() {
        return false;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        // Resetting here makes each repeated write report progress from zero.
        bytesWritten = 0;
        // The long total is narrowed to int for the listener.
        totalLength = (int) getContentLength();
        // Buffered text and stream parts always precede file parts, whatever order the add calls
        // came in.
        paramBuffer.writeTo(out);
        updateProgress(paramBuffer.size());
        for (FileParam fileParam : fileParams) {
            fileParam.writeContent(out);
        }
        out.write(closingBoundary);
        updateProgress(closingBoundary.length);
    }

    @Override
    public final Header getContentEncoding() {
        return null;
    }

    @Override
    public final void consumeContent() throws IOException {
    }

    @Override
    public final InputStream getContent() throws IOException {
        // The whole body, files included, is rendered into memory, and the progress listener fires
        // as with a normal write.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

}
