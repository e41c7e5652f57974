/*
 * Binds one chapter row: a chapter-name label and a question-count label under a LinearLayout
 * root. inflate always inflates item_chapter unattached, then calls bind. bind finds both labels
 * and returns the binding, or throws naming the first one missing.
 */
package com.torsavel.module_motorcycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

/**
 * Typed view handles for item_chapter; every field is non-null once bind returns.
 */
public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChapterName;

  @NonNull
  public final TextView tvQuestionCount;

  private ItemChapterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChapterName,
      @NonNull TextView tvQuestionCount) {
    this.rootView = rootView;
    this.tvChapterName = tvChapterName;
    this.tvQuestionCount = tvQuestionCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no container layout params, and attachToParent is
    // false, so the absent parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    int id;
    // tvChapterName is checked before tvQuestionCount. If the first is missing, the second is
    // never looked up and the message names tvChapterName.
    missingId: {
      id = R.id.tvChapterName;
      TextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tvQuestionCount;
      TextView tvQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCount == null) {
        break missingId;
      }

      return new ItemChapterBinding((LinearLayout) rootView, tvChapterName, tvQuestionCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes a NullPointerException carrying its resource name instead of a null
    // field. This keeps the NonNull annotations on the fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
