package unnamed;

/** The bottom tab strip's selection listener under the app's name. */
public interface OnTabItemSelectedListener extends me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener {
}
