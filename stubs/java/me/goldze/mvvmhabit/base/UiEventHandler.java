/*
 * Stand-in for the MVVMHabit library (no registry serves it): carries out a view model's UI
 * events (start an activity, a container screen or login, finish, loading dialog) for the
 * activity or fragment that hosts it.
 */
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

class UiEventHandler {
    private ProgressDialog dialog;

    void observe(LifecycleOwner owner, BaseViewModel<?> viewModel, Activity activity) {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.startActivityEvent.observe(owner, params -> activity.startActivity(intent(activity, params, false)));
        uc.startLoginActivityEvent.observe(owner, params -> {
            activity.startActivity(intent(activity, params, true));
            activity.finish();
        });
        uc.startContainerActivityEvent.observe(owner, params -> {
            Intent intent = new Intent(activity, ContainerActivity.class);
            intent.putExtra(ContainerActivity.FRAGMENT, (String) params.get(BaseViewModel.CANONICAL_NAME));
            if (params.get(BaseViewModel.BUNDLE) != null) {
                intent.putExtra(ContainerActivity.BUNDLE, (Bundle) params.get(BaseViewModel.BUNDLE));
            }
            activity.startActivity(intent);
        });
        uc.finishEvent.observe(owner, v -> activity.finish());
        // MVVMHabit shows a MaterialDialog progress dialog here, while this stub uses the platform
        // ProgressDialog.
        uc.showDialogEvent.observe(owner, title -> {
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
            }
            dialog.setMessage(title);
            dialog.show();
        });
        uc.dismissDialogEvent.observe(owner, v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    private static Intent intent(Activity activity, Map<String, Object> params, boolean clearTask) {
        Intent intent = new Intent(activity, (Class<?>) params.get(BaseViewModel.CLASS));
        if (params.get(BaseViewModel.BUNDLE) != null) {
            intent.putExtras((Bundle) params.get(BaseViewModel.BUNDLE));
        }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /** The screen is going: closes the dialog, lets the view model go and unbinds. */
    void release(BaseViewModel<?> viewModel, android.databinding.ViewDataBinding binding) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (viewModel != null) {
            viewModel.removeRxBus();
            viewModel.onDestroy();
        }
        if (binding != null) {
            binding.unbind();
        }
    }
}
