/*
 * Inflates or wraps the layout R.layout.a2c and holds its nineteen child views as final public
 * fields: seven FrameLayout containers, three ImageViews, text fields, a Media3 PlayerView, an
 * SVGAImageView and a FreeView. Both inflate overloads end in bind, which checks each required
 * view in a fixed order and throws a NullPointerException naming the first missing id. Only bind
 * calls the private constructor, and only after every lookup succeeded, so no field of an instance
 * is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import app.alsavik.masti.R;

import com.alsavik.app.mvp.view.FreeView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoCallBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The seven FrameLayout fields are found under f1, f2, f4, f5, btn_gift, fb and btn_stop, and
     * bind checks them first, in that order.
     */
    @NonNull
    public final FrameLayout btnCamera;

    @NonNull
    public final FrameLayout btnCameraSwitch;

    @NonNull
    public final FrameLayout btnChat;

    @NonNull
    public final FrameLayout btnCoin;

    @NonNull
    public final FrameLayout btnGift;

    @NonNull
    public final FrameLayout btnMic;

    @NonNull
    public final FrameLayout btnStop;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivMic;

    @NonNull
    public final ImageView ivRegion;

    @NonNull
    public final LinearLayout loading;

    /**
     * Only the reference is stored; this class never sets a player on it.
     */
    @NonNull
    public final PlayerView playerView;

    /**
     * Only the view is stored; this class starts no animation on it.
     */
    @NonNull
    public final SVGAImageView svgaGift;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final FreeView tvPlayView;

    @NonNull
    public final TextView tvVideoCallClarityTips;

    @NonNull
    public final ConstraintLayout userView;

    @NonNull
    public final LinearLayout vfConversationGift;

    /**
     * Takes the root and the nineteen child views in the order bind finds them.
     */
    private VideoCallBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnCamera,
            @NonNull FrameLayout btnCameraSwitch, @NonNull FrameLayout btnChat,
            @NonNull FrameLayout btnCoin, @NonNull FrameLayout btnGift,
            @NonNull FrameLayout btnMic, @NonNull FrameLayout btnStop,
            @NonNull ImageView ivCamera, @NonNull ImageView ivMic, @NonNull ImageView ivRegion,
            @NonNull LinearLayout loading, @NonNull PlayerView playerView,
            @NonNull SVGAImageView svgaGift, @NonNull TextView tvDuration,
            @NonNull TextView tvNickname, @NonNull FreeView tvPlayView,
            @NonNull TextView tvVideoCallClarityTips, @NonNull ConstraintLayout userView,
            @NonNull LinearLayout vfConversationGift) {
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.btnCameraSwitch = btnCameraSwitch;
        this.btnChat = btnChat;
        this.btnCoin = btnCoin;
        this.btnGift = btnGift;
        this.btnMic = btnMic;
        this.btnStop = btnStop;
        this.ivCamera = ivCamera;
        this.ivMic = ivMic;
        this.ivRegion = ivRegion;
        this.loading = loading;
        this.playerView = playerView;
        this.svgaGift = svgaGift;
        this.tvDuration = tvDuration;
        this.tvNickname = tvNickname;
        this.tvPlayView = tvPlayView;
        this.tvVideoCallClarityTips = tvVideoCallClarityTips;
        this.userView = userView;
        this.vfConversationGift = vfConversationGift;
    }

    /**
     * Returns ConstraintLayout instead of View, a covariant override of ViewBinding.getRoot, so
     * callers get the concrete type without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means no layout params from a container and no attachment.
     */
    @NonNull
    public static VideoCallBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCallBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the addView step does, so attachToParent true requires a
        // non-null parent. The parent argument still supplies layout params for the root.
        View root = inflater.inflate(R.layout.a2c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCallBinding2 bind(@NonNull View rootView) {
        // id is reassigned before every lookup so that, when the block is left by a break, it
        // names the lookup that returned null.
        int id;
        missingId: {
            id = R.id.f1;
            FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, R.id.f1);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.f2;
            FrameLayout btnCameraSwitch = ViewBindings.findChildViewById(rootView, R.id.f2);
            if (btnCameraSwitch == null) {
                break missingId;
            }

            id = R.id.f4;
            FrameLayout btnChat = ViewBindings.findChildViewById(rootView, R.id.f4);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.f5;
            FrameLayout btnCoin = ViewBindings.findChildViewById(rootView, R.id.f5);
            if (btnCoin == null) {
                break missingId;
            }

            id = R.id.btn_gift;
            FrameLayout btnGift = ViewBindings.findChildViewById(rootView, R.id.btn_gift);
            if (btnGift == null) {
                break missingId;
            }

            id = R.id.fb;
            FrameLayout btnMic = ViewBindings.findChildViewById(rootView, R.id.fb);
            if (btnMic == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            FrameLayout btnStop = ViewBindings.findChildViewById(rootView, R.id.btn_stop);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.rb;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, R.id.rb);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.rn;
            ImageView ivMic = ViewBindings.findChildViewById(rootView, R.id.rn);
            if (ivMic == null) {
                break missingId;
            }

            id = R.id.rz;
            ImageView ivRegion = ViewBindings.findChildViewById(rootView, R.id.rz);
            if (ivRegion == null) {
                break missingId;
            }

            id = R.id.tl;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, R.id.tl);
            if (loading == null) {
                break missingId;
              }

              id = R.id.xb;
              PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.xb);
              if (playerView == null) {
                break missingId;
              }

              id = R.id.a36;
              SVGAImageView svgaGift = ViewBindings.findChildViewById(rootView, R.id.a36);
            if (svgaGift == null) {
                break missingId;
            }

            // R.id.aaa and R.id.aap are also looked up by VipCouponBinding; each binding searches
            // only under its own rootView, so the shared id names do not mix views across layouts.
            id = R.id.aaa;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.aaa);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.aap;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.aap);
            if (tvNickname == null) {
                break missingId;
            }

            // The declared type decides the cast: if the view under R.id.a8b is not a FreeView,
            // this line throws ClassCastException rather than reaching the missing-id path.
            id = R.id.a8b;
            FreeView tvPlayView = ViewBindings.findChildViewById(rootView, R.id.a8b);
            if (tvPlayView == null) {
                break missingId;
            }

            id = R.id.a_4;
            TextView tvVideoCallClarityTips = ViewBindings.findChildViewById(rootView, R.id.a_4);
            if (tvVideoCallClarityTips == null) {
                break missingId;
            }

            id = R.id.azx;
            ConstraintLayout userView = ViewBindings.findChildViewById(rootView, R.id.azx);
            if (userView == null) {
                break missingId;
            }

            id = R.id.b0c;
            LinearLayout vfConversationGift = ViewBindings.findChildViewById(rootView, R.id.b0c);
                if (vfConversationGift == null) {
                    break missingId;
                }

                // The argument order must match the constructor's parameters exactly; with seven
                // FrameLayouts and several TextViews and ImageViews, a swap would still compile
                // but bind the wrong views. The cast also requires rootView to be a
                // ConstraintLayout.
                return new VideoCallBinding2((ConstraintLayout) rootView, btnCamera, btnCameraSwitch,
                    btnChat, btnCoin, btnGift, btnMic, btnStop, ivCamera, ivMic, ivRegion, loading,
                    playerView, svgaGift, tvDuration, tvNickname, tvPlayView, tvVideoCallClarityTips, 
                    userView, vfConversationGift);
            }
            // Reached only after a break. For example, if all views up to R.id.rz are found but
            // R.id.tl is not, id is R.id.tl and the message gives that id's full resource name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
