package com.obvoto.careasy.baselib.library.imageselector.bean;

/**
 * A picked image: where it is on the device and, once uploaded, its path on the server.
 */
public class SingleImage {

    private final String localUri;
    private String uploadedPath;
    /**
     * True from creation until setUploaded; nothing sets it back.
     */
    private boolean uploading = true;

    public SingleImage(String localUri) {
        this.localUri = localUri;
    }

    public String getLocalUri() {
        return localUri;
    }

    /**
     * Null until setUploaded, and still null if the answer had no filePath.
     */
    public String getUploadedPath() {
        return uploadedPath;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploaded(String uploadedPath) {
        this.uploadedPath = uploadedPath;
        this.uploading = false;
    }
}
