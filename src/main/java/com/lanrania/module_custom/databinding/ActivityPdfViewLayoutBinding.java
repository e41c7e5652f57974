/*
 * Binds the PDF screen's layout to typed views. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up the back image, the PDF viewer and the title
 * text by id and keeps them in final public fields, or throws naming the first view it could not
 * find.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.lanrania.module_custom.R;

public final class ActivityPdfViewLayoutBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts its argument to ConstraintLayout, so a
   * layout with another root type throws ClassCastException there.
   */
  private final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final PDFView pdfView;

  public final TextView tvTitle;

  private ActivityPdfViewLayoutBinding(ConstraintLayout rootView, ImageView ivBack,
      PDFView pdfView, TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.pdfView = pdfView;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView ;
  }

  public static ActivityPdfViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPdfViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPdfViewLayoutBinding bind(View rootView) {
    int id;
    // On break, id still holds the lookup that returned null, so the code after this block reports
    // exactly that view.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPdfViewLayoutBinding((ConstraintLayout) rootView, ivBack, pdfView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
