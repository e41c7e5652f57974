/*
 * Binds the question-selector dialog layout: a question grid plus correct, wrong and progress
 * labels under a LinearLayout root. Callers either inflate it, optionally attaching it to a
 * parent, or pass an existing view to bind. Both routes go through the same four lookups, so a
 * layout missing any of these views fails when the binding is created rather than on first use.
 */
package com.torsavel.module_motorcycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

/**
 * Typed view handles for dialog_question_selector; every field is non-null once bind returns.
 */
public final class DialogQuestionSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvQuestionGrid;

  @NonNull
  public final TextView tvCorrectCount;

  @NonNull
  public final TextView tvProgressInfo;

  @NonNull
  public final TextView tvWrongCount;

  private DialogQuestionSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvQuestionGrid, @NonNull TextView tvCorrectCount,
      @NonNull TextView tvProgressInfo, @NonNull TextView tvWrongCount) {
    this.rootView = rootView;
    this.rvQuestionGrid = rvQuestionGrid;
    this.tvCorrectCount = tvCorrectCount;
    this.tvProgressInfo = tvProgressInfo;
    this.tvWrongCount = tvWrongCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the inflater never attaches. The root is added to
    // parent below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_question_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared exit: the first null lookup breaks out with its id still
    // stored, and later lookups are skipped. If only tvProgressInfo is missing, rvQuestionGrid and
    // tvCorrectCount are found, the third lookup breaks, and tvWrongCount is never searched.
    missingId: {
      id = R.id.rvQuestionGrid;
      RecyclerView rvQuestionGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionGrid == null) {
        break missingId;
      }

      id = R.id.tvCorrectCount;
      TextView tvCorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectCount == null) {
        break missingId;
      }

      id = R.id.tvProgressInfo;
      TextView tvProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressInfo == null) {
        break missingId;
      }

      id = R.id.tvWrongCount;
      TextView tvWrongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongCount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, as the root of dialog_question_selector is. A different
      // root type throws ClassCastException only after all four lookups succeed.
      return new DialogQuestionSelectorBinding((LinearLayout) rootView, rvQuestionGrid,
          tvCorrectCount, tvProgressInfo, tvWrongCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
