/*
 * Casts one incoming message to i_2, passes its g() and h() values with an empty argument array to
 * the object e_2.a() returns, then posts an ae task built from it through m_2.b.
 */
package com.vivo.push.d;

import android.content.Context;

import com.vivo.push.b.i_2;
import com.vivo.push.e_2;
import com.vivo.push.m_2;
import com.vivo.push.o_2;

final class ad extends z_2 {

    public ad(o_2 pushMessage) {
        super(pushMessage);
    }

    public static Context a(ad task) {
        return task.a_4;
    }

    @Override
    public final void a(o_2 pushMessage) {
        i_2 ackMessage = (i_2) pushMessage;
        e_2.a().a(ackMessage.g(), ackMessage.h(), new Object[0]);
        m_2.b(new ae(this, ackMessage));
    }
}
