/*
 * Stand-in for the MVVMHabit library's view-model base (no registry serves the library); own
 * code written from the app's callers.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.SessionEndedEvent;
import unnamed.RxBus;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class BaseViewModel<M> extends AndroidViewModel implements Consumer<Disposable> {
    public static final String CLASS = "CLASS";
    public static final String CANONICAL_NAME = "CANONICAL_NAME";
    public static final String BUNDLE = "BUNDLE";

    protected M model;
    private UIChangeLiveData uc;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    /**
     * Runs a request on an io thread and delivers it on the main thread. showLoading 1 shows the
     * loading dialog while it runs; a null onError toasts the error. A response the backend
     * marks as failed becomes an error with its message; a refused token also posts a
     * SessionEndedEvent.
     */
    protected <T> void request(Observable<T> source, int showLoading, Consumer<? super T> onNext,
                               Consumer<? super Throwable> onError, Action onComplete,
                               Consumer<? super Disposable> onSubscribe) {
        Observable<T> call = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    if (response instanceof BaseResponse && !((BaseResponse) response).isOk()) {
                        BaseResponse failed = (BaseResponse) response;
                        if (failed.getCode() == BaseResponse.TOKEN_REFUSED) {
                            RxBus.getDefault().post(new SessionEndedEvent());
                        }
                        throw new BaseResponse.ApiException(failed.getCode(), failed.getMsg());
                    }
                    return response;
                })
                .doOnSubscribe(onSubscribe);
        if (showLoading == 1) {
            showDialog();
            call = call.doFinally(this::dismissDialog);
        }
        call.subscribe(onNext, onError != null ? onError : e -> ToastUtils.showShort(e.getMessage()),
                onComplete != null ? onComplete : () -> { });
    }

    @Override
    public void accept(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showDialog() {
        getUC().showDialogEvent.setValue("请稍后...");
    }

    public void dismissDialog() {
        getUC().dismissDialogEvent.call();
    }

    public void showUpdateDialog(String json) {
        getUC().showUpdateDialogEvent.setValue(json);
    }

    public void startActivity(Class<?> clz) {
        getUC().startActivityEvent.setValue(params(CLASS, clz, null));
    }

    /** Opens LoginActivity (or clz) on a cleared task. */
    public void startLoginActivity(Class<?> clz, Bundle bundle) {
        getUC().startLoginActivityEvent.setValue(params(CLASS, clz, bundle));
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        getUC().startContainerActivityEvent.setValue(params(CANONICAL_NAME, canonicalName, bundle));
    }

    /** What a start event carries: the screen under its key and the arguments, if any. */
    private static Map<String, Object> params(String key, Object screen, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, screen);
        if (bundle != null) {
            params.put(BUNDLE, bundle);
        }
        return params;
    }

    public void finish() {
        getUC().finishEvent.call();
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    public void onDestroy() {
        // MVVMHabit's onDestroy does nothing, but this stub clears the kept subscriptions, so a
        // host's release drops them when the screen or the fragment's view goes.
        disposables.clear();
    }

    @Override
    protected void onCleared() {
        // Unlike MVVMHabit, which also tells its model it is cleared, this stub only clears the
        // kept subscriptions.
        super.onCleared();
        disposables.clear();
    }

    /**
     * Unlike MVVMHabit, which has a public getter for every event and a back-press event, this
     * stub has no back-press event and exposes only the update-dialog getter; the other events are
     * package-private fields.
     */
    public static final class UIChangeLiveData {
        SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        SingleLiveEvent<Map<String, Object>> startLoginActivityEvent = new SingleLiveEvent<>();
        SingleLiveEvent<Map<String, Object>> startContainerActivityEvent = new SingleLiveEvent<>();
        SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        SingleLiveEvent<String> showUpdateDialogEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<String> getShowUpdateDialogEvent() {
            return showUpdateDialogEvent;
        }
    }
}
