/*
 * Shows a classroom answer sheet to a student in a window and, once answering ends, swaps in a
 * view comparing the student's picks with the right answers. The presenter is built in the
 * constructor and given the model; it drives the window through initView, timeDown, timeDownClose,
 * doOnClose, onReset, onShowAnswer and endAnswer. Option views are built either as a two-choice
 * judgement row or as rows of four lettered options. Each click flips isActive on the shared
 * option models and pushes the list through a stored RxJava emitter, which decides whether the
 * submit button is enabled. initView must run before the methods that read answererQuery or
 * tvSubmit.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.drawable.StateListDrawableBuilder;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class StudentAnswererWindow extends BaseWindow implements StudentAnswererContract.View {
    private Context context;
    private StudentAnswererContract.Presenter presenter;
    private QueryPlus answererQuery;
    private QueryPlus showAnswerQuery;
    private CompositeDisposable disposables;
    private TextView tvEndTimeTip;
    private TextView tvRemark;
    private TextView tvSubmit;
    private ImageView singleCheckedImageView;
    private ObservableEmitter<List<LPAnswerSheetOptionModel>> emitter;
    /**
     * True while the button acts as "submit"; false after a successful submit, when the same
     * button acts as "modify" and the options are locked.
     */
    private boolean canSubmit = true;
    /**
     * Holds only the listener created last by a generate method; each option view keeps its own
     * listener.
     */
    private ClickListener clickListener;

    public StudentAnswererWindow(Context context, LPAnswerModel model) {
        super(context);
        this.context = context;
        disposables = new CompositeDisposable();
        // The presenter receives the model here; the window's own views are filled in later by
        // initView, not by this constructor.
        presenter = new StudentAnswererPresenter(this);
        presenter.setAnswererDatas(model);
        setBasePresenter(presenter);
        setAllowTouch(true);
    }

    /**
     * Builds the submit button background: a rounded product-colored shape normally and a rounded
     * grey one when the button is disabled, so setEnabled alone changes its look.
     */
    private Drawable getSubmitDrawable(Context context) {
        Drawable drawable = new DrawableBuilder().solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build();

        Drawable drawableDisabled = new DrawableBuilder().solidColor(ContextCompat.getColor(context, R.color.bjysc_grey_text))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build();

        return new StateListDrawableBuilder().normal(drawable).disabled(drawableDisabled).build();
    }

    @Override
    public void initView(LPAnswerModel model) {
        // Resets to submit mode, because initView can rebuild the window for a new question.
        canSubmit = true;
        $.id(R.id.iv_close).invisible();
        TextView titleView = (TextView) $.id(R.id.tv_name).view();
        titleView.setTextSize(12);

        LinearLayout llContainer = (LinearLayout) $.id(R.id.ll_container).view();
        // Drops any earlier answer or result view before inflating the student layout.
        llContainer.removeAllViews();

        View answererView = View.inflate(context, R.layout.window_answerer_student, null);
        answererQuery = QueryPlus.with(answererView);
        llContainer.addView(answererView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout llOptions = (LinearLayout) answererQuery.id(R.id.ll_options_container).view();

        tvSubmit = (TextView) answererQuery.id(R.id.tv_submit).view();
        tvSubmit.setBackground(getSubmitDrawable(context));

        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap cannot
        // both submit and then switch straight back to modify.
        disposables.add(answererQuery.id(R.id.tv_submit).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    if (canSubmit) {
                        // submitAnswers reports success as a boolean; on failure the state stays
                        // in submit mode so the student can retry.
                        if (presenter.submitAnswers()) {
                            showToastMessage(getString(R.string.bjysc_answerer_submit_success));
                            tvSubmit.setText(getString(R.string.bjysc_answerer_modify));
                            canSubmit = false;
                            // Disables the option views recursively, so answers cannot change
                            // until "modify" is tapped.
                            setClickable(llOptions, false);
                        } else {
                            showToastMessage(getString(R.string.bjysc_answerer_submit_fail));
                            LPLogger.w("submit onError");
                        }
                    } else {
                        // Modify path: asks the presenter to reset and unlocks the options; the
                        // button text goes back to submit.
                        canSubmit = true;
                        presenter.reset();
                        setClickable(llOptions, true);
                        tvSubmit.setText(getString(R.string.bjysc_answerer_submit));
                    }
                }));

        // Enables the submit button once an option gets selected
        disposables.add(Observable.<List<LPAnswerSheetOptionModel>>create(emitter -> {
            // The emitter is kept so each ClickListener can push the options list again after a
            // click; the first emission is the model's initial options.
            this.emitter = emitter;
            emitter.onNext(model.options);
        }).observeOn(AndroidSchedulers.mainThread()).filter(data -> {
            // Stops at the first active option: it passes only when the button is still disabled,
            // so the subscriber enables it once rather than on every click.
            for (LPAnswerSheetOptionModel optionModel : data) {
                if (optionModel.isActive) {
                    return !tvSubmit.isEnabled();
                }
            }
            // No option is active: the button is disabled in submit mode, but stays enabled in
            // modify mode (canSubmit false) so the student can still unlock the options.
            tvSubmit.setEnabled(!canSubmit);
            return false;
        }).subscribe(o -> {
            tvSubmit.setEnabled(true);
        }));

        tvEndTimeTip = (TextView) answererView.findViewById(R.id.tv_endtime_tip);
        tvRemark = (TextView) answererView.findViewById(R.id.tv_remark);
        tvRemark.setVisibility(TextUtils.isEmpty(model.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(model.getDescription());
        // Shows the starting countdown from the model's duration in seconds, formatted as mm:ss by
        // getTimeString.
        timeDown(model.duration);

        List<LPAnswerSheetOptionModel> options = model.options;
        // Judgement questions need exactly two options; every other question type gets the grid of
        // lettered options.
        if (model.isJudgement()) {
            generateJudgementView(llOptions, options);
        } else {
            generateOptionsView(llOptions, options);
        }
    }

    /**
     * Walks the view tree depth first and sets the enabled flag on the view and on every
     * descendant, so clicks on nested option views are blocked as well.
     */
    private void setClickable(View view, boolean clickable) {
        view.setEnabled(clickable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = group.getChildAt(i);
                setClickable(childAt, clickable);
            }
        }
    }

    /**
     * Handles a tap on one option. The first constructor serves lettered options; the second
     * serves one side of a judgement pair by its child index. The options field must be set after
     * construction, because onClick reads it in both modes.
     */
    class ClickListener implements View.OnClickListener {
        private LPAnswerSheetOptionModel optionModel;
        private LinearLayout linearLayout;
        private int index;
        private ImageView imageView;
        private List<LPAnswerSheetOptionModel> options;

        public ClickListener(LPAnswerSheetOptionModel optionModel, ImageView imageView) {
            this.optionModel = optionModel;
            this.imageView = imageView;
        }

        public ClickListener(LinearLayout linearLayout, int index) {
            this.linearLayout = linearLayout;
            this.index = index;
        }

        @Override
        public void onClick(View v) {//多选，判断单选
            if (imageView != null) {
                // checkSingleOption is true when at most one option is flagged correct or right;
                // then the options act as a single choice and the last pick replaces the previous
                // one.
                boolean doubleChoose = checkSingleOption(options);
                if (doubleChoose) {
                    // singleCheckedImageView is shared across all listeners of the window, and its
                    // tag holds the model it marks, so the earlier pick can be cleared here.
                    // Tapping the same option again clears it and then re-marks it, so it stays
                    // selected.
                    if (singleCheckedImageView != null) {
                        singleCheckedImageView.setVisibility(View.INVISIBLE);
                        Object tag = singleCheckedImageView.getTag();
                        if (tag instanceof LPAnswerSheetOptionModel) {
                            ((LPAnswerSheetOptionModel) tag).isActive = false;
                        }
                    }
                    singleCheckedImageView = imageView;
                    singleCheckedImageView.setTag(optionModel);
                    optionModel.isActive = true;
                } else {
                    // Multiple choice: each tap flips only this option.
                    optionModel.isActive = !optionModel.isActive;
                }
                imageView.setVisibility(optionModel.isActive ? View.VISIBLE : View.INVISIBLE);
            }

            if (linearLayout != null) {
                // The two judgement options sit at child indexes 0 and 1, so 1 - index gives the
                // other one: index 0 gives pair 1, and index 1 gives pair 0.
                int pair = 1 - index;
                // Tapping the side that is already active does nothing, so one of the two stays
                // chosen once picked.
                if (!options.get(index).isActive) {
                    options.get(index).isActive = true;
                    options.get(pair).isActive = false;
                    linearLayout.getChildAt(index).findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
                    linearLayout.getChildAt(pair).findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
                }
            }

            if (emitter != null) {
                // Re-emits the whole list so the filter in initView can recompute the submit
                // button's enabled state.
                emitter.onNext(options);
            }
        }
    }

    private void generateJudgementView(LinearLayout llOptions, List<LPAnswerSheetOptionModel> options) {
        int size = options.size();
        // Any count other than two shows an error toast and adds no views, leaving the options
        // area empty.
        if (size != 2) {
            LPLogger.w("judgement size more than 2 ,onError");
            showToastMessage(getString(R.string.bjysc_answerer_judgement_error));
            return;
        }

        for (int i = 0; i < size; i++) {
            final LPAnswerSheetOptionModel optionModel = options.get(i);
            final View optionView = View.inflate(context, R.layout.item_answerer_judgement, null);

            TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
            ImageView judgementImageView = (ImageView) optionView.findViewById(R.id.iv_option);
            judgementImageView.setBackground(new DrawableBuilder().oval().solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color)).build());
            ImageView checkedImageView = (ImageView) optionView.findViewById(R.id.iv_check);
            // The first option always gets the "right" icon and the second the "wrong" icon,
            // whatever their text says.
            judgementImageView.setImageResource(i == 0 ? R.drawable.ic_answer_judgement_right : R.drawable.ic_answer_judgement_wrong);

            tvOption.setText(optionModel.text);
            checkedImageView.setVisibility(optionModel.isActive ? View.VISIBLE : View.INVISIBLE);

            clickListener = new ClickListener(llOptions, i);
            clickListener.options = options;
            // The listener goes on both the icon and the check mark, so a tap on either selects
            // this side.
            judgementImageView.setOnClickListener(clickListener);
            checkedImageView.setOnClickListener(clickListener);

            // Orientation and gravity are set again on each pass; the resulting layout is the same
            // either way.
            llOptions.setOrientation(LinearLayout.HORIZONTAL);
            llOptions.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtils.dip2px(context, 12);
            lp.rightMargin = DisplayUtils.dip2px(context, 12);
            lp.topMargin = DisplayUtils.dip2px(context, 8);
            llOptions.addView(optionView, lp);
        }
    }

    /**
     * Counts options flagged isCorrect or isRight and stops early at two. For example, flags on
     * the first and third of three options return false at the third. A single flagged option, or
     * none, or an empty list returns true.
     */
    private boolean checkSingleOption(List<LPAnswerSheetOptionModel> options) {
        int count = 0;
        for (LPAnswerSheetOptionModel optionModel : options) {
            if (optionModel.isCorrect || optionModel.isRight) {
                count++;
            }
            if (count >= 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Oval option background: product color normally and red when the view is selected.
     * showAnswerOption uses the selected state to mark wrong picks.
     */
    private Drawable getStateListDrawable(Context context) {
        Drawable dAllow = new DrawableBuilder().oval()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .build();

        Drawable dSelect = new DrawableBuilder().oval()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_red))
                .build();

        return new StateListDrawableBuilder().normal(dAllow).selected(dSelect).build();
    }

    private void generateOptionsView(LinearLayout llOptions, List<LPAnswerSheetOptionModel> options) {
        int size = options.size();
        LinearLayout horizontalLayout = null;
        // Options are laid out four per row: a new horizontal row starts when i % 4 == 0. For six
        // options, indexes 0 to 3 fill the first row and 4 to 5 the second. Index 0 always creates
        // a row, so horizontalLayout is set before its first use.
        for (int i = 0; i < size; i++) {
            final LPAnswerSheetOptionModel optionModel = options.get(i);
            View optionView = View.inflate(context, R.layout.item_answerer_check_option, null);
            TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);

            tvOption.setBackground(getStateListDrawable(context));
            ImageView checkedImageView = (ImageView) optionView.findViewById(R.id.iv_check);

            clickListener = new ClickListener(optionModel, checkedImageView);
            clickListener.options = options;
            tvOption.setOnClickListener(clickListener);
            checkedImageView.setOnClickListener(clickListener);

            // The check mark shows the model's current isActive value, so a rebuild keeps earlier
            // selections visible.
            checkedImageView.setVisibility(optionModel.isActive ? View.VISIBLE : View.INVISIBLE);
            tvOption.setText(optionModel.text);

            if (i % 4 == 0) {
                horizontalLayout = new LinearLayout(context);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                llOptions.setGravity(Gravity.CENTER);
                llOptions.setOrientation(LinearLayout.VERTICAL);
                llOptions.addView(horizontalLayout, layoutParams);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtils.dip2px(context, 8);
            lp.rightMargin = DisplayUtils.dip2px(context, 8);
            lp.topMargin = DisplayUtils.dip2px(context, 8);
            horizontalLayout.addView(optionView, lp);
        }
    }

    @Override
    protected View onCreateView(Context context) {
        // Builds the window frame with a shadow and a rounded background in the theme's window
        // color; initView and onShowAnswer later fill its ll_container.
        setNeedShowShadow(true);
        View view = View.inflate(context, R.layout.bjy_group_window_answerer, null);
        view.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build());
        return view;
    }

    @Override
    public void timeDown(long duration) {
        // The null check covers calls made before initView has found the countdown view.
        if (tvEndTimeTip != null) {
            tvEndTimeTip.setText(context.getString(R.string.bjysc_answerer_endtime_countdown, getTimeString(duration)));
        }
    }

    @Override
    public void timeDownClose(long duration) {
        // Reads answererQuery, so it must only be called after initView.
        answererQuery.id(R.id.tv_close_tip).text(context.getString(R.string.bjysc_answerer_endtime_close, duration));
    }

    /**
     * Called when answering closes: shows the close tip and locks the options and the submit
     * button, whatever canSubmit is.
     */
    @Override
    public void doOnClose() {
        answererQuery.id(R.id.tv_close_tip).visible();
        setClickable(answererQuery.id(R.id.ll_options_container).view(), false);
        tvSubmit.setEnabled(false);
    }

    @Override
    public void endAnswer() {
        // Shows the end toast and lets the presenter close the window.
        showToastMessage(getString(R.string.bjysc_answerer_end));
        presenter.closeWindow();
    }

    /**
     * Formats seconds as mm:ss, padding each part below 10 with a leading zero. For example, 125
     * gives minute 2 and second 5, shown as "02:05". Minutes of 100 or more are not cut, so 6000
     * gives "100:00".
     */
    private String getTimeString(long time) {
        long minute = time / 60;
        long second = time % 60;
        StringBuilder builder = new StringBuilder();
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        builder.append(":");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);

        return builder.toString();
    }

    @Override
    public void onDestroy() {
        // Disposing stops the submit click stream and the emitter chain, so later emits reach no
        // subscriber.
        LPRxUtils.dispose(disposables);
        super.onDestroy();
    }

    /**
     * Rebuilds only the options area and the remark for a new model, reusing the inflated layout
     * and the existing emitter. The submit button starts disabled; canSubmit and the button text
     * are not touched here.
     */
    @Override
    public void onReset(LPAnswerModel answerModel) {
        final LinearLayout llOptions = (LinearLayout) answererQuery.id(R.id.ll_options_container).view();
        tvSubmit.setEnabled(false);
        setClickable(llOptions, true);
        tvRemark.setVisibility(TextUtils.isEmpty(answerModel.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(answerModel.getDescription());
        answererQuery.id(R.id.tv_close_tip).gone();
        llOptions.removeAllViews();
        if (answerModel.isJudgement()) {
            generateJudgementView(llOptions, answerModel.options);
        } else {
            generateOptionsView(llOptions, answerModel.options);
        }
        // Requests a new layout pass after the options have been replaced in place.
        llOptions.requestLayout();
    }


    @Override
    public void onShowAnswer(LPAnswerModel answerModel) {
        showToastMessage(getString(R.string.bjysc_answerer_end));
        $.id(R.id.iv_close).visible();
        $.id(R.id.iv_close).clicked(view -> presenter.closeWindow());
        TextView titleView = (TextView) $.id(R.id.tv_name).view();
        titleView.setTextSize(12);
        titleView.setText("答题器");

        LinearLayout llContainer = (LinearLayout) $.id(R.id.ll_container).view();
        llContainer.removeAllViews();

        View showAnswerView = View.inflate(context, R.layout.bjy_group_view_show_answer, null);
        showAnswerQuery = QueryPlus.with(showAnswerView);
        llContainer.addView(showAnswerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout llAnswers = (LinearLayout) showAnswerQuery.id(R.id.ll_answer_container).view();

        List<LPAnswerSheetOptionModel> options = answerModel.options;
        List<String> checkedOptions = new ArrayList<>();
        List<String> rightOptions = new ArrayList<>();
        int userCheckIndex = -1;
        int rightIndex = -1;
        StringBuilder resultBuilder = new StringBuilder();
        // One pass collects the texts of right options and of active (picked) options. For
        // judgements it also records their indexes; if several options are flagged, the later one
        // wins.
        for (int i = 0, size = options.size(); i < size; i++) {
            LPAnswerSheetOptionModel optionModel = options.get(i);
            if (optionModel.isRight) {
                rightOptions.add(optionModel.text);
                resultBuilder.append(optionModel.text);
                // Lettered answers are joined with spaces, so right options A and C give "A C "
                // with a trailing space; a judgement appends only its text.
                if (!answerModel.isJudgement()) {
                    resultBuilder.append(" ");
                } else {
                    rightIndex = i;
                }
            }
            if (optionModel.isActive) {
                checkedOptions.add(optionModel.text);
                if (answerModel.isJudgement()) {
                    userCheckIndex = i;
                }
            }
        }

        if (answerModel.isJudgement()) {
            showAnswerJudgement(llAnswers, checkedOptions, userCheckIndex, rightIndex);
        } else {
            showAnswerOption(llAnswers, checkedOptions, rightOptions);
        }


        // The standard-answer line is shown even when the student picked nothing.
        String showAnswerResult = context.getString(R.string.bjysc_answerer_right, resultBuilder.toString());
        showAnswerQuery.id(R.id.tv_standard_answer).text(showAnswerResult);
    }

    /**
     * Shows the student's judgement pick. With no pick, only the "no answer" text is shown; with
     * anything other than exactly one pick, nothing more is drawn.
     */
    private void showAnswerJudgement(LinearLayout llAnswers, List<String> checkedOptions, int userCheckedIndex, int rightAnswerIndex) {
        int checkedSize = checkedOptions.size();
        showAnswerQuery.id(R.id.tv_no_answer).visibility(checkedSize == 0 ? View.VISIBLE : View.GONE);
        llAnswers.setVisibility(checkedSize == 0 ? View.GONE : View.VISIBLE);

        if (checkedSize != 1) {
            return;
        }
        String checkedOption = checkedOptions.get(0);
        // isDouble is true when the picked index differs from the right index, that is, when the
        // answer is wrong.
        boolean isDouble = (userCheckedIndex != rightAnswerIndex);

        View optionView = View.inflate(context, R.layout.item_answerer_judgement, null);
        TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
        final ImageView optionImageView = (ImageView) optionView.findViewById(R.id.iv_option);
        ImageView checkedImageView = (ImageView) optionView.findViewById(R.id.iv_check);

        tvOption.setText(checkedOption);
        checkedImageView.setVisibility(View.GONE);

        int padding = DisplayUtils.dip2px(context, 4);
        optionImageView.setPadding(padding, padding, padding, padding);
        int resId;
        if (isDouble) {//回答错误
            // The icon follows the picked side: index 0 uses a right-style icon and index 1 a
            // wrong-style icon. A mismatch uses the checked variants. For example, picking index 1
            // when index 0 is right gives ic_show_answer_wrong_checked on the checked background.
            if (userCheckedIndex == 0) {//用户选择正确
                resId = R.drawable.ic_show_answer_right_checked;
            } else {//用户选择错误
                resId = R.drawable.ic_show_answer_wrong_checked;
            }
        } else {//回答正确
            if (userCheckedIndex == 0) {//回答对
                resId = R.drawable.ic_answer_judgement_right;
            } else {//回答错
                resId = R.drawable.ic_answer_judgement_wrong;
            }
        }

        final Drawable bgChecked = ContextCompat.getDrawable(context, R.drawable.bg_check_answerer_option_checked);
        final Drawable bg = new DrawableBuilder().oval()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_live_product_color))
                .build();
        optionImageView.setImageResource(resId);
        // A wrong pick gets the checked background drawable; a right pick gets the product-colored
        // oval.
        optionImageView.setBackground(isDouble ? bgChecked : bg);

        llAnswers.setOrientation(LinearLayout.HORIZONTAL);
        llAnswers.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtils.dip2px(context, 12);
        lp.rightMargin = DisplayUtils.dip2px(context, 12);
        lp.topMargin = DisplayUtils.dip2px(context, 12);
        lp.bottomMargin = DisplayUtils.dip2px(context, 12);
        llAnswers.addView(optionView, lp);
    }

    /**
     * Draws only the options the student picked, four per row as in generateOptionsView; with no
     * picks it shows the "no answer" text and hides the container.
     */
    private void showAnswerOption(LinearLayout llContainer, List<String> checkedOptions, List<String> rightOptions) {
        int checkedSize = checkedOptions.size();
        showAnswerQuery.id(R.id.tv_no_answer).visibility(checkedSize == 0 ? View.VISIBLE : View.GONE);
        llContainer.setVisibility(checkedSize == 0 ? View.GONE : View.VISIBLE);

        LinearLayout horizontalLayout = null;
        for (int i = 0; i < checkedSize; i++) {
            String answerOption = checkedOptions.get(i);
            View optionView = View.inflate(context, R.layout.item_answerer_check_option, null);
            final TextView tvOption = (TextView) optionView.findViewById(R.id.tv_option);
            tvOption.setBackground(getStateListDrawable(context));
            ImageView checkedImageView = (ImageView) optionView.findViewById(R.id.iv_check);
            checkedImageView.setVisibility(View.GONE);
            tvOption.setText(answerOption);
            // A pick is matched to the right answers by its text, and a pick not found there is
            // marked selected, which draws it red. For picks A and B with right answer A, A keeps
            // the product color and B turns red.
            tvOption.setSelected(!rightOptions.contains(answerOption));

            if (i % 4 == 0) {
                horizontalLayout = new LinearLayout(context);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                llContainer.setGravity(Gravity.CENTER);
                llContainer.setOrientation(LinearLayout.VERTICAL);
                llContainer.addView(horizontalLayout, layoutParams);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtils.dip2px(context, 8);
            lp.rightMargin = DisplayUtils.dip2px(context, 8);
            lp.topMargin = DisplayUtils.dip2px(context, 8);
            lp.bottomMargin = DisplayUtils.dip2px(context, 8);
            horizontalLayout.addView(optionView, lp);
        }
    }

    /**
     * The presenter is created and stored in the constructor, so this callback has nothing to do.
     */
    @Override
    public void setPresenter(StudentAnswererContract.Presenter presenter) {

    }
}
