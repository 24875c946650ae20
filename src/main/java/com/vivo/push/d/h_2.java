/*
 * Sorts a t_2 message's add and delete items into tags and aliases by their "tag/" or "ali/"
 * prefix, with the prefix removed. For each kind with entries it passes the lists and the request
 * id with a timeout to the object e_2.a() returns, then posts an i_2 task (tags) or a j_2 task
 * (aliases) through m_2.b.
 */
package com.vivo.push.d;

import android.content.Context;

import com.vivo.push.b.t_2;
import com.vivo.push.e_2;
import com.vivo.push.m_2;
import com.vivo.push.o_2;

import java.util.ArrayList;
import java.util.List;

final class h_2 extends z_2 {

    public h_2(o_2 pushMessage) {
        super(pushMessage);
    }

    public static Context a(h_2 task) {
        return task.a_4;
    }

    public static Context b(h_2 task) {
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
                // Entries matching neither prefix are skipped. Every occurrence of the prefix text
                // is removed, not only the leading one.
                if (item.startsWith("ali/")) {
                    addAliasList.add(item.replace("ali/", ""));
                } else if (item.startsWith("tag/")) {
                    addTagsList.add(item.replace("tag/", ""));
                }
            }
        }
        if (delItems != null) {
            for (String str : delItems) {
                if (str.startsWith("ali/")) {
                    removeAliasList.add(str.replace("ali/", ""));
                } else if (str.startsWith("tag/")) {
                    removeTagsList.add(str.replace("tag/", ""));
                }
            }
        }

        // Tag removals switch the timeout to 10000; with no removals the message's own timeout is
        // used.
        if (addTagsList.size() > 0 || removeTagsList.size() > 0) {
            if (addTagsList.size() > 0) {
                e_2.a().b(addTagsList);
            }

            e_2.a()
                    .a(tagMessage.g(), removeTagsList.size() > 0 ? 10000 : timeout);
            m_2.b(new i_2(this, timeout, addTagsList, removeTagsList, requestId));
        }

        if (addAliasList.size() > 0 || removeAliasList.size() > 0) {
            if (addAliasList.size() > 0) {
                // Unlike the single-alias call in aa, the whole added-alias list goes to c, and
                // aliases always use the message timeout.
                e_2.a().c(addAliasList);
            }

            e_2.a().a(tagMessage.g(), timeout);
            m_2.b(new j_2(this, timeout, addAliasList, removeAliasList, requestId));
        }
    }
}
