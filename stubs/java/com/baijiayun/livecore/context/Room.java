/*
 * Stand-in for the live-class service (not to be had here): the rooms, kept in memory from the
 * data file livecore/rooms.json. A room has a code per role; its clients (one LiveRoom each) see
 * what any of them requests, as the service would relay it: quiz start, figures, end and records,
 * and awards with their counts. Each client gets its own copy of a quiz, as each device would.
 */
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Rooms live in static maps filled once, on the first lookup, from a JSON resource bundled with
 * the app, so the clients in one process share them and nothing outlasts the process; the real
 * service keeps rooms on its servers and relays between devices over the network.
 */
public class Room {
    private static final Gson GSON = new Gson();
    private static Map<String, Room> byCode;
    private static Map<Long, Room> byId;
    private static int userSeq;

    long id;
    String student_code;
    String teacher_code;
    String assistant_code;
    LPPartnerConfig partner;
    transient List<LPGroupItem.GroupItemModel> groups;
    transient LPAwardConfig[] awards;

    final transient List<LPUserModel> users = new ArrayList<>();
    final transient PublishSubject<LPAnswerModel> answerStart = PublishSubject.create();
    final transient PublishSubject<LPAnswerEndModel> answerEnd = PublishSubject.create();
    final transient PublishSubject<LPAnswerModel> answerUpdate = PublishSubject.create();
    final transient PublishSubject<Map<Object, LPAnswerRecordModel>> answerPullRes = PublishSubject.create();
    final transient PublishSubject<LPInteractionAwardModel> award = PublishSubject.create();
    final transient PublishSubject<LPConstants.RoomLayoutMode> layoutSwitch = PublishSubject.create();
    transient LPConstants.RoomLayoutMode layoutMode = LPConstants.RoomLayoutMode.NORMAL;
    /** The running quiz with its figures, or null. */
    transient LPAnswerModel answer;
    final transient Map<String, LPAnswerRecordModel> records = new HashMap<>();
    final transient Map<String, LPAwardUserInfo> awardCounts = new LinkedHashMap<>();
    transient LPInteractionAwardModel lastAward;
    /** Users on video seats, by number. */
    final transient Set<String> seats = new HashSet<>();
    final transient PublishSubject<Object> usersChanged = PublishSubject.create();
    final transient List<LPDocListViewModel.DocModel> docs = new ArrayList<>();
    final transient PublishSubject<List<LPDocListViewModel.DocModel>> docsChanged = PublishSubject.create();
    final transient List<LPDocViewElementModel> docViews = new ArrayList<>();
    final transient PublishSubject<List<LPDocViewElementModel>> docViewsChanged = PublishSubject.create();
    /** Uploaded files by id: name, extension and conversion progress. */
    final transient Map<String, String[]> uploads = new HashMap<>();
    final transient Map<String, Integer> conversion = new HashMap<>();
    private static long fileSeq = 5000;

    private static class Data {
        List<Room> rooms;
        List<LPGroupItem.GroupItemModel> groups;
        LPAwardConfig[] awards;
    }

