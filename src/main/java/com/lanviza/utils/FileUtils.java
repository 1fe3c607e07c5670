package com.lanviza.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import com.lanviza.SdkConstants;

/**
 * Whole-file reads and writes of the module's stored events and feedback. Text is UTF-8.
 */
public final class FileUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private FileUtils() {
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(file.length(), 16));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static String readString(File file) throws IOException {
        return new String(readBytes(file), UTF8);
    }

    public static String readAsString(File file) throws IOException {
        return readString(file);
    }

    public static String readFile(String path) throws IOException {
        return readString(new File(path));
    }

    public static void writeFile(String path, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Like writeFile, but a failure is only logged.
     */
    public static void writeBytes(File file, byte[] data) {
        try {
            writeFile(file.getAbsolutePath(), data);
        } catch (IOException e) {
            Log.e(SdkConstants.TAG, "Could not write " + file.getName(), e);
        }
    }
}
