/*
 * Binds the home fragment's layout to 27 typed view references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up each child by id in a fixed order
 * and creates the binding only when all 27 are found; otherwise it throws a NullPointerException
 * naming the first missing id. The fields are final and public and are set once by the private
 * constructor, so callers read views straight from the binding.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class FragmentHomeLayoutBinding implements ViewBinding {
  /**
   * Top of the view tree; bind casts its argument to NestedScrollView, so a layout whose root is
   * another type throws ClassCastException there.
   */
  private final NestedScrollView rootView;

  /**
   * Declared as LinearLayout; the generic lookup in bind is cast to this type on assignment, so a
   * view of another class under this id throws ClassCastException.
   */
  public final LinearLayout clAchievement;

  /**
   * Flow is a ConstraintLayout helper but still a View, so these two are found by id in bind like
   * the others.
   */
  public final Flow flow01;

  public final Flow flow02;

  public final ImageView iv1;

  public final ImageView iv2;

  public final ImageView iv3;

  public final ImageView iv4;

  public final ImageView iv5;

  public final ImageView iv6;

  public final ImageView ivGoVip;

  public final ImageView ivVideoAdFree;

  public final RecyclerView rvContent;

  public final RecyclerView rvTitle;

  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv3;

  public final TextView tv4;

  public final TextView tv5;

  public final TextView tvMaxScore;

  public final TextView tvPassCount;

  public final TextView tvPassRate;

  public final TextView tvSearch;

  public final TextView tvSequentialProgress;

  public final TextView tvSubject;

  public final TextView tvTip01;

  public final TextView tvTip02;

  public final TextView tvTotalQuestion;

  /**
   * Private, so instances come only from bind, which passes every argument non-null; the parameter
   * order here must match the argument list in bind's return statement.
   */
  private FragmentHomeLayoutBinding(NestedScrollView rootView,
      LinearLayout clAchievement, Flow flow01, Flow flow02,
      ImageView iv1, ImageView iv2, ImageView iv3,
      ImageView iv4, ImageView iv5, ImageView iv6,
      ImageView ivGoVip, ImageView ivVideoAdFree,
      RecyclerView rvContent, RecyclerView rvTitle, TextView tv1,
      TextView tv2, TextView tv3, TextView tv4, TextView tv5,
      TextView tvMaxScore, TextView tvPassCount, TextView tvPassRate,
      TextView tvSearch, TextView tvSequentialProgress,
      TextView tvSubject, TextView tvTip01, TextView tvTip02,
      TextView tvTotalQuestion) {
    this.rootView = rootView;
    this.clAchievement = clAchievement;
    this.flow01 = flow01;
    this.flow02 = flow02;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.ivGoVip = ivGoVip;
    this.ivVideoAdFree = ivVideoAdFree;
    this.rvContent = rvContent;
    this.rvTitle = rvTitle;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvMaxScore = tvMaxScore;
    this.tvPassCount = tvPassCount;
    this.tvPassRate = tvPassRate;
    this.tvSearch = tvSearch;
    this.tvSequentialProgress = tvSequentialProgress;
    this.tvSubject = tvSubject;
    this.tvTip01 = tvTip01;
    this.tvTip02 = tvTip02;
    this.tvTotalQuestion = tvTotalQuestion;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container and the
   * view is not attached anywhere.
   */
  public static FragmentHomeLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the inflater build layout params from parent; the
    // view is then added only on request, which fails at addView if parent is null.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in declaration order and stops at the first absent one. Example: if flow02 and
   * tvSearch are both missing, the exception names only flow02, because tvSearch is never looked
   * up.
   */
  public static FragmentHomeLayoutBinding bind(View rootView) {
    // Declared outside the labeled block so its last value survives the break and tells the
    // failure path which view was missing.
    int id;
    missingId: {
      id = R.id.clAchievement;
      // findChildViewById searches rootView's descendants; a null result means the inflated tree
      // has no view with this id.
      LinearLayout clAchievement = ViewBindings.findChildViewById(rootView, id);
      if (clAchievement == null) {
        break missingId;
      }

      id = R.id.flow01;
      Flow flow01 = ViewBindings.findChildViewById(rootView, id);
      if (flow01 == null) {
        break missingId;
      }

      id = R.id.flow02;
      Flow flow02 = ViewBindings.findChildViewById(rootView, id);
      if (flow02 == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.ivGoVip;
      ImageView ivGoVip = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVip == null) {
        break missingId;
      }

      id = R.id.ivVideoAdFree;
      ImageView ivVideoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAdFree == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvTitle;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tvMaxScore;
      TextView tvMaxScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxScore == null) {
        break missingId;
      }

      id = R.id.tvPassCount;
      TextView tvPassCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPassCount == null) {
        break missingId;
      }

      id = R.id.tvPassRate;
      TextView tvPassRate = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRate == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSequentialProgress;
      TextView tvSequentialProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSequentialProgress == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvTip01;
      TextView tvTip01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip01 == null) {
        break missingId;
      }

      id = R.id.tvTip02;
      TextView tvTip02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip02 == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestion;
      // Last required lookup; once it passes, all 27 views exist and control falls through to
      // build the binding.
      TextView tvTotalQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalQuestion == null) {
        break missingId;
      }

      // The only way out of the labeled block other than break; the cast assumes the layout's root
      // is a NestedScrollView.
      return new FragmentHomeLayoutBinding((NestedScrollView) rootView, clAchievement, flow01,
          flow02, iv1, iv2, iv3, iv4, iv5, iv6, ivGoVip, ivVideoAdFree, rvContent, rvTitle, tv1,
          tv2, tv3, tv4, tv5, tvMaxScore, tvPassCount, tvPassRate, tvSearch, tvSequentialProgress,
          tvSubject, tvTip01, tvTip02, tvTotalQuestion);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception instead of a binding with null fields, so no field of a
    // constructed binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
