/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): the room's
 * documents, uploads and their conversion, and the board's document views.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.util.List;

import io.reactivex.Observable;

public interface DocListVM {
    List<LPDocListViewModel.DocModel> getDocList();

    /** The room's documents after each change. */
    Observable<List<LPDocListViewModel.DocModel>> getObservableOfDocListChanged();

    /** The board's document views after each change. */
    Observable<List<LPDocViewElementModel>> getObservableOfDocViewChanged();

    void uploadPPTWithProgress(String path, boolean isAnim, Object tag, BJProgressCallback callback);

    void uploadImageWithProgress(String path, Object tag, BJProgressCallback callback);

    Observable<LPDocTranslateProgressModel> requestTransferProgress(String fileId);

    void addDocument(String fid, String name, String fext);

    void addPictureDocument(String fileId, String fext, String name, int width, int height, String url);

    void deleteDocument(String docId);

    void requestDocViewUpdate(LPDocViewUpdateModel model);
}
