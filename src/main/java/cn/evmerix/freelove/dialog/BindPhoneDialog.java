/*
 * Dialog for binding a phone number: the user enters a phone, requests a verification code, and
 * then submits the phone, the code and the code response to a listener supplied by the caller.
 * convertView wires the views and click handlers, and a text watcher shared by both fields enables
 * the bind button only for an 11-character phone with a non-empty code. The same watcher recolours
 * the send button. Requesting a code first looks the phone up and sends a code only when no user
 * is found; a successful send stores the response in mVerifyCodeBean, which the bind click
 * requires. init and setListener return the dialog so they can be chained before it is shown.
 */
package cn.evmerix.freelove.dialog;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;
import cn.evmerix.view.smsButton.SmsButtonView;

public class BindPhoneDialog extends BaseNiceDialog {
    /**
     * 验证码编辑框
     */
    EditText editCode;
    /**
     * 填写手机号
     */
    EditText editPhone;
    /**
     * Receives the entered phone, the code and the code response; while it is null, a bind tap
     * passes the code check but does nothing else.
     */
    private Listener mListener;
    /**
     * Set only when a send request returns a non-null response, and kept even if the phone field
     * is edited afterwards; null means no code has been obtained yet.
     */
    private VerifyCodeBean mVerifyCodeBean;
    /**
     * 获取验证码按钮
     */
    private SmsButtonView sendCodeBtn;
    /**
     * 开始绑定
     */
    Button tvBind;
    private UserRepository mUserRepository = new UserRepository();

    /**
     * Both fields share this watcher, so an edit to either one re-evaluates both states below from
     * the current text of both fields.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = editPhone.getText().toString();
            String code = editCode.getText().toString();
            // Uses the untrimmed text, so an entry such as "1380000000 " (ten digits and a
            // trailing space) passes the length check; phone "13800000000" with an empty code
            // leaves the button disabled.
            if (TextUtils.isEmpty(phone) || phone.length() != 11 || TextUtils.isEmpty(code)) {
                tvBind.setEnabled(false);
            } else {
                tvBind.setEnabled(true);
            }
            // Only the colour changes here; the send button stays clickable, and the phone format
            // is checked again when it is clicked.
            if (TextUtils.isEmpty(phone) || phone.length() != 11 ) {
                sendCodeBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black3));
            }else {

                sendCodeBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.red2));
            }
        }
    };

    @Override
    public int setLayoutRes() {
        return R.layout.dialog_bind_phone;
    }

    @Override
    public void bindView(ViewHolder holder, BaseNiceDialog dialog) {

    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ImageView ivClose = holder.getView(R.id.iv_close);
        editPhone = holder.getView(com.xctd.suilian.R.id.edit_phone);
        editCode = holder.getView(com.xctd.suilian.R.id.edit_code);
        tvBind = holder.getView(com.xctd.suilian.R.id.tv_bind);
        sendCodeBtn = holder.getView(com.xctd.suilian.R.id.send_code_btn);
        // Dismissing alone would leave the send button's countdown running, so it is stopped as
        // well.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendCodeBtn.stopCountTime();
            }
        });
        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editPhone.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                //判断是否已获取验证码
                if (mVerifyCodeBean == null) {
                    ToastHelper.ShowToast("请获取验证码", getActivity());
                    return;
                }
                // The countdown is stopped only when a listener will take the bind; the dialog is
                // not dismissed here, so closing it is up to the listener.
                if (mListener != null) {
                    sendCodeBtn.stopCountTime();
                    mListener.bindPhone(phone, code, mVerifyCodeBean);
                }
            }
        });
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, unlike the text the watcher checks, before the pattern test in
                // RegexUtils.checkPhone.
                final String phone = editPhone.getText().toString().trim();
                if (!RegexUtils.checkPhone(phone)) {
                    ToastHelper.ShowToast("手机号不正确", getActivity());
                    return;
                }
                // This progress label stays until the lookup's onComplete restores it.
                sendCodeBtn.setText("获取中...");
                //先判断是否已经注册过了
                mUserRepository.getSimpleUserByPhone(phone, new DataCallBack<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        // 未注册过 获取验证码
                        if (userBean == null){
                            mUserRepository.sendVerifyCodePostBean(phone, new DataCallBack<VerifyCodeBean>() {
                                @Override
                                public void onSuccess(VerifyCodeBean entity) {
                                    // A null response shows nothing and leaves mVerifyCodeBean and
                                    // the countdown unchanged.
                                    if (entity != null) {
                                        ToastHelper.ShowToast("验证码已经成功发送，请查收", getActivity());
                                        mVerifyCodeBean = entity;
                                        sendCodeBtn.startCountTime();
                                    }
                                }

                                @Override
                                public void onError(ApiErrorBean errorBean) {
                                    ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }else {
                            ToastHelper.ShowToast("该账号已注册", getActivity());
                        }
                    }

                    @Override
                    public void onError(ApiErrorBean errorBean) {
                        ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                    }

                    @Override
                    public void onComplete() {
                        // Restores the label when the lookup completes; the nested send request's
                        // own onComplete is empty.
                        sendCodeBtn.setText("获取验证码");
                    }
                });
            }
        });
        editPhone.addTextChangedListener(textWatcher);
        editCode.addTextChangedListener(textWatcher);
    }

    /**
     * Makes the dialog closable by touching outside and full window width with a margin of 16,
     * then returns this so setListener can follow in the same chain.
     */
    public BindPhoneDialog init() {
        setOutCancel(true)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setMargin(16);
        return this;
    }

    //设置绑定监听
    public BindPhoneDialog setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Implemented by the caller to do the actual binding; it is called from the bind button only
     * after a code response exists.
     */
    public interface Listener {
        //绑定手机
        void bindPhone(String phone, String code, VerifyCodeBean verifyCodeBean);
    }
}
