/*
 * Callbacks for a loading process: completion, an LPError, and progress as step out of stepNum.
 */
package com.baijiayun.groupclassui.window.loading;

import com.baijiayun.livecore.context.LPError;

public interface OnLoadingCompleteListener {
    void onLoadingComplete();

    void onLoadingError(LPError error);

    void onLoadingSteps(int step, int stepNum);
}
