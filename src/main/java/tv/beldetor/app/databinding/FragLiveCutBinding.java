/*
 * Binds the views of the frag_live_cut layout to typed final fields, so callers reach them without
 * repeated lookups. A binding is built either by inflate, which inflates the layout and passes its
 * root to bind, or by calling bind on a view that is already inflated. bind looks up each required
 * child by ID in a fixed order, stops at the first one it cannot find, and throws with that ID's
 * resource name. When all are found, it builds the binding with the root cast to ConstraintLayout,
 * and that root is exposed both through getRoot and as mlRoot.
 */
package tv.beldetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.common.widget.text.StrokeTextView;
import com.prilanor.android.module.live_cut.widget.LiveTimeScaleView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.noober.background.view.BLTextView;

import tv.beldetor.app.R;

public final class FragLiveCutBinding implements ViewBinding {
  /**
   * Same object as mlRoot; getRoot returns it as the binding's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clTheme;

  /**
   * Typed ImageView despite its prefix; bind casts to this type, so the view under fl_empty must
   * be an ImageView or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView flEmpty;

  @NonNull
  public final FrameLayout flPiece;

  @NonNull
  public final FrameLayout flTheme;

  @NonNull
  public final CheckImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Holds the root view itself rather than a child found by ID, so it can never cause the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout mlRoot;

  @NonNull
  public final SurfaceContainer surfaceContainer;

  @NonNull
  public final LiveTimeScaleView timeScaleView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final BLTextView tvLivingTip;

  @NonNull
  public final BLTextView tvPiece;

  @NonNull
  public final StrokeTextView tvSubtitle;

  @NonNull
  public final BLTextView tvTheme;

  @NonNull
  public final StrokeTextView tvTitle;

  @NonNull
  public final ProgressBar videoBuffering;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private FragLiveCutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMenu,
      @NonNull ConstraintLayout clTheme, @NonNull ImageView flEmpty, @NonNull FrameLayout flPiece,
      @NonNull FrameLayout flTheme, @NonNull CheckImageView ivPlay, @NonNull ImageView ivRefresh,
      @NonNull ConstraintLayout mlRoot, @NonNull SurfaceContainer surfaceContainer,
      @NonNull LiveTimeScaleView timeScaleView, @NonNull TextView tvDuration,
      @NonNull BLTextView tvLivingTip, @NonNull BLTextView tvPiece,
      @NonNull StrokeTextView tvSubtitle, @NonNull BLTextView tvTheme,
      @NonNull StrokeTextView tvTitle, @NonNull ProgressBar videoBuffering) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.clTheme = clTheme;
    this.flEmpty = flEmpty;
    this.flPiece = flPiece;
    this.flTheme = flTheme;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.mlRoot = mlRoot;
    this.surfaceContainer = surfaceContainer;
    this.timeScaleView = timeScaleView;
    this.tvDuration = tvDuration;
    this.tvLivingTip = tvLivingTip;
    this.tvPiece = tvPiece;
    this.tvSubtitle = tvSubtitle;
    this.tvTheme = tvTheme;
    this.tvTitle = tvTitle;
    this.videoBuffering = videoBuffering;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLiveCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so inflate returns the inflated root itself rather than the
    // parent; when attaching is requested, it is done by hand on the next lines.
    View root = inflater.inflate(R.layout.frag_live_cut, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLiveCutBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the code after the labeled block can name the lookup that
    // failed.
    int id;
    // Any break leaves this block and jumps straight to the error path; the block exits normally
    // only through the return at its end.
    missingId: {
      id = R.id.cl_menu;
      ConstraintLayout clMenu = (ConstraintLayout) rootView.findViewById(id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.cl_theme;
      ConstraintLayout clTheme = (ConstraintLayout) rootView.findViewById(id);
      if (clTheme == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      ImageView flEmpty = (ImageView) rootView.findViewById(id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.fl_piece;
      FrameLayout flPiece = (FrameLayout) rootView.findViewById(id);
      if (flPiece == null) {
        break missingId;
      }

      id = R.id.fl_theme;
      FrameLayout flTheme = (FrameLayout) rootView.findViewById(id);
      if (flTheme == null) {
        break missingId;
      }

      id = R.id.iv_play;
      CheckImageView ivPlay = (CheckImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = (ImageView) rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      // The root is cast directly, with no lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout mlRoot = (ConstraintLayout) rootView;

      id = R.id.surface_container;
      SurfaceContainer surfaceContainer = (SurfaceContainer) rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.time_scale_view;
      LiveTimeScaleView timeScaleView = (LiveTimeScaleView) rootView.findViewById(id);
      if (timeScaleView == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_living_tip;
      BLTextView tvLivingTip = (BLTextView) rootView.findViewById(id);
      if (tvLivingTip == null) {
        break missingId;
      }

      id = R.id.tv_piece;
      BLTextView tvPiece = (BLTextView) rootView.findViewById(id);
      if (tvPiece == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      StrokeTextView tvSubtitle = (StrokeTextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      BLTextView tvTheme = (BLTextView) rootView.findViewById(id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_title;
      StrokeTextView tvTitle = (StrokeTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_buffering;
      ProgressBar videoBuffering = (ProgressBar) rootView.findViewById(id);
      if (videoBuffering == null) {
        break missingId;
      }

      // Reached only after all 16 child lookups returned non-null views.
      return new FragLiveCutBinding((ConstraintLayout) rootView, clMenu, clTheme, flEmpty, flPiece,
          flTheme, ivPlay, ivRefresh, mlRoot, surfaceContainer, timeScaleView, tvDuration,
          tvLivingTip, tvPiece, tvSubtitle, tvTheme, tvTitle, videoBuffering);
    }
    // For example, if tv_duration is absent, id still holds R.id.tv_duration, and getResourceName
    // gives its full package:id/tv_duration form.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked NullPointerException, so callers are not forced to handle it; a layout without one
    // of the required IDs fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