    private static synchronized void load() {
        if (byCode != null) {
            return;
        }
        try (InputStream in = Room.class.getResourceAsStream("/livecore/rooms.json")) {
            Data data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            byCode = new HashMap<>();
            byId = new HashMap<>();
            for (Room room : data.rooms) {
                room.groups = data.groups;
                room.awards = data.awards;
                byCode.put(room.student_code, room);
                byCode.put(room.teacher_code, room);
                byCode.put(room.assistant_code, room);
                byId.put(room.id, room);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Room byCode(String code) {
        load();
        return code == null ? null : byCode.get(code);
    }

    static Room byId(long id) {
        load();
        return byId.get(id);
    }

    LPConstants.LPUserType roleOf(String code) {
        if (code.equals(teacher_code)) {
            return LPConstants.LPUserType.Teacher;
        }
        return code.equals(assistant_code) ? LPConstants.LPUserType.Assistant : LPConstants.LPUserType.Student;
    }

    /** Adds a user; students go to the groups in turn, teachers and assistants to none. */
    synchronized LPUserModel join(String name, String avatar, LPConstants.LPUserType type) {
        LPUserModel user = new LPUserModel();
        userSeq++;
        user.userId = String.valueOf(userSeq);
        user.number = String.valueOf(100000 + userSeq);
        user.name = name;
        user.avatar = avatar;
        user.type = type;
        if (type == LPConstants.LPUserType.Student && !groups.isEmpty()) {
            int students = 0;
            for (LPUserModel u : users) {
                students += u.type == LPConstants.LPUserType.Student ? 1 : 0;
            }
            user.groupItem = groups.get(students % groups.size());
            user.groupId = user.groupItem.id;
        }
        if (type == LPConstants.LPUserType.Teacher) {
            seats.add(user.number);
        }
        users.add(user);
        usersChanged.onNext(user);
        return user;
    }

    synchronized void leave(LPUserModel user) {
        users.remove(user);
        seats.remove(user.number);
        usersChanged.onNext(user);
    }

    synchronized LPUserModel user(String number) {
        for (LPUserModel u : users) {
            if (u.number.equals(number)) {
                return u;
            }
        }
        return null;
    }

    synchronized void seat(String number, boolean up) {
        if (up) {
            seats.add(number);
        } else {
            seats.remove(number);
        }
        usersChanged.onNext(number);
    }

    synchronized void forbidChat(String number, boolean forbid) {
        LPUserModel user = user(number);
        if (user != null) {
            user.isForbidChat = forbid;
            usersChanged.onNext(user);
        }
    }

    /** An uploaded file gets an id; its conversion starts at 0. */
    synchronized String acceptUpload(String name, String ext) {
        String fid = String.valueOf(++fileSeq);
        uploads.put(fid, new String[] {name, ext});
        conversion.put(fid, 0);
        return fid;
    }

    /**
     * Each request for a file's conversion finds it 50 points further, up to 100; a format the
     * converter doesn't take fails with error 10010.
     */
    synchronized com.baijiayun.livecore.models.LPDocTranslateProgressModel convert(String fid) {
        com.baijiayun.livecore.models.LPDocTranslateProgressModel model = new com.baijiayun.livecore.models.LPDocTranslateProgressModel();
        model.fid = fid;
        String[] file = uploads.get(fid);
        if (file == null || !java.util.Arrays.asList("ppt", "pptx", "pdf", "doc", "docx", "xls", "xlsx", "txt",
                "jpg", "jpeg", "png").contains(file[1].toLowerCase())) {
            model.progress = -1;
            model.errorType = 10010;
            return model;
        }
        // Progress here depends only on how often it is asked, not on time or on the file: the
        // first call reads 50, the second and later ones 100.
        int progress = Math.min(100, conversion.get(fid) + 50);
        conversion.put(fid, progress);
        model.progress = progress;
        return model;
    }

    synchronized void addDocument(String fid, String name, String ext, float width, float height) {
        LPDocListViewModel.DocModel doc = new LPDocListViewModel.DocModel();
        doc.docId = fid;
        doc.name = name;
        doc.ext = ext.startsWith(".") ? ext : "." + ext;
        doc.width = width;
        doc.height = height;
        docs.add(doc);
        docsChanged.onNext(new ArrayList<>(docs));
    }

    synchronized void deleteDocument(String docId) {
        docs.removeIf(d -> d.docId.equals(docId));
        docViews.removeIf(v -> v.docId.equals(docId));
        docsChanged.onNext(new ArrayList<>(docs));
        docViewsChanged.onNext(new ArrayList<>(docViews));
    }

    synchronized void updateDocViews(List<LPDocViewElementModel> all) {
        docViews.clear();
        docViews.addAll(all);
        docViewsChanged.onNext(new ArrayList<>(docViews));
    }

    List<LPGroupItem> groupList() {
        List<LPGroupItem> list = new ArrayList<>();
        for (LPGroupItem.GroupItemModel g : groups) {
            LPGroupItem item = new LPGroupItem();
            item.groupItemModel = g;
            for (LPUserModel u : users) {
                if (u.groupId == g.id) {
                    item.userModelList.add(u);
                }
            }
            list.add(item);
        }
        return list;
    }

    /** What crosses the network is a copy, never the sender's own object. */
    static <T> T copy(T model, Class<T> type) {
        return GSON.fromJson(GSON.toJson(model), type);
    }

    synchronized void startAnswer(LPAnswerModel model) {
        answer = copy(model, LPAnswerModel.class);
        if (answer.id == null) {
            answer.id = String.valueOf(System.currentTimeMillis());
        }
        if (answer.timeStart == 0) {
            answer.timeStart = System.currentTimeMillis();
        }
        int students = 0;
        for (LPUserModel u : users) {
            students += u.type == LPConstants.LPUserType.Student ? 1 : 0;
        }
        answer.userParticipateCount = students;
        answer.userSubmitCount = 0;
        answer.userCorrectCount = 0;
        for (LPAnswerSheetOptionModel o : answer.options) {
            o.selectedCount = 0;
            o.isActive = false;
        }
        records.put(answer.id, new LPAnswerRecordModel());
        answerStart.onNext(answer);
    }

    /** Counts a student's answer into the quiz's figures; false when no quiz runs. */
    synchronized boolean submit(LPUserModel user, LPAnswerModel model) {
        if (answer == null || model.options.size() != answer.options.size()) {
            return false;
        }
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < model.options.size(); i++) {
            if (model.options.get(i).isActive) {
                choices.add(String.valueOf((char) ('A' + i)));
            }
        }
        LPUserAnswerDetail detail = new LPUserAnswerDetail();
        detail.user = user;
        detail.choices = choices.toArray(new String[0]);
        detail.timeUsed = (System.currentTimeMillis() - answer.timeStart) / 1000L;
        LPAnswerRecordModel record = records.get(answer.id);
        record.userDetails.put(user.number, detail);

        answer.userSubmitCount = record.userDetails.size();
        answer.userCorrectCount = 0;
        for (LPAnswerSheetOptionModel o : answer.options) {
            o.selectedCount = 0;
        }
        for (LPUserAnswerDetail d : record.userDetails.values()) {
            boolean right = true;
            for (int i = 0; i < answer.options.size(); i++) {
                boolean chosen = java.util.Arrays.asList(d.choices).contains(String.valueOf((char) ('A' + i)));
                answer.options.get(i).selectedCount += chosen ? 1 : 0;
                right &= chosen == answer.options.get(i).isRight;
            }
            answer.userCorrectCount += right ? 1 : 0;
        }
        answerUpdate.onNext(answer);
        return true;
    }

    synchronized void endAnswer(boolean revoke) {
        LPAnswerEndModel end = new LPAnswerEndModel();
        end.isRevoke = revoke;
        end.timeEnd = System.currentTimeMillis();
        answer = null;
        answerEnd.onNext(end);
    }

    synchronized void pullAnswerRecord(String answerId) {
        Map<Object, LPAnswerRecordModel> result = new HashMap<>();
        LPAnswerRecordModel record = records.get(answerId);
        result.put(answerId, record == null ? new LPAnswerRecordModel() : record);
        answerPullRes.onNext(result);
    }

    /** Gives a user (or everyone, "-1") an award and tells the room with everyone's counts. */
    synchronized void giveAward(String userNumber, String awardKey) {
        LPAwardUserInfo info = awardCounts.get(userNumber);
        if (info == null) {
            info = new LPAwardUserInfo();
            awardCounts.put(userNumber, info);
        }
        Integer count = info.typeCount.get(awardKey);
        info.typeCount.put(awardKey, count == null ? 1 : count + 1);
        LPInteractionAwardModel model = new LPInteractionAwardModel();
        model.value.to = userNumber;
        model.value.awardType = awardKey;
        model.value.recordAwardAll.recordAward.putAll(awardCounts);
        lastAward = copy(model, LPInteractionAwardModel.class);
        lastAward.isFromCache = true;
        award.onNext(copy(model, LPInteractionAwardModel.class));
    }
}
