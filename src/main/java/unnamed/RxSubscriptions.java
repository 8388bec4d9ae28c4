/*
 * Holds RxBus subscriptions in one static CompositeDisposable for the life of the process; null is
 * ignored.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Keeps the app's RxBus subscriptions; remove disposes one. */
public final class RxSubscriptions {
    private static final CompositeDisposable SUBSCRIPTIONS = new CompositeDisposable();

    private RxSubscriptions() {
    }

    public static void add(Disposable disposable) {
        if (disposable != null) {
            SUBSCRIPTIONS.add(disposable);
        }
    }

    public static void remove(Disposable disposable) {
        if (disposable != null) {
            // CompositeDisposable.remove also disposes the subscription, which ends it.
            SUBSCRIPTIONS.remove(disposable);
        }
    }
}
