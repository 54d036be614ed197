/*
 * Collects thirty-one required child views of one large layout as final fields on a single object.
 * Among them are a media3 PlayerView, an EditText with two ImageButtons, a RecyclerView, an
 * SVGAImageView and an AVLoadingIndicatorView. inflate creates the tree and hands its root to
 * bind. bind checks each id in a fixed order and throws on the first absent one; only after every
 * lookup succeeds does it call the private constructor. Callers can therefore use any field
 * without null checks, and no field changes once the binding is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.MessagePanelView;

import com.base.common.view.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.wang.avi.AVLoadingIndicatorView;

public final class VideoCallBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under this id passes bind.
   */
  @NonNull
  public final View bottom;

  /**
   * A ConstraintLayout Group is a view in the tree like the others, so bind looks it up and
   * requires it in the same way.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final FrameLayout btnCall;

  @NonNull
  public final ConstraintLayout btnCall2;

  @NonNull
  public final EditText editVideoCallMsg;

  @NonNull
  public final ImageButton iBtnVideoCallAutoTran;

  @NonNull
  public final ImageButton iBtnVideoCallMsgSend;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  /**
   * Declared as CircleImageView, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final LinearLayout llVideoCallInput;

  @NonNull
  public final AVLoadingIndicatorView loadview;

  @NonNull
  public final ImageView phoneView;

  /**
   * The binding only holds this reference; nothing here attaches a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvGift;

  /**
   * Declared as MessagePanelView, so bind needs that class or a subclass under this id.
   */
  @NonNull
  public final MessagePanelView rvMessage;

  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final ImageView tvFollow;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vfConversationGift;

  /**
   * Takes all thirty-two references by position. The call in bind must list them in this same
   * order: many share a type, so a swap would compile but store the wrong view.
   */
  private VideoCallBinding4(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull Group bottomGroup, @NonNull FrameLayout btnCall,
      @NonNull ConstraintLayout btnCall2, @NonNull EditText editVideoCallMsg,
      @NonNull ImageButton iBtnVideoCallAutoTran, @NonNull ImageButton iBtnVideoCallMsgSend,
      @NonNull ImageView iconCallLine1, @NonNull ImageView iconCallLine2,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivCover, @NonNull ImageView ivFollow, @NonNull ImageView ivGift,
      @NonNull ImageView ivRegion, @NonNull LinearLayout llVideoCallInput,
      @NonNull AVLoadingIndicatorView loadview, @NonNull ImageView phoneView,
      @NonNull PlayerView playerView, @NonNull RecyclerView rvGift,
      @NonNull MessagePanelView rvMessage, @NonNull SVGAImageView svgaGift,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView tvAge,
      @NonNull TextView tvCall, @NonNull ImageView tvFollow, @NonNull TextView tvMsg,
      @NonNull TextView tvNick, @NonNull TextView tvTitle,
      @NonNull LinearLayout vfConversationGift) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomGroup = bottomGroup;
    this.btnCall = btnCall;
    this.btnCall2 = btnCall2;
    this.editVideoCallMsg = editVideoCallMsg;
    this.iBtnVideoCallAutoTran = iBtnVideoCallAutoTran;
    this.iBtnVideoCallMsgSend = iBtnVideoCallMsgSend;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivFollow = ivFollow;
    this.ivGift = ivGift;
    this.ivRegion = ivRegion;
    this.llVideoCallInput = llVideoCallInput;
    this.loadview = loadview;
    this.phoneView = phoneView;
    this.playerView = playerView;
    this.rvGift = rvGift;
    this.rvMessage = rvMessage;
    this.svgaGift = svgaGift;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAge = tvAge;
    this.tvCall = tvCall;
    this.tvFollow = tvFollow;
    this.tvMsg = tvMsg;
    this.tvNick = tvNick;
    this.tvTitle = tvTitle;
    this.vfConversationGift = vfConversationGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and no attach, so the root's layout_* attributes are not applied.
   */
  @NonNull
  public static VideoCallBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it; in
   * both cases the binding wraps the inflated root.
   */
  @NonNull
  public static VideoCallBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a2r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only rootView's descendants, so the root itself is never matched even if it carries
   * one of these ids.
   */
  @NonNull
  public static VideoCallBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // Ids are checked strictly in this order, so with several absent the message names the
      // earliest checked; if d7 and d8 are both missing, it names d7.
      id = R.id.d7;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.d8;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btnCall;
      FrameLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.dp;
      ConstraintLayout btnCall2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCall2 == null) {
        break missingId;
      }

      id = R.id.jc;
      EditText editVideoCallMsg = ViewBindings.findChildViewById(rootView, id);
      if (editVideoCallMsg == null) {
        break missingId;
      }

      id = R.id.n0;
      ImageButton iBtnVideoCallAutoTran = ViewBindings.findChildViewById(rootView, id);
      if (iBtnVideoCallAutoTran == null) {
        break missingId;
      }

      id = R.id.n1;
      ImageButton iBtnVideoCallMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (iBtnVideoCallMsgSend == null) {
        break missingId;
      }

      id = R.id.n8;
      ImageView iconCallLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.n9;
      ImageView iconCallLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      // ot is resolved by other bindings in this package too; each lookup is scoped to its own
      // root, so reusing the id across layouts does not interfere.
      id = R.id.ot;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.oy;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.p_;
      // Here p_ must be an AppCompatImageView, while PrivatePhotoBinding reads the same id as an
      // ImageView; each layout decides the class, and this cast accepts only AppCompatImageView or
      // a subclass.
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rl;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ph;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      // llVideoCallInput and vfConversationGift are both LinearLayouts, so swapped ids would still
      // pass bind; only the id tells them apart.
      id = R.id.te;
      LinearLayout llVideoCallInput = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCallInput == null) {
        break missingId;
      }

      id = R.id.tp;
      AVLoadingIndicatorView loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.x8;
      ImageView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.xb;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.zw;
      RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.zy;
      MessagePanelView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      // As with every typed lookup, a view of another class under this id raises
      // ClassCastException on assignment instead of reaching the missing-id branch.
      id = R.id.a36;
      SVGAImageView svgaGift = ViewBindings.findChildViewById(rootView, id);
      if (svgaGift == null) {
        break missingId;
      }

      id = R.id.a3z;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.a40;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.a_l;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.aa1;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.aad;
      ImageView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.a81;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.aao;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.azi;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.b0c;
      LinearLayout vfConversationGift = ViewBindings.findChildViewById(rootView, id);
      if (vfConversationGift == null) {
        break missingId;
      }

      // rootView is cast only here, after all thirty-one lookups, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException, not as the missing-id exception.
      return new VideoCallBinding4((ConstraintLayout) rootView, bottom, bottomGroup, btnCall,
          btnCall2, editVideoCallMsg, iBtnVideoCallAutoTran, iBtnVideoCallMsgSend, iconCallLine1,
          iconCallLine2, ivAvatar, ivBack, ivCover, ivFollow, ivGift, ivRegion, llVideoCallInput,
          loadview, phoneView, playerView, rvGift, rvMessage, svgaGift, text1, text2, tvAge, tvCall,
          tvFollow, tvMsg, tvNick, tvTitle, vfConversationGift);
    }
    // Reached only through a break, with id holding the lookup that returned null; getResourceName
    // expands it to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
