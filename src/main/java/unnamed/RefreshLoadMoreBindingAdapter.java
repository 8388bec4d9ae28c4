/*
 * Hooks a SmartRefreshLayout's pull-to-refresh and load-more gestures to BindingCommands. Both
 * listeners are always set, and a null command makes its gesture a no-op. Ending the refresh or
 * loading state is not done here.
 */
package unnamed;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Pull to refresh and load more run their commands. */
public final class RefreshLoadMoreBindingAdapter {
    private RefreshLoadMoreBindingAdapter() {
    }

    public static void onRefreshAndLoadMoreCommand(SmartRefreshLayout layout, final BindingCommand onRefreshCommand,
                                                   final BindingCommand onLoadMoreCommand) {
        layout.setOnRefreshListener(refreshLayout -> {
            if (onRefreshCommand != null) {
                onRefreshCommand.execute();
            }
        });
        layout.setOnLoadMoreListener(refreshLayout -> {
            if (onLoadMoreCommand != null) {
                onLoadMoreCommand.execute();
            }
        });
    }
}
