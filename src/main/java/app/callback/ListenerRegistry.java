/*
 * Keeps lists of consumers per component class, each paired with a remaining count, in five maps
 * of the same shape. addListener appends a consumer and its count under a class in the given map.
 * removeListeners takes one class's list out of a map and, in the same pass, counts down the
 * entries of every other class there.
 */
package app.callback;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ListenerRegistry {
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>>> preLoadListeners = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>>> createListeners = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>>> resumeListeners = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>>> visibleListeners = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>>> pendingListeners = new HashMap<>();

    public final List<ComponentConsumer> removeListeners(Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>>> _container, Class componentClass) {
        for (Class<? extends ViewComponent> clazz : _container.keySet()) {
            // The class being removed is skipped because its whole list is taken out below,
            // whatever its counts.
            if (clazz.equals(componentClass)) continue;
            List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>> _list = _container.get(clazz);
            if (DataKits.isEmpty(_list)) continue;
            Iterator<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>> _iterator = _list.iterator();
            while (_iterator.hasNext()) {
                KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>> _pair = _iterator.next();
                // Each call lowers every other class's counts by one and drops entries that reach
                // zero: a count of 2 survives the first removeListeners for a different class and
                // goes on the second, while a count of 1 goes at once.
                _pair.key.reset(_pair.key.unbox() - 1);
                if (_pair.key.unbox() <= 0) {
                    _iterator.remove();
                }
            }
        }
        // The counts of the removed pairs are discarded, and only the consumers are returned, in
        // list order; the result is null when DataKits reports the removed list empty.
        List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>> _removed = _container.remove(componentClass);
        if (DataKits.isEmpty(_removed)) return null;
        List<ComponentConsumer> _reals = new ArrayList<>(_removed.size());
        for (KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>> _r : _removed) {
            _reals.add(_r.value);
        }
        return _reals;
    }

    public final void addListener(Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>>> _container, @NonNull Class<? extends ViewComponent> componentClass, @NonNull ComponentConsumer<?> listener, @IntRange(from = 1L) int count) {
        List<KeyValuePair<ValueBox<Integer>, ComponentConsumer<? extends ViewComponent>>> _list = _container.get(componentClass);
        if (null == _list) {
            _list = new ArrayList<>();
            _container.put(componentClass, _list);
        }
        // No duplicate check is made, so registering the same consumer twice gives two independent
        // entries.
        _list.add(new KeyValuePair(ValueBox.wrapper(count), listener));
    }
}
