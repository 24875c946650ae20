/*
 * Subclass of MeizuPushReceiver that adds nothing, so all of its handling is inherited.
 */
package third.push.um;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuChannelReceiver extends MeizuPushReceiver {
}
