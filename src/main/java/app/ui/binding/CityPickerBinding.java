/*
 * Binds the views of layout R.layout.a5 to typed fields. inflate creates the tree, and bind finds
 * five required children in a fixed order and wraps the title bar include as a TitleBarBinding.
 * The private constructor then stores all of them. Any missing child makes bind throw, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.alsavik.app.mvp.view.BamAutoLineList;

public final class CityPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The assignment in bind checks this type, so the view with R.id.cq must be a BamAutoLineList or
   * ClassCastException is thrown.
   */
  @NonNull
  public final BamAutoLineList ballFillInUserInfo;

  /**
   * Left and right lists are two separate RecyclerViews found by distinct ids, R.id.zu and
   * R.id.zv.
   */
  @NonNull
  public final RecyclerView rvDialogLeftCityHeader;

  @NonNull
  public final RecyclerView rvDialogRightCityHeader;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TitleBarBinding viewTitleBar;

  private CityPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BamAutoLineList ballFillInUserInfo, @NonNull RecyclerView rvDialogLeftCityHeader,
      @NonNull RecyclerView rvDialogRightCityHeader, @NonNull TextView tvConfirm,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.ballFillInUserInfo = ballFillInUserInfo;
    this.rvDialogLeftCityHeader = rvDialogLeftCityHeader;
    this.rvDialogRightCityHeader = rvDialogRightCityHeader;
    this.tvConfirm = tvConfirm;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null for
    // addView to work.
    View root = inflater.inflate(R.layout.a5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The first lookup that returns null exits this block, and id names that view in the exception
    // below.
    missingId: {
      id = R.id.cq;
      BamAutoLineList ballFillInUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (ballFillInUserInfo == null) {
        break missingId;
      }

      id = R.id.zu;
      RecyclerView rvDialogLeftCityHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogLeftCityHeader == null) {
        break missingId;
      }

      id = R.id.zv;
      RecyclerView rvDialogRightCityHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogRightCityHeader == null) {
        break missingId;
      }

      id = R.id.a62;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Uses the same title bar id, R.id.b14, as AvatarSelectBinding, and is likewise bound
      // through TitleBarBinding.bind.
      id = R.id.b14;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // Casting the root requires the view given to bind to be a ConstraintLayout.
      return new CityPickerBinding((ConstraintLayout) rootView, ballFillInUserInfo,
          rvDialogLeftCityHeader, rvDialogRightCityHeader, tvConfirm, binding_viewTitleBar);
    }
    // Reports the resource name of the first id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
