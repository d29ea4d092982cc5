/*
 * Talks to the server about the user's registration and membership state. Register posts a
 * registration request; on success it sets "is_register" to true in AppConfig and chains
 * UpdateMsg. UpdateMsg fetches the user detail and stores its "auth" value under USER_IS_SIGN in
 * SpUtils, the value ConstantsBean.isVip reads. A Handler turns payment result messages into
 * toasts, and a successful payment also refreshes that value through UpdateMsg. One instance is
 * shared process-wide and keeps the Context from its first call.
 */
package com.fensazo.bookkeeping.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.bookkeeping.app.MyApplication;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.AppHttpConfig;
import com.fensazo.bookkeeping.utils.HttpJsonObjectHelper;
import com.fensazo.bookkeeping.utils.LogUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GetData {

    private Context mContext;
    private static GetData sInstance;
    /**
     * Message code whose msg.obj the handler treats as a payment result map; messages with any
     * other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int GET_NEW = 2;

    private GetData(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; a Context passed on
     * any later call is not used.
     */
    public static synchronized GetData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GetData(context);
        }
        return sInstance;
    }


    public void Register() {
        // Only onSuccess changes stored state; the failure and error paths just log.
        HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.i("向服务器注册失败: " + request.toString() + "\nError: " + e.toString());
            }

            @Override
            public void onSuccess(Response response, ResultBean data) {
                LogUtils.i("向服务器注册: " + data.toString());
                // Persisted through AppConfig's properties file, then UpdateMsg refreshes the
                // stored auth flag for the newly registered device.
                AppConfig.getInstance(mContext).setConfigBoolean("is_register", true);
                UpdateMsg();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                LogUtils.i("向服务器注册失败: " + response.body().toString() + "\nerrorCode: " + errorCode + "\nError: " + e.toString());
            }
        });
    }

    /**
     * 检测支付结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map; the generic cast is unchecked, so only the raw Map
                    // type is checked here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("getData","PayResult: " + payResult.toString());

                    // Starts at 1 (processing) so that "8000", which assigns nothing, reaches the
                    // processing toast; any unlisted code is set to -1 and shows the generic
                    // failure toast.
                    int status = 1;
                    String resultStatus = payResult.getResultStatus();
                    switch (resultStatus) {
                        case "9000":
                            status = 0;
                            break;
                        case "4000":
                            status = 2;
                            break;
                        case "5000":
                            status = 3;
                            break;
                        case "6001":
                            status = 4;
                            break;
                        case "6002":
                            status = 5;
                            break;
                        case "6004":
                            status = 6;
                            break;
                        case "8000":
                            break;
                            default:
                                status = -1;

                    }
                    // Turns the normalised status into a toast, e.g. "6001" becomes 4 and shows
                    // the cancelled toast, while "6004" becomes 6 and shows the same processing
                    // text as status 1.
                    switch (status){
                        case 0:

                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                            // Only a successful payment refreshes the membership flag from the
                            // server.
                            UpdateMsg();
                            break;//支付成功
                        case 1:
                            Toast.makeText(mContext,"正在处理中",Toast.LENGTH_SHORT).show();
                            break;//支付处理中
                        case 2:
                            Toast.makeText(mContext,"订单支付失败",Toast.LENGTH_SHORT).show();
                            break;//支付失败
                        case 3:
                            Toast.makeText(mContext,"重复请求",Toast.LENGTH_SHORT).show();
                            break;//重复请求
                        case 4:
                            Toast.makeText(mContext,"已取消支付",Toast.LENGTH_SHORT).show();
                            break;//已取消支付
                        case 5:
                            Toast.makeText(mContext,"网络连接出错",Toast.LENGTH_SHORT).show();
                            break;//网络连接出错
                        case 6:
                            Toast.makeText(mContext,"正在处理中",Toast.LENGTH_SHORT).show();
                            break;//支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                        default:
                            Toast.makeText(mContext,"支付失败",Toast.LENGTH_SHORT).show();//其他支付错误
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 更新用户信息
     */
    public void UpdateMsg() {

        // Posts with no parameters; the result arrives through the listener rather than as a
        // return value, so USER_IS_SIGN changes only once the response is handled.
        HttpJsonObjectHelper.getInstance(mContext).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_DETAIL_IS_AUTH_ALI, null, new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    return;
                }


                // Only code "0" updates the flag; any other code, and onErrors, leave the
                // previously stored value, so isVip keeps its last answer.
                if (TextUtils.equals("0", object.optString("code"))) {

                    object = object.optJSONObject("data");
                    // Stores the raw "auth" string; isVip treats only "1" as VIP, and a missing
                    // field is stored as an empty string, which reads as non-VIP.
                    SpUtils.getInstance().putString(AppConfig.USER_IS_SIGN, object.optString("auth"));
                }
            }

            @Override
            public void onErrors(Call call, Exception e) {

            }
        });

    }


}
