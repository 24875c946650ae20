/*
 * Builds a SceneThemeSave for a document by collecting one ThemeSave per scene found in its
 * rendered text. The document id is always kept, while scenes are added only when both the text
 * and its scene list are present; otherwise the result carries an empty list. Each ThemeSave
 * copies the scene id and seven fields from the scene's theme info, and each of those fields is
 * null when the scene has no theme info.
 */
package app.scene;

import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.entity.SceneThemeSave;
import com.prilanor.android.module.entity.ThemeSave;
import com.prilanor.android.module.graphic.model.MDocument;
import com.prilanor.android.module.graphic.model.RenderText;
import com.prilanor.android.module.graphic.model.Scene;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ThemeSaveConverter {

    @NotNull
    public static final SceneThemeSave toSceneThemeSave(@NotNull MDocument mDocument) {
        // Filled in scene order, and left empty if the document has no text or no scenes.
        ArrayList<ThemeSave> list = new ArrayList<>();
        RenderText jsonText = mDocument.getJsonText();
        if (jsonText != null) {
            ArrayList<Scene> scenes = jsonText.getScenes();
            if (scenes != null) {
                int it = 0;
                int count = scenes.size();
                // Walks indices up to the size read once before the loop; getOrNull returns null
                // for an index out of range, and null scene entries are skipped rather than added.
                while (it < count) {
                    int index = it++;
                    Scene orNull = CollectionsKt.getOrNull(scenes, index);
                    if (orNull != null) {
                        MThemeInfo themeInfo;
                        // getThemeInfo is read again for each field, so each field gets its own
                        // null guard.
                        ThemeSave themeSave = new ThemeSave(orNull.getId(),
                                (themeInfo = orNull.getThemeInfo()) != null ? themeInfo.themeId() : null,
                                (themeInfo = orNull.getThemeInfo()) != null ? themeInfo.getBackgroundId() : null,
                                (themeInfo = orNull.getThemeInfo()) != null ? themeInfo.getTitleBgColor() : null,
                                (themeInfo = orNull.getThemeInfo()) != null ? themeInfo.getComposition() : null,
                                (themeInfo = orNull.getThemeInfo()) != null ? themeInfo.getConfigure() : null,
                                (themeInfo = orNull.getThemeInfo()) != null ? themeInfo.getFootage() : null,
                                (themeInfo = orNull.getThemeInfo()) != null ? themeInfo.getOptionalFields() : null);
                        list.add(themeSave);
                    }
                }
            }
        }
        return new SceneThemeSave(mDocument.getId(), list);
    }
}
