/*
 * Binds one answer record to each list row from the layout handed to CommonAdapter, which calls
 * convert per item. The row shows the user's name passed through CommonUtils.getEncodePhoneNumber,
 * the time used as a labelled mm:ss value, and the chosen options joined by spaces. A group badge
 * is added only for users in a group.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.CommonAdapter;
import com.baijiayun.groupclassui.base.ViewHolder;
import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.livecore.utils.CommonUtils;

import java.util.List;

public class AnswererDetailAdapter extends CommonAdapter<LPUserAnswerDetail> {
    public AnswererDetailAdapter(Context context, List<LPUserAnswerDetail> datas) {
        super(context, R.layout.bjy_group_item_answerer_record, datas);
    }

    @Override
    public void convert(ViewHolder holder, LPUserAnswerDetail lpUserAnswerDetail) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvSelected = holder.getView(R.id.tv_selected);
        View rlLayoutGroup = holder.getView(R.id.rl_layout_group);
        TextView tvGroupName = holder.getView(R.id.tv_group_name);
        CircleColorView viewGroupColor = holder.getView(R.id.view_group_color);

        // The group row appears only when a group item exists and groupId is nonzero;
        // groupItem.color must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (lpUserAnswerDetail.user.groupItem != null && lpUserAnswerDetail.user.groupId != 0 ) {
            rlLayoutGroup.setVisibility(View.VISIBLE);
            tvGroupName.setText(lpUserAnswerDetail.user.groupItem.name);
            viewGroupColor.setColor(Color.parseColor(lpUserAnswerDetail.user.groupItem.color));
        } else {
            rlLayoutGroup.setVisibility(View.GONE);
        }

        tvTitle.setText(CommonUtils.getEncodePhoneNumber(lpUserAnswerDetail.user.name));
        tvTime.setText(getTimeString(lpUserAnswerDetail.timeUsed));
        tvSelected.setText(getChoices(lpUserAnswerDetail.choices));
    }

    /**
     * Treats timeUsed as seconds and zero-pads each part below 10: 125 gives the label plus
     * "02:05", while 0 gives a plain "00:00" with no label. Minutes are not capped, so 6000 gives
     * "100:00".
     */
    private String getTimeString(long timeUsed) {
        StringBuilder sb = new StringBuilder();
        long minute = timeUsed / 60;
        long second = timeUsed % 60;
        if (timeUsed != 0L) {
            sb.append("用时：");
        }
        sb
                .append(minute > 9 ? "" : "0")
                .append(minute).append(":")
                .append(second > 9 ? "" : "0")
                .append(second);
        return sb.toString();
    }

    /**
     * Null or empty choices give fixed placeholder text; otherwise each choice is followed by one
     * space, so {"A","C"} gives "A C " with a trailing space.
     */
    private String getChoices(String[] choices) {
        if (choices == null || choices.length == 0) {
            return "未选择";
        }
        StringBuilder sb = new StringBuilder();
        for (String choice : choices) {
            sb.append(choice).append(" ");
        }
        return sb.toString();
    }

}
