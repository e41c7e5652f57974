/*
 * Wraps the dashcam home fragment layout in typed references to its root and eight child views.
 * The inflate overloads build the view tree from the layout resource, optionally add it to a
 * parent, and pass the root to bind. bind looks up each required child by ID and only then calls
 * the private constructor, so a built binding has every field filled. A missing child aborts
 * binding with an exception that names the view's resource.
 */
package com.zalsara.module_dashcam_hj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsara.module_dashcam_hj.R;

public final class FragmentHomeDashcamBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDashcam;

  @NonNull
  public final ImageView ivMiniMode;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvDashRecord;

  @NonNull
  public final TextView tvToSearch;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the final fields is ever null.
   */
  private FragmentHomeDashcamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDashcam, @NonNull ImageView ivMiniMode, @NonNull ImageView ivSetting,
      @NonNull LinearLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvDashRecord,
      @NonNull TextView tvToSearch) {
    this.rootView = rootView;
    this.ivDashcam = ivDashcam;
    this.ivMiniMode = ivMiniMode;
    this.ivSetting = ivSetting;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.llEmpty = llEmpty;
    this.rvDashRecord = rvDashRecord;
    this.tvToSearch = tvToSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDashcamBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to create layout params from, so the root's
    // layout attributes from the XML are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDashcamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than the
    // parent. The root is then added by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_home_dashcam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDashcamBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in this order, so if both ivDashcam and tvToSearch are absent, the error names
    // ivDashcam.
    missingId: {
      id = R.id.ivDashcam;
      ImageView ivDashcam = ViewBindings.findChildViewById(rootView, id);
      if (ivDashcam == null) {
        break missingId;
      }

      id = R.id.ivMiniMode;
      ImageView ivMiniMode = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniMode == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvDashRecord;
      RecyclerView rvDashRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvDashRecord == null) {
        break missingId;
      }

      id = R.id.tvToSearch;
      TextView tvToSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvToSearch == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentHomeDashcamBinding((ConstraintLayout) rootView, ivDashcam, ivMiniMode,
          ivSetting, layout1, layout2, llEmpty, rvDashRecord, tvToSearch);
    }
    // getResourceName returns the full package:type/entry form, for example a name ending in
    // id/llEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
