/*
 * Binds the views of the activity_question layout to typed final fields. inflate builds the tree
 * from that layout, optionally adds it to a parent, then passes the root to bind. bind resolves
 * the twenty child ids one by one in alphabetical order and stops at the first that has no view.
 * When every id resolves, it builds the binding around the root cast to LinearLayout; if any id
 * fails to resolve, it throws naming that id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

public final class ActivityQuestionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Because of the cast in bind, the layout's root
   * element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrevious;

  @NonNull
  public final Button btnShowExplanation;

  @NonNull
  public final Button btnSubmit;

  /**
   * The fields mix several widget types, and each lookup is typed by its field. If a view with the
   * right id had a different class, the assignment in bind would fail with a ClassCastException.
   */
  @NonNull
  public final CardView cvExplanation;

  @NonNull
  public final CardView cvShowExplanation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivQuestionPic;

  /**
   * Only views whose ids are listed in bind get fields. Anything inside these containers without
   * such a field has to be found through the container itself.
   */
  @NonNull
  public final LinearLayout llExplanation;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * progressBar and scrollView follow the same rule as the others: the field name matches the id
   * name it is bound from.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvExplanationLabel;

  @NonNull
  public final TextView tvModeSwitch;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Only bind calls this, and only once every lookup has returned a view, so no field is ever
   * null.
   */
  private ActivityQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnPrevious, @NonNull Button btnShowExplanation, @NonNull Button btnSubmit,
      @NonNull CardView cvExplanation, @NonNull CardView cvShowExplanation,
      @NonNull ImageView ivBack, @NonNull ImageView ivFavorite, @NonNull ImageView ivQuestionPic,
      @NonNull LinearLayout llExplanation, @NonNull LinearLayout llOptions,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull TextView tvExplanation,
      @NonNull TextView tvExplanationLabel, @NonNull TextView tvModeSwitch,
      @NonNull TextView tvProgress, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnShowExplanation = btnShowExplanation;
    this.btnSubmit = btnSubmit;
    this.cvExplanation = cvExplanation;
    this.cvShowExplanation = cvShowExplanation;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivQuestionPic = ivQuestionPic;
    this.llExplanation = llExplanation;
    this.llOptions = llOptions;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tvExplanation = tvExplanation;
    this.tvExplanationLabel = tvExplanationLabel;
    this.tvModeSwitch = tvModeSwitch;
    this.tvProgress = tvProgress;
    this.tvQuestion = tvQuestion;
  }

  /**
   * Returns the one LinearLayout root; every bound field is a descendant of it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's root
    // and not the parent.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing required view throws only once the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the steps decides which id is reported: if btnSubmit and tvQuestion were both
    // missing, the block would leave at btnSubmit, since it comes first.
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

      id = R.id.btnShowExplanation;
      Button btnShowExplanation = ViewBindings.findChildViewById(rootView, id);
      if (btnShowExplanation == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cvExplanation;
      CardView cvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (cvExplanation == null) {
        break missingId;
      }

      id = R.id.cvShowExplanation;
      CardView cvShowExplanation = ViewBindings.findChildViewById(rootView, id);
      if (cvShowExplanation == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivQuestionPic;
      ImageView ivQuestionPic = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionPic == null) {
        break missingId;
      }

      id = R.id.llExplanation;
      LinearLayout llExplanation = ViewBindings.findChildViewById(rootView, id);
      if (llExplanation == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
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

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvExplanationLabel;
      TextView tvExplanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanationLabel == null) {
        break missingId;
      }

      id = R.id.tvModeSwitch;
      TextView tvModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvModeSwitch == null) {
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

      // The cast runs only after all twenty views were found. A non-LinearLayout root therefore
      // surfaces as a ClassCastException here, not as a missing-view message.
      return new ActivityQuestionBinding((LinearLayout) rootView, btnNext, btnPrevious,
          btnShowExplanation, btnSubmit, cvExplanation, cvShowExplanation, ivBack, ivFavorite,
          ivQuestionPic, llExplanation, llOptions, llProgress, progressBar, scrollView,
          tvExplanation, tvExplanationLabel, tvModeSwitch, tvProgress, tvQuestion);
    }
    // Converts the failing numeric id to its resource name in package:type/entry form, so the
    // message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops construction, so callers never see a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
