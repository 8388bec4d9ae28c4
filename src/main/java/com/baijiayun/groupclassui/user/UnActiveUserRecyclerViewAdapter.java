/*
 * Binds the rows returned by presenter.getDownUser into a RecyclerView with two row kinds. User
 * rows carry the same avatar, name and role-based action icons as the active-user list. A loading
 * row carries an indeterminate progress bar. getItemViewType picks the kind: a null entry at a
 * position means the loading row. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder branches on the holder's class, so the type codes and holder classes must stay
 * in step. Clicks on a user row's icons go to the IUserContract listener with that row's
 * LPUserModel.
 */
package com.baijiayun.groupclassui.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiayun.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.CommonUtils;

public class UnActiveUserRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private OnlineUserPresenter presenter;
    private IUserContract listener;

    public UnActiveUserRecyclerViewAdapter(OnlineUserPresenter userPresenter, IUserContract listener) {
        this.presenter = userPresenter;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two codes from getItemViewType reach here in practice; any other code gets
        // null.
        if (viewType == VIEW_TYPE_USER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_online_user, parent, false);
            return new UserViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gc_online_user_loadmore, parent, false);
            return new LoadingViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class. A holder always matches the type it was created for, so this
        // agrees with getItemViewType as long as the list has not changed in between.
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Non-null here because a UserViewHolder is only created for positions whose
            // getDownUser entry was non-null when getItemViewType ran.
            LPUserModel userModel = (LPUserModel) presenter.getDownUser(position);

            userViewHolder.userNameTv.setText(CommonUtils.getEncodePhoneNumber(userModel.getName()));
            userViewHolder.noChatIv.setSelected(userModel.isForbidChat);
            userViewHolder.upOrDownVideoContainerIv.setSelected(presenter.isOnVideoSeat(userModel));

            // An empty avatar shows the default one in place of what the recycled row had.
            if (!TextUtils.isEmpty(userModel.getAvatar()))
                Glide.with(listener.getContext()).asDrawable().load(AliCloudImageUtil.getCropRoundedAvatarUrl(userModel.getAvatar(), 100, 100, 50)).into(userViewHolder.userAvatarIv);
            else
                Glide.with(listener.getContext()).asDrawable().load(R.drawable.student_avatar).into(userViewHolder.userAvatarIv);


            // Same role rules as the active list. Nothing shows unless the current user is Teacher
            // or Assistant. A Teacher gets every action on non-teacher rows. An Assistant gets the
            // seat action on non-teacher rows, and chat and kick only on non-teacher rows that are
            // not its own.
            int upOrDownVideoVisibility = View.GONE;
            int noChatVisibility = View.GONE;
            int kickOutVisibility = View.GONE;
            if (presenter.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                upOrDownVideoVisibility = userModel.getType() == LPConstants.LPUserType.Teacher ? View.GONE : View.VISIBLE;
                noChatVisibility = kickOutVisibility = upOrDownVideoVisibility;
            }else if (presenter.getCurrentUser().getType() == LPConstants.LPUserType.Assistant){
                upOrDownVideoVisibility = userModel.getType() == LPConstants.LPUserType.Teacher ? View.GONE : View.VISIBLE;
                noChatVisibility = kickOutVisibility = userModel.getType() != LPConstants.LPUserType.Teacher
                        && !userModel.getUserId().equals(presenter.getCurrentUser().getUserId())  ? View.VISIBLE : View.GONE;

            }
            userViewHolder.upOrDownVideoContainerIv.setVisibility(upOrDownVideoVisibility);
            userViewHolder.kickOutIv.setVisibility(kickOutVisibility);
            userViewHolder.noChatIv.setVisibility(noChatVisibility);


            // Seat and chat toggles read presenter.isOnVideoSeat and isForbidChat when clicked, so
            // they send the opposite of the state at that moment. The listeners are reset on each
            // bind so a recycled row targets its current user.
            userViewHolder.upOrDownVideoContainerIv.setOnClickListener((view) -> listener.upOrDownSeatContainer(userModel, !presenter.isOnVideoSeat(userModel)));
            userViewHolder.noChatIv.setOnClickListener(view -> {
                if (userModel.isForbidChat)
                    listener.unForbidChat(userModel);
                else
                    listener.forbidChat(userModel);
            });
            userViewHolder.kickOutIv.setOnClickListener(view -> listener.kickUserOut(userModel));
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getDownUserCount();
    }


    /**
     * A null entry from getDownUser marks the loading row, for example a trailing null after two
     * users puts VIEW_TYPE_LOADING at position 2. For that row to appear, getDownUserCount must
     * count the null entry as well.
     */
    @Override
    public int getItemViewType(int position) {
        return presenter.getDownUser(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_USER;
    }


    /**
     * Child views of a user row, looked up once per inflated item view.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView userAvatarIv;
        TextView userNameTv;
        ImageView upOrDownVideoContainerIv;
        ImageView noChatIv;
        ImageView kickOutIv;

        UserViewHolder(View itemView) {
            super(itemView);
            userAvatarIv = itemView.findViewById(R.id.user_avatar_iv);
            userNameTv = itemView.findViewById(R.id.tv_user_name);
            upOrDownVideoContainerIv = itemView.findViewById(R.id.iv_user_speak_status);
            noChatIv = itemView.findViewById(R.id.iv_user_chat);
            kickOutIv = itemView.findViewById(R.id.iv_user_kickout);
        }
    }

    /**
     * Holds the progress bar of the loading row.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.item_gc_online_user_progress);
        }
    }
}
