/*
 * Binds a layout whose root is a ConstraintLayout to typed fields for twelve views: a button, a
 * GiftView, an image view, two linear layouts, four radio buttons, a radio group and two text
 * views. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * all twelve child views by ID in a fixed order and builds the binding only when every one is
 * found. The first lookup that returns null stops the search and raises a NullPointerException
 * naming that ID, so a half-filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.alsavik.app.mvp.view.GiftView;

public final class GiftDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Because bind casts the root, it must be a
   * ConstraintLayout, or a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendGift;

  @NonNull
  public final GiftView gvIM;

  @NonNull
  public final ImageView ivRecharge;

  @NonNull
  public final LinearLayout llGiftRadio;

  @NonNull
  public final LinearLayout llGiftRecharge;

  /**
   * The four radio fields are separate lookups. Nothing in this class ties them to rgGift or reads
   * which one is checked.
   */
  @NonNull
  public final RadioButton rbtnGift1;

  @NonNull
  public final RadioButton rbtnGift11;

  @NonNull
  public final RadioButton rbtnGift33;

  @NonNull
  public final RadioButton rbtnGift77;

  @NonNull
  public final RadioGroup rgGift;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvYueXiaBalance;

  private GiftDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSendGift,
      @NonNull GiftView gvIM, @NonNull ImageView ivRecharge, @NonNull LinearLayout llGiftRadio,
      @NonNull LinearLayout llGiftRecharge, @NonNull RadioButton rbtnGift1,
      @NonNull RadioButton rbtnGift11, @NonNull RadioButton rbtnGift33,
      @NonNull RadioButton rbtnGift77, @NonNull RadioGroup rgGift, @NonNull TextView tvGiftTitle,
      @NonNull TextView tvYueXiaBalance) {
    this.rootView = rootView;
    this.btnSendGift = btnSendGift;
    this.gvIM = gvIM;
    this.ivRecharge = ivRecharge;
    this.llGiftRadio = llGiftRadio;
    this.llGiftRecharge = llGiftRecharge;
    this.rbtnGift1 = rbtnGift1;
    this.rbtnGift11 = rbtnGift11;
    this.rbtnGift33 = rbtnGift33;
    this.rbtnGift77 = rbtnGift77;
    this.rgGift = rgGift;
    this.tvGiftTitle = tvGiftTitle;
    this.tvYueXiaBalance = tvYueXiaBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout root itself rather than parent. addView
    // then attaches it, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.a34, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id on the view that was not found.
      // For example, if the first four lookups succeed and llGiftRecharge is missing, id ends as
      // R.id.sw.
      id = R.id.eq;
      Button btnSendGift = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSendGift == null) {
        break missingId;
      }

      id = R.id.ml;
      GiftView gvIM = (GiftView) ViewBindings.findChildViewById(rootView, id);
      if (gvIM == null) {
        break missingId;
      }

      id = R.id.qc;
      ImageView ivRecharge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecharge == null) {
        break missingId;
      }

      id = R.id.sv;
      LinearLayout llGiftRadio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGiftRadio == null) {
        break missingId;
      }

      id = R.id.sw;
      LinearLayout llGiftRecharge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGiftRecharge == null) {
        break missingId;
      }

      id = R.id.y9;
      RadioButton rbtnGift1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift1 == null) {
        break missingId;
      }

      id = R.id.y_;
      RadioButton rbtnGift11 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift11 == null) {
        break missingId;
      }

      id = R.id.ya;
      RadioButton rbtnGift33 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift33 == null) {
        break missingId;
      }

      id = R.id.yb;
      RadioButton rbtnGift77 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift77 == null) {
        break missingId;
      }

      id = R.id.yx;
      RadioGroup rgGift = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgGift == null) {
        break missingId;
      }

      id = R.id.a6u;
      TextView tvGiftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.a_i;
      TextView tvYueXiaBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYueXiaBalance == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null. rootView is cast here, so a root
      // of another type fails at this point even when every child was found.
      return new GiftDialogBinding((ConstraintLayout) rootView, btnSendGift, gvIM, ivRecharge,
          llGiftRadio, llGiftRecharge, rbtnGift1, rbtnGift11, rbtnGift33, rbtnGift77, rgGift,
          tvGiftTitle, tvYueXiaBalance);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
