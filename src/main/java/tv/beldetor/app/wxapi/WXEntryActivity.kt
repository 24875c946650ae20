package tv.beldetor.app.wxapi

import com.prilanor.android.social.wechat.WechatCallbackActivity

/** The name the WeChat app opens with its answers: PACKAGE.wxapi.WXEntryActivity. */
class WXEntryActivity : WechatCallbackActivity()
