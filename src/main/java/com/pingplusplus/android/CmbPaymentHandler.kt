/*
 * Checks a payment charge, sends it to the CMB SDK, and turns the SDK's reply into a payment
 * result on the owning PaymentActivity. pay rejects the charge unless channelVersion is "2.0" and
 * jsonRequestData parses as JSON whose reqData object holds branchNo and merchantNo. It then
 * creates the API keyed by those two values and sends a URL-encoded request that targets the bank
 * app, an H5 page, or both, depending on bits in Pingpp.cmbPayMethod. The reply comes back through
 * handleIntent into onResp, so handleIntent can do nothing until pay has created the API.
 */
package com.pingplusplus.android

import android.content.Intent
import cmbapi.CMBApi
import cmbapi.CMBApiFactory
import cmbapi.CMBEventHandler
import cmbapi.CMBRequest
import cmbapi.CMBResponse
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Pays through the China Merchants Bank (CMB) SDK.
 */
class CmbPaymentHandler(private val paymentActivity: PaymentActivity) : PaymentChannel,
    CMBEventHandler {

    /**
     * Stays null until pay passes validation, and handleIntent treats null as "not handled".
     */
    private var api: CMBApi? = null

    override fun pay(charge: JSONObject) {
        val channelVersion = charge.optString("channelVersion")
        if (channelVersion == null) {
            paymentActivity.onPaymentResult("fail", "invalid_credential", "字段 channelVersion 不存在")
            return
        } else if (channelVersion != "2.0") {
            // Only the exact string "2.0" goes past this point; every other value ends the payment
            // as invalid_credential.
            paymentActivity.onPaymentResult("fail", "invalid_credential", "仅支持招行 2.0 版本")
            return
        }

        // The raw string is kept because it, not the parsed object, is what gets URL-encoded into
        // the request below.
        val jsonRequestData = charge.getString("jsonRequestData")
        val jsonObject = try {
            JSONObject(jsonRequestData)
        } catch (e: JSONException) {
            paymentActivity.onPaymentResult("fail", "invalid_credential", "jsonRequestData 不是 JSON 字符串")
            return
        }

        if (!jsonObject.has("reqData") || jsonObject.get("reqData") !is JSONObject) {
            paymentActivity.onPaymentResult("fail", "invalid_credential", "jsonRequestData[reqData] 不存在或不是 key-value 键值对")
            return
        }

        val reqData = jsonObject.getJSONObject("reqData")
        if (!reqData.has("branchNo") || !reqData.has("merchantNo")) {
            paymentActivity.onPaymentResult("fail", "invalid_credential", "jsonRequestData[reqData] 不包含 branchNo 或 merchantNo 字段")
            return
        }

        // The SDK app id is the two values joined with no separator, e.g. branchNo "0755" and
        // merchantNo "000123" give "0755000123".
        val appId = reqData.getString("branchNo") + reqData.getString("merchantNo")
        api = CMBApiFactory.createCMBAPI(paymentActivity, appId)

        val requestBuilder = StringBuilder()
        requestBuilder.append("charset=utf-8")
        requestBuilder.append("&jsonRequestData=")
        // The request body becomes "charset=utf-8&jsonRequestData=" followed by the form-encoded
        // JSON, so braces and quotes arrive percent-escaped and spaces arrive as '+'.
        requestBuilder.append(URLEncoder.encode(jsonRequestData, "utf-8"))

        val req = CMBRequest()
        req.requestData = requestBuilder.toString()
        PingppLog.d("Pingpp.cmbPayMethod: " + Pingpp.cmbPayMethod + "; .method: " + Pingpp.cmbPayMethod.method)
        // Infix `and` binds tighter than `==`, so this tests whether all APP_ONLY bits are set; a
        // method value carrying both bit sets fills both the app URL and the H5 URL.
        if (Pingpp.cmbPayMethod.method and Pingpp.CmbPayMethod.APP_ONLY.method == Pingpp.CmbPayMethod.APP_ONLY.method) {
            req.CMBJumpAppUrl =
                "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here"
        }
        if (Pingpp.cmbPayMethod.method and Pingpp.CmbPayMethod.H5_ONLY.method == Pingpp.CmbPayMethod.H5_ONLY.method) {
            req.CMBH5Url = if (!Pingpp.cmbEnvTest) {
                // 正式环境
                "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK"
            } else {
                // In test mode a configured cmbEnvTestUrl overrides the built-in test address.
                if (Pingpp.cmbEnvTestUrl != null) {
                    Pingpp.cmbEnvTestUrl
                } else {
                    "http://121.15.180.66:801/netpayment/BaseHttp.dll?H5PayJsonSDK"
                }
            }
            req.isShowNavigationBar = true
        }
        req.method = "pay"
        // api was assigned above, so the `!!` cannot fail here; only the send result is logged,
        // and the payment outcome arrives later through onResp.
        PingppLog.d("CMBApi.sendReq: " + api!!.sendReq(req))
    }

    override fun handleIntent(intent: Intent?): Boolean {
        return intent != null && api != null && api!!.handleIntent(intent, this)
    }

    override fun destroy() {
        CMBApiFactory.destroyCMBAPI()
    }

    /**
     * Maps respCode as follows: 0 is success, -1 and -2 are channel_returns_fail, and 8 is
     * user_cancelled; 9 and every other code are unknown. Each case passes along a small JSON
     * string such as {"respCode":8,"respMsg":"..."}.
     */
    override fun onResp(resp: CMBResponse) {
        val jsonObject = JSONObject()
        jsonObject.put("respCode", resp.respCode)
        jsonObject.put("respMsg", resp.respMsg)
        val result = jsonObject.toString()
        when (resp.respCode) {
            0 -> paymentActivity.onPaymentResult("success", "", result)
            -2, -1 -> paymentActivity.onPaymentResult(
                "fail",
                "channel_returns_fail",
                result
            )
            8 -> paymentActivity.onPaymentResult("cancel", "user_cancelled", result)
            9 -> paymentActivity.onPaymentResult("unknown", "unknown", result)
            else -> paymentActivity.onPaymentResult("unknown", "unknown", result)
        }
    }
}
