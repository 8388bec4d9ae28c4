/* Stand-in for the PagerBottomTabStrip library (no registry serves it): the selection listener. */
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
