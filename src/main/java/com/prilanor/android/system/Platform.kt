package com.prilanor.android.system

/**
 * The outside apps the program shares to and signs in with: the name shown to the user, the name
 * the backend knows it by (snsPlatform), the app's package and, where the program opens it, its
 * launcher activity.
 */
enum class Platform(
    val cnName: String,
    val shareName: String,
    val packageName: String,
    val launchClazz: String? = null,
) {
    Wechat("微信", "wechat", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
    WechatCircle("朋友圈", "wechat_circle", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
    WechatNative("微信", "wechat_native", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
    QQ("QQ", "qq", "com.tencent.mobileqq"),
    QZone("QQ空间", "qzone", "com.tencent.mobileqq"),
    Sina("微博", "sina", "com.sina.weibo"),
    Facebook("Facebook", "facebook", "com.facebook.katana"),
    Instagram("Instagram", "instagram", "com.instagram.android"),
    Twitter("Twitter", "twitter", "com.twitter.android"),
    Google("Google", "google", "com.google.android.gms"),
    TIKTOK("抖音", "douyin", "com.ss.android.ugc.aweme"),
    TIKTOK_I18N("TikTok", "tiktok", "com.zhiliaoapp.musically"),
    TIKTOK_I18N_2("TikTok", "tiktok", "com.ss.android.ugc.trill"),
    KuaiShou("快手", "kuaishou", "com.smile.gifmaker"),
    MeiPai("美拍", "meipai", "com.meitu.meipaimv"),
    Snapchat("Snapchat", "snapchat", "com.snapchat.android"),
    YouTube("YouTube", "youtube", "com.google.android.youtube"),
    Messenger("Messenger", "messenger", "com.facebook.orca"),
    Line("Line", "line", "jp.naver.line.android"),
    WhatsApp("WhatsApp", "whatsapp", "com.whatsapp"),
    Alipay("支付宝", "alipay", "com.eg.android.AlipayGphone"),
    More("更多", "more", ""),
    Copy("复制链接", "copy", ""),
}
