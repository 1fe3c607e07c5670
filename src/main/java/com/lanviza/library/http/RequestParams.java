package com.lanviza.library.http;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request to the LanviZa service: plain text values, and file or stream parts
 * that make the request a multipart upload.
 */
public class RequestParams {

    /**
     * A binary part: a file or a stream, with its file name and content type.
     */
    public static class Part {
        public final File file;
        public final InputStream stream;
        public final String fileName;
        public final String contentType;

        public Part(File file, InputStream stream, String fileName, String contentType) {
            this.file = file;
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    public final Map<String, String> values = new LinkedHashMap<>();
    public final Map<String, Part> parts = new LinkedHashMap<>();

    /**
     * A null value is dropped.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            parts.put(key, new Part(file, null, file.getName(), "application/octet-stream"));
        }
    }

    public void put(String key, InputStream stream) {
        put(key, stream, key, "application/octet-stream");
    }

    public void put(String key, InputStream stream, String fileName, String contentType) {
        if (key != null && stream != null) {
            parts.put(key, new Part(null, stream, fileName, contentType));
        }
    }

    public boolean isMultipart() {
        return !parts.isEmpty();
    }
}
