/*
 * Binds the favorites screen layout, exposing its three buttons, back icon, empty-state container,
 * list and count text as fields. The inflate overloads create the layout and forward the root to
 * bind, which can also be used directly on an inflated root. bind finds all seven views by id or
 * throws naming the first one it could not find. The binding only holds references; showing either
 * the empty container or the list is left to its users.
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

public final class ActivityFavoriteBinding implements ViewBinding {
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
  public final RecyclerView rvFavorites;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so instances come only from bind, which passes views it has already found; all fields
   * are therefore non-null.
   */
  private ActivityFavoriteBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnExam, @NonNull Button btnPractice, @NonNull ImageView ivBack,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvFavorites,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnExam = btnExam;
    this.btnPractice = btnPractice;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.rvFavorites = rvFavorites;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no layout params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here so that adding to parent happens only in the explicit step
    // below; parent is still passed for layout params.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if btnClear, btnExam and btnPractice resolve but ivBack does not, id holds
    // R.id.ivBack on leaving the block, and the thrown message names it.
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

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityFavoriteBinding((LinearLayout) rootView, btnClear, btnExam, btnPractice,
          ivBack, llEmpty, rvFavorites, tvCount);
    }
    // Resolves the id left by the first failed lookup to its resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
