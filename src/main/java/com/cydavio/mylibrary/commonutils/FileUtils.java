/*
 * Deletes files and whole folder trees.
 */
package com.cydavio.mylibrary.commonutils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes the file at path, or the folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            // listFiles returns null for a folder it cannot read, which is then treated as empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child's result is not checked; if any child remains, the folder's own
                    // delete fails and false comes back.
                    deleteFile(child);
                }
            }
        }
        // A path that does not exist counts as deleted and gives true.
        return !file.exists() || file.delete();
    }
}
