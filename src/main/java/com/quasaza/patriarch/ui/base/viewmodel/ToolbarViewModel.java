/*
 * Base view model whose public observable fields and commands back a title bar in bound layouts;
 * subclasses set the title and the right side's visibility through the setters or fields, and may
 * replace the click commands.
 */
package com.quasaza.patriarch.ui.base.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.BindingCommand;

/** A view model with a title bar: title, right text and icon, and a back arrow that finishes. */
public class ToolbarViewModel<M> extends BaseViewModel<M> {
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("");
    /**
     * Both right-side items start hidden.
     */
    public ObservableInt rightTextVisibleObservable = new ObservableInt(View.GONE);
    public ObservableInt rightIconVisibleObservable = new ObservableInt(View.GONE);
    /**
     * Set to this in the constructor, so a layout binding toolbarViewModel reaches this same
     * object.
     */
    public ToolbarViewModel toolbarViewModel;

    public BindingCommand leftIconOnClickCommand = new BindingCommand(this::finish);
    /**
     * Right-side clicks do nothing until a subclass assigns a new command.
     */
    public BindingCommand rightTextOnClickCommand = new BindingCommand(() -> { });
    public BindingCommand rightIconOnClickCommand = new BindingCommand(() -> { });

    public ToolbarViewModel(@NonNull Application application) {
        this(application, null);
    }

    public ToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
        toolbarViewModel = this;
    }

    public void setTitleText(String text) {
        titleText.set(text);
    }

    public void setRightTextVisible(int visibility) {
        rightTextVisibleObservable.set(visibility);
    }
}
