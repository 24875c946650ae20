/*
 * Asks the tutorial API to show the tutorial for a key on a component, with zero delay.
 */
package app.dialog2;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.tutorial.TutorialAPI;

public final class TutorialShower {

    public static boolean showTutorialDelayed(TutorialAPI tutorialAPI,ViewComponent atom,String key){
        return tutorialAPI.tryDelayShow(atom,key,0L);
    }

}
