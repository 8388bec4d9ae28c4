/*
 * Builds two user lists over one OnlineUserPresenter. setUp uses the lists that onCreateView
 * stored, so the view must exist before the constructor reaches setUp. Each change the room
 * reports refreshes the presenter, then both adapters. Row actions come back through IUserContract
 * and go to the room as requests. The close button sends false on OnlineUserWindow; the room
 * screen takes that as the signal to uncheck the tool button and remove this window.
 */
package com.baijiayun.groupclassui.user;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.AwardPopupWindow;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The user list: users on video seats and the others, with the seat, mute-chat and kick-out
 * actions; reaching the list's load-more row loads the next page. For a teacher or assistant a
 * tap on a user's avatar opens the award popup for that user.
 */
public class OnlineUserWindow extends BaseWindow implements IUserContract {
    /**
     * Holds the split lists that both adapters read; refresh rebuilds them in place.
     */
    private final OnlineUserPresenter presenter;
    /**
     * Disposed in onDestroy so that the room's user events stop reaching this window.
     */
    private final Disposable usersDisposable;
    private RecyclerView activeList;
    private RecyclerView unActiveList;

    public OnlineUserWindow(Context context) {
        super(context);
        presenter = new OnlineUserPresenter(iRouter.getLiveRoom());
        setAllowTouch(true);
        ActiveUserRecyclerViewAdapter activeAdapter = new ActiveUserRecyclerViewAdapter(presenter, this);
        UnActiveUserRecyclerViewAdapter unActiveAdapter = new UnActiveUserRecyclerViewAdapter(presenter, this);
        // activeList shows users on video seats; unActiveList shows the others, plus the load-more
        // null row.
        setUp(activeList, activeAdapter, true);
        setUp(unActiveList, unActiveAdapter, false);
        // The window does not remove itself; it only signals on its key.
        $.id(R.id.online_user_close).clicked(v -> iRouter.getSubjectByKey(EventKey.OnlineUserWindow).onNext(false));
        usersDisposable = presenter.getObservableOfUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // refresh runs before the notify calls so that the adapters read the new
                    // lists.
                    presenter.refresh();
                    activeAdapter.notifyDataSetChanged();
                    unActiveAdapter.notifyDataSetChanged();
                });
    }

    @Override
    protected View onCreateView(Context context) {
        // The unattached FrameLayout parent gives the root FrameLayout.LayoutParams built from its
        // XML size and margins, which the room screen's addWindow keeps.
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_group_window_online_user, new FrameLayout(context), false);
        activeList = view.findViewById(R.id.online_user_active_list);
        unActiveList = view.findViewById(R.id.online_user_unactive_list);
        return view;
    }

    private void setUp(RecyclerView list, RecyclerView.Adapter<?> adapter, boolean up) {
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // A row with no adapter position yields -1 and is treated like the load-more row.
                int position = list.getChildAdapterPosition(row);
                IUserModel user = position < 0 ? null : up ? presenter.getUpUser(position) : presenter.getDownUser(position);
                if (user == null) {
                    // Posted instead of called so loading starts after the current attach work. A
                    // row whose user is null, the load-more row, is what fetches the next page.
                    row.post(presenter::loadMore);
                    return;
                }
                // Only teachers and assistants get an avatar listener here.
                LPConstants.LPUserType me = presenter.getCurrentUser().getType();
                if (me == LPConstants.LPUserType.Teacher || me == LPConstants.LPUserType.Assistant) {
                    View avatar = row.findViewById(R.id.user_avatar_iv);
                    // Each tap builds a new popup for that user's number, and the chosen award
                    // goes to the room through requestAward.
                    avatar.setOnClickListener(v -> new AwardPopupWindow(context, iRouter, user.getNumber(),
                            (number, awardKey) -> iRouter.getLiveRoom().requestAward(number, awardKey)).show(avatar));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void upOrDownSeatContainer(LPUserModel user, boolean up) {
        iRouter.getLiveRoom().requestSeat(user.getNumber(), up);
    }

    @Override
    public void forbidChat(LPUserModel user) {
        iRouter.getLiveRoom().requestForbidChat(user.getNumber(), true);
    }

    @Override
    public void unForbidChat(LPUserModel user) {
        iRouter.getLiveRoom().requestForbidChat(user.getNumber(), false);
    }

    @Override
    public void kickUserOut(LPUserModel user) {
        iRouter.getLiveRoom().requestKickOut(user.getNumber());
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so that no refresh runs on a window being destroyed.
        usersDisposable.dispose();
        super.onDestroy();
    }
}
