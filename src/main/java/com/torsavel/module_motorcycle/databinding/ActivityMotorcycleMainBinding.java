/*
 * Binds the views of the activity_motorcycle_main layout to typed fields, so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind can also wrap a tree that is already inflated. bind finds each
 * required child by id in a fixed order and creates the object only when all twenty are present;
 * otherwise it throws, naming the first id it did not find. Once built, every field is final and
 * points into the same tree, whose root getRoot returns.
 */
package com.torsavel.module_motorcycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsavel.module_motorcycle.R;

public final class ActivityMotorcycleMainBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and reached through getRoot. bind casts the passed
   * view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Buttons and text views come in pairs whose names end in 1 and 4, each bound to the view whose
   * id has the same name. btnSearch is the only button without a pair.
   */
  @NonNull
  public final Button btnChapterPractice1;

  @NonNull
  public final Button btnChapterPractice4;

  @NonNull
  public final Button btnFavorite1;

  @NonNull
  public final Button btnFavorite4;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSubject1Exam;

  @NonNull
  public final Button btnSubject1Practice;

  @NonNull
  public final Button btnSubject1Random;

  @NonNull
  public final Button btnSubject4Exam;

  @NonNull
  public final Button btnSubject4Practice;

  @NonNull
  public final Button btnSubject4Random;

  @NonNull
  public final Button btnWrongQuestion1;

  @NonNull
  public final Button btnWrongQuestion4;

  /**
   * The text views are only looked up here. Nothing in this class sets their text, so what they
   * show comes from the layout or from callers.
   */
  @NonNull
  public final TextView tvMaxScore1;

  @NonNull
  public final TextView tvMaxScore4;

  @NonNull
  public final TextView tvPassCount1;

  @NonNull
  public final TextView tvPassCount4;

  @NonNull
  public final TextView tvPassRate1;

  @NonNull
  public final TextView tvPassRate4;

  @NonNull
  public final TextView tvTotalQuestion1;

  @NonNull
  public final TextView tvTotalQuestion4;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a view. That is what keeps the NonNull annotations on the fields true.
   */
  private ActivityMotorcycleMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChapterPractice1, @NonNull Button btnChapterPractice4,
      @NonNull Button btnFavorite1, @NonNull Button btnFavorite4, @NonNull Button btnSearch,
      @NonNull Button btnSubject1Exam, @NonNull Button btnSubject1Practice,
      @NonNull Button btnSubject1Random, @NonNull Button btnSubject4Exam,
      @NonNull Button btnSubject4Practice, @NonNull Button btnSubject4Random,
      @NonNull Button btnWrongQuestion1, @NonNull Button btnWrongQuestion4,
      @NonNull TextView tvMaxScore1, @NonNull TextView tvMaxScore4, @NonNull TextView tvPassCount1,
      @NonNull TextView tvPassCount4, @NonNull TextView tvPassRate1, @NonNull TextView tvPassRate4,
      @NonNull TextView tvTotalQuestion1, @NonNull TextView tvTotalQuestion4) {
    this.rootView = rootView;
    this.btnChapterPractice1 = btnChapterPractice1;
    this.btnChapterPractice4 = btnChapterPractice4;
    this.btnFavorite1 = btnFavorite1;
    this.btnFavorite4 = btnFavorite4;
    this.btnSearch = btnSearch;
    this.btnSubject1Exam = btnSubject1Exam;
    this.btnSubject1Practice = btnSubject1Practice;
    this.btnSubject1Random = btnSubject1Random;
    this.btnSubject4Exam = btnSubject4Exam;
    this.btnSubject4Practice = btnSubject4Practice;
    this.btnSubject4Random = btnSubject4Random;
    this.btnWrongQuestion1 = btnWrongQuestion1;
    this.btnWrongQuestion4 = btnWrongQuestion4;
    this.tvMaxScore1 = tvMaxScore1;
    this.tvMaxScore4 = tvMaxScore4;
    this.tvPassCount1 = tvPassCount1;
    this.tvPassCount4 = tvPassCount4;
    this.tvPassRate1 = tvPassRate1;
    this.tvPassRate4 = tvPassRate4;
    this.tvTotalQuestion1 = tvTotalQuestion1;
    this.tvTotalQuestion4 = tvTotalQuestion4;
  }

  /**
   * Returns the same LinearLayout on every call: the view that holds all the bound children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotorcycleMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container against which to resolve the root's layout
    // parameters, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotorcycleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so it returns the layout's
    // own root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_motorcycle_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. A layout missing a required view therefore throws only
    // after its root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMotorcycleMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in alphabetical order of the id names, and each step stores id before searching.
    // If btnFavorite1 and tvMaxScore4 were both absent, the block would stop at btnFavorite1, and
    // only that name would be reported.
    missingId: {
      id = R.id.btnChapterPractice1;
      Button btnChapterPractice1 = ViewBindings.findChildViewById(rootView, id);
      if (btnChapterPractice1 == null) {
        break missingId;
      }

      id = R.id.btnChapterPractice4;
      Button btnChapterPractice4 = ViewBindings.findChildViewById(rootView, id);
      if (btnChapterPractice4 == null) {
        break missingId;
      }

      id = R.id.btnFavorite1;
      Button btnFavorite1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite1 == null) {
        break missingId;
      }

      id = R.id.btnFavorite4;
      Button btnFavorite4 = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite4 == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSubject1Exam;
      Button btnSubject1Exam = ViewBindings.findChildViewById(rootView, id);
      if (btnSubject1Exam == null) {
        break missingId;
      }

      id = R.id.btnSubject1Practice;
      Button btnSubject1Practice = ViewBindings.findChildViewById(rootView, id);
      if (btnSubject1Practice == null) {
        break missingId;
      }

      id = R.id.btnSubject1Random;
      Button btnSubject1Random = ViewBindings.findChildViewById(rootView, id);
      if (btnSubject1Random == null) {
        break missingId;
      }

      id = R.id.btnSubject4Exam;
      Button btnSubject4Exam = ViewBindings.findChildViewById(rootView, id);
      if (btnSubject4Exam == null) {
        break missingId;
      }

      id = R.id.btnSubject4Practice;
      Button btnSubject4Practice = ViewBindings.findChildViewById(rootView, id);
      if (btnSubject4Practice == null) {
        break missingId;
      }

      id = R.id.btnSubject4Random;
      Button btnSubject4Random = ViewBindings.findChildViewById(rootView, id);
      if (btnSubject4Random == null) {
        break missingId;
      }

      id = R.id.btnWrongQuestion1;
      Button btnWrongQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongQuestion1 == null) {
        break missingId;
      }

      id = R.id.btnWrongQuestion4;
      Button btnWrongQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongQuestion4 == null) {
        break missingId;
      }

      id = R.id.tvMaxScore1;
      TextView tvMaxScore1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxScore1 == null) {
        break missingId;
      }

      id = R.id.tvMaxScore4;
      TextView tvMaxScore4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxScore4 == null) {
        break missingId;
      }

      id = R.id.tvPassCount1;
      TextView tvPassCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassCount1 == null) {
        break missingId;
      }

      id = R.id.tvPassCount4;
      TextView tvPassCount4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassCount4 == null) {
        break missingId;
      }

      id = R.id.tvPassRate1;
      TextView tvPassRate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRate1 == null) {
        break missingId;
      }

      id = R.id.tvPassRate4;
      TextView tvPassRate4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRate4 == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestion1;
      TextView tvTotalQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalQuestion1 == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestion4;
      TextView tvTotalQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalQuestion4 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The cast to LinearLayout comes last, so a
      // root of another type fails with a ClassCastException, not with the missing-view error.
      return new ActivityMotorcycleMainBinding((LinearLayout) rootView, btnChapterPractice1,
          btnChapterPractice4, btnFavorite1, btnFavorite4, btnSearch, btnSubject1Exam,
          btnSubject1Practice, btnSubject1Random, btnSubject4Exam, btnSubject4Practice,
          btnSubject4Random, btnWrongQuestion1, btnWrongQuestion4, tvMaxScore1, tvMaxScore4,
          tvPassCount1, tvPassCount4, tvPassRate1, tvPassRate4, tvTotalQuestion1, tvTotalQuestion4);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is missing. An id unknown to these resources would throw from this call instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers of bind and inflate never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
