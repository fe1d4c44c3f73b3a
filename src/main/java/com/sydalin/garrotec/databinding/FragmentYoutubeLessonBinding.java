/*
 * Binds the fragment_youtube_lesson layout to typed fields: a Button, a nested ConstraintLayout,
 * two TextViews, a YouTubePlayerView from the android-youtube-player library, and lessonRoot. bind
 * checks five children in a fixed order and throws a NullPointerException that names the first
 * missing one. lessonRoot is not looked up but taken from the root itself. Only the three-argument
 * inflate exists, so callers always pass a parent argument, which may be null when attachToParent
 * is false.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentYoutubeLessonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNextLesson;

  @NonNull
  public final ConstraintLayout clNextGroup;

  /**
   * The same object as rootView and getRoot(), exposed as a field.
   */
  @NonNull
  public final ConstraintLayout lessonRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private FragmentYoutubeLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNextLesson, @NonNull ConstraintLayout clNextGroup,
      @NonNull ConstraintLayout lessonRoot, @NonNull TextView tvCancel, @NonNull TextView tvDesc,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.btNextLesson = btNextLesson;
    this.clNextGroup = clNextGroup;
    this.lessonRoot = lessonRoot;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.youtubePlayerView = youtubePlayerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYoutubeLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_youtube_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYoutubeLessonBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btNextLesson;
      Button btNextLesson = ViewBindings.findChildViewById(rootView, id);
      if (btNextLesson == null) {
        break missingId;
      }

      id = R.id.clNextGroup;
      ConstraintLayout clNextGroup = ViewBindings.findChildViewById(rootView, id);
      if (clNextGroup == null) {
        break missingId;
      }

      // The root's own id is not searched for, since findChildViewById looks only below rootView;
      // this step changes neither id nor the error path.
      ConstraintLayout lessonRoot = (ConstraintLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.youtubePlayerView;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as lessonRoot.
      return new FragmentYoutubeLessonBinding((ConstraintLayout) rootView, btNextLesson,
          clNextGroup, lessonRoot, tvCancel, tvDesc, youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
