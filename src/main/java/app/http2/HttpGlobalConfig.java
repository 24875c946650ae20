package app.http2;

import com.prilanor.android.httpcore.internal.CacheConfig;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.HttpConfig;
import com.prilanor.android.httpcore.internal.HttpHeader;
import com.prilanor.android.httpcore.internal.HttpImpl;

/**
 * 全局http配置
 *
 */
public final class HttpGlobalConfig {
    /**
     * 配置默认参数
     */
    public HttpConfig params = new HttpConfig();

    /**
     * 配置默认请求头
     */
    public HttpHeader headers = new HttpHeader();

    /**
     * 配置缓存策略
     */
    public CacheConfig cacheStrategy = new CacheConfig(CacheStrategy.JustNow, CacheStrategy.JustNow.defaultExpiredInMs, false);

    /**
     * 配置http client实现，默认使用{@link HttpImpl#OkHttp}
     */
    public HttpImpl httpImpl = HttpImpl.OkHttp;
}
