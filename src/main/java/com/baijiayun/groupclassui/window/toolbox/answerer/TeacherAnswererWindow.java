/*
 * Runs the teacher's side of an in-class answer sheet: the teacher writes either a lettered
 * multiple-choice question (two to eight options) or a two-choice judgement question, sets a
 * countdown in minutes and publishes it through the room's tool box view model. Four panels are
 * stacked in ll_container: question editor, live answering view, result chart and per-student
 * detail. Only the one whose index equals currentWindowStatus is visible. Start, end, update and
 * pull-result events subscribed in init drive the moves between panels. The editors and event
 * handlers share fields such as lpAnswerModel, checkList, optionsCount and isRight/isWrong. Every
 * subscription is collected in disposables and released, together with the countdown timer, in
 * onDestroy.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.drawable.StateListDrawableBuilder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.widget.barchart.AnswererBarChart;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 答题器
 */

public class TeacherAnswererWindow extends BaseWindow {

    /**
     * mainQuery wraps the question panel, optionsQuery the lettered-option editor inside it and
     * judgementQuery the two-choice editor. answeringQuery wraps the answering panel and is
     * assigned in initAnsweringView, which runs before any switch to STATUS_ANSWERING.
     */
    private QueryPlus mainQuery, judgementQuery, optionsQuery, answeringQuery;
    private EditText etRemark, etCountDown;
    private Context context;
    private ClickListener clickListener;
    /**
     * One correctness flag per option slot, index 0 being A. initItemView always rebuilds it with
     * eight false entries, and only the first optionsCount entries are published.
     */
    private List<Boolean> checkList;
    /**
     * Number of visible option slots. The add and subtract buttons are disabled at
     * OPTIONS_COUNT_MAX and OPTIONS_COUNT_MIN, which keeps it within 2..8.
     */
    private int optionsCount;
    /**
     * Which judgement option is marked correct. The marker click handlers reset the other flag on
     * each tap, so at most one is true.
     */
    private boolean isRight, isWrong;
    /**
     * judgementTypes holds every "left/right" label pair: resource entries, with saved custom
     * pairs inserted at index 1. showJudgementMenu treats its last entry as the one that opens
     * custom editing. activeJudegementTypes is what the dropdown lists, normally judgementTypes
     * without the pair currently shown.
     */
    private List<String> judgementTypes, activeJudegementTypes;
    private boolean isCustomEdit; //是否处于自定义两个选项
    /**
     * The answer currently on screen. It is replaced by each start, update and result model, so
     * later handlers always read the latest counts and id.
     */
    private LPAnswerModel lpAnswerModel;
    /**
     * The one-second countdown subscription. It is disposed by end(), by any end event, by
     * closeWindow and by onDestroy.
     */
    private Disposable timeDisposable;
    /**
     * Lets initAnsweringView bind the end and revoke buttons only once, although it runs again for
     * every start event.
     */
    private boolean isFirstInit;
    /**
     * Remaining seconds of the running answer, copied from the model and decremented locally on
     * each tick.
     */
    private long duration; //剩余时间
    private CompositeDisposable disposables;
    /**
     * timeEnd taken from the end event; generateResultView subtracts timeStart from it to show
     * elapsed time.
     */
    private long endTimeMillis;
    /**
     * Set only by checkOptionsSettingAnswer; publish refuses a multiple-choice question while it
     * is false.
     */
    private boolean hasSetRightAnswer;//是否设置了正确答案
    /**
     * Index of the visible panel in ll_container, always one of the STATUS constants.
     */
    private int currentWindowStatus;
    private AnswererDetailAdapter detailAdapter; // 答题详情适配器
    /**
     * Latest per-user records from a pull result. getDetailDatas looks up the entry for
     * lpAnswerModel.id.
     */
    private Map<Object, LPAnswerRecordModel> recordMap;

    /**
     * These values are also child indexes in ll_container, because init adds the four panels at
     * positions 0..3 in this order; changeWindow depends on that match.
     */
    public static final int STATUS_ANSWER_BEFORE = 0;
    public static final int STATUS_ANSWERING = 1;
    public static final int STATUS_ANSWERED = 2;
    public static final int STATUS_ANSWER_DETAIL = 3;
    /**
     * The cap of eight matches initItemView, which builds eight slots (A to H) in two rows of
     * four; the default of four fills exactly the first row.
     */
    private static final int OPTIONS_COUNT_DEFAULT = 4;
    private static final int OPTIONS_COUNT_MIN = 2;
    private static final int OPTIONS_COUNT_MAX = 8;
    /**
     * Countdown bounds in minutes; publish multiplies the value by 60 to get seconds.
     */
    private static final int TIME_MINUTE_MIN = 1;
    private static final int TIME_MINUTE_MAX = 999;
    /**
     * Set by chooseQuestionContentView; picks which editor publish reads and which checks it
     * applies.
     */
    private boolean isJudgement; //是否是判断题；

    @IntDef(value = {
            STATUS_ANSWER_BEFORE,
            STATUS_ANSWERING,
            STATUS_ANSWERED,
            STATUS_ANSWER_DETAIL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WindowStatus {
    }

    /**
     * Without a model the window starts in the question editor.
     */
    public TeacherAnswererWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * With a model, init fills the answering panel from it and switches there directly, for an
     * answer that is already running.
     */
    public TeacherAnswererWindow(Context context, LPAnswerModel lpAnswerModel) {
        super(context);
        this.context = context;
        this.lpAnswerModel = lpAnswerModel;
        init();
    }

    /**
     * Order matters here: the judgement pair lists must exist before initQuestionView, because
     * generateJudgementView takes the first active entry. The four panels must also be attached
     * before initQuestionView or initAnsweringView, which find them by child index.
     */
    private void init() {

        disposables = new CompositeDisposable();
        isFirstInit = true;
        optionsCount = OPTIONS_COUNT_DEFAULT;
        judgementTypes = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.judgementType)));
        try {
            // Custom pairs saved by setCustomJudgementType through getAddTypes are put back after
            // the first resource entry. If nothing is stored, addAll throws and the catch keeps
            // the resource list alone.
            List<String> lastJudgementType = (List<String>) iRouter.getObjectByKey(EventKey.TeacherAnswererWindow);
            judgementTypes.addAll(1, lastJudgementType);  //添加上次自定义的判断
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate copy, so the dropdown list can be trimmed without changing judgementTypes.
        activeJudegementTypes = new ArrayList<>();
        activeJudegementTypes.addAll(judgementTypes);

        ViewGroup rootView = $.id(R.id.ll_container).view();
        disposables.add($.id(R.id.iv_close)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> closeWindow()));


