package app.social.kwai

import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import v4.ShareListener

/** The Kwai share API, set up on the first share of the process, and the listener of the share in progress. */
object KuaiShouSdkHolder {

    @JvmField
    var shareListener: ShareListener? = null

    @JvmField
    var initialized = false

    lateinit var api: KwaiOpenAPI

    /** The Kwai apps a share may go to, in order: Kwai, then Kwai Nebula. */
    @JvmField
    val platformArray = arrayOf("kwai_app", "nebula_app")
}
