/*
 * Holds a document's local file path while it uploads, with its upload status, an animated-PPT
 * flag and the user who started it.
 */
package com.baijiayun.groupclassui.model;

import android.support.annotation.NonNull;

import com.baijiayun.livecore.models.imodels.IUserModel;

public class UploadingDocumentModel {

    public static final int STATUS_UPLOADING = 0;
    public static final int STATUS_UPLOAD_FAILED = 1;
    private boolean isAnimPPT;

    /**
     * Every new model starts as STATUS_UPLOADING. setStatus can mark it STATUS_UPLOAD_FAILED.
     */
    private int status = STATUS_UPLOADING;

    public boolean isAnimPPT() {
        return isAnimPPT;
    }

    public void setAnimPPT(boolean animPPT) {
        isAnimPPT = animPPT;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    private String filePath;

    private IUserModel self;

    public UploadingDocumentModel(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The user model is optional and is only set through this constructor.
     */
    public UploadingDocumentModel(@NonNull String filePath, IUserModel userModel) {
        this.filePath = filePath;
        this.self = userModel;
    }
}
