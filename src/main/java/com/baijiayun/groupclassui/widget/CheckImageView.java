/*
 * Image view that shows one of two drawables according to a checked flag, which is read from XML
 * and changed with setChecked; setChecked also tells the listener. A second flag, stateChecked,
 * works separately: it adds the custom state_checked_img to the drawable state so that state-list
 * drawables can react. It changes neither isChecked nor the image shown.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baijiayun.groupclassui.R;

public class CheckImageView extends AppCompatImageView {
    private Drawable checkedImg;
    private Drawable unCheckedImg;
    private boolean isChecked;
    private OnCheckedChangeListener listener;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.bjy_checkImageView);
        // Attributes absent from XML leave isChecked false and the drawables null, in which case
        // no image is shown.
        isChecked = typedArray.getBoolean(R.styleable.bjy_checkImageView_is_checked,false);
        checkedImg = typedArray.getDrawable(R.styleable.bjy_checkImageView_check_img);
        unCheckedImg = typedArray.getDrawable(R.styleable.bjy_checkImageView_uncheck_img);

        typedArray.recycle();
        setCheckedDrawable();
    }

    /**
     * Notifies the listener on every call, even when checked equals the current value.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        setCheckedDrawable();
        if (listener!=null) listener.onCheckedChanged(checked);
    }

    /**
     * Only stores the drawable, here and in setUnCheckedDrawable; the image shown changes at the
     * next setChecked.
     */
    public void setCheckedDrawable(Drawable checkedImg) {
        this.checkedImg = checkedImg;
    }

    public void setUnCheckedDrawable(Drawable unCheckedImg) {
        this.unCheckedImg = unCheckedImg;
    }

    private void setCheckedDrawable(){
        if(isChecked){
            setImageDrawable(checkedImg);
        }else{
            setImageDrawable(unCheckedImg);
        }
    }

    public Drawable getUnCheckedImg(){
        return unCheckedImg;
    }

    public boolean isChecked(){
        return isChecked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.listener = listener;
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(boolean checked);
    }


    private boolean stateChecked;
    private static final int[] STATE_CHECKED = {R.attr.state_checked_img};

    public void setStateChecked(boolean checked) {
        // Refreshes the drawable state only when the value actually changes.
        if (stateChecked != checked) {
            stateChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (stateChecked) {
            // Reserves one extra slot for the custom state, because mergeDrawableStates writes
            // into free space at the end of the array.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_CHECKED);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }
}
