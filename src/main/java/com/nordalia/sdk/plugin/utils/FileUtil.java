package com.nordalia.sdk.plugin.utils;

import android.os.Environment;

import com.lordalia.pay.realize.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * Writes text as UTF-8 to a file of that name in the external storage directory, replacing
     * any earlier file. Returns the file, or null when it can't be written.
     */
    public static File saveToSDCard(String name, String text) {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null) {
            LOG.e("FileUtil", "no external storage directory");
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LOG.e("FileUtil", "can't create " + dir);
            return null;
        }
        File file = new File(dir, name);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text == null ? "" : text);
            return file;
        } catch (IOException e) {
            LOG.e("FileUtil", "saveToSDCard failed: " + e.getMessage());
            return null;
        }
    }
}
