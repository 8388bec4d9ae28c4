/*
 * Pairs a view interface and a presenter interface for managing courseware. The presenter takes
 * requests to send an image or a PPT document by local path, and to update a document's view. The
 * view receives upload events keyed by that same path and translate events keyed by a file id.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.BaseView;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

class CourseManageContract {
    interface CourseManageView extends BaseView<BasePresenter>{
        void showToast(String msg);

        void addUploadDocument(String path,boolean isAnim);
        void removeUploadDocument(String path);
        void uploadProgress(String path, int progress);
        void uploadFailure(HttpException exception, String path);
        /**
         * From here on, events carry the server file id instead of the local path used by the
         * upload callbacks above.
         */
        void startTranslate(String fid);
        void translateProgress(String fid, int nowProgress);
        void translateFailure(String fid, LPDocTranslateProgressModel errorModel);
    }

    interface CourseManagePresenter extends BasePresenter{
        void sendImageShape(String path);
        void sendPPTDocument(String path, boolean isAnim);

        void requestDocViewUpdate(LPDocListViewModel.DocModel model);
    }
}
