/*
 * Names each first-time tutorial overlay as a sealed object holding its key. tryShow forwards that
 * key to the tutorial API, which decides whether and when the overlay appears and returns the
 * result.
 */
package app.dialog2

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.tutorial.TutorialAPI
import com.prilanor.android.module.tutorial.TutorialService

sealed class TutorialStep(val tutorialKey: String) {

    /**
     * Defaults to TutorialService; the AutoWired annotation lets injection replace it. Transient
     * keeps it out of serialization.
     */
    @AutoWired
    @Transient
    protected var tutorialApi: TutorialAPI = TutorialService

    /**
     * 尝试展示教程浮层
     */
    fun tryShow(component: ViewComponent): Boolean {
        // A call with only a component resolves to this overload, so it shows with delay 0.
        return tutorialApi.tryDelayShow(component, tutorialKey, 0)
    }

    /**
     * The 500 default is reached only through named-argument calls, because a plain one-argument
     * call picks the overload above.
     */
    fun tryShow(component: ViewComponent, delay: Long = 500): Boolean {
        return tutorialApi.tryDelayShow(component, tutorialKey, delay)
    }

    /**
     * Each key string identifies one tutorial to the API and must stay unique among these objects.
     */
    object LiveClickStep : TutorialStep("firstClickLive")
    object VideoClickStep : TutorialStep("firstClickVideo")
    object SubscribeClickStep : TutorialStep("firstClickSubscribe")
    object AddLiveClickStep : TutorialStep("firstClickAddLive")
    object CreatePartClickStep : TutorialStep("firstClickCreatePart")
    object CreateDocumentClickStep : TutorialStep("firstClickCreateDocument")
    object IncomeHomeClickStep : TutorialStep("firstIncomeHomePage")
}
