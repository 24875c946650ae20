/*
 * A cancelable, taggable handle that HttpDispatcher.dispatch returns for a request.
 */
package app.http2;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Taggable;
import com.prilanor.android.httpcore.internal.HttpRequest;

import java.util.Set;

public interface HttpTask extends Cancelable, Taggable<Object, Object> {
    /**
     * Holds no state of its own: cancel and every tag operation forward to the wrapped
     * HttpRequest, so tags set through the handle live on the request, and a cancel goes through
     * request.cancel(), the same call the dispatcher uses when a filter rejects a request.
     */
    class Delegate implements HttpTask {

        public final HttpRequest request;

        public Delegate(HttpRequest request) {
            this.request = request;
        }

        @Override
        public void cancel() {
            request.cancel();
        }

        @Override
        public <T> T getTag(T o) {
            return request.getTag(o);
        }

        @Override
        public boolean hasTag(Object o) {
            return request.hasTag(o);
        }

        @Override
        public void setTag(Object o) {
            request.setTag(o);
        }

        @Override
        public Set<Object> tags() {
            return request.tags();
        }

        @Override
        public <T> T getTag(Object o, T defaultValue) {
            return request.getTag(o, defaultValue);
        }

        @Override
        public void setTag(Object o, Object value) {
            request.setTag(o, value);
        }
    }
}
