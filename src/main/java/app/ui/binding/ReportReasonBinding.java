/*
 * Gives typed access to a layout whose root is a ConstraintLayout with seventeen children: two
 * untyped Views, five text views, an image view, a radio group, two constraint layouts and six
 * radio buttons. Both inflate overloads create the layout and pass its root to bind, which can
 * also wrap an existing view. bind looks each child up by ID in declaration order and builds the
 * binding only once all are found. The first absent ID stops it with a NullPointerException that
 * names that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class ReportReasonBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout, which is the type bind casts the layout
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg1 and bg2 stay plain Views, so any view class under their IDs is accepted without a cast.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final View bg2;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ConstraintLayout style1;

  @NonNull
  public final ConstraintLayout style2;

  /**
   * Though named like text fields, tvReason1 to tvReason6 are RadioButtons, and bind casts each
   * lookup to that type.
   */
  @NonNull
  public final RadioButton tvReason1;

  @NonNull
  public final RadioButton tvReason2;

  @NonNull
  public final RadioButton tvReason3;

  @NonNull
  public final RadioButton tvReason4;

  @NonNull
  public final RadioButton tvReason5;

  @NonNull
  public final RadioButton tvReason6;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private ReportReasonBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
      @NonNull View bg2, @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull TextView btnOk, @NonNull ImageView image1, @NonNull RadioGroup radioGroup,
      @NonNull ConstraintLayout style1, @NonNull ConstraintLayout style2,
      @NonNull RadioButton tvReason1, @NonNull RadioButton tvReason2,
      @NonNull RadioButton tvReason3, @NonNull RadioButton tvReason4,
      @NonNull RadioButton tvReason5, @NonNull RadioButton tvReason6, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnOk = btnOk;
    this.image1 = image1;
    this.radioGroup = radioGroup;
    this.style1 = style1;
    this.style2 = style2;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
    this.tvReason5 = tvReason5;
    this.tvReason6 = tvReason6;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, not parent. Attaching is
    // left to addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.de, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportReasonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each step stores the ID in id before looking it up, so a break carries the failed ID out
      // of the block. For example, if bg1 through image1 are found and radioGroup is not, id ends
      // as R.id.y6.
      id = R.id.d3;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.d4;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.du;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dx;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.eh;
      TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.nh;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.y6;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.a2v;
      ConstraintLayout style1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.a2w;
      ConstraintLayout style2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      // The six radio buttons are found one by one. A missing tvReason3, for example, stops the
      // search with id at R.id.a8k, and the later three are never looked up.
      id = R.id.a8i;
      RadioButton tvReason1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tvReason1 == null) {
        break missingId;
      }

      id = R.id.a8j;
      RadioButton tvReason2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.a8k;
      RadioButton tvReason3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tvReason3 == null) {
        break missingId;
      }

      id = R.id.a8l;
      RadioButton tvReason4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tvReason4 == null) {
        break missingId;
      }

      id = R.id.a8m;
      RadioButton tvReason5 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tvReason5 == null) {
        break missingId;
      }

      id = R.id.a8n;
      RadioButton tvReason6 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (tvReason6 == null) {
        break missingId;
      }

      id = R.id.a9p;
      TextView tvTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.a9q;
      TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups returned non-null. rootView is cast only here, so a
      // wrong root type is caught after the children are found.
      return new ReportReasonBinding((ConstraintLayout) rootView, bg1, bg2, btnCancel, btnConfirm,
          btnOk, image1, radioGroup, style1, style2, tvReason1, tvReason2, tvReason3, tvReason4,
          tvReason5, tvReason6, tvTitle1, tvTitle2);
    }
    // getResourceName expands the failed id into its full resource name, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
