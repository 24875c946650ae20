/*
 * MutableLiveData that delivers each set value at most once per observer and can drop the value
 * after every observer has received it. Each registered observer is wrapped in an ObserverWrapper
 * kept in observerMap, keyed by the original observer, so removing by either the original or its
 * wrapper finds the same registration. setValue marks all wrappers not dispatched before
 * publishing. A wrapper forwards only while not dispatched, so repeat deliveries on lifecycle
 * changes are swallowed.
 */
package app.lifecycle;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.ReplaceWith;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "UnPeekLiveData已经偏离了LiveData作为视图状态的本意",
            replaceWith = @ReplaceWith(expression = "不再支持Java代码，Kotlin代码的事件用SharedFlow实现", imports = {}))
public final class ResettableLiveData<T> extends MutableLiveData<T> {

    // 全部分发后是否清空数据
    public final boolean resetWhenUnobserved;
    public final boolean allowNullValue;
    @NotNull
    public final HashMap<Observer<? super T>, ResettableLiveData<T>.ObserverWrapper> observerMap = new HashMap<>();

    /**
     *
     * @param resetWhenUnobserved 若为 [true], 数据在所有订阅者都接收之后将被清空
     * @param defaultMask 位 1、2 置位时对应参数取默认值 false
     */
    public ResettableLiveData(boolean resetWhenUnobserved, boolean allowNullValue, int defaultMask) {
        // Bit 1 forces resetWhenUnobserved to false and bit 2 forces allowNullValue to false. For
        // example, mask 3, as the no-argument constructor passes, turns both off whatever the
        // flags say.
        this.resetWhenUnobserved = (defaultMask & 1) == 0 && resetWhenUnobserved;
        this.allowNullValue = (defaultMask & 2) == 0 && allowNullValue;
    }

    public ResettableLiveData() {
        this(false, false, 3);
    }

    @MainThread
    @Override
    public void observe(@NotNull LifecycleOwner owner, @NotNull Observer<? super T> observer) {
        // An already wrapped observer is used as is; otherwise the wrapper stored for this
        // observer is reused, so observing again does not make a second wrapper.
        ObserverWrapper observerWrapper = observer instanceof ResettableLiveData.ObserverWrapper
                ? (ObserverWrapper) observer
                : observerMap.get(observer);
        if (null == observerWrapper) {
            observerWrapper = new ObserverWrapper(observer);
        }
        // Keyed by the raw observer, so each observer has at most one entry.
        observerMap.put(observerWrapper.observer, observerWrapper);
        super.observe(owner, observerWrapper);
    }

    @MainThread
    @Override
    public void observeForever(@NotNull Observer<? super T> observer) {
        ObserverWrapper observerWrapper = observer instanceof ResettableLiveData.ObserverWrapper
                ? (ObserverWrapper) observer
                : observerMap.get(observer);
        if (null == observerWrapper) {
            observerWrapper = new ObserverWrapper(observer);
        }
        observerMap.put(observerWrapper.observer, observerWrapper);
        super.observeForever(observerWrapper);
    }

    @Override
    public void removeObserver(@NotNull Observer<? super T>  observer) {
        ObserverWrapper observerWrapper = observer instanceof ResettableLiveData.ObserverWrapper
                ? (ObserverWrapper) observer
                : observerMap.get(observer);
        if (null != observerWrapper) {
            observerMap.remove(observerWrapper.observer);
            super.removeObserver(observerWrapper);
        } else {
            // An observer not found in the map is removed from LiveData exactly as passed.
            super.removeObserver(observer);
        }
    }

    public final void clearValue() {
        if (null != super.getValue()) {
            // Uses the inherited setValue, bypassing the null filter and leaving dispatched flags
            // as they are. While nulls are disallowed, every wrapper then ignores the change.
            super.setValue(null);
        }
    }

    @Override
    public void setValue(T value) {
        // With nulls disallowed, a null is dropped entirely: nothing is stored or dispatched.
        if (null == value && !allowNullValue) return;
        ObserverWrapper observerWrapper;
        Iterator<ResettableLiveData<T>.ObserverWrapper> iterator = observerMap.values().iterator();
        while (iterator.hasNext()) {
            observerWrapper = iterator.next();
            // Every wrapper is armed before the value is published, so each observer can receive
            // this value once.
            observerWrapper.dispatched = false;
        }
        super.setValue(value);
    }

    public final class ObserverWrapper implements Observer<T> {

        public boolean dispatched;
        @org.jetbrains.annotations.NotNull
        public final Observer<? super T> observer;

        public ObserverWrapper(@org.jetbrains.annotations.NotNull Observer<? super T> observer) {
            this.observer = observer;
            // Starts true, so a new observer is not handed the value current when it subscribed;
            // it receives only values set afterwards.
            dispatched = true;
        }

        @Override
        public void onChanged(T data) {
            // Checks the stored value, not data, so while nulls are disallowed a cleared value
            // reaches no observer.
            if (null == getValue() && !allowNullValue) return;

            if (!dispatched) {
                dispatched = true;
                observer.onChanged(data);
                // After each delivery, looks for any wrapper still not dispatched. An observer
                // whose owner is inactive keeps its flag false, so the value stays until that
                // observer has received it too. Once none remain, clearValue stores null.
                if (resetWhenUnobserved) {
                    ObserverWrapper wrapper = null;
                    Iterator<ResettableLiveData<T>.ObserverWrapper> iterator = observerMap.values().iterator();
                    while (iterator.hasNext()) {
                        ObserverWrapper candidate = iterator.next();
                        if (!candidate.dispatched) {
                            wrapper = candidate;
                            break;
                        }
                    }
                    // 不存在未分发的订阅者
                    boolean unDispached = (null == wrapper);
                    if (unDispached) clearValue();
                }
            }
        }
    }
}
