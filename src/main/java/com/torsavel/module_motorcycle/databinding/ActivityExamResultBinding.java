/*
 * Binds the exam result layout into one object whose fields reach its three buttons, back icon and
 * nine text views for scores, counts and pass status. inflate creates the layout and hands the
 * root to bind, and bind can also take a root inflated elsewhere. bind resolves each id in turn
 * and constructs the binding only if all thirteen views exist, so every field is non-null once an
 * instance exists. The root stays private and is returned by getRoot.
 */
package com.torsavel.module_motorcycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

public final class ActivityExamResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate view from ivBack below: both are required, and each is looked up under its own id.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRetakeExam;

  @NonNull
  public final Button btnWrongQuestions;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAverageScore;

  @NonNull
  public final TextView tvCorrectCount;

  @NonNull
  public final TextView tvCurrentScore;

  @NonNull
  public final TextView tvPassCount;

  @NonNull
  public final TextView tvPassStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalQuestions;

  @NonNull
  public final TextView tvTotalWrongCount;

  @NonNull
  public final TextView tvWrongCount;

  private ActivityExamResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRetakeExam, @NonNull Button btnWrongQuestions, @NonNull ImageView ivBack,
      @NonNull TextView tvAverageScore, @NonNull TextView tvCorrectCount,
      @NonNull TextView tvCurrentScore, @NonNull TextView tvPassCount,
      @NonNull TextView tvPassStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalQuestions, @NonNull TextView tvTotalWrongCount,
      @NonNull TextView tvWrongCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRetakeExam = btnRetakeExam;
    this.btnWrongQuestions = btnWrongQuestions;
    this.ivBack = ivBack;
    this.tvAverageScore = tvAverageScore;
    this.tvCorrectCount = tvCorrectCount;
    this.tvCurrentScore = tvCurrentScore;
    this.tvPassCount = tvPassCount;
    this.tvPassStatus = tvPassStatus;
    this.tvTitle = tvTitle;
    this.tvTotalQuestions = tvTotalQuestions;
    this.tvTotalWrongCount = tvTotalWrongCount;
    this.tvWrongCount = tvWrongCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root view gets no layout params from a container until
    // the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; passing parent only lets the inflater create
    // matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_exam_result, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must supply a non-null parent, since addView is
      // called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup leaves the block with id still holding that view's id. For example, if
    // the three buttons and ivBack are found but tvAverageScore is absent, the exception names
    // tvAverageScore and the remaining eight views are never searched.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRetakeExam;
      Button btnRetakeExam = ViewBindings.findChildViewById(rootView, id);
      if (btnRetakeExam == null) {
        break missingId;
      }

      id = R.id.btnWrongQuestions;
      Button btnWrongQuestions = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongQuestions == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvAverageScore;
      TextView tvAverageScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageScore == null) {
        break missingId;
      }

      id = R.id.tvCorrectCount;
      TextView tvCorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectCount == null) {
        break missingId;
      }

      id = R.id.tvCurrentScore;
      TextView tvCurrentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentScore == null) {
        break missingId;
      }

      id = R.id.tvPassCount;
      TextView tvPassCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPassCount == null) {
        break missingId;
      }

      id = R.id.tvPassStatus;
      TextView tvPassStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPassStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestions;
      TextView tvTotalQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalQuestions == null) {
        break missingId;
      }

      id = R.id.tvTotalWrongCount;
      TextView tvTotalWrongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWrongCount == null) {
        break missingId;
      }

      id = R.id.tvWrongCount;
      TextView tvWrongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongCount == null) {
        break missingId;
      }

      // Only reached after all thirteen views were found; the cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new ActivityExamResultBinding((LinearLayout) rootView, btnBack, btnRetakeExam,
          btnWrongQuestions, ivBack, tvAverageScore, tvCorrectCount, tvCurrentScore, tvPassCount,
          tvPassStatus, tvTitle, tvTotalQuestions, tvTotalWrongCount, tvWrongCount);
    }
    // Turns the id left by the first failed lookup into its resource name, so the
    // NullPointerException message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
