/*
 * Handles incoming push messages from the Umeng service: it parses the intent's body extra as a
 * UMessage, reports a click through UTrack, and reads the topic from the custom JSON.
 */
package third.push.um;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushMessageService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.e("PushMessageService", "onMessage()------>receiver");
        try {
            String data = intent.getStringExtra("body");
            UMessage message = new UMessage(new JSONObject(data));
            UTrack.getInstance(getApplicationContext()).trackMsgClick(message);
            // getString throws when topic is missing, and the catch below logs that like any parse
            // failure.
            JSONObject extras = new JSONObject(message.custom);
            String id = extras.getString("topic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
