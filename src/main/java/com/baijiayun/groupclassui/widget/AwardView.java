/*
 * Shows an award popup made of a star frame animation, a rotating golden shine, a medal image and
 * a caption, and plays a sound on each start. The first startAnim builds the animations in
 * initAnim; a later call, while they still exist, restarts them instead. Three seconds after a
 * start, animRunnable shrinks the view, flying it toward endPointLocation when one is set. When
 * the shrink finishes, or on a click or detach, cancelAnim releases the sound, stops and nulls
 * every animation and hides the view, so the next startAnim builds everything again.
 */
package com.baijiayun.groupclassui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.FrameAnimation;
import com.baijiayun.livecore.context.LPConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AwardView extends FrameLayout {

    private ImageView starIv;
    private TextView awardTextTv;
    private ImageView goldenShineIv;
    private ImageView medalIv;
    private AnimatorSet scaleOutAnimatorSet;
    private int soundId;
    private SoundPool soundPool;
    /**
     * Volume passed to SoundPool.play; playAudio replaces it with the current music stream volume
     * when the audio service is available.
     */
    private float volumeCurrent = 1f;
    FrameAnimation frameAnimation;

    ObjectAnimator rotationAnimator;
    /**
     * Screen position of the view, captured on the first shrink; an x of 0 counts as not captured,
     * so the position is read again.
     */
    int[] startPointLocation = new int[2];
    private int[] endPointLocation;
    /**
     * Set when startAnim cancels a running shrink, so the end callback that follows the cancel
     * returns without tearing the popup down.
     */
    boolean endAnimByMyself = false;
    AnimatorSet scaleInAnimatorSet;
    /**
     * Shared with scaleInAnimatorSet so startAnim can rewind them to 0 and replay the grow-in.
     */
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);

    public static final int TYPE_AWARD_USER = 1;
    public static final int TYPE_AWARD_GROUP = 2;
    public static final int TYPE_AWARD_ALL = 3;

    @IntDef({TYPE_AWARD_USER, TYPE_AWARD_GROUP, TYPE_AWARD_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AwardType {
    }

    public AwardView(@NonNull Context context) {
        this(context, null);
    }

    public AwardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this FrameLayout, so the child lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_award, this);
        starIv = findViewById(R.id.award_start_iv);
        goldenShineIv = findViewById(R.id.golden_light_iv);
        medalIv = findViewById(R.id.award_medal_iv);
        awardTextTv = findViewById(R.id.award_medal_text);
        setWillNotDraw(false);
        // Tapping the popup dismisses it at once through cancelAnim.
        setOnClickListener(v -> cancelAnim());
    }

    public void setAwardText(String text) {
        awardTextTv.setText(text);
    }

    public void setAwardMedal(@AwardType int type) {
        setAwardMedal(type, null);
    }

    /**
     * Starts from the user medal, so an unknown type keeps it; the user type looks its drawable up
     * by key, and the group and all types use fixed drawables.
     */
    public void setAwardMedal(@AwardType int type, String key) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_awrad_user);
        switch (type) {
            case TYPE_AWARD_USER:
                drawable = getDrawableByAwardKey(key);
                break;
            case TYPE_AWARD_GROUP:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_awrad_group);
                break;
            case TYPE_AWARD_ALL:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_awrad_all);
                break;
        }
        medalIv.setImageDrawable(drawable);
    }

    private Drawable getDrawableByAwardKey(String key){
        // Falls back to the user medal when LPConstants has no picture for the key.
        Drawable awardDrawable = LPConstants.getAwardTypeDrawable(key, LPConstants.AwardTypeDrawable.Picture);
        if (awardDrawable == null){
            awardDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_awrad_user);
        }
        return awardDrawable;
    }

    public void setEndPointLocation(int[] endPointLocation) {
        this.endPointLocation = endPointLocation;
    }

    /**
     * The restart branch runs only while frameAnimation survives, that is, before cancelAnim; each
     * start reschedules the shrink for 3000 ms later and plays the sound.
     */
    public void startAnim() {
        if (frameAnimation != null) {
            frameAnimation.restartAnimation();
            rotationAnimator.setCurrentPlayTime(0);
            rotationAnimator.start();
            scaleX.setCurrentPlayTime(0);
            scaleY.setCurrentPlayTime(0);
            scaleInAnimatorSet.start();
            // The running shrink is cancelled with endAnimByMyself set before its listeners are
            // removed, because cancel still delivers onAnimationEnd, and that callback must not
            // call cancelAnim.
            if (scaleOutAnimatorSet != null && scaleOutAnimatorSet.isStarted()) {
                endAnimByMyself = true;
                scaleOutAnimatorSet.cancel();
                scaleOutAnimatorSet.removeAllListeners();
                scaleOutAnimatorSet = null;
            }
            // Dropping the pending callback first keeps only one shrink scheduled.
            removeCallbacks(animRunnable);
            postDelayed(animRunnable, 3000);
        } else {
            initAnim();
        }
        playAudio();
    }

    /**
     * Builds every animation from scratch; nothing here makes the view visible again after
     * cancelAnim has set it to GONE.
     */
    public void initAnim() {
        frameAnimation = new FrameAnimation(starIv, getRes(), 33, true);
        frameAnimation.start();
        // Turns the shine a full circle over 10 s and back again, repeating until cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(goldenShineIv, "rotation", 0f, 360f);
        rotationAnimator.setDuration(10000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotationAnimator.start();
        scaleInAnimatorSet = new AnimatorSet();
        scaleInAnimatorSet.setDuration(500);
        scaleInAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleInAnimatorSet.playTogether(scaleX, scaleY);
        scaleInAnimatorSet.start();
        postDelayed(animRunnable, 3000);
    }

    /**
     * Reads the resource ids of the star array in order, mapping any entry that is not a resource
     * to -1, and recycles the TypedArray before returning.
     */
    private int[] getRes() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.star);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }

    private void playAudio() {
        // Releases any earlier pool first, so repeated starts never leave more than one pool
        // alive.
        releaseAudio();
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            volumeCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(getContext(), R.raw.award, 1);
        // Loading is asynchronous, so the sound plays once, unlooped and at normal rate, only
        // after loading completes.
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> pool.play(soundId, volumeCurrent, volumeCurrent, 0, 0, 1));
    }

    /**
     * Unloads the sample and releases the pool; setting the field to null makes later calls do
     * nothing.
     */
    final void releaseAudio() {
        if (soundPool != null) {
            if (soundId != 0) {
                soundPool.unload(soundId);
            }
            soundPool.release();
            soundPool = null;
        }
    }

    // 销毁时停止动画
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(animRunnable);
        cancelAnim();
    }

    /**
     * Here the listeners are removed before cancel, so the shrink's end callback cannot call
     * cancelAnim a second time.
     */
    private void cancelAnim() {
        releaseAudio();
        removeCallbacks(animRunnable);
        if (scaleOutAnimatorSet != null) {
            scaleOutAnimatorSet.removeAllListeners();
            scaleOutAnimatorSet.cancel();
            scaleOutAnimatorSet = null;
        }
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (scaleInAnimatorSet != null) {
            scaleInAnimatorSet.cancel();
            scaleInAnimatorSet.removeAllListeners();
            scaleInAnimatorSet = null;
        }
        setVisibility(GONE);
    }

    private Runnable animRunnable = () -> {
        if (startPointLocation[0] == 0) {
            getLocationOnScreen(startPointLocation);
        }
        scaleOutAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXB = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator scaleYB = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        scaleOutAnimatorSet.setInterpolator(new DecelerateInterpolator());
        // Without an end point the view just shrinks in place, and no duration is set on the set.
        if (endPointLocation == null) {
            scaleOutAnimatorSet.play(scaleXB).with(scaleYB);
        } else {
            // Moves the view so its centre lands on the end point while it shrinks; e.g. start x
            // 100, width 200 and end x 600 give a translation of 600 - 100 - 100 = 400, taking the
            // centre from 200 to 600.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "translationX", 0f, endPointLocation[0] - startPointLocation[0] - getMeasuredWidth() / 2);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "translationY", 0f, endPointLocation[1] - startPointLocation[1] - getMeasuredHeight() / 2);
            scaleOutAnimatorSet.setDuration(500);

            scaleOutAnimatorSet.play(scaleXB).with(scaleYB).with(animatorX).with(animatorY);
        }
        scaleOutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A shrink cancelled by startAnim ends here without tearing anything down, and the
                // flag is cleared for the next run.
                if (endAnimByMyself) {
                    endAnimByMyself = false;
                    return;
                }
                // A shrink that ran to completion hides the popup and frees its resources.
                cancelAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleOutAnimatorSet.start();
    };
}
