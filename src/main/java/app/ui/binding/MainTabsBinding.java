/*
 * Binds the main screen's tab layout: a ViewPager2, four nav containers with their icons, a game
 * image, a message tip text and a nav bar view. bind looks up twelve views in field order and
 * fails fast on the first absent one. inflate always finishes through bind, so whichever entry a
 * caller uses, the fields come back complete or an exception is thrown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.masti.R;

/**
 * View Binding for {@link R.layout a8_}.
 */
public final class MainTabsBinding implements ViewBinding {

  /**
   * Root of the inflated layout; bind() casts the root view to ConstraintLayout, so a layout whose
   * root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView, unlike the plain ImageView nav icons; the layout's view must
   * be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivGame;

  @NonNull
  public final ImageView ivNavDynamic;

  @NonNull
  public final ImageView ivNavHome;

  @NonNull
  public final ImageView ivNavMessage;

  @NonNull
  public final ImageView ivNavMy;

  @NonNull
  public final FrameLayout navDynamic;

  @NonNull
  public final FrameLayout navHome;

  /**
   * A ConstraintLayout where the other nav containers are FrameLayouts; changing only the layout
   * tag or only this type breaks bind.
   */
  @NonNull
  public final ConstraintLayout navMessage;

  @NonNull
  public final FrameLayout navMy;

  @NonNull
  public final TextView tvMessageTips;

  @NonNull
  public final ConstraintLayout viewNav;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private MainTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGame, @NonNull ImageView ivNavDynamic,
      @NonNull ImageView ivNavHome, @NonNull ImageView ivNavMessage, @NonNull ImageView ivNavMy,
      @NonNull FrameLayout navDynamic, @NonNull FrameLayout navHome,
      @NonNull ConstraintLayout navMessage, @NonNull FrameLayout navMy,
      @NonNull TextView tvMessageTips, @NonNull ConstraintLayout viewNav,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.ivGame = ivGame;
    this.ivNavDynamic = ivNavDynamic;
    this.ivNavHome = ivNavHome;
    this.ivNavMessage = ivNavMessage;
    this.ivNavMy = ivNavMy;
    this.navDynamic = navDynamic;
    this.navHome = navHome;
    this.navMessage = navMessage;
    this.navMy = navMy;
    this.tvMessageTips = tvMessageTips;
    this.viewNav = viewNav;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so layout params come from parent, then adds the root itself. With
   * attachToParent true, parent must be non-null or addView throws.
   */
  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate() returning the layout root rather than the parent, which
    // bind() needs.
    View root = inflater.inflate(R.layout.a8_, parent, false);
    // addView runs before bind, so if bind throws, the root is already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in field order and stops at the first one absent;
   * every field is therefore non-null in any returned binding.
   */
  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so on break the id names exactly the view that
    // was missing.
    missingId: {
      id = R.id.pg;
      // findChildViewById walks rootView's children, so the root itself never matches, and a root
      // that is not a ViewGroup makes this first lookup fail.
      AppCompatImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.ro;
      ImageView ivNavDynamic = ViewBindings.findChildViewById(rootView, id);
      if (ivNavDynamic == null) {
        break missingId;
      }

      id = R.id.rp;
      ImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivNavMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMessage == null) {
        break missingId;
      }

      id = R.id.rr;
      ImageView ivNavMy = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMy == null) {
        break missingId;
      }

      id = R.id.vs;
      FrameLayout navDynamic = ViewBindings.findChildViewById(rootView, id);
      if (navDynamic == null) {
        break missingId;
      }

      id = R.id.vt;
      FrameLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.vu;
      // Assigned to a ConstraintLayout local, so a view of another class under R.id.vu throws a
      // ClassCastException here instead of breaking.
      ConstraintLayout navMessage = ViewBindings.findChildViewById(rootView, id);
      if (navMessage == null) {
        break missingId;
      }

      // For example, if navMy is absent, eight lookups pass, id stays R.id.vv, and tvMessageTips,
      // viewNav and viewPage are never searched.
      id = R.id.vv;
      FrameLayout navMy = ViewBindings.findChildViewById(rootView, id);
      if (navMy == null) {
        break missingId;
      }

      id = R.id.a7x;
      TextView tvMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTips == null) {
        break missingId;
      }

      id = R.id.b0z;
      ConstraintLayout viewNav = ViewBindings.findChildViewById(rootView, id);
      if (viewNav == null) {
        break missingId;
      }

      id = R.id.b0p;
      // Last lookup; getting past it means all twelve views exist.
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The cast holds only when the view handed to bind() is a ConstraintLayout.
      return new MainTabsBinding((ConstraintLayout) rootView, ivGame, ivNavDynamic, ivNavHome,
          ivNavMessage, ivNavMy, navDynamic, navHome, navMessage, navMy, tvMessageTips, viewNav,
          viewPage);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with a name of the form package:type/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
