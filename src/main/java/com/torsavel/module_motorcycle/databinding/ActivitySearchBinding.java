/*
 * Binds the views of the activity_search layout to typed final fields. inflate builds the tree
 * from that layout and hands its root to bind, which finds thirteen children by id in alphabetical
 * order. If any is absent, bind throws naming the first such id; otherwise it wraps the root cast
 * to LinearLayout together with the found children.
 */
package com.torsavel.module_motorcycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind's cast requires the layout's root element to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound only by id. Listeners, text and hints are not set in this class.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llResultInfo;

  @NonNull
  public final LinearLayout llSubjectTabs;

  /**
   * Only located here. No adapter or layout manager is attached by this class, so callers must set
   * them before the list can show items.
   */
  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvResultCount;

  /**
   * The pair whose names end in 1 and 4 are bound from ids of the same names, like every other
   * field.
   */
  @NonNull
  public final TextView tvSubject1;

  @NonNull
  public final TextView tvSubject4;

  /**
   * Private, so every instance comes from bind after all thirteen lookups succeeded, which keeps
   * every field non-null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivSearchIcon,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llResultInfo, @NonNull LinearLayout llSubjectTabs,
      @NonNull RecyclerView rvSearchResults, @NonNull TextView tvEmptyText,
      @NonNull TextView tvResultCount, @NonNull TextView tvSubject1, @NonNull TextView tvSubject4) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivSearchIcon = ivSearchIcon;
    this.llEmpty = llEmpty;
    this.llLoading = llLoading;
    this.llResultInfo = llResultInfo;
    this.llSubjectTabs = llSubjectTabs;
    this.rvSearchResults = rvSearchResults;
    this.tvEmptyText = tvEmptyText;
    this.tvResultCount = tvResultCount;
    this.tvSubject1 = tvSubject1;
    this.tvSubject4 = tvSubject4;
  }

  /**
   * Returns the same LinearLayout root that all the fields sit under.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the layout's own root is returned rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Because id is stored before each lookup, the failing id survives the break. If ivClear and
    // tvSubject4 were both absent, only ivClear would be reported.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llResultInfo;
      LinearLayout llResultInfo = ViewBindings.findChildViewById(rootView, id);
      if (llResultInfo == null) {
        break missingId;
      }

      id = R.id.llSubjectTabs;
      LinearLayout llSubjectTabs = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectTabs == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      id = R.id.tvSubject1;
      TextView tvSubject1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject1 == null) {
        break missingId;
      }

      id = R.id.tvSubject4;
      TextView tvSubject4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject4 == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The root cast is the last step that can
      // fail, with a ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, etSearch, ivBack, ivClear,
          ivSearchIcon, llEmpty, llLoading, llResultInfo, llSubjectTabs, rvSearchResults,
          tvEmptyText, tvResultCount, tvSubject1, tvSubject4);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps partly bound objects from reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
