/*
 * Every setValue raises one shared pending flag. Each wrapped observer clears the flag with
 * compareAndSet before passing the value on. So with several observers only the first to run gets
 * the value, and an observer that re-attaches later gets nothing stale.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/** A LiveData that delivers each value once: for events, not state. */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(@Nullable T t) {
        // Raised before super.setValue, so the flag is already up when dispatch reaches the
        // observers.
        pending.set(true);
        super.setValue(t);
    }

    public void call() {
        // Fires the event with a null payload.
        setValue(null);
    }
}
