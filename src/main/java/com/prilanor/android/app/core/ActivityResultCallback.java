/*
 * Turns one activity result into the completion of a future. A matching request code with returned
 * data yields the intent's "result" extra, replaced by the result box's value when that value is
 * non-null. Anything else yields null.
 */
package com.prilanor.android.app.core;

import android.content.Intent;

import com.prilanor.android.data.ObjectBox;

import java.io.Serializable;

public class ActivityResultCallback extends ComponentLifecycle {
    
    public final int requestCode;
    
    public final ObjectBox<Serializable> resultBox;
    
    public final ComponentFuture.DefaultComponentFuture resultFuture;
    
    public ActivityResultCallback(ActivityLifecycleDispatcher host, int requestCode, ObjectBox<Serializable> resultBox, ComponentFuture.DefaultComponentFuture resultFuture) {
        this.requestCode = requestCode;
        this.resultBox = resultBox;
        this.resultFuture = resultFuture;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        detach();
        Serializable result;
        //有回传只处理自己的回传
        if (this.requestCode == requestCode && data != null) {
            result = data.getSerializableExtra("result");
            // 结果盒中有值时，优先使用其中的结果
            if (resultBox.unbox() != null) {
                result = resultBox.unbox();
            }
        } else {
            // 不是本次请求的回传，结果为空
            result = null;
        }
        //本次加载回传完成
        resultFuture.onComplete(result);
    }
}
