/*
 * Settings screen that binds SettingViewModel and turns its events into dialogs. initData sets the
 * toolbar title, the version label and the underlined logout link. initViewObservable subscribes
 * to two events. An update event's JSON payload becomes an XUpdate prompt, and a logout event asks
 * for confirmation before calling viewModel.logout.
 */
package com.quasaza.patriarch.ui.setting;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.app.ViewModelFactory;
import com.quasaza.patriarch.entity.UpdateResponse;
import com.xuexiang.xupdate.entity.UpdateEntity;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.DialogUtils;
import unnamed.SettingFragmentBinding;
import com.xuexiang.xupdate.XUpdate;

public class SettingFragment extends BaseFragment<SettingFragmentBinding, SettingViewModel> {

    @Override
    public SettingViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(SettingViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_setting;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public boolean initStatusBar() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
        // The version label is fixed text here. The row's arrow is made invisible rather than
        // gone, so it still takes up its space in the row.
        binding.versionItem.title_text_view.setText("版本号V1.0");
        binding.versionItem.arrow_image_view.setVisibility(View.INVISIBLE);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched on again on the next line.
        binding.logoutText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.logoutText.getPaint().setAntiAlias(true);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The payload is a JSON string with the UpdateResponse fields, matching what checkUpdate
        // in SettingViewModel serialises from its result.
        viewModel.getUC().getShowUpdateDialogEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                Gson gson = new Gson();
                UpdateResponse response = gson.fromJson(s, UpdateResponse.class);

                UpdateEntity updateEntity = new UpdateEntity();
                updateEntity.setDownloadUrl(response.download_url);
                updateEntity.setVersionCode(response.version_code);
                updateEntity.setVersionName(response.version_name);
                updateEntity.setForce(response.force_update);
                // An update counts as available only above version code 2, the same threshold
                // SettingViewModel uses for its up-to-date toast. Code 3 gives hasUpdate true, and
                // code 2 gives false.
                updateEntity.setHasUpdate(response.version_code>2);
                updateEntity.setUpdateContent(response.update_log);

                // The entity built above is handed straight to XUpdate instead of an update URL.
                XUpdate.newBuild(getActivity())
                        .build()
                        .update(updateEntity);
            }
        });
        // The boolean value is ignored: any emission shows the confirmation dialog, and only its
        // positive button triggers logout.
        viewModel.uc.showLogoutDialogEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                DialogUtils.showBasicDialogNoTitle(getActivity(), "确定退出登录吗？")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                viewModel.logout();
                            }
                        })
                        .show();
            }
        });
    }
}
