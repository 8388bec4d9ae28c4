/*
 * Keeps its rows in step with two sources: the live room's document list, watched through a
 * subscription, and an insertion-ordered map of uploads fed by the presenter's callbacks. Every
 * change rebuilds all rows in refresh, documents first. Upload callbacks trigger a refresh only
 * when the state value differs; otherwise progress just rewrites one text line. Picked files
 * arrive through onActivityResult, are copied into the cache directory and are handed to the
 * presenter.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The courseware window: the room's documents and the uploads under way, one CourseManageFileItem
 * row each. Upload buttons pick a document or an image; a document row opens on the board or is
 * deleted after a confirmation. Upload rows are keyed by the file's path.
 */
public class CourseManageWindow extends com.baijiayun.groupclassui.window.BaseWindow
        implements CourseManageContract.CourseManageView {
    /**
     * Request codes for the pickers; onActivityResult sends image results to sendImageShape and
     * document results to sendPPTDocument.
     */
    public static final int REQUEST_DOCUMENT = 0x2101;
    public static final int REQUEST_IMAGE = 0x2102;

    /** An upload as its row shows it. */
    public static class UploadDocModel {
        /**
         * isAnim is passed back to sendPPTDocument when the row asks for a re-upload.
         */
        public boolean isAnim;
        public String path;
        public int nowState;
        public LPDocTranslateProgressModel errorModel;
    }

    private final CourseManagePresenter presenter;
    /**
     * Keyed by local file path, so a second upload of the same path replaces the first entry;
     * insertion order sets the order of the upload rows.
     */
    private final Map<String, UploadDocModel> uploads = new LinkedHashMap<>();
    private final Disposable docsDisposable;
    /**
     * list and progressText are assigned in onCreateView while the super constructor runs; they
     * must stay without initializers, which would run after super returns and reset them to null.
     */
    private LinearLayout list;
    private TextView progressText;

    /**
     * The view already exists when this body runs, but uploads is only created after super
     * returns, so onCreateView must not touch it.
     */
    public CourseManageWindow(Context context) {
        super(context);
        presenter = new CourseManagePresenter(this);
        setBasePresenter(presenter);
        setAllowTouch(true);
        $.id(R.id.course_manage_close).clicked(v -> iRouter.getSubjectByKey(EventKey.CourseManageWindow).onNext(false));
        $.id(R.id.course_manage_upload_doc).clicked(v -> pick("*/*", REQUEST_DOCUMENT));
        $.id(R.id.course_manage_upload_img).clicked(v -> pick("image/*", REQUEST_IMAGE));
        // Document list changes arrive on the main thread and rebuild every row; the disposable is
        // released in onDestroy.
        docsDisposable = iRouter.getLiveRoom().getDocListVM().getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docs -> refresh());
        refresh();
    }

    @Override
    protected View onCreateView(Context context) {
        // The throwaway FrameLayout parent lets the layout's root parameters be read without
        // attaching the view.
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_group_window_course_manage, new FrameLayout(context), false);
        list = view.findViewById(R.id.course_manage_list);
        progressText = view.findViewById(R.id.course_manage_progress);
        return view;
    }

    private void pick(String type, int requestCode) {
        // CATEGORY_OPENABLE limits the picker to uris that can be opened as streams, which
        // copyToCache needs; the cast requires the context to be an Activity.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** The picked file, from the room screen's activity result: copied locally, then uploaded. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one without a uri, does nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path;
        try {
            // A copy failure only shows its message, and nothing is uploaded.
            path = copyToCache(data.getData());
        } catch (IOException e) {
            showToastMessage(e.getMessage());
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            presenter.sendImageShape(path);
        } else if (requestCode == REQUEST_DOCUMENT) {
            presenter.sendPPTDocument(path, false);
        }
    }

    /** The copy takes the name the content resolver gives for the uri, or the uri's last segment. */
    private String copyToCache(Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        // If the resolver returns a row, its display name replaces the last segment; a null or
        // empty cursor keeps the segment.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // A second file with the same name overwrites the earlier copy and so produces the same
        // uploads key.
        File target = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the 8 KB copy loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return target.getPath();
    }

    private void refresh() {
        // Rows are rebuilt from scratch each time, and each listener captures its own doc or
        // upload.
        list.removeAllViews();
        List<LPDocListViewModel.DocModel> docs = iRouter.getLiveRoom().getDocListVM().getDocList();
        for (LPDocListViewModel.DocModel doc : docs) {
            CourseManageFileItem item = new CourseManageFileItem(context);
            item.initDocModel(doc);
            item.setOnItemClickListener(new CourseManageFileItem.IOnItemClickListener() {
                @Override
                public void onDelete(String fid) {
                    iRouter.getLiveRoom().getDocListVM().deleteDocument(doc.docId);
                }

                @Override
                public void onPlay() {
                    presenter.requestDocViewUpdate(doc);
                }

                @Override
                public void onUploadByNormal() {
                }

                @Override
                public void onReUpload(String fid) {
                }
            });
            list.addView(item);
        }
        for (UploadDocModel upload : uploads.values()) {
            CourseManageFileItem item = new CourseManageFileItem(context);
            item.initDocModel(upload);
            item.setOnItemClickListener(new CourseManageFileItem.IOnItemClickListener() {
                @Override
                public void onDelete(String fid) {
                    // Removing an upload row only drops it from the local map and redraws.
                    removeUploadDocument(upload.path);
                }

                @Override
                public void onPlay() {
                }

                @Override
                public void onUploadByNormal() {
                    // Both retry paths drop the old row first and then resend: onUploadByNormal
                    // with the flag set to false, onReUpload with the stored isAnim.
                    removeUploadDocument(upload.path);
                    presenter.sendPPTDocument(upload.path, false);
                }

                @Override
                public void onReUpload(String fid) {
                    removeUploadDocument(upload.path);
                    presenter.sendPPTDocument(upload.path, upload.isAnim);
                }
            });
            list.addView(item);
        }
    }

    private void setState(String path, int state, String progress) {
        UploadDocModel upload = uploads.get(path);
        // Refreshing only on a real state change avoids rebuilding every row for each percent.
        // After addUploadDocument sets uploading, uploadProgress just updates the text, and
        // startTranslate causes one rebuild.
        if (upload != null && upload.nowState != state) {
            upload.nowState = state;
            refresh();
        }
        // The text is set even for a path that is not in uploads.
        progressText.setText(progress);
    }

    @Override
    public void showToast(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void addUploadDocument(String path, boolean isAnim) {
        UploadDocModel upload = new UploadDocModel();
        upload.path = path;
        upload.isAnim = isAnim;
        upload.nowState = CourseManageFileItem.FILE_STATE_UPLOADING;
        uploads.put(path, upload);
        refresh();
    }

    @Override
    public void removeUploadDocument(String path) {
        if (uploads.remove(path) != null) {
            refresh();
        }
    }

    @Override
    public void uploadProgress(String path, int progress) {
        setState(path, CourseManageFileItem.FILE_STATE_UPLOADING, "上传中 " + progress + "%");
    }

    @Override
    public void uploadFailure(HttpException exception, String path) {
        // The upload keeps its entry and state; only a toast reports the failure.
        showToastMessage(exception.getMessage());
    }

    @Override
    public void startTranslate(String path) {
        setState(path, CourseManageFileItem.FILE_STATE_TRANSLATING, "转码中 0%");
    }

    @Override
    public void translateProgress(String path, int nowProgress) {
        setState(path, CourseManageFileItem.FILE_STATE_TRANSLATING, "转码中 " + nowProgress + "%");
    }

    @Override
    public void translateFailure(String path, LPDocTranslateProgressModel errorModel) {
        UploadDocModel upload = uploads.get(path);
        if (upload != null) {
            // Stored before setState, so the refresh that setState triggers builds the row with
            // the error.
            upload.errorModel = errorModel;
        }
        setState(path, CourseManageFileItem.FILE_STATE_TRANSLATE_FAILED, "");
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void onDestroy() {
        // Stops the document list callbacks, then lets the base class destroy the presenter.
        docsDisposable.dispose();
        super.onDestroy();
    }
}
