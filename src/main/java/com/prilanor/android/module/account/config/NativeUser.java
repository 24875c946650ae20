/*
 * Keeps the signed-in Muser in a process-wide singleton and saves the whole singleton by Java
 * serialization to the private file security.dat. read(context) must run before anything that
 * saves, because it sets the Application that store() uses to open the file; a successful read
 * also replaces the singleton. update, updateSessionToken and clear change the user and write it
 * straight back. The login checks derive their answer from whether id, session token and phone
 * number are empty.
 */
package com.prilanor.android.module.account.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.entity.Muser;

import java.io.Serializable;

final class NativeUser implements Serializable {
    private static final long serialVersionUID = 7758838226089084327L;
    private static final transient Logcat LOGCAT = new Logcat(NativeUser.class.getSimpleName(), null);
    private static final String SAVE_NAME = "security.dat";
    /**
     * One counter for both read and store, never reset: the values 0, 1 and 2 pass the < 3 check,
     * so the process gets three retries in all, after which each failure is only logged.
     */
    private static int RETRY_TIMES = 0;
    private static transient Application sApplication;

    private static volatile NativeUser instance = null;

    private NativeUser() {
    }

    public static NativeUser getInstance() {
        if (instance == null) {
            synchronized (NativeUser.class) {
                if (instance == null) {
                    instance = new NativeUser();
                }
            }
        }

        return instance;
    }

    private synchronized void store() {
        try {
            SerializeKits.storeObject(sApplication.openFileOutput(SAVE_NAME, Context.MODE_PRIVATE), this);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.WARN, e);
            if (RETRY_TIMES++ < 3)
                store();
        }
    }

    public void clear() {
        muser = new Muser();
        store();
    }

    private Muser muser;

    public boolean existAccountNotPhone(){
        return !TextUtils.isEmpty(getUser().getId()) && !TextUtils.isEmpty(getUser().getSessionToken());
    }

    public Muser getUser() {
        if (muser == null) muser = new Muser();
        return muser;
    }

    public boolean isLogin() {
        // For a user with a non-empty id and token, exactly one of isLogin and isNotBindPhone is
        // true, decided by whether the phone number is empty.
        return !TextUtils.isEmpty(getUser().getId()) && !TextUtils.isEmpty(getUser().getSessionToken()) && !TextUtils.isEmpty(getUser().getMobilePhoneNumber());
    }
    public boolean isNotBindPhone(){
        return !TextUtils.isEmpty(getUser().getId()) && !TextUtils.isEmpty(getUser().getSessionToken())&&TextUtils.isEmpty(getUser().getMobilePhoneNumber());
    }

    public synchronized NativeUser read(@NonNull Context context) {

        sApplication = (Application) context.getApplicationContext();
        NativeUser account = null;
        try {
            account = SerializeKits.readObject(context.openFileInput(SAVE_NAME), NativeUser.class);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.WARN, e);
            if (RETRY_TIMES++ < 3)
                return read(context);
        }

        // On failure the old singleton stays and null is returned; callers holding an earlier
        // reference keep the old user until they call getInstance() again.
        if (account != null) NativeUser.instance = account;
        LOGCAT.log(LoggerLevel.ERROR, "读取本地用户信息: " + (account != null));
        return account;
    }

    public void update(Muser user) {
        if (user == null) user = new Muser();
        // keep the stored session token when the new user carries none
        if (muser != null && !TextUtils.isEmpty(muser.getSessionToken()) && TextUtils.isEmpty(user.getSessionToken())) {
            user.setSessionToken(muser.getSessionToken());
        }
        muser = user;
        store();
    }

    public void updateSessionToken(String sessionToken) {
        if (TextUtils.isEmpty(sessionToken)) return;
        // With no user loaded or set yet, the token is dropped and nothing is written.
        if (muser != null) {
            muser.setSessionToken(sessionToken);
            store();
        }
    }
}
