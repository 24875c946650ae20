/*
 * Starts Ping++ payments and agreement signing for a FragmentActivity and reports the outcome
 * through a PayCallback. Both purchase and signAgreement lazily create one shared
 * PaymentResultActivity holder. Every call overwrites the holder's weak activity reference and
 * callback, so the holder keeps only the latest request's callback. purchase makes sure a headless
 * LifecycleFragment, tagged with the activity's local class name, points at that holder. It then
 * launches PaymentActivity from the fragment, so the activity result comes back to the fragment
 * instead of the activity.
 */
package com.prilanor.android.pingpay;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.lang.ref.WeakReference;
import java.util.List;

import payment.GoodsPriceCallback;
import payment.PayCallback;
import payment.PayProvider;

import app.lifecycle.LifecycleFragment;
import app.pay.PaymentResultActivity;

import org.jetbrains.annotations.NotNull;

@DoNotStrip
public class PingppPay implements PayProvider {

    /**
     * Created on the first purchase or signAgreement call and reused afterwards; each call
     * replaces its activity reference and callback.
     */
    private PaymentResultActivity mPayManager;

    @Override
    public void purchase(@NotNull FragmentActivity act, @NotNull String orderInfo, boolean isContainsAliPay,
                         @NotNull PayCallback callback) {
        if (null == mPayManager) {
            mPayManager = new PaymentResultActivity();
        }
        // Held weakly so the holder does not keep the activity alive; the get() check below
        // handles a reference that has already been cleared.
        mPayManager.activityRef = new WeakReference<>(act);
        mPayManager.callback = callback;
        if (mPayManager.activityRef.get() != null) {
            FragmentActivity activity = mPayManager.activityRef.get();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Reuses a fragment already attached under this activity's local class name, so
            // repeated purchases share one fragment instead of adding a second one with the same
            // tag.
            Fragment fragment = fragmentManager.findFragmentByTag(activity.getLocalClassName());
            LifecycleFragment resultFragment;
            if (fragment instanceof LifecycleFragment) {
                resultFragment = (LifecycleFragment) fragment;
                // Pointing a reused fragment's callback at the holder makes it deliver this
                // purchase's result.
                resultFragment.callback = mPayManager;
            } else {
                // 以无界面 Fragment 接收支付结果
                resultFragment = new LifecycleFragment();
                resultFragment.callback = mPayManager;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(resultFragment, activity.getLocalClassName());
                // Committed immediately so the fragment is attached before startActivityForResult
                // is called on it; allowing state loss keeps a commit after onSaveInstanceState
                // from throwing.
                transaction.commitNowAllowingStateLoss();
            }
            Intent intent = new Intent(mPayManager.activityRef.get(), PaymentActivity.class);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderInfo);
            // Launched from the fragment so the result for request code 80 returns there; onStart
            // is reported right after the launch, before any result arrives.
            resultFragment.startActivityForResult(intent, 80);
            callback.onStart();
        } else {
            // A cleared activity reference is reported as error code -1 with an empty message.
            callback.onError(-1, "");
        }
    }

    public void signAgreement(@NotNull FragmentActivity act, @NotNull String agreementUrl,
                         @NotNull PayCallback callback) {
        if (null == mPayManager) {
            mPayManager = new PaymentResultActivity();
        }
        mPayManager.activityRef = new WeakReference<>(act);
        mPayManager.callback = callback;
        if (mPayManager.activityRef.get() != null) {
            // A true return is reported as success with an empty string and null, and false as
            // error -1.
            boolean result = com.pingplusplus.android.Pingpp.signAgreement(this.mPayManager.activityRef.get(), agreementUrl);
            if (result) {
                callback.onSuccess("", null);
            } else {
                callback.onError(-1, "");
            }
        } else {
            callback.onError(-1, "");
        }
    }

    public void getGoodsLocalPrice(@NotNull FragmentActivity act, @NotNull List<String> skuList,
                              boolean isGoods,
                              GoodsPriceCallback callback) {

    }

    public void handleUnfinishedPurchases(@NotNull FragmentActivity act, @NotNull String unFinishedOrders,
                                          @NotNull PayCallback callback) {

    }
}
