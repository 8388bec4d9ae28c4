/*
 * A list row showing one courseware file: an icon chosen by extension and animation flag, the
 * name, the size or folder path, a state label, and play, delete, re-upload and upload-as-normal
 * buttons. A row is filled from either a server document model or a local upload model. Both paths
 * go through initUploadSrc, which sets the description width and a baseline of visibilities;
 * setFileState and the error check then narrow those visibilities. Clicks are forwarded to an
 * IOnItemClickListener set by the owner. The kept error model feeds the failure popup, the fid
 * passed on delete and reload, and whether re-upload is offered.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.BaseAutoArrangePopupWindow;
import com.baijiayun.groupclassui.dialog.CommonDialog;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CourseManageFileItem extends RelativeLayout{

    /**
     * Values for setFileState. Any other int hides play, delete, reload, the failure text and
     * upload-as-normal, enables the state label and leaves its text unchanged.
     */
    public static final int FILE_STATE_UPLOAD_SUCCESS = 0;
    public static final int FILE_STATE_UPLOADING = 1;
    public static final int FILE_STATE_TRANSLATING = 2;
    public static final int FILE_STATE_TRANSLATE_FAILED = -1;



    private ImageView ivIcon,ivPlay,ivDelete,ivReload, ivUploadByNormal;
    private TextView tvName,tvPath,tvState,tvType,tvFailedDes, tvSize;
    private LinearLayout llFileDesContainer;

    private Context mContext;


    /**
     * isAnim is read later by setFileType and setFileState, so it must be set before them.
     * isUploadFromLocal picks the local or server layout.
     */
    private boolean isAnim, isUploadFromLocal;


    /**
     * Written only as a side effect of checkErrorType.
     */
    private boolean canReUpload = false;
    /**
     * Assigned only by the upload-model initDocModel. While it is null, delete passes an empty fid
     * and re-upload does nothing.
     */
    private LPDocTranslateProgressModel errorModel;
    private ErrorDesPopupWindow errorDesPopupWindow;

    private IOnItemClickListener onItemClickListener;

    /**
     * The only public way in is the context-only constructor, which passes null attributes and
     * default style 0.
     */
    private CourseManageFileItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CourseManageFileItem(Context context){
        this(context,null,0);
    }



    private void init(Context context){
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so the lookups below search this
        // row's own children.
        View root = inflater.inflate(R.layout.course_manage_file_item,this,true);
        ivIcon = root.findViewById(R.id.course_file_item_icon);
        ivUploadByNormal = root.findViewById(R.id.course_file_item_upload_by_normal);
        ivReload = root.findViewById(R.id.course_file_item_re_upload);
        ivDelete = root.findViewById(R.id.course_file_item_delete);
        ivPlay = root.findViewById(R.id.course_file_item_play);

        llFileDesContainer = root.findViewById(R.id.course_file_item_des_container);

        tvName = root.findViewById(R.id.course_file_item_name);
        tvPath = root.findViewById(R.id.course_file_item_relate_path);
        tvState = root.findViewById(R.id.course_file_item_state);
        tvType = root.findViewById(R.id.course_file_item_type);
        tvFailedDes = root.findViewById(R.id.course_file_item_fail_dir);
        tvSize = root.findViewById(R.id.course_file_item_size);


        ivPlay.setOnClickListener(v -> {
            if(onItemClickListener == null){
                return;
            }
            onItemClickListener.onPlay();
        });
        // Only opens a confirmation dialog; the listener's onDelete runs only after the user
        // confirms.
        ivDelete.setOnClickListener(v -> {
            if(onItemClickListener == null){
                return;
            }
            showDeleteConfirmDialog(errorModel == null ? "" : errorModel.fid);
        });
        // The popup is created on first tap and reused afterwards. Each tap recomputes the
        // message, which also refreshes canReUpload.
        tvFailedDes.setOnClickListener(v -> {
            if(errorModel == null){
                return;
            }
            if(errorDesPopupWindow == null){
                errorDesPopupWindow = new ErrorDesPopupWindow(context);
            }
            errorDesPopupWindow.updateErrorMsg(checkErrorType(errorModel.errorType));
            errorDesPopupWindow.show(tvFailedDes);
        });
        ivUploadByNormal.setOnClickListener(v -> {
            if(onItemClickListener == null){
                return;
            }
            onItemClickListener.onUploadByNormal();
        });
        // Needs both a listener and an error model, because the fid to retry comes from the error
        // model.
        ivReload.setOnClickListener(v -> {
            if(onItemClickListener == null || errorModel == null){
                return;
            }
            onItemClickListener.onReUpload(errorModel.fid);
        });
    }

    /**
     * Server document: a bindSource of 0 is treated as a local upload, and a non-empty pptUrl
     * marks the file as animated. setIsAnim runs before setFileType so that a ppt/pptx gets the
     * animated or static icon correctly. Local ones are shown as already added; the others show
     * folder path and size instead.
     */
    public void initDocModel(LPDocListViewModel.DocModel model){
        initUploadSrc(model.bindSource == 0);
        setFileName(model.name);
        setIsAnim(!TextUtils.isEmpty(model.pptUrl));
        setFileType(model.ext);

        if(!isUploadFromLocal) {
            setFinderPath(model.finderPath);
            setFileSize(model.size);
        }else{
            //默认为转码成功
            setFileState(FILE_STATE_UPLOAD_SUCCESS);
        }
    }

    /**
     * Splits the name from the path. For example, "/a/lesson.v2.pptx" gives fileName
     * "lesson.v2.pptx" and parts ["lesson","v2","pptx"]. The name becomes substring(0, 14-4-1=9) =
     * "lesson.v2" and the type ".pptx". A name without a dot, such as "readme", asks for
     * substring(0, -1), which throws and falls into the catch, as does a null path.
     */
    public void initDocModel(CourseManageWindow.UploadDocModel model){
        setIsAnim(model.isAnim);
        String path = model.path;
        try {
            String[] pathSplit = path.split("/");
            String fileName = pathSplit[pathSplit.length-1];
            String[] splitFileSuffix = fileName.split("\\.");
            if(splitFileSuffix.length > 0){
                setFileName(fileName.substring(0,fileName.length()-splitFileSuffix[splitFileSuffix.length-1].length()-1));
                setFileType("."+splitFileSuffix[splitFileSuffix.length-1]);
            }
        }catch (Exception e){
            // Fallback label plus an empty type, which makes setFileType pick the error icon.
            setFileName("未知文件");
            setFileType("");
        }
        // Must run before setFileState, whose visibilities override the local baseline set here.
        initUploadSrc(true);
        setFileState(model.nowState);

        errorModel = model.errorModel;
        if(errorModel != null){
            // Called only for its side effect on canReUpload. Here upload-as-normal follows
            // canReUpload alone and ignores isAnim, unlike setFileState.
            checkErrorType(errorModel.errorType);
            ivReload.setVisibility(canReUpload ? VISIBLE : GONE);
            ivUploadByNormal.setVisibility(canReUpload ? VISIBLE : GONE);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener listener){
        onItemClickListener = listener;
    }

    public void setFileName(String name){
        setTextView(tvName,name);
    }

    public void setFinderPath(String path){
        if(!TextUtils.isEmpty(path)) {
            tvPath.setVisibility(VISIBLE);
            setTextView(tvPath, path);
        }else{
            tvPath.setVisibility(GONE);
        }
    }

    /**
     * size is in bytes and is shown with two decimals, rounded half up. For example, 1536 gives
     * "1.50K" and 2097152 gives 2048K, which is at least 1024 and so shows as "2.00M". 1048575
     * gives 1023.999K, still under 1024, and is formatted as "1024.00K".
     */
    public void setFileSize(int size){
        float sizeK = (float)size/1024f;
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        if(sizeK < 1024){
            setTextView(tvSize,df.format(sizeK)+"K");
        }else{
            setTextView(tvSize,df.format(sizeK/1024f)+"M");
        }
    }

    /**
     * Success shows play and delete. Failure shows delete, reload and the failure text, plus
     * upload-as-normal only for animated files. The state label is disabled only on failure. The
     * type label is hidden in every state.
     */
    public void setFileState(int state){
        tvType.setVisibility(GONE);
        ivPlay.setVisibility(state == FILE_STATE_UPLOAD_SUCCESS ? VISIBLE : GONE);
        ivDelete.setVisibility(state == FILE_STATE_UPLOAD_SUCCESS || state == FILE_STATE_TRANSLATE_FAILED ? VISIBLE : GONE);
        ivReload.setVisibility(state == FILE_STATE_TRANSLATE_FAILED ? VISIBLE : GONE);
        tvFailedDes.setVisibility(state == FILE_STATE_TRANSLATE_FAILED ? VISIBLE : GONE);
        ivUploadByNormal.setVisibility(state == FILE_STATE_TRANSLATE_FAILED && isAnim? VISIBLE : GONE);
        tvState.setEnabled(state != FILE_STATE_TRANSLATE_FAILED);
        switch (state){
            case FILE_STATE_TRANSLATE_FAILED:
                setTextView(tvState,"转码失败！");
                break;
            case FILE_STATE_UPLOAD_SUCCESS:
                setTextView(tvState,"已添加");
                break;
            case FILE_STATE_UPLOADING:
                setTextView(tvState,"上传中…");
                break;
            case FILE_STATE_TRANSLATING:
                setTextView(tvState,"转码中…");
                break;
        }
    }
    /**
     * Needs a dot and matches lowercase extensions exactly, so ".PPTX" or ".xlsx" fall to the
     * error icon.
     */
    public void setFileType(String typeStr){
        boolean isCorrectType = !TextUtils.isEmpty(typeStr) && typeStr.contains(".");
        if(!isCorrectType){
            setIcon(R.drawable.course_ware_type_error);
            return;
        }
        switch (typeStr){
            case ".ppt":
            case ".pptx": {
                if (isAnim) {
                    setIcon(R.drawable.course_ware_type_ppt_anim);
                } else {
                    setIcon(R.drawable.course_ware_type_ppt_static);
                }
                break;
            }
            case ".doc":
            case ".docx": setIcon(R.drawable.course_ware_type_doc);
                break;
            case ".xls": setIcon(R.drawable.course_ware_type_xls);
                break;
            case ".txt": setIcon(R.drawable.course_ware_type_txt);
                break;
            case ".pdf": setIcon(R.drawable.course_ware_type_pdf);
                break;
            case ".jpg":
            case ".jpeg":
            case ".bmp":
            case ".webp":
            case ".png": setIcon(R.drawable.course_ware_type_img);
                break;
            case ".bjon":
            case ".zip": setIcon(R.drawable.course_ware_type_zip);
                break;
            default: setIcon(R.drawable.course_ware_type_error);
        }
    }
    public void setIcon(int imgResId){
        ivIcon.setImageResource(imgResId);
    }
    /**
     * 会影响图标和文件类型描述
     * */
    public void setIsAnim(boolean anim){
        // The animated ppt icon set here is replaced by any later setFileType call. The type text
        // is set, but its visibility is left to initUploadSrc and setFileState.
        isAnim = anim;
        if(anim) {
            ivIcon.setImageResource(R.drawable.course_ware_type_ppt_anim);
        }
        tvType.setText(anim ? "动效文件" : "普通文件");
    }

    private void setTextView(TextView tv, String value){
        if(tv != null){
            tv.setText(value);
        }
    }

    /**
     * Local rows show state, delete, failure text, reload and upload-as-normal. Server rows show
     * type, play, path and size. The description container width comes from a separate dimension
     * resource for each case.
     */
    private void initUploadSrc(boolean isFromLocal){
        isUploadFromLocal = isFromLocal;
        tvPath.setVisibility(isUploadFromLocal ? GONE : VISIBLE);
        ViewGroup.LayoutParams lpAboutDes = llFileDesContainer.getLayoutParams();
        lpAboutDes.width = (int) mContext.getResources().getDimension(
                isUploadFromLocal ? R.dimen.bjysc_course_file_item_des_container_width_local : R.dimen.bjysc_course_file_item_des_container_width_relate);
        llFileDesContainer.setLayoutParams(lpAboutDes);

        tvType.setVisibility(isUploadFromLocal ? GONE : VISIBLE);
        tvState.setVisibility(isUploadFromLocal ? VISIBLE : GONE);
        ivDelete.setVisibility(isUploadFromLocal ? VISIBLE : GONE);
        ivPlay.setVisibility(isUploadFromLocal ? GONE : VISIBLE);

        tvFailedDes.setVisibility(isUploadFromLocal ? VISIBLE : GONE);
        ivReload.setVisibility(isUploadFromLocal ? VISIBLE : GONE);
        ivUploadByNormal.setVisibility(isUploadFromLocal ? VISIBLE : GONE);

        tvSize.setVisibility(isUploadFromLocal ? GONE : VISIBLE);
    }

    /**
     * Besides returning the message, this sets canReUpload: true for every code except 10011 and
     * 10012, the encrypted-file and hidden-page errors, and false for those two.
     */
    private String checkErrorType(int errorType){
        //加密文件和隐藏页错误之外都允许重新上传
        canReUpload = errorType != 10012 && errorType != 10011;
        // Codes not listed here get the generic message and still leave canReUpload true. For
        // example, 10003 returns its own message with canReUpload true, while 10011 sets it false.
        switch (errorType){
            case 10001:
                return "下载文件失败";
            case 10002:
                return "office转PDF失败";
            case 10003:
                return "pdf转png失败";
            case 10004:
                return "上传静态文件失败";
            case 10005:
                return "动画转html失败";
            case 10006:
                return "打包动画文件失败";
            case 10007:
                return "压缩动画文件失败";
            case 10008:
                return "上传动画压缩文件失败";
            case 10009:
                return "上传动画html失败";
            case 10010:
                return "转码失败";
            case 10011:
                return "文件被加密，请上传非加密文件";
            case 10012:
                return "请删除隐藏页或另存为pptx格式文件";
        }
        return "未知错误";
    }

    private void showDeleteConfirmDialog(String fid){
        // The listener was checked for null before this dialog opened. The positive button calls
        // onDelete and then dismisses the dialog.
        CommonDialog dialog = new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Red);
        dialog.setMainDisplayText("是否删除课件？")
                .setPositive("确认删除", (positiveDialog, which) -> {
                    onItemClickListener.onDelete(fid);
                    positiveDialog.dismiss();
                }).setNegative("取消", (negativeDialog, which) -> {
            negativeDialog.dismiss();
        })
                .show();
    }


    public interface IOnItemClickListener{
        void onDelete(String fid);
        void onPlay();
        void onUploadByNormal();
        void onReUpload(String fid);
    }



    /**
     * Popup that shows a translate error message. Its content is wrapped in a LinearLayout, and
     * its background uses the theme's brand container colour with 4dp corners.
     */
    static class ErrorDesPopupWindow extends BaseAutoArrangePopupWindow{


        TextView tvErrorMsg;

        public ErrorDesPopupWindow(Context context) {
            super(context);
            LinearLayout llContainer = new LinearLayout(context);
            llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            View root = LayoutInflater.from(context).inflate(R.layout.file_translate_error_des_pop_window, llContainer);
            tvErrorMsg = root.findViewById(R.id.file_translate_error_msg);
            View containerView = root.findViewById(R.id.file_translate_error_container);
            int containerColor = Utils.getColorFromThemeConfigByAttrId(context,R.attr.bjysc_brand_container_color);
            containerView.setBackground(new DrawableBuilder().solidColor(containerColor).cornerRadius(DisplayUtils.dip2px(context,4)).build());
            // The same direction value, 1, is passed here and to showWithViewOfDirection in show.
            setDirectionMode(1);
            createView(llContainer,false);
            setFocusable(true);
        }

        @Override
        public void show(View anchor) {
            showWithViewOfDirection(anchor,1);
        }

        /**
         * Meant to be called before show so the anchor sees the current message; the failure-text
         * click handler does it in that order.
         */
        public void updateErrorMsg(String msg){
            tvErrorMsg.setText(msg);
        }

        @Override
        protected void initViewDataHashMap() {

        }
    }

}
