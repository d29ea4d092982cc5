/*
 * Logs a user in with phone number and password. The credentials are posted as JSON to the
 * backend, and on a zero result code the returned session data is stored in both preference stores
 * before the main screen opens. Any other code shows the server's message, and a transport failure
 * shows a fixed network message.
 */
package com.fensazo.bookkeeping.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.app.MyApplication;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.AppHttpConfig;
import com.fensazo.bookkeeping.utils.HttpJsonObjectHelper;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 登录
 */
public class LogInActivity extends BaseActivity {

    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_password)
    EditText loginEtPassword;

    @Override
    protected void init() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.login_btn_login)
    public void onViewClicked() {
        String phone = loginEtPhone.getText().toString().trim();
        // The phone number is trimmed, but the password is sent exactly as typed, so its spaces
        // count.
        String password = loginEtPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            toast("请输入手机号和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_LOGIN, params, new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
            @Override
            public void onSuccess(JSONObject object) {
                // The code is compared as text, so only "0" succeeds. A missing code yields an
                // empty string and falls through to the message branch.
                if (TextUtils.equals("0", object.optString("code"))) {
                    JSONObject data = object.optJSONObject("data");
                    String token = data.optString("token");
                    // The token and user fields go to SpUtils under AppConfig keys and, below,
                    // into SharedPreferenceUtils too. The id is kept as text in one and as a long
                    // in the other.
                    SpUtils.getInstance().putString(AppConfig.USER_TOKEN, token);
                    SpUtils.getInstance().putString(AppConfig.USER_PHONE, phone);
                    SpUtils.getInstance().putString(AppConfig.USER_ID, data.optString("id"));
                    SpUtils.getInstance().putString(AppConfig.USER_NICK_NAME, data.optString("nickname"));
                    SharedPreferenceUtils.getInstance().setAccountNumber(phone);
                    SharedPreferenceUtils.getInstance().setPassword(password);
                    SharedPreferenceUtils.getInstance().setUserId(data.optLong("id"));
                    SharedPreferenceUtils.getInstance().setUkey(token);
                    SharedPreferenceUtils.getInstance().setWayLogin(1);
                    startActivity(MainActivity.class);
                    // Finishing removes the login screen, so going back from the main screen does
                    // not return here.
                    finish();
                } else {
                    toast(object.optString("msg"));
                }
            }

            @Override
            public void onErrors(Call call, Exception e) {
                toast("网络连接失败，请稍后再试！");
            }
        });
    }
}
