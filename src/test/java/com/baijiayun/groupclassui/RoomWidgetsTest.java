/*
 * Checks three things. The quiz tool button swaps its drawable when toggled and opens or closes a
 * window wrapped in a shadow. Reusing one ShadowUtil moves a view into its new shadow group. Two
 * Utils helpers work: the theme colour lookup and the masking of phone numbers.
 */
package com.baijiayun.groupclassui;

import static com.baijiayun.groupclassui.TeacherToolsTest.entered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import com.baijiayun.groupclassui.util.ShadowUtil;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.widget.CheckImageView;

import org.junit.Test;

public class RoomWidgetsTest extends ClassroomTestSupport {

    @Test
    public void toolButtonsKeepTheirStateAndWindowsSitInTheirShadow() {
        InteractiveClassActivity teacher = entered(this, "T9001", "王老师");
        CheckImageView tool = teacher.findViewById(R.id.room_tool_answerer);
        assertEquals(R.drawable.bjy_tool_off, shadowOf(tool.getDrawable()).getCreatedFromResId());
        tool.performClick();
        assertTrue(tool.isChecked());
        assertEquals(R.drawable.bjy_tool_on, shadowOf(tool.getDrawable()).getCreatedFromResId());
        ViewGroup layer = teacher.findViewById(R.id.room_window_layer);
        // A checked tool adds its window to the layer wrapped in a ConstraintLayout; unchecking it
        // leaves the layer empty.
        assertTrue("ShadowUtil wraps the quiz window", layer.getChildAt(0) instanceof ConstraintLayout);
        tool.performClick();
        assertEquals(0, layer.getChildCount());
        android.view.View plain = new android.view.View(teacher);
        ShadowUtil shadow = ShadowUtil.Create();
        // The same view and the same shadow are wrapped twice, so the second call has to take the
        // view out of its first group.
        layer.addView(ShadowUtil.setViewBoundShadow(plain, shadow).getShadowView());
        layer.addView(ShadowUtil.setViewBoundShadow(plain, shadow).getShadowView());
        assertEquals("a reused shadow moves the view into its new group", 1, layer.getChildCount());
        assertEquals(shadow.getShadowView(), plain.getParent());

        assertEquals(0xFF59AB39, Utils.getColorFromThemeConfigByAttrId(teacher, R.attr.bjysc_live_product_color));
        // Only the middle four digits of the eleven-digit number are replaced by stars.
        assertEquals("138****0000", Utils.getUserShowName("13800000000"));
    }
}
