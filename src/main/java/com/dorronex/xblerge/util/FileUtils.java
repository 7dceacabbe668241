package com.dorronex.xblerge.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /**
     * Appends the text to the file, creating the file and its folders first.
     */
    public static void appendTxt(String path, String text) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileWriter writer = new FileWriter(file, true);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }

    /**
     * Writes the bytes as dir + fileName, replacing any file of that name.
     */
    public static void saveFile(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
