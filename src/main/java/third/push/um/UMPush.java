/*
 * Umeng-backed PushProvider. preInit passes the app key and channel meta-data to UMConfigure. init
 * then performs full setup once per process: it wires the message, click and registration handlers
 * to the shared PushCallback and registers the vendor channels. Tag and alias calls run on
 * TaskExecutor against the PushAgent singleton, and their results go only to local callbacks.
 * getDeviceToken reads the registration id that PushAgent holds.
 */
package third.push.um;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import push.PushCallback;
import push.PushProvider;
import app.util.AndroidKits;
import app.util.AppProcess;
import app.imagetool.DebugFlags;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.concurrent.TaskExecutor;
import com.prilanor.android.third.common.Config;
import com.prilanor.android.third.common.PlatformConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import handlers.NotificationClickHandler;
import handlers.PushConfig;
import handlers.RegisterHandler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

@DoNotStrip
public class UMPush extends PushProvider {

    private static final String TAG = "UMPush";
    /**
     * Names of the processes in which this instance has already run init; a repeat call from the
     * same process returns early.
     */
    private final HashSet<String> processSet = new HashSet<>();

    @Override
    public void onAppStart(@NonNull Context context) {
        PushAgent pushAgent = getPushInstance(context);
        // 应用启动统计
        pushAgent.onAppStart();
    }

    @Override
    public void addTags(@NonNull Context context, String... tags) {
        // The agent is fetched on the caller thread, and the tags are then added on TaskExecutor.
        PushAgent pushAgent = PushAgent.getInstance(context.getApplicationContext());
        // 打标签
        TaskExecutor.execute(() -> doAddTags(pushAgent, tags));
    }

    /**
     * Public but not an override; the work runs on TaskExecutor.
     */
    public void listTags(@NonNull Context context) {
        TaskExecutor.execute(() -> doListTags(context));
    }

    @Override
    public void registerAlias(@NonNull Context context, Map<String, String> alias) {
        PushAgent pushAgent = getPushInstance(context.getApplicationContext());
        // 注册别名
        TaskExecutor.execute(() -> doRegisterAlias(alias, pushAgent));
    }

    private PushAgent getPushInstance(@NonNull Context context) {
        return PushAgent.getInstance(context);
    }

    private static void doAddTags(PushAgent pushAgent, String[] tags) {
        TagManager tagManager = pushAgent.getTagManager();
        if (tagManager != null) {
            try {
                new StringBuilder().append("addTags--->").append(Arrays.asList(tags));
                // The lambda forwards the success flag and result to onAddTagsResult. Exceptions
                // thrown while sending are logged and not rethrown.
                tagManager.addTags((isSuccess, result) -> onAddTagsResult(isSuccess, result), tags);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    private static void onAddTagsResult(boolean isSuccess, ITagManager.Result result) {
        new StringBuilder().append("TagManager.add()--->").append(isSuccess).append("; result--->").append(result);
    }

    /**
     * Each map entry becomes one addAlias call, with the value as the first argument and the key
     * as the second. An exception stops the remaining entries.
     */
    private static void doRegisterAlias(Map alias, PushAgent pushAgent) {
        try {
            Iterator<String> iterator = alias.keySet().iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                pushAgent.addAlias((String) alias.get(id), id, (isSuccess, message) -> handleAliasResult(isSuccess, message));
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    // alias registration results are ignored
    private static void handleAliasResult(boolean isSuccess, String result) {
    }

    /**
     * Runs on TaskExecutor; the tag list is delivered to onListTagsResult.
     */
    private void doListTags(Context context) {
        TagManager tagManager = getPushInstance(context).getTagManager();
        if (tagManager != null) {
            try {
                tagManager.getTags(UMPush::onListTagsResult);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    private static void onListTagsResult(boolean isSuccess, List result) {
        new StringBuilder().append("TagManager.list()--->").append(isSuccess).append("; result--->").append(result);
    }

    @Override
    public void preInit(@NonNull Context context, Config config) {
        // The cast throws ClassCastException unless config is a PlatformConfig. The channel is
        // looked up by AndroidKits.getMetaData under the key channel.
        PlatformConfig umConfig = (PlatformConfig) config;
        UMConfigure.preInit(context,
            umConfig.getAppKey(),
            AndroidKits.getMetaData(context, "channel"));
    }

    @Override
    public void init(@NonNull Application application, Config castConfig, @NonNull PushCallback callback) {
        PlatformConfig config = (PlatformConfig) castConfig;
        PlatformConfig.UMPushThirdConfig umPushConfig = config.getUMPushThirdConfig();
        // Keyed by process name, so each app process initialises once. The name is recorded before
        // setup, so a run that throws is not retried in that process.
        String processName = AppProcess.getProcessName(application);
        if (processSet.contains(processName)) {
            Log.e(TAG, "UMPush is Initialized, process: " + processName);
            return;
        }
        processSet.add(processName);

        try {
            // mCallback is what SystemChannelActivity invokes for each provider it finds in
            // PushRegistry.
            mCallback = callback;
            // 设置日志模式
            UMConfigure.setLogEnabled(DebugFlags.enabled);
            // Full init repeats the app key and channel used in preInit and adds the app secret
            // and the phone device type.
            UMConfigure.init(application, config.getAppKey(),
                    AndroidKits.getMetaData(application, "channel"), UMConfigure.DEVICE_TYPE_PHONE, config.getAppSecret());

            PushAgent pushAgent = PushAgent.getInstance(application);
            pushAgent.setPushCheck(DebugFlags.enabled);
            pushAgent.setPushIntentServiceClass(null);
            // 设置最大通知数量
            pushAgent.setDisplayNotificationNumber(2);
            // 设置响铃
            pushAgent.setNotificationPlaySound(1);
            // 消息处理
            pushAgent.setMessageHandler(new PushConfig(application, callback));
            // 通知点击处理
            pushAgent.setNotificationClickHandler(new NotificationClickHandler(application, callback));
            // 注册设备
            pushAgent.register(new RegisterHandler(application, callback));

            // Vendor channels register after the Umeng agent, and an exception in any one of them
            // skips the rest through the shared catch. The Xiaomi and Oppo channels take their ids
            // from UMPushThirdConfig, and Huawei registers only on API 23 and above.
            MiPushRegistar.register(application, umPushConfig.appId, umPushConfig.appKey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) HuaWeiRegister.register(application);
            MeizuRegister.register(application, "", "");
            OppoRegister.register(application, umPushConfig.appSecret, umPushConfig.channel);
            VivoRegister.register(application);

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        } finally {
            // Logs whether this is the main process, where the process name equals the package
            // name, whether or not setup succeeded.
            Log.e(TAG, "initted: " + application.getPackageName().equals(AppProcess.getProcessName(application)));
        }
    }

    @Override
    public String getDeviceToken(@NonNull Context context) {
        PushAgent pushAgent = getPushInstance(context);
        return pushAgent.getRegistrationId();
    }
}
