package com.baijiayun.groupclassui.model;

import com.baijiayun.livecore.models.imodels.IUserModel;

/** A queued image upload: the local path (getUrl), its uploader and its status. */
public class UploadingImageModel {
    private final String url;
    /**
     * Starts as uploading. setStatus takes UploadingDocumentModel's status values.
     */
    private int status = UploadingDocumentModel.STATUS_UPLOADING;

    public UploadingImageModel(String url, IUserModel user, String extra) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
