/*
 * Wraps one found file so the folder and video lists can carry it as a row.
 */
package com.obrimex.allshowguide.Response;

import java.io.File;

/**
 * One video file found on the device.
 */
public class FilesResponse {

    private final File file;

    public FilesResponse(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
