/*
 * Shows a fixed-width, non-cancelable customer-service dialog built from a CustomerService parcel.
 * It offers a phone call, an online-service web page and an optional refund request. showDialog
 * packs the parcel into the arguments, initView reads it back into mContent and wires the rows to
 * onClick, which hands each row to its own action. Each row ends by dismissing the dialog. On
 * Android 6.0 and later, the phone row dismisses only once the permission answer arrives in
 * onRequestPermissionsResult.
 */
package com.fensazo.bookkeeping.alitest.ui.service

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils
import com.fensazo.bookkeeping.R
import com.fensazo.bookkeeping.alitest.base.BaseDialogFragment
import com.fensazo.bookkeeping.alitest.bean.CustomerService
import com.fensazo.bookkeeping.alitest.ui.web.WebViewActivity
import com.fensazo.bookkeeping.alitest.utils.PlayerUtils
import com.fensazo.bookkeeping.app.MyApplication
import com.fensazo.bookkeeping.bean.ConstantsBean
import com.fensazo.bookkeeping.databinding.DialogCustomerServiceBinding
import com.fensazo.bookkeeping.utils.AppHttpConfig
import com.fensazo.bookkeeping.utils.HttpJsonObjectHelper

import okhttp3.Call

import org.json.JSONObject

class CustomerServiceDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogCustomerServiceBinding
    /**
     * Set once in initView from the "data" argument; the click handlers that read it are attached
     * there too, so they never run before it is set.
     */
    private lateinit var mContent: CustomerService

    companion object {
        @JvmStatic
        fun showDialog(manager: FragmentManager, content: CustomerService) {
            // The class name is the tag, so an instance already in the manager is looked up and
            // reused: one that is still added stays shown instead of being added a second time.
            val tag = CustomerServiceDialog::class.java.name
            var dialog = manager.findFragmentByTag(tag) as? CustomerServiceDialog
            if (dialog == null) {
                dialog = CustomerServiceDialog()
            } else if (dialog.isAdded) {
                return
            }
            // An instance that was found but is no longer added falls through to here as well, so
            // it is shown again with the new content replacing its old arguments.
            val bundle = Bundle()
            bundle.putParcelable("data", content)
            dialog.arguments = bundle
            dialog.show(manager, tag)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_customer_service
    }

    override fun getWidth(): Int {
        return PlayerUtils.dp2px(requireContext(), 300f)
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun initView(v: View) {
        binding = DialogCustomerServiceBinding.bind(view!!)
        // Back presses and outside touches no longer close the dialog, so only the rows and
        // ib_close can dismiss it.
        isCancelable = false
        // Both !! operators throw if the dialog was created without showDialog, which is the only
        // place shown that puts the "data" parcel.
        mContent = arguments!!.getParcelable("data")!!
        // Only the exact string "1" shows the refund row; null or any other value hides it.
        if (mContent.showBtn == "1") {
            binding.llWithdrawDeposit.visibility = View.VISIBLE
        }else{
            binding.llWithdrawDeposit.visibility = View.GONE
        }
        // The label is the fixed prefix followed by the raw number; the number is checked only
        // later, when the row is tapped.
        binding.tvPhone.text = "拨打${mContent.onlineStaffNumber}"
        binding.tvOnlineService.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.llWithdrawDeposit.setOnClickListener(this)
        binding.llOnlineService.setOnClickListener(this)
        binding.llPhone.setOnClickListener(this)
        binding.ibClose.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_phone -> {
                // callPhone() dismisses the dialog itself, after the permission's answer
                callPhone()
                return
            }
            R.id.ll_withdraw_deposit -> {
                // withdrawDeposit() dismisses the dialog itself
                withdrawDeposit()
                return
            }
            R.id.ll_online_service -> customerService()
        }

        // ib_close has no branch of its own and only reaches this dismiss. The online-service
        // row also dismisses here after its action.
        dismiss()
    }

    private fun callPhone() {
        if (mContent.onlineStaffNumber.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "没有设置电话号码", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }

        // Fragment.requestPermissions routes the answer back to this fragment's
        // onRequestPermissionsResult. The dialog stays open meanwhile, and the request code 100 is
        // not checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 100)
        } else { //系统版本6.0以下，直接拨打电话
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:${mContent.onlineStaffNumber}")
            startActivity(intent)
            dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, gives null and matches
        // neither branch, yet the dialog is still dismissed below.
        when (grantResults.firstOrNull()) {
            PackageManager.PERMISSION_GRANTED -> {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:${mContent.onlineStaffNumber}")
                startActivity(intent)
            }
            PackageManager.PERMISSION_DENIED -> {
                Toast.makeText(requireContext(), "拨打电话权限被拒绝", Toast.LENGTH_SHORT).show()
            }
        }
        dismiss()
    }

    private fun withdrawDeposit() {
        if (ConstantsBean.isLogin()) {
            // The POST is only started here with no body, and dismiss() below runs at once. The
            // callbacks therefore fire after the dialog has closed; they only show toasts through
            // ToastUtils and touch no view of the dialog.
            HttpJsonObjectHelper.getInstance(context).postJsonObject(
                MyApplication.HOME_HOST + AppHttpConfig.USER_GET_REFUND, null,
                object : HttpJsonObjectHelper.HttpJsonObjectHelperListener {
                    override fun onSuccess(result: JSONObject) {
                        // A "code" of "0" counts as success. Any other value, or a missing code,
                        // which optString reads as an empty string, shows the server's "msg"
                        // instead.
                        if (TextUtils.equals("0", result.optString("code"))) {
                            val data = result.optJSONObject("data")
                            ToastUtils.showLongToast(data.optString("refundSuccessText"))
                        } else {
                            ToastUtils.showLongToast(result.optString("msg"))
                        }
                    }

                    override fun onErrors(call: Call, e: Exception) {
                        ToastUtils.showLongToast("网络异常请稍后再试")
                    }
                })
        } else {
            ToastUtils.showLongToast("您还未登录")
        }
        dismiss()
    }

    private fun customerService() {
        // Copied to a local val so the null-or-empty check can smart-cast it to a non-null String
        // for WebViewActivity.start; onClick dismisses the dialog after either branch.
        val onlineStaffUrl = mContent.onlineStaffUrl
        if (!onlineStaffUrl.isNullOrEmpty()) {
            WebViewActivity.start(requireActivity(), "客服", onlineStaffUrl)
        } else {
            Toast.makeText(requireContext(), "没有设置在线客服地址", Toast.LENGTH_SHORT).show()
        }
    }
}
