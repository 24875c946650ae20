package app.ui.refresh

import android.content.Context
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.Orientation
import refresh.CircleProgressLayout
import refresh.RefreshBase

/**
 * The pull-to-refresh header of the app's lists (CreateRefreshLayout, LocalDragRefreshLayout). Its
 * Lottie animation is not in the tree, so it shows the drag library's circle progress.
 */
class LottieRefreshHeader(context: Context, mode: Mode, orientation: Orientation, refreshBase: RefreshBase<*>) :
    CircleProgressLayout(context, mode, orientation, refreshBase)
