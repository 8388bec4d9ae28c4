/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): one client's
 * view of a room it entered. What it requests goes to the shared Room, which relays it to every
 * client of the room.
 */
package com.baijiayun.livecore.context;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike the SDK's room, which works through the live-class servers, nothing here touches the
 * network: every view model reads or changes the Room object of the same process, and the Room's
 * subjects pass each change to the clients of that room at once, on the thread that made the
 * request unless a subscriber moves it.
 */
public class LiveRoom {
    private final Room room;
    private final LPUserModel user;
    private final ToolBoxVM toolBoxVM;
    private final DocListVM docListVM = new RoomDocs();
    private final OnlineUserVM onlineUserVM = new RoomUsers();

    LiveRoom(Room room, LPUserModel user) {
        this.room = room;
        this.user = user;
        this.toolBoxVM = new ToolBoxVM() {
            @Override
            public Observable<LPAnswerModel> getObservableOfAnswerStart() {
                return room.answerStart.map(model -> Room.copy(model, LPAnswerModel.class));
            }

            @Override
            public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
                return room.answerEnd;
            }

            @Override
            public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
                return room.answerUpdate.map(model -> Room.copy(model, LPAnswerModel.class));
            }

            @Override
            public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
                return room.answerPullRes;
            }

            @Override
            public void requestAnswerStart(LPAnswerModel model) {
                room.startAnswer(model);
            }

            @Override
            public void requestAnswerEnd(boolean revoke, long delay) {
                room.endAnswer(revoke);
            }

            @Override
            public void requestAnswerPullReq(String answerId) {
                room.pullAnswerRecord(answerId);
            }

            @Override
            public void requestComponentDestroy(LPConstants.ComponentType type) {
            }

            @Override
            public boolean submitAnswers(LPAnswerModel model) {
                return room.submit(user, model);
            }
        };
    }

    /** The partner's branding, or null when the room has none. */
    public LPPartnerConfig getPartnerConfig() {
        return room.partner;
    }

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public IUserModel getCurrentUser() {
        return user;
    }

    public LPAwardConfig[] getAwardConfigs() {
        return room.awards;
    }

    /** The room's last award with everyone's counts, or null. */
    public LPInteractionAwardModel getAwardValue() {
        return room.lastAward;
    }

    public Observable<LPInteractionAwardModel> getObservableOfAward() {
        return room.award;
    }

    public void requestAward(String userNumber, String awardKey) {
        room.giveAward(userNumber, awardKey);
    }

    public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
        return room.layoutMode;
    }

    public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
        return room.layoutSwitch;
    }

    public DocListVM getDocListVM() {
        return docListVM;
    }

    public OnlineUserVM getOnlineUserVM() {
        return onlineUserVM;
    }

    /** Puts a user on a video seat or takes them off. */
    public void requestSeat(String userNumber, boolean up) {
        room.seat(userNumber, up);
    }

    public void requestForbidChat(String userNumber, boolean forbid) {
        room.forbidChat(userNumber, forbid);
    }

    public void requestKickOut(String userNumber) {
        LPUserModel kicked = room.user(userNumber);
        if (kicked != null) {
            room.leave(kicked);
        }
    }

    public void quitRoom() {
        room.leave(user);
    }

    /** Enters a room for a user: what LiveSDK.enterRoom hands back. */
    static LiveRoom enter(Room room, String name, String avatar, LPConstants.LPUserType type) {
        return new LiveRoom(room, room.join(name, avatar, type));
    }

    private static final int USER_PAGE = 20;

    /** The room's users as this client has loaded them, a page at a time. */
    private class RoomUsers implements OnlineUserVM {
        private int loaded = USER_PAGE;

        @Override
        public List<LPGroupItem> getGroupList() {
            return room.groupList();
        }

        @Override
        public List<LPUserModel> getLoadedUsers() {
            synchronized (room) {
                return new ArrayList<>(room.users.subList(0, Math.min(loaded, room.users.size())));
            }
        }

        @Override
        public boolean hasMoreUsers() {
            return room.users.size() > loaded;
        }

        @Override
        public void loadMoreUsers() {
            loaded += USER_PAGE;
            room.usersChanged.onNext(this);
        }

        @Override
        public boolean isOnVideoSeat(String userNumber) {
            return room.seats.contains(userNumber);
        }

        @Override
        public Observable<Object> getObservableOfOnlineUsers() {
            return room.usersChanged;
        }
    }

    /**
     * Uploads read the file in chunks (progress from its size) on an io thread and answer on the
     * main thread as the upload service does: {"data": {fileId, name, fext, url, width, height}}.
     */
    private class RoomDocs implements DocListVM {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public List<LPDocListViewModel.DocModel> getDocList() {
            synchronized (room) {
                return new ArrayList<>(room.docs);
            }
        }

        @Override
        public Observable<List<LPDocListViewModel.DocModel>> getObservableOfDocListChanged() {
            return room.docsChanged;
        }

        @Override
        public Observable<List<LPDocViewElementModel>> getObservableOfDocViewChanged() {
            return room.docViewsChanged;
        }

        @Override
        public void uploadPPTWithProgress(String path, boolean isAnim, Object tag, BJProgressCallback callback) {
            upload(path, callback);
        }

        @Override
        public void uploadImageWithProgress(String path, Object tag, BJProgressCallback callback) {
            upload(path, callback);
        }

        /**
         * Where the SDK sends the file to its upload service, this only reads it on the device to
         * report progress, registers it with the Room and builds the HTTP 200 answer itself, with
         * the file's own file URI as its url.
         */
        private void upload(String path, BJProgressCallback callback) {
            Schedulers.io().scheduleDirect(() -> {
                File file = new File(path);
                try (InputStream in = new FileInputStream(file)) {
                    long total = file.length();
                    long read = 0;
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        read += n;
                        final long done = read;
                        main.post(() -> callback.onProgress(done, total));
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(new HttpException("上传失败：" + e.getMessage())));
                    return;
                }
                String fileName = file.getName();
                int dot = fileName.lastIndexOf('.');
                String name = dot > 0 ? fileName.substring(0, dot) : fileName;
                String ext = dot > 0 ? fileName.substring(dot + 1) : "";
                JsonObject data = new JsonObject();
                data.addProperty("fileId", Long.parseLong(room.acceptUpload(name, ext)));
                data.addProperty("name", name);
                data.addProperty("fext", ext);
                data.addProperty("url", file.toURI().toString());
                android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeFile(path, bounds);
                data.addProperty("width", Math.max(bounds.outWidth, 0));
                data.addProperty("height", Math.max(bounds.outHeight, 0));
                JsonObject body = new JsonObject();
                body.addProperty("code", 0);
                body.add("data", data);
                Response response = new Response.Builder()
                        .request(new Request.Builder().url("http://localhost/upload").build())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), body.toString()))
                        .build();
                main.post(() -> callback.onResponse(new BJResponse(response)));
            });
        }

        @Override
        public Observable<LPDocTranslateProgressModel> requestTransferProgress(String fileId) {
            return Observable.fromCallable(() -> room.convert(fileId));
        }

        @Override
        public void addDocument(String fid, String name, String fext) {
            room.addDocument(fid, name, fext, 4, 3);
        }

        @Override
        public void addPictureDocument(String fileId, String fext, String name, int width, int height, String url) {
            room.addDocument(fileId, name, fext, width, height);
        }

        @Override
        public void deleteDocument(String docId) {
            room.deleteDocument(docId);
        }

        @Override
        public void requestDocViewUpdate(LPDocViewUpdateModel model) {
            room.updateDocViews(model.all);
        }
    }
}
