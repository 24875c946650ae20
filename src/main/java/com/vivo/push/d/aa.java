/*
 * Splits the add and delete item lists of a t_2 message into tags and aliases by their "tag/" and
 * "ali/" prefixes and drops the prefix. Each kind with any entries is handed to the object e_2.a()
 * returns, together with the request id and a timeout. Then an ab task (tags) or an ac task
 * (aliases) is posted through m_2.b.
 */
package com.vivo.push.d;

import android.content.Context;

import com.vivo.push.b.t_2;
import com.vivo.push.e_2;
import com.vivo.push.m_2;
import com.vivo.push.o_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */
final class aa extends z_2 {

    public aa(o_2 pushMessage) {
        super(pushMessage);
    }

    /**
     * a and b both return the same inherited a_4 context field.
     */
    public static Context a(aa task) {
        return task.a_4;
    }

    public static Context b(aa task) {
        return task.a_4;
    }

    @Override
    public final void a(o_2 pushMessage) {
        t_2 tagMessage = (t_2) pushMessage;
        List<String> addItems = tagMessage.d();
        List<String> delItems = tagMessage.e();
        ArrayList<String> addTagsList = new ArrayList<>();
        ArrayList<String> addAliasList = new ArrayList<>();
        ArrayList<String> removeTagsList = new ArrayList<>();
        ArrayList<String> removeAliasList = new ArrayList<>();
        int timeout = tagMessage.h();
        String requestId = tagMessage.g();
        if (addItems != null) {
            for (String item : addItems) {
                // Items with neither prefix are dropped. replace removes every occurrence of the
                // prefix text, so "tag/news" becomes "news".
                if (item.startsWith("ali/")) {
                    addAliasList.add(item.replace("ali/", ""));
                } else if (item.startsWith("tag/")) {
                    addTagsList.add(item.replace("tag/", ""));
                }
            }
        }

        if (delItems != null) {
            for (String item : delItems) {
                if (item.startsWith("ali/")) {
                    removeAliasList.add(item.replace("ali/", ""));
                } else if (item.startsWith("tag/")) {
                    removeTagsList.add(item.replace("tag/", ""));
                }
            }
        }
        // Any removal fixes the wait at 10000 instead of the message's own timeout; for example,
        // timeout 3000 with one tag to remove gives 10000.
        if (addTagsList.size() > 0 || removeTagsList.size() > 0) {
            if (addTagsList.size() > 0) {
                e_2.a().a(addTagsList);
            }
            e_2.a()
                    .a(tagMessage.g(), removeTagsList.size() > 0 ? 10000 : timeout);
            m_2.b(new ab(this, timeout, addTagsList, removeTagsList, requestId));
        }

        if (addAliasList.size() > 0 || removeAliasList.size() > 0) {
            if (addAliasList.size() > 0) {
                // Only the first added alias is passed here, while the ac task gets the whole
                // list.
                e_2.a().b(addAliasList.get(0));
            }
            e_2.a().a(tagMessage.g(), timeout);
            m_2.b(new ac(this, timeout, addAliasList, removeAliasList, requestId));
        }
    }
}
