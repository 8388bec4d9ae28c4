/*
 * Hosts the app's two bottom tabs and switches between their fragments by tag. It also asks for
 * camera, phone-state and audio permissions, starts an update check, and exits on a second back
 * press. initData builds the fragment list, then the tab strip, then requests permissions and
 * calls checkUpdate. The update result comes back through the view model's update-dialog event as
 * a JSON string, which is turned into an UpdateEntity and handed to XUpdate.
 */
package com.quasaza.patriarch.ui;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.app.ViewModelFactory;
import com.quasaza.patriarch.entity.UpdateResponse;
import com.quasaza.patriarch.ui.classes.ClassesFragment;
import com.quasaza.patriarch.ui.mine.MineFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

import unnamed.ActivityMainBinding;
import io.reactivex.functions.Consumer;
import unnamed.ToastUtils;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {
    /**
     * Page fragments in tab order. A fragment's index here is also its tag in the fragment
     * manager, so tab 0 uses tag "0" and tab 1 uses tag "1".
     */
    private List<Fragment> mFragments;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always falls outside the 2000 ms window.
     */
    private long mExitTime;

    @Override
    public void initData() {
        // Fragments must exist before the tab strip is built, because selecting a tab calls
        // commitAllowingStateLoss, which reads mFragments.
        initFragment();
        initBottomTab();
        //请求权限
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                });
        // 检测版本升级
        viewModel.checkUpdate();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Receives the update response as a JSON string, rebuilds an UpdateResponse from it and
        // copies its fields into the entity the update dialog uses.
        viewModel.getUC().getShowUpdateDialogEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                final UpdateResponse response = new Gson().fromJson(s, UpdateResponse.class);
                final UpdateEntity updateEntity = new UpdateEntity();
                updateEntity.setDownloadUrl(response.download_url);
                updateEntity.setVersionCode(response.version_code);
                updateEntity.setVersionName(response.version_name);
                updateEntity.setForce(response.force_update);
                // hasUpdate is true only when the reported version code is above 2. Code 3 gives
                // true, while code 2 or lower gives false, whatever the other fields say.
                updateEntity.setHasUpdate(response.version_code > 2);
                updateEntity.setUpdateContent(response.update_log);

                XUpdate.newBuild(MainActivity.this)
                        .build()
                        .update(updateEntity);
            }
        });
    }

    @Override
    public boolean initStatusBar() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MainViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(this.getApplication());
        // The custom factory supplies the MainRepository constructor argument, which the default
        // provider cannot pass.
        return ViewModelProviders.of(this, factory).get(MainViewModel.class);
    }

    /**
     * 初始化碎片Fragments
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(new ClassesFragment());
        mFragments.add(new MineFragment());
        //默认显示第一页
        commitAllowingStateLoss(0);
    }

    /**
     * 初始化 BottomTabs
     */
    private void initBottomTab() {
        // Tab order here must match mFragments, because the selected index is passed straight to
        // commitAllowingStateLoss as both list position and tag.
        binding.pagerBottomTabStrip.custom()
                .addItem(newItem(R.drawable.home_normal, R.drawable.home_select, "首页"))
                .addItem(newItem(R.drawable.mine_normal, R.drawable.mine_select, "我的"))
                .build()
                .addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                //正常切换 Fragment
                commitAllowingStateLoss(index);
                // The first tab gets a white status bar with dark icons, and any other tab gets a
                // "#59AB39" bar with light icons.
                if (index == 0) {
                    ImmersionBar.with(MainActivity.this)
                            .fitsSystemWindows(true)
                            .statusBarDarkFont(true, 0f)
                            .statusBarColor("#FFFFFF").init();
                } else {
                    ImmersionBar.with(MainActivity.this)
                            .fitsSystemWindows(true)
                            .statusBarDarkFont(false, 0f)
                            .statusBarColor("#59AB39").init();
                }
            }

            @Override
            public void onRepeat(int index) {
            }

        });
    }

    /**
     * 显示指定位置的 Fragment，尚未添加时先添加
     */
    private void commitAllowingStateLoss(int position) {
        // Hiding runs in its own transaction, committed before this one, so whichever fragment was
        // visible is hidden before the target is shown or added.
        hideAllFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Looks up the tag first, so a fragment already in the manager is shown again instead of
        // adding the list instance a second time. Only on the first visit is mFragments read and
        // the fragment added under the position as its tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + position);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = mFragments.get(position);
            transaction.add(R.id.frameLayout, fragment, "" + position);
        }
        // Uses the state-loss-tolerant commit, so a tab switch requested after the activity state
        // is saved does not throw.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Walks tags "0" up to size minus one. Positions not yet added return null and are
        // skipped, so only fragments added earlier get hidden.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + i);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(0xFFE3E8EE);
        // The checked label color is the same value as the status bar color used for every tab but
        // the first.
        normalItemView.setTextCheckedColor(0xFF59AB39);
        return normalItemView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches. A press more than 2000 ms after the recorded time
        // shows the toast and records the time, while a press within it ends the process. Example:
        // presses at 10000 and 11500 ms differ by 1500, so the second exits; presses at 10000 and
        // 12500 differ by 2500, so the second only toasts again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //与上次点击返回键时刻作差
            if (System.currentTimeMillis() - mExitTime > 2000) {
                //大于2000ms则认为是误操作
                ToastUtils.showShort("再按一次退出程序");
                //并记录下本次点击“返回键”的时刻，以便下次进行判断
                mExitTime = System.currentTimeMillis();
            } else {
                //小于2000ms则认为是用户确实希望退出程序-调用System.exit()方法进行退出
                System.exit(0);
            }
            return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
