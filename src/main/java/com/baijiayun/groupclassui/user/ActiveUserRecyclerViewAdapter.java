/*
 * Binds the rows returned by presenter.getUpUser into a RecyclerView. Each row shows the user's
 * avatar and name, plus three action icons: video seat, chat ban and kick. Which icons show
 * depends on the current user's role and on the row user's role. Item count and row data are both
 * read from the presenter when needed, and icon clicks are forwarded to the IUserContract listener
 * together with the row's LPUserModel.
 */
package com.baijiayun.groupclassui.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.CommonUtils;

public class ActiveUserRecyclerViewAdapter extends RecyclerView.Adapter<ActiveUserRecyclerViewAdapter.ViewHolder> {

    private OnlineUserPresenter presenter;
    private IUserContract listener;

    public ActiveUserRecyclerViewAdapter(OnlineUserPresenter userPresenter, IUserContract listener) {
        this.presenter = userPresenter;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ActiveUserRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_online_user, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveUserRecyclerViewAdapter.ViewHolder holder, int position) {
        // Every position below getUpUserCount must map to a non-null LPUserModel, because this
        // adapter has a single row type and uses the model straight away.
        LPUserModel userModel = (LPUserModel) presenter.getUpUser(position);

        holder.userNameTv.setText(CommonUtils.getEncodePhoneNumber(userModel.getName()));
        // Selected state drives each icon's look: the chat icon is selected while chat is
        // forbidden, and the seat icon while the user is on a video seat. Both are set on every
        // bind, so a recycled row never keeps the previous user's state.
        holder.noChatIv.setSelected(userModel.isForbidChat);
        holder.upOrDownVideoContainerIv.setSelected(presenter.isOnVideoSeat(userModel));

        // An empty avatar shows the default one in place of what the recycled row had.
        if (!TextUtils.isEmpty(userModel.getAvatar()))
            Glide.with(listener.getContext()).asDrawable().load(AliCloudImageUtil.getCropRoundedAvatarUrl(userModel.getAvatar(), 100, 100, 50)).into(holder.userAvatarIv);
        else
            Glide.with(listener.getContext()).asDrawable().load(R.drawable.student_avatar).into(holder.userAvatarIv);


        // All three actions start hidden, so a current user who is neither Teacher nor Assistant
        // sees no controls. A Teacher sees every control on non-teacher rows. An Assistant sees
        // the seat control on non-teacher rows, and chat and kick only on non-teacher rows other
        // than its own. For example, an assistant looking at its own row sees only the seat icon.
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
        holder.upOrDownVideoContainerIv.setVisibility(upOrDownVideoVisibility);
        holder.kickOutIv.setVisibility(kickOutVisibility);
        holder.noChatIv.setVisibility(noChatVisibility);


        // Both toggles read their state at click time, not bind time. The seat click asks for the
        // opposite of what presenter.isOnVideoSeat returns then, and the chat click picks
        // unForbidChat or forbidChat from isForbidChat then. The listeners are replaced on each
        // bind, so a recycled row acts on its current user.
        holder.upOrDownVideoContainerIv.setOnClickListener((view) -> listener.upOrDownSeatContainer(userModel, !presenter.isOnVideoSeat(userModel)));
        holder.noChatIv.setOnClickListener(view -> {
            if (userModel.isForbidChat)
                listener.unForbidChat(userModel);
            else
                listener.forbidChat(userModel);
        });
        holder.kickOutIv.setOnClickListener(view -> listener.kickUserOut(userModel));
    }

    @Override
    public int getItemCount() {
        return presenter.getUpUserCount();
    }

    /**
     * Looks up the row's child views once per inflated item view, so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userAvatarIv;
        TextView userNameTv;
        ImageView upOrDownVideoContainerIv;
        ImageView noChatIv;
        ImageView kickOutIv;

        ViewHolder(View itemView) {
            super(itemView);
            userAvatarIv = itemView.findViewById(R.id.user_avatar_iv);
            userNameTv = itemView.findViewById(R.id.tv_user_name);
            upOrDownVideoContainerIv = itemView.findViewById(R.id.iv_user_speak_status);
            noChatIv = itemView.findViewById(R.id.iv_user_chat);
            kickOutIv = itemView.findViewById(R.id.iv_user_kickout);
        }
    }
}
