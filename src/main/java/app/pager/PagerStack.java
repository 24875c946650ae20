/*
 * Keeps a fragment back stack in three parts: pages maps each page's describe() key to the page,
 * pageNames orders those keys from bottom to top, and pageStates holds saved PagerStates. Changes
 * are made inside one FragmentTransaction at a time: beginTransaction first, then
 * commitTransaction, which commits immediately and then flushes the task queue built on the
 * component's handler. snapshot merges saved states and live pages into one restorable stack.
 */
package app.pager;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.pager.PagerFragment2;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.data.KeyValuePair;

import java.util.LinkedHashMap;
import java.util.Stack;

import app.runner.MessageHandler;

public class PagerStack<T extends PagerFragment2> {
    public final ViewComponent component;
    public final MessageHandler taskQueue;
    public final LinkedHashMap<String, T> pages;
    public final Stack<String> pageNames;
    public final Stack<PagerState> pageStates;
    public FragmentTransaction transaction;

    public PagerStack(ViewComponent component) {
        this.pages = new LinkedHashMap<>();
        this.pageNames = new Stack<>();
        this.pageStates = new Stack<>();
        this.component = component;
        this.taskQueue = new MessageHandler(component.getHandler(), false);
    }

    @SuppressLint("CommitTransaction")
    public FragmentTransaction beginTransaction() {
        // Only one transaction may be open, so a second begin before commit throws; tasks left
        // queued from an earlier round are dropped.
        if (this.transaction != null) {
            throw new IllegalStateException("存在未处理操作事物");
        }
        this.taskQueue.tasks.clear();
        return this.transaction = component.getTheFragmentManager().beginTransaction();
    }

    public void commitTransaction() {
        if (this.transaction == null) {
            throw new IllegalStateException("请确保事物已开始");
        }
        // The finally clears the transaction and flushes queued tasks even if the commit throws,
        // so the next beginTransaction can still proceed.
        try {
            this.transaction.setReorderingAllowed(true);
            this.transaction.commitNowAllowingStateLoss();
        } finally {
            this.transaction = null;
            this.taskQueue.flush();
        }
    }

    public T currentPage() {
        if (pageNames.isEmpty()) {
            return null;
        }
        return pages.get(pageNames.peek());
    }

    public KeyValuePair<T, T> popPage() {
        if (pageNames.isEmpty()) {
            return null;
        }
        String alias = pageNames.pop();
        // Returns the removed page paired with the new top page. The second is null when the stack
        // becomes empty, and the whole pair is null when it already was.
        return new KeyValuePair<>(pages.remove(alias), pageNames.isEmpty() ? null : pages.get(pageNames.peek()));
    }

    public void pushPage(T page) {
        // describe() is the key in both pages and pageNames, so it must stay the same while the
        // page is held.
        if (pages.containsKey(page.describe())) {
            throw new IllegalStateException("此PagerFragment已被添加");
        }
        pages.put(page.describe(), page);
        pageNames.push(page.describe());
    }

    public void pushState(PagerState state) {
        if (pageStates.contains(state)) {
            throw new IllegalStateException("重复的恢复状态");
        }
        pageStates.push(state);
    }

    public KeyValuePair<T, T> removePage(String alias) {
        // Takes the lowest position of alias. The pair holds the removed page and the one just
        // below it: names [a, b, c] with alias b give (b's page, a's page), and index 0 gives null
        // below.
        int limit = pageNames.indexOf(alias);
        if (limit < 0) {
            return null;
        }
        KeyValuePair<T, T> removed = new KeyValuePair<>(pages.remove(alias), limit == 0 ? null : pages.get(pageNames.elementAt(limit - 1)));
        pageNames.removeElementAt(limit);
        return removed;
    }

    public PagerState popState() {
        if (pageStates.isEmpty()) {
            return null;
        }
        return pageStates.pop();
    }

    public PagerState peekState() {
        if (pageStates.isEmpty()) {
            return null;
        }
        return pageStates.peek();
    }

    public Stack<PagerState> snapshot() {
        Stack<PagerState> states = new Stack<>();
        // Saved states come first, then one new state for each live page from bottom to top; keys
        // with no page in the map are skipped.
        states.addAll(this.pageStates);
        for (int i = 0; i < this.pageNames.size(); i++) {
            T page = this.pages.get(pageNames.get(i));
            if (page != null) {
                states.add(new PagerState(page.getClass(), page.getMap(), page.requestCode));
            }
        }
        return states;
    }
}
