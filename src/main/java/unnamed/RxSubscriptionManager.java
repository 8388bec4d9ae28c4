package unnamed;

import io.reactivex.disposables.Disposable;

/** RxSubscriptions under its other name. */
public final class RxSubscriptionManager {
    private RxSubscriptionManager() {
    }

    public static void add(Disposable disposable) {
        RxSubscriptions.add(disposable);
    }

    public static void remove(Disposable disposable) {
        RxSubscriptions.remove(disposable);
    }
}
