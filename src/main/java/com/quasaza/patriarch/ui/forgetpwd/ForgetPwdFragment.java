/*
 * Screen for finding or changing a password, built around an embedded web page that runs a slider
 * check. initData reads an optional title argument to choose the mode, then loads the page with a
 * JavaScript bridge. When the page calls back with a token, the view model verifies it and then
 * requests a code. View-model events flow back the other way: the slider outcome is passed into
 * the page, while the other events lock the send-code button during its countdown and enable or
 * disable the phone field.
 */
package com.quasaza.patriarch.ui.forgetpwd;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.app.ViewModelFactory;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.jingbin.web.ByWebView;

import unnamed.ForgetPwdBinding;
import unnamed.LogUtils;

public class ForgetPwdFragment extends BaseFragment<ForgetPwdBinding, ForgetPwdViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.forget_pwd_fragment;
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
    public ForgetPwdViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        ViewModelFactory viewModelFactory = ViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, viewModelFactory).get(ForgetPwdViewModel.class);
    }

    private ByWebView byWebView;

    @Override
    public void initData() {
        super.initData();
        // Stays empty without arguments, and a missing title key yields null; initToolbar treats
        // both as forgot-password mode.
        String tit="";
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            tit = bundle.getString("title");
        }
        viewModel.initToolbar(tit);
        // The bridge is exposed to page scripts under the name verifyPass, and the web view fills
        // the layout container in both directions.
        byWebView = ByWebView.with(getActivity())
                .setWebParent(binding.compositeLoginPwdLayout, new LinearLayout.LayoutParams(-1, -1))
                .addJavascriptInterface("verifyPass", new ForgetPwdJsBridge())
                .loadUrl("https://coach.dev.example/appStatic/index.html");
        // Starts clickable; the view model's countdown later toggles this through submitClickable.
        binding.userSendCode.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        // Detaches the web view from its container before destroying it, while the binding is
        // still valid.
        binding.compositeLoginPwdLayout.removeAllViews();
        byWebView.getWebView().destroy();
        super.onDestroyView();
    }

    public class ForgetPwdJsBridge {

        @JavascriptInterface
        public void startFunction() {
            LogUtils.e("startFunction", "----无参");
        }

        /**
         * Called by the page with the slider result as a JSON string, which becomes the token for
         * a slider-backed code request.
         */
        @JavascriptInterface
        public void startFunction(String msg) {
            LogUtils.e("startFunction", "----有参方法: " + msg);
            viewModel.sendCode(true,msg);
        }
    }


    @Override
    public void initViewObservable() {
        //观察事件
        viewModel.events.sliderResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                // Reports the slider result to the page as "1" for success or "-1" for failure.
                byWebView.getLoadJsHolder().quickCallJs("getQueryFromAndroid",isSuccess?"1":"-1");
            }
        });
        viewModel.events.submitClickable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isClickable) {
                // Locks the send-code button while the 60-second countdown runs and unlocks it
                // when the countdown finishes.
                binding.userSendCode.setClickable(isClickable);
            }
        });
        viewModel.events.phoneEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                // The phone field is editable only in forgot-password mode; in change mode it
                // holds the logged-in user's number.
                binding.userName.setEnabled(enabled);
            }
        });
    }

}
