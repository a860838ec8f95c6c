/*
 * Copies one file's bytes into another through an 8 KB buffer.
 */
package com.dravalix.xiyou;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies from into to; returns 0 on success, -1 on failure. */
    public static int copyTo(File to, File from) {
        // Argument order is destination first, then source. Opening the output creates or
        // truncates to, and try-with-resources closes both streams after success and after an
        // IOException alike.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
