/*
 * Uploads local PPT documents and images through the live room's document list view model, and
 * adds documents to the shared doc-view layout held by the router. setRouter must run before any
 * other call, because it creates the queues and the disposable maps. Each document upload reports
 * byte progress to the view. After the server answers, a 2-second poll reports conversion progress
 * until it goes negative or reaches 100, and then the document is added to the room. Image uploads
 * are all started at once. destroy disposes every poll and clears the view and router, and the
 * upload callbacks that check view stop after that.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.support.annotation.NonNull;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.model.UploadingDocumentModel;
import com.baijiayun.groupclassui.model.UploadingImageModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class CourseManagePresenter implements CourseManageContract.CourseManagePresenter {

    /**
     * FIFO of documents waiting to upload, filled by sendPPTDocument and drained by
     * continueUploadQueue.
     */
    private LinkedBlockingQueue<UploadingDocumentModel> uploadingDocumentQueue;
    private LinkedBlockingQueue<UploadingImageModel> uploadingImageQueue;
    IRouter iRouter;

    private List<LPDocViewElementModel> allDocList;
    private List<LPDocViewElementModel> allH5DocList;
    CourseManageContract.CourseManageView view;
    /**
     * Interval poll subscriptions keyed by the uploaded file id as a string, so a finished or
     * failed conversion can stop its own poll.
     */
    Map<String, Disposable> disposablesOfUploading;
    /**
     * Progress request made on the latest poll tick for each file id; put replaces the previous
     * tick's entry under the same key.
     */
    Map<String, Disposable> disposablesOfRequestProgress;
    /**
     * Horizontal slot counter for newly added doc views, reset to 0 whenever the router holds no
     * doc-view list or an empty one.
     */
    int nowDocPosIndex = 0;


    CourseManagePresenter(CourseManageContract.CourseManageView v) {
        view = v;
    }


    @Override
    public void sendImageShape(String path) {
        UploadingImageModel model = new UploadingImageModel(path, null, null);
        // The queue is unbounded, so offer always succeeds and the upload starts right away.
        uploadingImageQueue.offer(model);
        continueUploadImageQueue();
    }

    @Override
    public void sendPPTDocument(@NonNull final String path, boolean isAnimPPT) {
        final UploadingDocumentModel model = new UploadingDocumentModel(path);
        model.setAnimPPT(isAnimPPT);
        uploadingDocumentQueue.offer(model);
        // Polls this document straight away, so a document sent while another is still uploading
        // starts a second upload in parallel.
        continueUploadQueue();
    }


    @Override
    public void requestDocViewUpdate(LPDocListViewModel.DocModel docModel) {
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        model.docId = docModel.docId;
        model.action = "add";
        LPDocViewElementModel docViewElementModel = new LPDocViewElementModel();
        docViewElementModel.docId = docModel.docId;
        docViewElementModel.max = 0;
        docViewElementModel.full = 0;
        // Width and height are fractional sizes stored as strings, as LPDocViewElementModel
        // expects.
        docViewElementModel.width = String.valueOf(0.33);
        //高度按文档宽高比计算
        docViewElementModel.height = String.valueOf(docModel.height / docModel.width * 0.66f);
        Object object = iRouter.getObjectByKey(EventKey.AllDocViewList);
        if (!(object instanceof List) || ((List) object).size() == 0) {
            nowDocPosIndex = 0;
        }
        // Post-increment staggers each new view: x is 0, then 0.0125, then 0.025, and so on.
        docViewElementModel.x = String.valueOf(nowDocPosIndex++ * 0.0125);
        docViewElementModel.y = String.valueOf(0);
        //如果已经有docView列表数据，新的插入到后面；如果没有则新建一个
        if (iRouter.getObjectByKey(EventKey.AllDocViewList) != null) {
            // Uses the router's own list instance, so the add below also changes the shared list.
            allDocList = (List<LPDocViewElementModel>) iRouter.getObjectByKey(EventKey.AllDocViewList);
        } else {
            allDocList = new ArrayList<>();
        }
        // A document already on the board is not added again, and no update is sent.
        for (LPDocViewElementModel tempModel : allDocList) {
            if (docModel.docId.equals(tempModel.docId)) {
                return;
            }
        }
        allDocList.add(docViewElementModel);
        model.all = allDocList;
        // The whole list goes in model.all, so the server gets the full layout with the "add"
        // action.
        iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
    }

    final void continueUploadQueue() {
        // poll removes the head; null means nothing is waiting.
        final UploadingDocumentModel model = uploadingDocumentQueue.poll();
        if (model == null) return;
        // The view row is created before the upload begins, so progress callbacks have a row to
        // update.
        view.addUploadDocument(model.getFilePath(), model.isAnimPPT());

        iRouter.getLiveRoom().getDocListVM().uploadPPTWithProgress(model.getFilePath(), model.isAnimPPT(), this, new BJProgressCallback() {
            @Override
            public void onProgress(long progress, long max) {
                if (view == null) {
                    return;
                }
                // Example: progress 512 of max 2048 gives 0.25 * 100 = 25.
                final int progressInt = (int) ((Double.parseDouble(String.valueOf(progress)) / Double.parseDouble(String.valueOf(max))) * 100);
                view.uploadProgress(model.getFilePath(), progressInt);
            }

            @Override
            public void onFailure(HttpException e) {
                // Status 1 is set on every failure path for both documents and images.
                model.setStatus(1);
                if (view == null) {
                    return;
                }
                view.uploadFailure(e, model.getFilePath());
                view.removeUploadDocument(model.getFilePath());
            }

            @Override
            public void onResponse(final BJResponse response) {
                if (view == null) {
                    return;
                }
                view.startTranslate(model.getFilePath());
                try {
                    // The body is parsed as a short result, and its data is parsed as the upload
                    // model, whose fileId keys the conversion polling; any parse error goes to the
                    // catch below.
                    LPShortResult<JsonObject> result = (LPShortResult<JsonObject>) LPJsonUtils.parseString(response.getResponse().body().string(), LPShortResult.class);
                    final LPUploadDocModel uploadDoc = LPJsonUtils.parseJsonObject(result.data, LPUploadDocModel.class);
                    final String docListId = String.valueOf(uploadDoc.fileId);
                    // Every 2 seconds asks the server for conversion progress and handles each
                    // reply on the main thread.
                    Disposable disposable = Observable.interval(2, TimeUnit.SECONDS).subscribe(aLong -> {
                        Disposable requestDisposable = iRouter.getLiveRoom().getDocListVM().requestTransferProgress(docListId).observeOn(AndroidSchedulers.mainThread()).subscribe(rsp -> {
                            // Negative progress means conversion failed, and only the interval
                            // poll is stopped.
                            if (rsp.progress < 0) {
                                view.translateFailure(model.getFilePath(), rsp);
                                LPRxUtils.dispose(disposablesOfUploading.remove(rsp.fid));
                            } else {
                                view.translateProgress(model.getFilePath(), rsp.progress);
                                // At 100 or above, the row is removed, both subscriptions for this
                                // file are disposed, and the converted file is added with its name
                                // and extension.
                                if (rsp.progress >= 100) {
                                    view.removeUploadDocument(model.getFilePath());
                                    LPRxUtils.dispose(disposablesOfUploading.remove(rsp.fid));
                                    LPRxUtils.dispose(disposablesOfRequestProgress.remove(rsp.fid));
                                    iRouter.getLiveRoom().getDocListVM().addDocument(rsp.fid, uploadDoc.name, uploadDoc.fext);
                                }
                            }
                        });
                        disposablesOfRequestProgress.put(docListId, requestDisposable);
                    });
                    disposablesOfUploading.put(docListId, disposable);
                    // Picks up the next waiting document, if any, only after this one's response
                    // has been parsed.
                    continueUploadQueue();
                } catch (Exception e) {
                    model.setStatus(1);
                    e.printStackTrace();
                    view.uploadFailure(new HttpException(e.getMessage()), model.getFilePath());
                    view.removeUploadDocument(model.getFilePath());
                }
            }
        });
    }

    @Override
    public void setRouter(IRouter iRouter) {
        this.iRouter = iRouter;
        // Creates the containers that the send methods and destroy use, so none of those may run
        // before this.
        uploadingDocumentQueue = new LinkedBlockingQueue<>();
        uploadingImageQueue = new LinkedBlockingQueue<>();
        disposablesOfUploading = new ConcurrentHashMap<>();
        disposablesOfRequestProgress = new ConcurrentHashMap<>();
    }

    @Override
    public void destroy() {
        // Stops all conversion polls and in-flight progress requests.
        for (Disposable disposable : disposablesOfUploading.values()) {
            LPRxUtils.dispose(disposable);
        }
        disposablesOfUploading.clear();
        for (Disposable disposable : disposablesOfRequestProgress.values()) {
            LPRxUtils.dispose(disposable);
        }
        disposablesOfRequestProgress.clear();
        view = null;
        iRouter = null;
    }

    private void continueUploadImageQueue() {
        // peek, and then poll after the upload call, so each image is removed only once its upload
        // has been started.
        final UploadingImageModel model = uploadingImageQueue.peek();
        if (model == null) return;
        iRouter.getLiveRoom().getDocListVM().uploadImageWithProgress(model.getUrl(), this, new BJProgressCallback() {

            @Override
            public void onProgress(long progress, long max) {

            }

            @Override
            public void onFailure(HttpException e) {
                model.setStatus(1);
            }

            @Override
            public void onResponse(final BJResponse response) {
                try {
                    ResponseBody body = response.getResponse().body();
                    // A missing body ends the handler without marking the model failed.
                    if (body == null) {
                        return;
                    }
                    LPShortResult<JsonObject> result = (LPShortResult<JsonObject>) LPJsonUtils.parseString(body.string(), LPShortResult.class);
                    final LPUploadDocModel data = LPJsonUtils.parseJsonObject(result.data, LPUploadDocModel.class);
                    // Registers the uploaded image with its id, extension, name, size and URL.
                    iRouter.getLiveRoom().getDocListVM().addPictureDocument(String.valueOf(data.fileId), data.fext, data.name, data.width, data.height, data.url);
                } catch (Exception e) {
                    model.setStatus(1);
                    e.printStackTrace();
                }
            }
        });
        uploadingImageQueue.poll();
        // Recurses until the queue is empty, so every queued image is started without waiting for
        // earlier ones.
        continueUploadImageQueue();
    }

    @Override
    public void subscribe() {

    }

}
