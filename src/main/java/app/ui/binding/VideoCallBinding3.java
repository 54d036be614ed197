/*
 * Gives typed access to a large ConstraintLayout-rooted layout containing a TextureView, a
 * ConstraintLayout Group, an EditText with image buttons, two RecyclerViews, an SVGA animation
 * view and many image, frame and text views. Both inflate overloads end in bind, which resolves 35
 * required child views in a fixed order and passes them, together with the root, to the private
 * constructor. The resulting object holds only final references and just hands out the views. If
 * any one lookup fails, bind stops at that view and throws, so a partly filled binding is never
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.alsavik.app.mvp.view.FreeView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 视频通话界面对应的ViewBinding
 */
public final class VideoCallBinding3 implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot; typed as ConstraintLayout because bind
     * casts the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies it to every
     * view the layout lists as its members, so one call shows or hides that whole set.
     */
    @NonNull
    public final Group bottomGroup;

    @NonNull
    public final FrameLayout btnCamera;

    @NonNull
    public final FrameLayout btnCameraSwitch;

    @NonNull
    public final FrameLayout btnChat;

    /**
     * The lookup in bind assigns the found view to this type, so if the layout declares a view of
     * another class under that id, bind fails with ClassCastException rather than the missing-view
     * exception.
     */
    @NonNull
    public final AppCompatImageView btnFollow;

    @NonNull
    public final AppCompatImageView btnGift;

    @NonNull
    public final FrameLayout btnStop;

    @NonNull
    public final ConstraintLayout clAskForGift;

    @NonNull
    public final ConstraintLayout clLeft;

    @NonNull
    public final EditText editVideoCallMsg;

    @NonNull
    public final FrameLayout flMessage;

    /**
     * Its SurfaceTexture becomes available only after the view is attached to a window, so binding
     * it does not yet make it able to show video frames.
     */
    @NonNull
    public final TextureView fullVideo;

    @NonNull
    public final ImageButton iBtnVideoCallAutoTran;

    @NonNull
    public final ImageButton iBtnVideoCallMsgSend;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivCameraSwitch;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final ImageView ivRegion;

    @NonNull
    public final LinearLayout llVideoCallInput;

    @NonNull
    public final LinearLayout loading;

    /**
     * Neither RecyclerView gets an adapter here; items appear only after a caller sets one.
     */
    @NonNull
    public final RecyclerView msgRecyclerView;

    @NonNull
    public final RecyclerView rvGift;

    /**
     * View from the SVGA player library; the binding only finds it and loads no animation into it.
     */
    @NonNull
    public final SVGAImageView svgaGift;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvGiftPrice;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final FreeView tvPlayView;

    @NonNull
    public final TextView tvSend;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvVideoCallClarityTips;

    @NonNull
    public final ConstraintLayout userView;

    @NonNull
    public final LinearLayout vfConversationGift;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null; the views are stored as given, without further checks.
     */
    private VideoCallBinding3(@NonNull ConstraintLayout rootView, @NonNull Group bottomGroup,
                              @NonNull FrameLayout btnCamera, @NonNull FrameLayout btnCameraSwitch,
                              @NonNull FrameLayout btnChat, @NonNull AppCompatImageView btnFollow,
                              @NonNull AppCompatImageView btnGift, @NonNull FrameLayout btnStop,
                              @NonNull ConstraintLayout clAskForGift,
                              @NonNull ConstraintLayout clLeft, @NonNull EditText editVideoCallMsg,
                              @NonNull FrameLayout flMessage, @NonNull TextureView fullVideo,
                              @NonNull ImageButton iBtnVideoCallAutoTran,
                              @NonNull ImageButton iBtnVideoCallMsgSend,
                              @NonNull ImageView ivCamera,
                              @NonNull ImageView ivCameraSwitch, @NonNull ImageView ivGift,
                              @NonNull ImageView ivMessage, @NonNull ImageView ivRegion,
                              @NonNull LinearLayout llVideoCallInput, @NonNull LinearLayout loading,
                              @NonNull RecyclerView msgRecyclerView,
                              @NonNull RecyclerView rvGift, @NonNull SVGAImageView svgaGift,
                              @NonNull TextView tv1, @NonNull TextView tvDuration,
                              @NonNull TextView tvGiftName, @NonNull TextView tvGiftPrice,
                              @NonNull TextView tvNickname, @NonNull FreeView tvPlayView,
                              @NonNull TextView tvSend, @NonNull TextView tvTip,
                              @NonNull TextView tvVideoCallClarityTips,
                              @NonNull ConstraintLayout userView,
                              @NonNull LinearLayout vfConversationGift) {
        this.rootView = rootView;
        this.bottomGroup = bottomGroup;
        this.btnCamera = btnCamera;
        this.btnCameraSwitch = btnCameraSwitch;
        this.btnChat = btnChat;
        this.btnFollow = btnFollow;
        this.btnGift = btnGift;
        this.btnStop = btnStop;
        this.clAskForGift = clAskForGift;
        this.clLeft = clLeft;
        this.editVideoCallMsg = editVideoCallMsg;
        this.flMessage = flMessage;
        this.fullVideo = fullVideo;
        this.iBtnVideoCallAutoTran = iBtnVideoCallAutoTran;
        this.iBtnVideoCallMsgSend = iBtnVideoCallMsgSend;
        this.ivCamera = ivCamera;
        this.ivCameraSwitch = ivCameraSwitch;
        this.ivGift = ivGift;
        this.ivMessage = ivMessage;
        this.ivRegion = ivRegion;
        this.llVideoCallInput = llVideoCallInput;
        this.loading = loading;
        this.msgRecyclerView = msgRecyclerView;
        this.rvGift = rvGift;
        this.svgaGift = svgaGift;
        this.tv1 = tv1;
        this.tvDuration = tvDuration;
        this.tvGiftName = tvGiftName;
        this.tvGiftPrice = tvGiftPrice;
        this.tvNickname = tvNickname;
        this.tvPlayView = tvPlayView;
        this.tvSend = tvSend;
        this.tvTip = tvTip;
        this.tvVideoCallClarityTips = tvVideoCallClarityTips;
        this.userView = userView;
        this.vfConversationGift = vfConversationGift;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCallBinding3 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build LayoutParams from, so the root's
        // layout_ attributes are not applied and the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCallBinding3 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false keeps parent-derived LayoutParams but defers
        // attaching to the next step, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.a2q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so a missing child still throws, and in
        // the attached case the root has already been added to parent by then.
        return bind(root);
    }

    @NonNull
    public static VideoCallBinding3 bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can still read the last id
        // tried.
        int id;
        missingId:
        {
            // The order of these lookups decides which id the exception names: the first missing
            // view in this sequence stops the search, and later views are never looked up.
            id = R.id.d8;
            Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomGroup == null) {
                break missingId;
            }

            id = R.id.f1;
            FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.f2;
            FrameLayout btnCameraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnCameraSwitch == null) {
                break missingId;
            }

            id = R.id.f4;
            FrameLayout btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            // R.id.e0 is also looked up by VipCallCardBinding; each binding searches only under
            // the root it is given.
            id = R.id.e0;
            AppCompatImageView btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.btn_gift;
            AppCompatImageView btnGift = ViewBindings.findChildViewById(rootView, id);
            if (btnGift == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            FrameLayout btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.gs;
            ConstraintLayout clAskForGift = ViewBindings.findChildViewById(rootView, id);
            if (clAskForGift == null) {
                break missingId;
            }

            id = R.id.gw;
            ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
            if (clLeft == null) {
                break missingId;
            }

            id = R.id.jc;
            EditText editVideoCallMsg = ViewBindings.findChildViewById(rootView, id);
            if (editVideoCallMsg == null) {
                break missingId;
            }

            id = R.id.lu;
            FrameLayout flMessage = ViewBindings.findChildViewById(rootView, id);
            if (flMessage == null) {
                break missingId;
            }

            id = R.id.m9;
            TextureView fullVideo = ViewBindings.findChildViewById(rootView, id);
            if (fullVideo == null) {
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

            id = R.id.rb;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.rc;
            ImageView ivCameraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraSwitch == null) {
                break missingId;
            }

            // R.id.ph is the id GiftItemBinding also uses for its image. The lookup returns the
            // first match found among rootView's children in order, so if more than one view under
            // this root carried it, the earliest in the tree would be bound.
            id = R.id.ph;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.q5;
            ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.rz;
            ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
            if (ivRegion == null) {
                break missingId;
            }

            id = R.id.te;
            LinearLayout llVideoCallInput = ViewBindings.findChildViewById(rootView, id);
            if (llVideoCallInput == null) {
                break missingId;
            }

            id = R.id.tl;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.v3;
            RecyclerView msgRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (msgRecyclerView == null) {
                break missingId;
            }

            id = R.id.zw;
            RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
            if (rvGift == null) {
                break missingId;
            }

            id = R.id.a36;
            SVGAImageView svgaGift = ViewBindings.findChildViewById(rootView, id);
            if (svgaGift == null) {
                break missingId;
            }

            id = R.id.a5f;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            // R.id.aaa here and R.id.aap below are also the ids VipCallCardBinding uses for its
            // duration and nickname texts.
            id = R.id.aaa;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvGiftName;
            TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftName == null) {
                break missingId;
            }

            id = R.id.a6t;
            TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftPrice == null) {
                break missingId;
            }

            id = R.id.aap;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.a8b;
            FreeView tvPlayView = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayView == null) {
                break missingId;
            }

            id = R.id.a93;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.a9j;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.a_4;
            TextView tvVideoCallClarityTips = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCallClarityTips == null) {
                break missingId;
            }

            id = R.id.azx;
            ConstraintLayout userView = ViewBindings.findChildViewById(rootView, id);
            if (userView == null) {
                break missingId;
            }

            id = R.id.b0c;
            LinearLayout vfConversationGift = ViewBindings.findChildViewById(rootView, id);
            if (vfConversationGift == null) {
                break missingId;
            }

            // Reached only when all 35 lookups succeeded; the root cast throws ClassCastException
            // if the inflated root is not a ConstraintLayout.
            return new VideoCallBinding3((ConstraintLayout) rootView, bottomGroup, btnCamera,
                    btnCameraSwitch, btnChat, btnFollow, btnGift, btnStop, clAskForGift, clLeft,
                    editVideoCallMsg, flMessage, fullVideo, iBtnVideoCallAutoTran,
                    iBtnVideoCallMsgSend, ivCamera, ivCameraSwitch, ivGift, ivMessage, ivRegion,
                    llVideoCallInput, loading, msgRecyclerView, rvGift, svgaGift, tv1, tvDuration,
                    tvGiftName, tvGiftPrice, tvNickname, tvPlayView, tvSend, tvTip,
                    tvVideoCallClarityTips, userView, vfConversationGift);
        }
        // The local shares its name with the label, which Java allows because labels live in a
        // separate namespace; getResourceName gives the full package:type/entry name of the id.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers are not forced to handle it. For example,
        // if only the view for tvSend is absent, the 30 lookups before it succeed, id equals
        // R.id.a93 when the break fires, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
