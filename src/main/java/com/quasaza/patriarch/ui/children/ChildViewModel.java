/*
 * Wraps one student record from the list response as a bound list row. The constructor derives
 * everything once: labelled birthday and school strings, a gender image, the visibility of the
 * default tag and a fixed avatar image. Setting student later does not recompute any of the other
 * fields.
 */
package com.quasaza.patriarch.ui.children;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.StudentResponse;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class ChildViewModel extends ItemViewModel<ChildrenViewModel> {

    public ObservableField<StudentResponse.StudentItem> student = new ObservableField<>();
    public ObservableField<String> birthdayText = new ObservableField<>();
    public ObservableField<String> schoolText = new ObservableField<>();
    public Drawable genderAvatar;
    public ObservableInt defaultTagVisibility = new ObservableInt();
    public Drawable avatar;

    public ChildViewModel(@NonNull ChildrenViewModel viewModel, StudentResponse.StudentItem item) {
        super(viewModel);
        student.set(item);
        birthdayText.set("出生日期：" + item.birthday);
        schoolText.set("在读学校：" + item.school);
        // Only sex == 1 picks the boy image; any other value, including 0 or an unknown code,
        // falls through to the girl image.
        if(item.sex == 1) {
            genderAvatar = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.boy);
        } else {
            genderAvatar = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.girl);
        }
        // is_default == 1 shows the default tag. Any other value uses GONE rather than INVISIBLE,
        // so the tag also gives up its layout space.
        defaultTagVisibility.set(item.is_default == 1? View.VISIBLE: View.GONE);
        avatar = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.student_avatar);
    }
}
