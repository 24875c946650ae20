package wechat

import android.content.Context
import android.content.Intent
import android.net.Uri
import file.utils.FileUriHelper

/** Where WeChat reads a shared file: a web address as it is; a local file as the app's FileProvider uri, readable by WeChat. */
object IndicatorPageListener {

    @JvmStatic
    fun resolveUri(context: Context, path: String): Uri {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return Uri.parse(path)
        }
        val uri = FileUriHelper.getFileUri(context, path)
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri
    }
}
