/*
 * Starts QQ Wallet payments and hands their results back to a PaymentActivity. pay fills a PayApi
 * from the charge fields bargainor_id, nonce, sign and token_id, adds a serial number, callback
 * scheme and timestamp, and launches QQ only if the parameters pass checkParams. QQ's reply comes
 * back through handleIntent into onOpenResponse. That method resets the activity's qpayStatus,
 * stores the return code in the shared PingppObject, and then either finishes a pending activity
 * or reports the result. setPaymentActivity decides which of those two happens.
 */
package com.pingplusplus.android

import android.content.Context
import android.content.Intent
import com.tencent.mobileqq.openpay.api.IOpenApi
import com.tencent.mobileqq.openpay.api.IOpenApiListener
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.base.BaseResponse
import com.tencent.mobileqq.openpay.data.pay.PayApi
import com.tencent.mobileqq.openpay.data.pay.PayResponse
import org.json.JSONObject
import java.util.Locale

class QqPaymentHandler(
    context: Context,
    private val appId: String
) : IOpenApiListener, ExtendedPaymentChannel {

    private val openApi: IOpenApi = OpenApiFactory.getInstance(context.applicationContext, appId)
    /**
     * Set only when the constructor's context is a PaymentActivity; onOpenResponse uses it with
     * `!!`, so that case is required.
     */
    private var paymentActivity: PaymentActivity? = null
    /**
     * Holds an activity other than paymentActivity; when set, the next response finishes it and
     * does not report the result.
     */
    private var pendingActivity: PaymentActivity? = null

    init {
        if (context is PaymentActivity) {
            paymentActivity = context
        }
    }

    /**
     * Joins the millisecond clock and a four-digit random number, e.g. 1234567890123 and 4821 give
     * "12345678901234821".
     */
    private fun generateSerialNumber() = String.format(
        Locale.ENGLISH, "%d%d", System.currentTimeMillis(),
        PingppHttpClient.randomInt(1000, 9999)
    )

    override fun handleIntent(intent: Intent?) {
        openApi.handleIntent(intent, this)
    }

    override fun setPaymentActivity(activity: PaymentActivity) {
        // Passing the same activity changes nothing, and paymentActivity itself is never replaced
        // here.
        if (activity != paymentActivity) {
            PingppLog.log("payActivity not equals paymentActivity")
            pendingActivity = activity
        }
    }

    override fun pay(charge: JSONObject) {
        val payApi = PayApi()
        payApi.serialNumber = generateSerialNumber()
        // Defaults to "qwallet" followed by the app id, e.g. "qwallet100" for appId "100".
        payApi.callbackScheme = if (PingppObject.getInstance().qpayScheme == null) "qwallet$appId" else PingppObject.getInstance().qpayScheme
        payApi.pubAcc = ""
        payApi.pubAccHint = ""
        // The timestamp is in seconds, not milliseconds.
        payApi.timeStamp = System.currentTimeMillis() / 1000
        payApi.sigType = "HMAC-SHA1"
        // optString yields "" for a missing field, so absent charge values reach checkParams as
        // empty strings.
        payApi.bargainorId = charge.optString("bargainor_id")
        payApi.appId = appId
        payApi.nonce = charge.optString("nonce")
        payApi.sig = charge.optString("sign")
        payApi.tokenId = charge.optString("token_id")
        // execApi runs only when checkParams() passes; otherwise a failure is reported with the
        // same defaults used for a response that is not a PayResponse.
        if (payApi.checkParams()) {
            openApi.execApi(payApi)
        } else {
            PingppLog.d("qpay params check failed.")
            PingppObject.getInstance().qpayErrCode = 0
            // With no paymentActivity, only the shared error code is recorded.
            paymentActivity?.let {
                it.qpayStatus = 0
                it.onQpayResult(false, "", 0)
            }
        }
    }

    override fun isInstalled(): Boolean {
        return openApi.isMobileQQInstalled
    }

    override fun isSupportApi(): Boolean {
        return openApi.isMobileQQSupportApi("pay")
    }

    /**
     * The defaults (false, "", 0) are reported unchanged when the response is not a PayResponse.
     */
    override fun onOpenResponse(baseResponse: BaseResponse) {
        var isSuccess = false
        var retMsg = ""
        var retCode = 0
        val out: String
        if (baseResponse is PayResponse) {
            out = " apiName:" + baseResponse.apiName + " serialnumber:" +
                baseResponse.serialNumber + " isSucess:" + baseResponse.isSuccess +
                " retCode:" + baseResponse.retCode + " retMsg:" + baseResponse.retMsg
            isSuccess = baseResponse.isSuccess
            retMsg = baseResponse.retMsg
            retCode = baseResponse.retCode
            // The transaction details are logged only for a successful payment that was not paid
            // through WeChat.
            if (baseResponse.isSuccess && !baseResponse.isPayByWeChat) {
                val out1 = out + " transactionId:" + baseResponse.transactionId +
                    " payTime:" + baseResponse.payTime + " callbackUrl:" + baseResponse
                    .callbackUrl + " totalFee:" + baseResponse.totalFee + " spData:" +
                    baseResponse.spData
                PingppLog.d(out1)
            } else {
                PingppLog.d(out)
            }
        } else {
            out = "response is not PayResponse."
            PingppLog.d(out)
        }
        paymentActivity!!.qpayStatus = 0
        PingppObject.getInstance().qpayErrCode = retCode
        // A pending activity is closed without a call to onQpayResult; its result is visible only
        // through the stored qpayErrCode.
        if (pendingActivity != null) {
            pendingActivity!!.finish()
            pendingActivity = null
        } else {
            paymentActivity!!.onQpayResult(isSuccess, retMsg, retCode)
        }
    }
}
