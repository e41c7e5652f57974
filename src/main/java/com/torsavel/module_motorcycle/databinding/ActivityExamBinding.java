/*
 * Binds the exam screen layout into one object holding its buttons, images, text views, options
 * container, progress bar and scroll view. Both inflate overloads create the layout and pass its
 * root to bind; bind can also be called on a root inflated elsewhere. bind looks each view up by
 * id in a fixed order and builds the instance only when all thirteen are found, so no field is
 * ever null. The root is kept private and is reached only through getRoot.
 */
package com.torsavel.module_motorcycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

public final class ActivityExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor and never reassigned, so one
   * binding always points at the same view hierarchy.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrevious;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQuestionPic;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAnswerStatistics;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind, which calls this only after every lookup has succeeded.
   */
  private ActivityExamBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnPrevious, @NonNull Button btnSubmit, @NonNull ImageView ivBack,
      @NonNull ImageView ivQuestionPic, @NonNull LinearLayout llOptions,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView tvAnswerStatistics, @NonNull TextView tvCountdown,
      @NonNull TextView tvProgress, @NonNull TextView tvQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.ivQuestionPic = ivQuestionPic;
    this.llOptions = llOptions;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tvAnswerStatistics = tvAnswerStatistics;
    this.tvCountdown = tvCountdown;
    this.tvProgress = tvProgress;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and it is left
    // to the caller to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this step; the parent is still passed so that the inflater can
    // derive layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_exam, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below. For example, if btnNext is found but btnPrevious is not, id
    // still holds R.id.btnPrevious when the block is left, so the exception names btnPrevious and
    // no later view is searched.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      Button btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivQuestionPic;
      ImageView ivQuestionPic = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionPic == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAnswerStatistics;
      TextView tvAnswerStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerStatistics == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups have succeeded; the cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityExamBinding((LinearLayout) rootView, btnNext, btnPrevious, btnSubmit,
          ivBack, ivQuestionPic, llOptions, progressBar, scrollView, tvAnswerStatistics,
          tvCountdown, tvProgress, tvQuestion, tvTitle);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name, so
    // the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