        // Panels are inserted at fixed indexes 0..3 matching the STATUS constants; only the
        // question panel at index 0 starts visible.
        View questionView = View.inflate(context, R.layout.bjysc_window_answerer_question, null);
        rootView.addView(questionView, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        View answeringView = View.inflate(context, R.layout.window_answerer_answering, null);
        answeringView.findViewById(R.id.tv_end).setSelected(true);
        answeringView.setVisibility(View.GONE);
        rootView.addView(answeringView, 1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View resultView = View.inflate(context, R.layout.window_answerer_result, null);
        resultView.setVisibility(View.GONE);
        rootView.addView(resultView, 2, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        View resultPersonView = View.inflate(context, R.layout.bjy_group_window_answerer_detail, null);
        resultPersonView.setVisibility(View.GONE);
        rootView.addView(resultPersonView, 3, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        initQuestionView(questionView);

        // Setting the status before changeWindow lets the switch below hide panel 0 and show panel
        // 1.
        currentWindowStatus = STATUS_ANSWER_BEFORE;
        if (lpAnswerModel != null) {
            initAnsweringView(lpAnswerModel);
            changeWindow(STATUS_ANSWERING);
        }

        // Each start event rebuilds the answering panel from the event's model. changeWindow
        // ignores the call when already answering, but the rebuilt content still shows.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfAnswerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answerModel -> {
                    initAnsweringView(answerModel);
                    changeWindow(STATUS_ANSWERING);
                }));

        // The countdown stops on any end event. A revoke while answering goes back to a cleared
        // editor through reEdit. A normal end while answering records timeEnd, then draws results
        // from lpAnswerModel, which holds the latest update. End events in other states do nothing
        // else.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfAnswerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answerModel -> {
                    LPRxUtils.dispose(timeDisposable);
                    if (answerModel.isRevoke) { // 撤销
                        if (currentWindowStatus == STATUS_ANSWERING) {
                            reEdit();
                        }
                    } else {
                        if (currentWindowStatus == STATUS_ANSWERING) {
                            endTimeMillis = answerModel.timeEnd;
                            changeWindow(STATUS_ANSWERED);
                            generateResultView(lpAnswerModel);
                        }
                    }
                }));

        // Updates refresh the counts in place while answering, or redraw the result chart once
        // answered; in the editor or detail panels they are ignored.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfAnswerUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answerModel -> {
                    if (currentWindowStatus == STATUS_ANSWERING) {
                        changeAnsweringView(answerModel);
                    }
                    if (currentWindowStatus == STATUS_ANSWERED) {
                        generateResultView(answerModel);
                    }
                }));

        // The result map is always stored. The adapter exists only after generateDetailView has
        // run, so before that the map is just kept for when the detail view is built.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfAnswerPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resModelMap -> {
                    recordMap = resModelMap;
                    if (detailAdapter!=null){
                        detailAdapter.setNewData(getAllDetailDatas());
                    }
                }));

    }

    /**
     * Wires the question panel and builds both editors once. The options editor starts active
     * because tv_options is selected and isJudgement defaults to false.
     */
    private void initQuestionView(View questionView) {

        mainQuery = QueryPlus.with(questionView);

        etRemark = mainQuery.id(R.id.et_remark).view();
        etRemark.addTextChangedListener(remarkWatcher);

        etCountDown = mainQuery.id(R.id.et_countdown).view();
        // The countdown starts at the one-minute minimum, so the subtract button starts disabled.
        etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
        mainQuery.id(R.id.iv_sub).enable(false);
        etCountDown.addTextChangedListener(countDownWatcher);

        Switch switchCompat = mainQuery.id(R.id.sw_show_answer).view();
        mainQuery.id(R.id.tv_options).view().setSelected(true);
        TextView tvShowAnswer = mainQuery.id(R.id.tv_show_answer).view();

        // Only the label's selected state follows the switch; publish reads the switch itself into
        // isShowAnswer.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> tvShowAnswer.setSelected(isChecked));

        // The add and subtract buttons step the countdown by one minute through changeCountDown,
        // which also clamps the value and updates both buttons.
        disposables.add(mainQuery.id(R.id.iv_add)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> changeCountDown(true)));

        disposables.add(mainQuery.id(R.id.iv_sub)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> changeCountDown(false)));

        disposables.add(mainQuery.id(R.id.tv_publish)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> publish()));

        disposables.add(mainQuery.id(R.id.tv_reset)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> reset()));

        // Both tabs route through chooseQuestionContentView, which does nothing when the tapped
        // tab is already active.
        disposables.add(mainQuery.id(R.id.tv_options)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> chooseQuestionContentView(false)));

        disposables.add(mainQuery.id(R.id.tv_judgement)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> chooseQuestionContentView(true)));

        LinearLayout llOptions = mainQuery.id(R.id.ll_options_container).view();
        LinearLayout llJudgement = mainQuery.id(R.id.ll_judgement_container).view();

        // Both editors are built once here. reset later rebuilds only the option slots and keeps
        // the judgement editor's views.
        generateOptionsView(llOptions);

        generateJudgementView(llJudgement);
    }

    /**
     * Oval in the theme's product color, used as the background of the two judgement option
     * markers.
     */
    private Drawable getJudgementDrawable(Context context) {
        return new DrawableBuilder()
                .oval()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .build();
    }

    /**
     * Fills the answering panel from a published answer and restarts the countdown. A null model
     * is logged and leaves the panel and timer untouched.
     */
    private void initAnsweringView(LPAnswerModel answerModel) {
        if (answerModel == null) {
            LPLogger.e("initAnsweringView lpAnswerModel is null");
            return;
        }
        duration = answerModel.duration;
        lpAnswerModel = answerModel;

        LPRxUtils.dispose(timeDisposable);
        // Ticks every second on the main thread. The first tick comes one second later, after
        // answeringQuery below has been assigned. With duration 60, tick 1 shows 00:59 and tick 60
        // shows 00:00; tick 61 finds zero and calls end(), which disposes this timer and requests
        // the end.
        timeDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (duration <= 0) {
                        end();
                    }
                    if (duration > 0) {
                        duration -= 1L;
                        answeringQuery.id(R.id.tv_endtime_tip).text(context.getString(R.string.bjysc_answerer_endtime_countdown, getTimeString(duration)));
                    }
                });

        // The answering panel is child 1 of ll_container, as set up in init.
        answeringQuery = QueryPlus.with((ViewGroup) (((LinearLayout) $.id(R.id.ll_container).view()).getChildAt(1)));
        answeringQuery.id(R.id.tv_remark).text(lpAnswerModel.getDescription());
        answeringQuery.id(R.id.tv_remark).visibility(TextUtils.isEmpty(lpAnswerModel.getDescription()) ? View.GONE : View.VISIBLE);

        // Shows the full duration until the first tick replaces it.
        answeringQuery.id(R.id.tv_endtime_tip).text(context.getString(R.string.bjysc_answerer_endtime_countdown, getTimeString(lpAnswerModel.duration)));
        answeringQuery.id(R.id.tv_submit_count).text(context.getString(R.string.bjysc_answerer_publish_submit_count,
                lpAnswerModel.userParticipateCount, lpAnswerModel.userSubmitCount));
        LinearLayout optionsContainer = answeringQuery.id(R.id.ll_options_container).view();
        // Cleared so repeated start events do not stack a second set of options.
        optionsContainer.removeAllViews();

        if (isFirstInit) {
            isFirstInit = false;
            disposables.add(answeringQuery.id(R.id.tv_end)
                    .clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> end()));

            disposables.add(answeringQuery.id(R.id.tv_revoke)
                    .clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> revoke()));
        }

        List<LPAnswerSheetOptionModel> options = answerModel.options;
        int count = answerModel.options.size();

        // A judgement answer must carry exactly two options: index 0 fills the first label and
        // index 1 the second. Editing-only views are hidden, count labels shown and a check mark
        // set on whichever option is correct.
        if (answerModel.isJudgement()) {
            if (answerModel.options == null || answerModel.options.size() != 2) {
                LPLogger.e("initAnsweringView options count onError");
                return;
            }
            View itemJudgement = View.inflate(context, R.layout.layout_answerer_judgement, null);
            QueryPlus judgementQuery = QueryPlus.with(itemJudgement);

            judgementQuery.id(R.id.ll_judgement_type).gone();
            judgementQuery.id(R.id.tv_setting_answer).gone();
            judgementQuery.id(R.id.tv_count_right).visible();
            judgementQuery.id(R.id.tv_count_wrong).visible();

            if (answerModel.options.get(0).isRight) {
                judgementQuery.id(R.id.iv_check_right).visible();
            }

            if (answerModel.options.get(1).isRight) {
                judgementQuery.id(R.id.iv_check_wrong).visible();
            }

            judgementQuery.id(R.id.tv_option_right).text(answerModel.options.get(0).text);
            judgementQuery.id(R.id.tv_option_wrong).text(answerModel.options.get(1).text);

            judgementQuery.id(R.id.tv_count_right).text(context.getString(R.string.bjysc_answerer_count,
                    answerModel.options.get(0).selectedCount));
            judgementQuery.id(R.id.tv_count_wrong).text(context.getString(R.string.bjysc_answerer_count,
                    answerModel.options.get(1).selectedCount));

            Drawable drawable = getJudgementDrawable(context);
            judgementQuery.id(R.id.iv_option_wrong).view().setBackground(drawable);
            judgementQuery.id(R.id.iv_option_right).view().setBackground(drawable);
            optionsContainer.addView(itemJudgement);

        } else {
            // Options are laid out four per row, starting a new row at i = 0 and i = 4. Six
            // options give rows of four and two, the layout changeAnsweringView later walks.
            LinearLayout itemContainer = null;
            for (int i = 0; i < count; i++) {
                LPAnswerSheetOptionModel option = options.get(i);
                View item = View.inflate(context, R.layout.item_answerer_check_option, null);
                TextView tvOption = item.findViewById(R.id.tv_option);
                tvOption.setBackground(getOptionStateListDrawable(context));
                ImageView ivCheck = item.findViewById(R.id.iv_check);
                TextView count_answer = item.findViewById(R.id.tv_count);
                count_answer.setVisibility(View.VISIBLE);
                count_answer.setText(context.getString(R.string.bjysc_answerer_count, option.selectedCount));
                ivCheck.setVisibility(option.isRight ? View.VISIBLE : View.INVISIBLE);
                tvOption.setText(option.text);

                if (i % 4 == 0) {
                    itemContainer = new LinearLayout(context);
                    itemContainer.setOrientation(LinearLayout.HORIZONTAL);
                    itemContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    optionsContainer.addView(itemContainer, layoutParams);
                }
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemParams.leftMargin = DisplayUtils.dip2px(context, 8);
                itemParams.rightMargin = DisplayUtils.dip2px(context, 8);
                itemParams.topMargin = DisplayUtils.dip2px(context, 4);
                itemContainer.addView(item, itemParams);
            }
        }
    }

    /**
     * Rewrites only the count labels, using the rows built by initAnsweringView and assuming the
     * update lists options in the same order. If the child layout is not as expected it logs and
     * returns without changes, though the submit count line is already updated.
     */
    private void changeAnsweringView(LPAnswerModel answerModel) {
        lpAnswerModel = answerModel;
        answeringQuery.id(R.id.tv_submit_count).text(context.getString(
                R.string.bjysc_answerer_publish_submit_count, answerModel.userParticipateCount, answerModel.userSubmitCount));
        LinearLayout optionsContainer = answeringQuery.id(R.id.ll_options_container).view();
        if (lpAnswerModel.isJudgement()) {
            if (optionsContainer.getChildCount() != 1) {
                LPLogger.w("changeAnsweringView parentView childCount onError");
                return;
            }
            View itemJudgement = optionsContainer.getChildAt(0);
            QueryPlus judgementQuery = QueryPlus.with(itemJudgement);
            judgementQuery.id(R.id.tv_count_right).text(context.getString(R.string.bjysc_answerer_count,
                    answerModel.options.get(0).selectedCount));
            judgementQuery.id(R.id.tv_count_wrong).text(context.getString(R.string.bjysc_answerer_count,
                    answerModel.options.get(1).selectedCount));
        } else {
            if (optionsContainer.getChildCount() <= 0) {
                LPLogger.w("changeAnsweringView parentView childCount onError");
                return;
            }
            List<LPAnswerSheetOptionModel> options = answerModel.options;
            int childCount = optionsContainer.getChildCount();
            if (childCount > 2) {
                LPLogger.w("changeAnsweringView parentView childCount onError");
                return;
            }
            // Row one holds options 0..3 and row two continues from the row-one size. With six
            // options, row-two child 1 reads options.get(4 + 1), option F.
            ViewGroup firstItemContainer = (ViewGroup) optionsContainer.getChildAt(0);
            for (int i = 0; i < firstItemContainer.getChildCount(); i++) {
                TextView tv_count = firstItemContainer.getChildAt(i).findViewById(R.id.tv_count);
                tv_count.setText(context.getString(R.string.bjysc_answerer_count, options.get(i).selectedCount));
            }
            if (childCount == 2) {
                ViewGroup secondItemContainer = (ViewGroup) optionsContainer.getChildAt(1);
                for (int i = 0; i < secondItemContainer.getChildCount(); i++) {
                    TextView tv_count = secondItemContainer.getChildAt(i).findViewById(R.id.tv_count);
                    tv_count.setText(context.getString(R.string.bjysc_answerer_count, options.get(firstItemContainer.getChildCount() + i).selectedCount));
                }
            }
        }

    }

    /**
     * Sends an end request with the revoke flag; the window changes only when the matching end
     * event arrives with isRevoke set.
     */
    private void revoke() {
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerEnd(true, 0L);
    }

    /**
     * The timer is disposed first so no later tick calls end again. The results panel appears only
     * when the end event comes back.
     */
    private void end() {
        LPRxUtils.dispose(timeDisposable);
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerEnd(false, 0L);
    }

    /**
     * Draws the result panel (child 2 of ll_container) from the given model and keeps it as
     * lpAnswerModel. Update events call this again while STATUS_ANSWERED, so the chart tracks late
     * submissions.
     */
    private void generateResultView(LPAnswerModel answerModel) {
        lpAnswerModel = answerModel;
        LinearLayout linearLayout = $.id(R.id.ll_container).view();
        QueryPlus resultQuery = QueryPlus.with((ViewGroup) (linearLayout.getChildAt(2)));
        AnswererBarChart barChart = (AnswererBarChart) resultQuery.id(R.id.barChart).view();

        resultQuery.id(R.id.tv_remark).visibility(TextUtils.isEmpty(lpAnswerModel.getDescription()) ? View.GONE : View.VISIBLE);
        resultQuery.id(R.id.tv_remark).text(lpAnswerModel.getDescription());
        // Elapsed time is end minus start in milliseconds; getTimeStringZN takes seconds.
        resultQuery.id(R.id.tv_use_time).text(getTimeStringZN((endTimeMillis - lpAnswerModel.timeStart) / 1000));
        resultQuery.id(R.id.tv_publish_count).text(context.getString(R.string.bjysc_answerer_publish_count, lpAnswerModel.userParticipateCount));

        // The detail panel and its adapter are built, and the per-user pull requested, before
        // switching. Later pull results then find a non-null detailAdapter.
        resultQuery.id(R.id.tv_detail).clicked(v -> {
            generateDetailView();
            changeWindow(STATUS_ANSWER_DETAIL);
            detailAdapter.notifyDataSetChanged();
        });

        resultQuery.id(R.id.tv_reedit).clicked(v -> reEdit());

        // Each bar is the percentage of submitters who chose that option: 3 of 12 gives 25.0. With
        // no submitters every bar is 0 instead of dividing by zero. Correct options are collected
        // by text so the chart can highlight them.
        List<LPAnswerSheetOptionModel> options = lpAnswerModel.options;
        int count = options.size();
        String[] axisArray = new String[count];
        float[] dataArray = new float[count];

        List<String> rightOptionNames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LPAnswerSheetOptionModel option = options.get(i);

            axisArray[i] = option.text;
            if (lpAnswerModel.userSubmitCount == 0) {
                dataArray[i] = 0;
            } else {
                dataArray[i] = option.selectedCount * 100f / lpAnswerModel.userSubmitCount;
            }
            if (option.isRight) {
                rightOptionNames.add(option.text);
            }
        }
        // Integer percentage, truncated: 7 correct of 12 gives 700 / 12 = 58. It stays 0 when
        // nobody submitted.
        int rateInt = 0;
        if (lpAnswerModel.userSubmitCount != 0) {
            rateInt = lpAnswerModel.userCorrectCount * 100 / lpAnswerModel.userSubmitCount;

        }

        barChart.setHorizontalAxis(axisArray);
        barChart.setDataList(dataArray);
        barChart.setSelectedAxis(rightOptionNames);
        barChart.setCountString(context.getString(R.string.bjysc_answerer_submit_count, lpAnswerModel.userSubmitCount));
        barChart.setRateString(context.getString(R.string.bjysc_answerer_right_rate, rateInt));
        // The chart is made visible, then laid out and redrawn, so it picks up the arrays just
        // set.
        resultQuery.id(R.id.barChart).visible();
        resultQuery.id(R.id.barChart).view().requestLayout();
        resultQuery.id(R.id.barChart).view().invalidate();
    }

    /**
     * Requests per-user records for the current answer id; the reply arrives through the
     * pull-result subscription in init, which refreshes this adapter. Until then the adapter is
     * filled from whatever recordMap already holds.
     */
    private void generateDetailView() {
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerPullReq(lpAnswerModel.id);
        LinearLayout linearLayout = $.id(R.id.ll_container).view();
        QueryPlus resultPersonQuery = QueryPlus.with((ViewGroup) (linearLayout.getChildAt(3)));

        resultPersonQuery.id(R.id.tv_reedit).clicked(v -> reEdit());
        resultPersonQuery.id(R.id.tv_return).clicked(v -> changeWindow(STATUS_ANSWERED));
        resultPersonQuery.id(R.id.tv_right_answer).text(context.getString(R.string.bjysc_answerer_right, getRightAnswer()));
        ListView listView = resultPersonQuery.id(R.id.listView).view();
        listView.setDividerHeight(0);
        detailAdapter = new AnswererDetailAdapter(context, getAllDetailDatas());
        listView.setAdapter(detailAdapter);
    }

    /**
     * Joins the texts of the correct options, each followed by a space: A and C marked gives "A C
     * ".
     */
    private String getRightAnswer() {
        StringBuilder sb = new StringBuilder();
        int size = lpAnswerModel.options.size();
        for (int i = 0; i < size; i++) {
            LPAnswerSheetOptionModel optionModel = lpAnswerModel.options.get(i);
            if (optionModel.isRight) {
                sb.append(optionModel.text);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 获取答题详情数据
     */
    private List<LPUserAnswerDetail> getDetailDatas() {
        // Returns an empty list when there is no map, no entry for this answer id or no user
        // details. Otherwise each detail gets the student's group data through replaceUser.
        List<LPUserAnswerDetail> recordList = new LinkedList<>();
        LPAnswerRecordModel resModel;
        if (recordMap != null && (resModel = recordMap.get(lpAnswerModel.id)) != null && resModel.userDetails != null) {
            for (Object key : resModel.userDetails.keySet()) {
                LPUserAnswerDetail detail = resModel.userDetails.get(key);
                recordList.add(replaceUser(detail));
            }
        }

        return recordList;
    }

    /**
     * Matches the record's user to an online student by number and copies groupId and groupItem
     * onto the record's own user object. An unmatched record is returned unchanged. The student
     * set is rebuilt on each call.
     */
    private LPUserAnswerDetail replaceUser(LPUserAnswerDetail detail) {
        // 用在线学生的分组信息补全答题用户
        Set<LPUserModel> studentList = getStudentList();
        for (LPUserModel userModel : studentList) {
            if (userModel.number.equals(detail.user.number)) {
                detail.user.groupId = userModel.groupId;
                detail.user.groupItem = userModel.groupItem;
                return detail;
            }
        }
        return detail;
    }

    /** 获取所有的答题详情信息 */
    private List<LPUserAnswerDetail> getAllDetailDatas() {
        // Builds one row per online student in three cases. No records gives empty placeholder
        // rows. A record count equal to the student count uses the records directly; only the
        // sizes are compared. Otherwise each placeholder takes a record with the same userId
        // through copy, so 10 students and 4 records give 10 rows with 4 filled, and records of
        // users not online are left out.
        List<LPUserAnswerDetail> detailList = new ArrayList<>();
        List<LPUserAnswerDetail> friendList = getDetailDatas();

        Set<LPUserModel> userList = getStudentList();

        if (friendList.size() == 0) {
            for (LPUserModel user : userList) {
                LPUserAnswerDetail detail = new LPUserAnswerDetail();
                detail.user = user;
                detailList.add(detail);
            }
        } else if (userList.size() == friendList.size()) {
            detailList.addAll(friendList);
        } else {
            for (LPUserModel user : userList) {
                LPUserAnswerDetail detail = new LPUserAnswerDetail();
                detail.user = user;
                detailList.add(detail);
            }
            for (LPUserAnswerDetail userAnswerDetail : detailList) {
                for (LPUserAnswerDetail detail : friendList) {
                    if (userAnswerDetail.user.userId.equals(detail.user.userId)) {
                        userAnswerDetail.copy(detail);
                    }
                }
            }
        }

        return detailList;
    }

    /**
     * Collects everyone in the online group list except teachers and assistants. As it goes it
     * sets each user's groupItem to its group's model, which replaceUser then copies onto answer
     * records. Row order follows HashSet iteration.
     */
    private Set<LPUserModel> getStudentList() {
        Set<LPUserModel> userSet = new HashSet<>();
        List<LPGroupItem> listGroupItem = iRouter.getLiveRoom().getOnlineUserVM().getGroupList();
        for (LPGroupItem lpGroupItem : listGroupItem) {
            for (LPUserModel user : lpGroupItem.userModelList) {
                if (user.getType() != LPConstants.LPUserType.Teacher && user.getType() != LPConstants.LPUserType.Assistant) {
                    user.groupItem = lpGroupItem.groupItemModel;
                    userSet.add(user);
                }
            }
        }
        return userSet;
    }


    /**
     * Builds the lettered-option editor. Its add and subtract buttons change how many of the eight
     * prebuilt slots are visible, through changeItemView.
     */
    private void generateOptionsView(LinearLayout optionsContainer) {
        View view = View.inflate(context, R.layout.layout_answerer_options, null);
        optionsQuery = QueryPlus.with((ViewGroup) view);
        optionsQuery.id(R.id.tv_setting_answer).text(getString(R.string.bjysc_timer_setting_answer));

        LinearLayout itemContainer = optionsQuery.id(R.id.ll_options_container).view();
        disposables.add(optionsQuery.id(R.id.iv_add)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> changeItemView(itemContainer, true)));

        disposables.add(optionsQuery.id(R.id.iv_sub)
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> changeItemView(itemContainer, false)));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        optionsContainer.addView(view, layoutParams);

        initItemView(itemContainer);
    }

    /**
     * Creates eight slots labeled A to H, four per row, and resets checkList to eight false flags.
     * The label and the check icon of a slot share one ClickListener bound to that slot's index.
     * The second row is hidden at the end so the default four options show.
     */
    private void initItemView(LinearLayout itemContainer) {
        checkList = new ArrayList<>();
        char currentOption = 'A';
        LinearLayout itemInnerLayout = null;
        for (int i = 0; i < OPTIONS_COUNT_MAX; i++) {

            View item = View.inflate(context, R.layout.item_answerer_check_option, null);
            QueryPlus itemQuery = QueryPlus.with(item);
            itemQuery.id(R.id.tv_option).text(String.valueOf(currentOption));
            itemQuery.id(R.id.tv_option).view().setBackground(getOptionStateListDrawable(context));
            ImageView ivCheckImage = itemQuery.id(R.id.iv_check).view();
            clickListener = new ClickListener(i, ivCheckImage);
            itemQuery.id(R.id.tv_option).clicked(clickListener);
            itemQuery.id(R.id.iv_check).clicked(clickListener);
            checkList.add(i, false);
            currentOption++;
            if (i % 4 == 0) {
                itemInnerLayout = new LinearLayout(context);
                itemInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemInnerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                itemContainer.addView(itemInnerLayout, layoutParams);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 8);
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 8);
            layoutParams.topMargin = DisplayUtils.dip2px(context, 2);
            layoutParams.bottomMargin = DisplayUtils.dip2px(context, 2);
            itemInnerLayout.addView(item, layoutParams);
        }
        LinearLayout result = (LinearLayout) itemContainer.getChildAt(1);
        result.setVisibility(View.GONE);
    }

    /**
     * When an option is removed, the last visible slot's flag is cleared and the summary
     * recomputed before the count drops, so a hidden option never stays marked correct. With five
     * options and E marked, subtract clears checkList[4] and leaves four.
     */
    private void changeItemView(LinearLayout itemContainer, boolean isAdd) {
        if (isAdd) {
            optionsCount += 1;
        } else {
            checkList.set(optionsCount - 1, false);
            checkOptionsSettingAnswer();

            optionsCount -= 1;
        }

        optionsQuery.id(R.id.iv_add).enable(optionsCount != OPTIONS_COUNT_MAX);
        optionsQuery.id(R.id.iv_sub).enable(optionsCount != OPTIONS_COUNT_MIN);

        // Above four options the second row is shown; at four or fewer it is hidden and all its
        // check icons cleared.
        if (optionsCount > 4) {
            LinearLayout result = (LinearLayout) itemContainer.getChildAt(1);
            result.setVisibility(View.VISIBLE);
        } else {
            LinearLayout result = (LinearLayout) itemContainer.getChildAt(1);
            result.setVisibility(View.GONE);
            for (int i = 0; i < result.getChildCount(); i++) {
                ImageView ivCheck = result.getChildAt(i).findViewById(R.id.iv_check);
                ivCheck.setVisibility(View.INVISIBLE);
            }
        }

        // Picks the row holding the changed boundary and how many of its slots show. Six options
        // work on row 1 and show its first two slots; three options work on row 0 and show three.
        // Slots past that count are hidden and unchecked.
        int offset = optionsCount > 4 ? 1 : 0;
        int count = optionsCount > 4 ? (optionsCount - 4) : optionsCount;
        LinearLayout itemInnerLayout = (LinearLayout) itemContainer.getChildAt(offset);
        int itemCount = itemInnerLayout.getChildCount();
        if (itemCount != 4) {
            return;
        }
        for (int i = 0; i < count; i++) {
            itemInnerLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        for (int i = count; i < 4; i++) {
            itemInnerLayout.getChildAt(i).setVisibility(View.GONE);
            ImageView ivCheck = itemInnerLayout.getChildAt(i).findViewById(R.id.iv_check);
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first active pair becomes the initial label and is removed from the dropdown list, so
     * the menu never offers the pair already shown.
     */
    private void generateJudgementView(LinearLayout jugementContainer) {
        View view = View.inflate(context, R.layout.layout_answerer_judgement, null);
        judgementQuery = QueryPlus.with(view);
        judgementQuery.id(R.id.tv_judgement_type).text(activeJudegementTypes.remove(0));
        CharSequence settingAnswer = getJudgementSettingAnswer();
        judgementQuery.id(R.id.tv_setting_answer).text(settingAnswer);

        Drawable drawable = getJudgementDrawable(context);
        judgementQuery.id(R.id.iv_option_right).view().setBackground(drawable);
        judgementQuery.id(R.id.iv_option_wrong).view().setBackground(drawable);

        EditText etOptionRight = judgementQuery.id(R.id.et_option_right).view();
        EditText etOptionWrong = judgementQuery.id(R.id.et_option_wrong).view();

        // Leaving one custom field while only the other is filled shows a tip. With both filled,
        // the first field saves the pair only while isCustomEdit is set; the second field's
        // listener saves without that check.
        etOptionRight.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(etOptionWrong.getText()) && TextUtils.isEmpty(etOptionRight.getText())) {
                    showToastMessage(getString(R.string.bjysc_answerer_setting_edit_tip));
                    return;
                }
                if (isCustomEdit) {
                    if (!TextUtils.isEmpty(etOptionRight.getText()) && !TextUtils.isEmpty(etOptionWrong.getText())) {
                        setCustomJudgementType(etOptionRight, etOptionWrong);
                    }
                }
            }
        });

        etOptionWrong.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(etOptionRight.getText()) && TextUtils.isEmpty(etOptionWrong.getText())) {
                    showToastMessage(getString(R.string.bjysc_answerer_setting_edit_tip));
                    return;
                }
                if (!TextUtils.isEmpty(etOptionRight.getText()) && !TextUtils.isEmpty(etOptionWrong.getText())) {
                    setCustomJudgementType(etOptionRight, etOptionWrong);
                }
            }
        });

        disposables.add(judgementQuery.id(R.id.ll_judgement_type)
                .clicks()
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> showJudgementMenu()));

        ((TextView) mainQuery.id(R.id.tv_publish).view()).setSelected(true);


        // The two markers are exclusive toggles. Tapping one flips it and clears the other, and a
        // second tap on the same marker clears it. The summary text is rebuilt each time.
        disposables.add(judgementQuery.id(R.id.iv_option_right)
                .clicks()
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    isRight = !isRight;
                    isWrong = false;
                    judgementQuery.id(R.id.iv_check_right).visibility(isRight ? View.VISIBLE : View.INVISIBLE);
                    judgementQuery.id(R.id.iv_check_wrong).invisible();
                    CharSequence answer = getJudgementSettingAnswer();
                    judgementQuery.id(R.id.tv_setting_answer).text(answer);
                }));

        disposables.add(judgementQuery.id(R.id.iv_option_wrong)
                .clicks()
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    isWrong = !isWrong;
                    isRight = false;
                    judgementQuery.id(R.id.iv_check_wrong).visibility(isWrong ? View.VISIBLE : View.INVISIBLE);
                    judgementQuery.id(R.id.iv_check_right).invisible();
                    CharSequence answer = getJudgementSettingAnswer();
                    judgementQuery.id(R.id.tv_setting_answer).text(answer);
                }));

        jugementContainer.addView(view);
    }

    /**
     * Equal texts are rejected with a toast. Otherwise both texts are shown as the option labels
     * and joined, trimmed, into a pair such as "Yes" and "No" giving "Yes/No".
     */
    private void setCustomJudgementType(EditText etOptionRight, EditText etOptionWrong) {
        if (etOptionRight.getText().toString().equals(etOptionWrong.getText().toString())) {
            showToastMessage("两个选项不能相同");
            return;
        }
        judgementQuery.id(R.id.tv_option_right).text(etOptionRight.getText());
        judgementQuery.id(R.id.tv_option_wrong).text(etOptionWrong.getText());
        String type = etOptionRight.getText().toString().trim().concat("/").concat(etOptionWrong.getText().toString().trim());
        // Emptied before the fields are hidden: hiding the focused one runs its focus listener,
        // which would save the type again.
        etOptionRight.setText("");
        etOptionWrong.setText("");


        judgementQuery.id(R.id.tv_option_right).visible();
        judgementQuery.id(R.id.tv_option_wrong).visible();
        judgementQuery.id(R.id.et_option_right).invisible();
        judgementQuery.id(R.id.et_option_wrong).invisible();
        judgementQuery.id(R.id.tv_judgement_type).text(type);

        CharSequence answer = getJudgementSettingAnswer();
        judgementQuery.id(R.id.tv_setting_answer).text(answer);

        // Once judgementTypes holds five entries, the entry at index 1 (the oldest insertion) is
        // dropped and the new pair goes just before the last entry, so the custom-edit item stays
        // last. The dropdown list drops its index-1 entry too; otherwise it is rebuilt from
        // judgementTypes on the next menu choice.
        int size = judgementTypes.size();

        if (size == 5) {
            judgementTypes.remove(1);
            judgementTypes.add(judgementTypes.size() - 1, type); //向上个自定义对象替换position
            activeJudegementTypes.remove(1); //同理更新
        } else {
            judgementTypes.add(size - 1, type); //添加不同的判断类型
        }
        // The stored pairs are read back by the next window's init and inserted at index 1.
        iRouter.setObjectByKey(EventKey.TeacherAnswererWindow, getAddTypes());

        isCustomEdit = false;
    }

    /**
     * Returns the entries between the first and last items of judgementTypes, which is what init
     * re-inserts. Lists of two or fewer entries are returned whole.
     */
    private List<String> getAddTypes() {
        List<String> addTypes = new ArrayList<>(judgementTypes);
        if (addTypes.size() > 2) {
            addTypes.remove(0);
            addTypes.remove(addTypes.size() - 1);
        }
        return addTypes;
    }

    /**
     * Asks the input method service to hide the soft keyboard for the window holding the given
     * view.
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the pair list as a dropdown as wide as the type row. The arrow rotates to 180 while
     * open and back to 0 on dismiss.
     */
    private void showJudgementMenu() {
        hideInput(context, view);
        judgementQuery.id(R.id.iv_judgement_type).view().animate().rotation(180);
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(judgementQuery.id(R.id.ll_judgement_type).view().getWidth());
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bjysc_common_stronger_layer_bg_with_stroke);
        popupWindow.setBackgroundDrawable(drawable);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_judgement_menu, activeJudegementTypes);
        final ListView view = new ListView(context);
        view.setDividerHeight(0);
        view.setAdapter(adapter);
        view.setOnItemClickListener((AdapterView<?> parent, View itemView, int position, long id) -> {
            // The last item opens custom editing: labels are swapped for edit fields, isCustomEdit
            // is set and the dropdown list is restored to the full judgementTypes.
            if (position == activeJudegementTypes.size() - 1) {
                judgementQuery.id(R.id.tv_option_right).invisible();
                judgementQuery.id(R.id.tv_option_wrong).invisible();
                judgementQuery.id(R.id.et_option_right).visible();
                judgementQuery.id(R.id.et_option_wrong).visible();
                isCustomEdit = true;
                judgementQuery.id(R.id.tv_judgement_type).text(activeJudegementTypes.get(position));
                activeJudegementTypes.clear();
                activeJudegementTypes.addAll(judgementTypes);
            } else {
                // Any other item becomes the shown pair, and its halves become the two option
                // labels; "X/Y" gives "X" and "Y". The dropdown list is set to every pair except
                // this one, and custom editing, if open, is closed again.
                String type = activeJudegementTypes.get(position);
                judgementQuery.id(R.id.tv_judgement_type).text(type);
                String[] splitResult = new String[2];
                try {
                    splitResult = type.split("/");
                } catch (Exception e) {
                    e.printStackTrace();
                    splitResult[0] = "";
                    splitResult[1] = "";
                }
                judgementQuery.id(R.id.tv_option_right).text(splitResult[0]);
                judgementQuery.id(R.id.tv_option_wrong).text(splitResult[1]);
                CharSequence answer = getJudgementSettingAnswer();
                judgementQuery.id(R.id.tv_setting_answer).text(answer);
                activeJudegementTypes.clear();
                activeJudegementTypes.addAll(judgementTypes);
                activeJudegementTypes.remove(type);
                if (isCustomEdit) {
                    judgementQuery.id(R.id.tv_option_right).visible();
                    judgementQuery.id(R.id.tv_option_wrong).visible();
                    judgementQuery.id(R.id.et_option_right).invisible();
                    judgementQuery.id(R.id.et_option_wrong).invisible();
                    isCustomEdit = false;
                }
            }
            popupWindow.dismiss();
        });
        popupWindow.setContentView(view);
        popupWindow.setOnDismissListener(() -> judgementQuery.id(R.id.iv_judgement_type).view().animate().rotation(0));
        popupWindow.showAsDropDown(judgementQuery.id(R.id.ll_judgement_type).view());
    }

    /**
     * Without a marked option this returns the prompt text. Otherwise it takes the half of the
     * shown pair before "/" when the first option is marked, or after it when the second is. That
     * half is put into the answer template; parsing errors are swallowed and leave it empty.
     */
    private CharSequence getJudgementSettingAnswer() {
        if (!isRight && !isWrong) {
            return getString(R.string.bjysc_timer_setting_answer);
        }
        String settingString = "";
        try {
            TextView tvJudgement = judgementQuery.id(R.id.tv_judgement_type).view();
            String judgementType = tvJudgement.getText().toString().trim();
            String[] strings = judgementType.split("/");
            settingString = isRight ? strings[0] : strings[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        String answerRightTip = context.getString(R.string.bjysc_timer_setted_answer, settingString);
        SpannableStringBuilder ssb = new SpannableStringBuilder(answerRightTip);
        int color = Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_assistant_text_color);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(color);
        // Only text after the full-width colon is colored, so the chosen answer stands out; a
        // template without that colon gets no color.
        int position = answerRightTip.indexOf("：");
        if (position != -1) {
            ssb.setSpan(fcsBlue, position + 1, answerRightTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }


    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against 50, such as "12/50".
            mainQuery.id(R.id.tv_remark_count).text(String.valueOf(s.length()).concat("/50"));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher countDownWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty or non-numeric text, or a value below one, is replaced by "1". Each setText
            // here runs this watcher again with the new text. A value of exactly 1 or 999 disables
            // the matching button.
            if (TextUtils.isEmpty(s)) {
                etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
            }
            try {
                int number = Integer.parseInt(s.toString().trim());
                if (number < TIME_MINUTE_MIN) {
                    etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
                }
                mainQuery.id(R.id.iv_sub).enable(number != TIME_MINUTE_MIN);
                mainQuery.id(R.id.iv_add).enable(number != TIME_MINUTE_MAX);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                etCountDown.setText(String.valueOf(TIME_MINUTE_MIN));
                mainQuery.id(R.id.iv_sub).enable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Parses the field, falling back to 1, and steps by one. Results at or below the minimum
     * become 1, so 1 minus gives 1. Reaching 999 disables add, which is what keeps the value from
     * going higher through these buttons.
     */
    private void changeCountDown(boolean isAdd) {
        String time = etCountDown.getText().toString();
        int number = 1;
        try {
            number = Integer.parseInt(time);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        int result = (isAdd ? (number + 1) : (number - 1)) <= TIME_MINUTE_MIN ? TIME_MINUTE_MIN : (isAdd ? (number + 1) : (number - 1));
        mainQuery.id(R.id.iv_add).enable(result != TIME_MINUTE_MAX);
        mainQuery.id(R.id.iv_sub).enable(result != TIME_MINUTE_MIN);
        etCountDown.setText(String.valueOf(result));
    }

    /**
     * A multiple-choice question needs at least one correct option, and a judgement question
     * cannot be published while custom editing is open. Publishing only sends the request; the
     * window switches when the start event comes back.
     */
    private void publish() {
        if (!hasSetRightAnswer && !isJudgement) {
            showToastMessage(getString(R.string.bjysc_timer_setting_answer));
            return;
        }

        if (isJudgement && !isWrong && !isRight) {
        }

        if (isJudgement && isCustomEdit) {
            showToastMessage(getString(R.string.bjysc_answerer_setting_edit_tip));
            return;
        }

        // Duration is sent in seconds: 5 minutes gives 300, with 60 as the fallback for unparsable
        // text. The remark is trimmed and its newlines turned into spaces, and the start time is
        // this device's clock.
        LPAnswerModel answerModel = new LPAnswerModel();
        answerModel.setType(isJudgement);
        try {
            answerModel.duration = Integer.parseInt(etCountDown.getText().toString())*60;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            answerModel.duration=60L;
        }
        answerModel.setDescription(etRemark.getText().toString().trim().replaceAll("\n"," "));
        answerModel.timeStart = System.currentTimeMillis();
        if (isJudgement) {
            answerModel.options = getJudgementOptionList();
        } else {
            answerModel.options = getSheetOptionList();
        }
        Switch showAnswerSwitch = mainQuery.id(R.id.sw_show_answer).view();
        answerModel.isShowAnswer = showAnswerSwitch.isChecked();

        iRouter.getLiveRoom().getToolBoxVM().requestAnswerStart(answerModel);
    }

    private List<LPAnswerSheetOptionModel> getSheetOptionList() {

        List<LPAnswerSheetOptionModel> sheetOptions = new ArrayList<>();
        // Takes the first optionsCount slots. Each text is the letter 65 + i, so i = 2 gives "C",
        // and isRight and isCorrect both copy that slot's flag.
        for (int i = 0; i < optionsCount; i++) {
            LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
            option.isRight = checkList.get(i);
            option.isCorrect = option.isRight;
            option.text = String.valueOf((char) (65 + i));
            sheetOptions.add(option);
        }
        return sheetOptions;
    }

    /**
     * Oval in the product color normally and red when selected, as the option letter background.
     */
    private Drawable getOptionStateListDrawable(Context context) {
        Drawable drawableNormal = new DrawableBuilder()
                .oval()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .build();
        Drawable drawablePress = new DrawableBuilder()
                .oval()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_red))
                .build();
        return new StateListDrawableBuilder()
                .normal(drawableNormal)
                .selected(drawablePress)
                .build();
    }

    /**
     * Always returns two options in on-screen order: the first label with isRight, then the second
     * with isWrong. initAnsweringView reads them back at indexes 0 and 1.
     */
    private List<LPAnswerSheetOptionModel> getJudgementOptionList() {
        List<LPAnswerSheetOptionModel> options = new ArrayList<>();
        LPAnswerSheetOptionModel rightModel = new LPAnswerSheetOptionModel();
        LPAnswerSheetOptionModel wrongModel = new LPAnswerSheetOptionModel();
        TextView wrong = judgementQuery.id(R.id.tv_option_right).view();
        TextView right = judgementQuery.id(R.id.tv_option_wrong).view();
        rightModel.text = wrong.getText().toString().trim();
        rightModel.isRight = isRight;
        rightModel.isCorrect = rightModel.isRight;
        wrongModel.text = right.getText().toString().trim();
        wrongModel.isRight = isWrong;
        wrongModel.isCorrect = wrongModel.isRight;
        options.add(rightModel);
        options.add(wrongModel);
        return options;
    }

    /**
     * changeWindow already resets when it moves to the editor. The explicit reset also covers a
     * call made while the editor is already showing, which changeWindow ignores.
     */
    private void reEdit() {
        changeWindow(STATUS_ANSWER_BEFORE);
        reset();
    }

    /**
     * Rebuilds the eight option slots with flags cleared, returns to four options and re-enables
     * both buttons. It also clears the judgement marks and the remark and sets the countdown back
     * to one minute. The chosen judgement pair and its labels are kept.
     */
    private void reset() {
        LinearLayout itemContainer = optionsQuery.id(R.id.ll_options_container).view();
        itemContainer.removeAllViews();
        initItemView(itemContainer);
        optionsCount = OPTIONS_COUNT_DEFAULT;
        optionsQuery.id(R.id.iv_add).enable(true);
        optionsQuery.id(R.id.iv_sub).enable(true);
        optionsQuery.id(R.id.tv_setting_answer).text(getString(R.string.bjysc_timer_setting_answer));
        isRight = false;
        isWrong = false;
        judgementQuery.id(R.id.iv_check_right).invisible();
        judgementQuery.id(R.id.iv_check_wrong).invisible();
        CharSequence settingAnswer = getJudgementSettingAnswer();
        judgementQuery.id(R.id.tv_setting_answer).text(settingAnswer);
        etRemark.setText("");
        etCountDown.setText(String.valueOf(1));
        TextView tvPublish = mainQuery.id(R.id.tv_publish).view();
        // The publish button stays selected in judgement mode, which chooseQuestionContentView
        // always selects.
        if (!isJudgement) {  //如果是选择题
            tvPublish.setSelected(false);
        }
        hasSetRightAnswer = false;
    }

    /**
     * Swaps the visible editor and tab styling. Publish is always selected for judgement
     * questions, while for multiple choice it reflects whether a correct option is set.
     */
    private void chooseQuestionContentView(boolean isJudgement) {
        if (this.isJudgement == isJudgement) {
            return;
        }
        mainQuery.id(R.id.ll_options_container).visibility(isJudgement ? View.GONE : View.VISIBLE);
        mainQuery.id(R.id.ll_judgement_container).visibility(isJudgement ? View.VISIBLE : View.GONE);
        this.isJudgement = isJudgement;
        ((TextView) mainQuery.id(R.id.tv_judgement).view()).setSelected(isJudgement);
        TextView tvOptions = mainQuery.id(R.id.tv_options).view();
        tvOptions.setSelected(!isJudgement);
        TextView tvPublish = mainQuery.id(R.id.tv_publish).view();
        if (isJudgement) {
            tvOptions.setTextColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_dialog_negative_text_color));
            tvPublish.setSelected(true);
        } else {
            tvOptions.setTextColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_dialog_positive_text_color));
            tvPublish.setSelected(hasSetRightAnswer);
        }

    }

    /**
     * Rejects indexes outside 0..3, the current status and indexes past the panel count, logging
     * each case. Otherwise it hides the current panel and shows the new one; entering the editor
     * also resets it.
     */
    private void changeWindow(@WindowStatus int status) {
        if (status > 3 || status < 0) {
            LPLogger.w("status onError");
            return;
        }
        if (status == currentWindowStatus) {
            LPLogger.w("currentWindowStatus is in effect");
            return;
        }
        LinearLayout rootView = $.id(R.id.ll_container).view();
        if (status >= rootView.getChildCount()) {
            LPLogger.w("status onError");
            return;
        }
        rootView.getChildAt(currentWindowStatus).setVisibility(View.GONE);
        rootView.getChildAt(status).setVisibility(View.VISIBLE);
        currentWindowStatus = status;
        if (status == STATUS_ANSWER_BEFORE) {
            reset();
        }
    }

    /**
     * Emits false on the router subject stored under this window's event key.
     */
    private void closeSelf() {
        iRouter.getSubjectByKey(EventKey.TeacherAnswererWindow).onNext(false);
    }

    /**
     * Stops the countdown, requests a normal end, asks the room to destroy the answerer component
     * and then emits the close signal, in that order.
     */
    private void closeWindow() {
        LPRxUtils.dispose(timeDisposable);
        iRouter.getLiveRoom().getToolBoxVM().requestAnswerEnd(false, 0L);
        iRouter.getLiveRoom().getToolBoxVM().requestComponentDestroy(LPConstants.ComponentType.Answerer);
        closeSelf();
    }


    /**
     * TextUtils.equals treats two nulls as equal and one null as unequal.
     */
    private boolean isSelf(String userId) {
        return TextUtils.equals(iRouter.getLiveRoom().getCurrentUser().getUserId(), userId);
    }

    /**
     * Zero-padded minutes and seconds: 125 gives "02:05". Minutes are not capped, so 6000 gives
     * "100:00".
     */
    private String getTimeString(long second) {
        long minute = second / 60;
        long sec = second % 60;
        StringBuilder builder = new StringBuilder();
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        builder.append(":");
        if (sec < 10) {
            builder.append("0");
        }
        builder.append(sec);
        return builder.toString();
    }

    /**
     * Zero parts are omitted: 0 gives an empty string, 60 gives "用时：1分" and 75 gives "用时：1分15秒".
     */
    private String getTimeStringZN(long second) {
        StringBuilder builder = new StringBuilder();
        long minutes = second / 60;
        long secondZ = second % 60;
        if (second != 0) {
            builder.append("用时：");
        }
        if (minutes != 0) {
            builder.append(minutes);
            builder.append("分");
        }
        if (secondZ != 0) {
            builder.append(secondZ);
            builder.append("秒");
        }
        return builder.toString();
    }

    /**
     * Scans all eight flags and lists the letters of marked ones, so A and C give "A C ". The
     * final assignment makes hasSetRightAnswer true exactly when any flag is set. The publish
     * button's selected state follows it.
     */
    private void checkOptionsSettingAnswer() {
        int size = checkList.size();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (checkList.get(i)) {
                hasSetRightAnswer = true;
                sb.append((char) (65 + i));
                sb.append(" ");
            } else {
                count++;
            }
        }
        hasSetRightAnswer = size != count;

        TextView tvPublish = mainQuery.id(R.id.tv_publish).view();
        if (hasSetRightAnswer) {
            String answerRightTip = context.getString(R.string.bjysc_timer_setted_answer, sb.toString());
            SpannableStringBuilder ssb = new SpannableStringBuilder(answerRightTip);
            int color = Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_assistant_text_color);
            ForegroundColorSpan fcsBlue = new ForegroundColorSpan(color);
            int position = answerRightTip.indexOf("：");
            if (position != -1) {
                ssb.setSpan(fcsBlue, position + 1, answerRightTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            optionsQuery.id(R.id.tv_setting_answer).text(ssb);
            tvPublish.setSelected(true);
        } else {
            optionsQuery.id(R.id.tv_setting_answer).text(getString(R.string.bjysc_timer_setting_answer));
            tvPublish.setSelected(false);
        }
    }


    /**
     * Toggles one slot's correctness flag and its check icon, then recomputes the answer summary.
     * index is the slot's position 0..7.
     */
    class ClickListener implements View.OnClickListener {
        private int index;
        private ImageView imageView;

        public ClickListener(int index, ImageView imageView) {
            this.index = index;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            boolean oldValue = checkList.get(index);
            boolean newValue = !oldValue;
            checkList.set(index, newValue);
            imageView.setVisibility(newValue ? View.VISIBLE : View.INVISIBLE);
            checkOptionsSettingAnswer();
        }

    }

    /**
     * 判断触摸点是否在目标视图区域之外
     *
     * @param target 要监听的视图
     * @param event  触摸事件
     */
    private boolean clearEditTextFocus(View target, MotionEvent event) {
        // Returns true when the touch lies outside the target's window rectangle. The bounds are
        // exclusive, so a point exactly on an edge counts as outside.
        int[] location = {0, 0};
        target.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + target.getHeight();
        int right = left + target.getWidth();
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }

    /**
     * On a press outside both custom edit fields while both are filled, focus is cleared. That
     * runs their focus listeners, which save the custom pair. The event is always passed on to the
     * base class.
     */
    @Override
    protected boolean onTouchEvent(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //只对按下事件做处理
            if (isCustomEdit) {
                EditText etOptionRight = judgementQuery.id(R.id.et_option_right).view();
                EditText etOptionWrong = judgementQuery.id(R.id.et_option_wrong).view();
                if (clearEditTextFocus(etOptionRight, event) && clearEditTextFocus(etOptionWrong, event)) {
                    if (!TextUtils.isEmpty(etOptionRight.getText()) && !TextUtils.isEmpty(etOptionWrong.getText())) {
                        etOptionRight.clearFocus();
                        etOptionWrong.clearFocus();
                    }
                }
            }
        }
        return super.onTouchEvent(view, event);
    }


    /**
     * Inflates the window layout with shadow enabled and a rounded background in the theme's
     * window color.
     */
    @Override
    protected View onCreateView(Context context) {
        setNeedShowShadow(true);
        View view = View.inflate(context, R.layout.bjy_group_window_answerer, null);
        view.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build());
        return view;
    }


    /**
     * Subscriptions and the timer are disposed and the text watchers detached before the base
     * class tears the window down.
     */
    @Override
    public void onDestroy() {
        LPRxUtils.dispose(disposables);
        LPRxUtils.dispose(timeDisposable);
        etRemark.removeTextChangedListener(remarkWatcher);
        etCountDown.removeTextChangedListener(countDownWatcher);
        super.onDestroy();
    }
}
