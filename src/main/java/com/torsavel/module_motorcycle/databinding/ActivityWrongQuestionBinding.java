/*
 * Binds the wrong-question screen's layout: three buttons, a back icon, an empty-state container,
 * the question list and a count label under a LinearLayout root. The one-argument inflate
 * delegates to the three-argument one with no parent. That one inflates activity_wrong_question
 * unattached, adds it to the parent on request, then calls bind. bind performs seven id lookups in
 * field order and builds the binding only when all succeed. getRoot returns the same root the
 * layout was inflated into.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

/**
 * Typed view handles for activity_wrong_question; every field is non-null once bind returns.
 */
public final class ActivityWrongQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnExam;

  @NonNull
  public final Button btnPractice;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvWrongQuestions;

  @NonNull
  public final TextView tvCount;

  private ActivityWrongQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnExam, @NonNull Button btnPractice, @NonNull ImageView ivBack,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvWrongQuestions,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnExam = btnExam;
    this.btnPractice = btnPractice;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.rvWrongQuestions = rvWrongQuestions;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater. The root therefore gets parent's
    // layout params in both cases, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_wrong_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its own id in id and jumps past the return. The code after the
    // block turns that id into a resource name. With only llEmpty absent, the message names
    // llEmpty even though btnClear, btnExam, btnPractice and ivBack were found.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnExam;
      Button btnExam = ViewBindings.findChildViewById(rootView, id);
      if (btnExam == null) {
        break missingId;
      }

      id = R.id.btnPractice;
      Button btnPractice = ViewBindings.findChildViewById(rootView, id);
      if (btnPractice == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvWrongQuestions;
      RecyclerView rvWrongQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvWrongQuestions == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ActivityWrongQuestionBinding((LinearLayout) rootView, btnClear, btnExam,
          btnPractice, ivBack, llEmpty, rvWrongQuestions, tvCount);
    }
    // This line is reached only through a break, so id has always been assigned. getResourceName
    // yields the package:type/entry form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
