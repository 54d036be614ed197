/*
 * Gives typed, final references to the views of one inflated layout. These include text input, a
 * RecyclerView inside a SmartRefreshLayout, an SVGAImageView, a RecordButton and a nested
 * GiftDialogBinding. The inflate overloads build the tree and pass it to bind. bind resolves all
 * twenty-seven children by id in declaration order, binding the gift child as soon as it is found.
 * The first absent id ends the search with a NullPointerException naming it, so an instance exists
 * only when every lookup succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.alsavik.app.im.widget.RecordButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ImChatBinding implements ViewBinding {

    /**
     * The root handed to bind, cast to ConstraintLayout and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnAlbum;

    @NonNull
    public final ImageView btnCall;

    @NonNull
    public final ImageView btnIMGift;

    @NonNull
    public final ImageView btnPicture;

    @NonNull
    public final TextView btnTitleBack;

    @NonNull
    public final ImageView btnVoice;

    @NonNull
    public final EditText editIMSend;

    @NonNull
    public final ImageView flMore;

    @NonNull
    public final ImageView iBtnSendMessage;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final ImageView ivTipClose;

    /**
     * Holds the binding built by GiftDialogBinding.bind from the child found under this id, not
     * the child view itself.
     */
    @NonNull
    public final GiftDialogBinding llGiftLayout;

    @NonNull
    public final ConstraintLayout llIMBottomButton;

    @NonNull
    public final ConstraintLayout llIMSend;

    @NonNull
    public final LinearLayout llPersonOnLineStatus;

    @NonNull
    public final RecordButton rbtnImVoice;

    @NonNull
    public final RelativeLayout rlIMBottomLayout;

    @NonNull
    public final RecyclerView rvIM;

    @NonNull
    public final SmartRefreshLayout srlIM;

    @NonNull
    public final SVGAImageView svgaIM;

    @NonNull
    public final ConstraintLayout tipView;

    @NonNull
    public final TextView tvCallStatus;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vCallStatus;

    @NonNull
    public final View vImRecordBg;

    /**
     * Unlike AnonPostBinding and SignInAwardBinding, which wrap their child under R.id.b14 in a
     * TitleBarBinding2, this binding keeps that child as a plain ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout viewTitleBar;

    /**
     * Private so the only caller is bind, which passes each argument only after its lookup
     * returned non-null.
     */
    private ImChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAlbum,
                          @NonNull ImageView btnCall, @NonNull ImageView btnIMGift,
                          @NonNull ImageView btnPicture, @NonNull TextView btnTitleBack,
                          @NonNull ImageView btnVoice, @NonNull EditText editIMSend,
                          @NonNull ImageView flMore, @NonNull ImageView iBtnSendMessage,
                          @NonNull ImageView ivTip, @NonNull ImageView ivTipClose,
                          @NonNull GiftDialogBinding llGiftLayout,
                          @NonNull ConstraintLayout llIMBottomButton,
                          @NonNull ConstraintLayout llIMSend, @NonNull LinearLayout llPersonOnLineStatus,
                          @NonNull RecordButton rbtnImVoice, @NonNull RelativeLayout rlIMBottomLayout,
                          @NonNull RecyclerView rvIM, @NonNull SmartRefreshLayout srlIM,
                          @NonNull SVGAImageView svgaIM, @NonNull ConstraintLayout tipView,
                          @NonNull TextView tvCallStatus, @NonNull TextView tvTip,
                          @NonNull TextView tvTitle, @NonNull View vCallStatus, @NonNull View vImRecordBg,
                          @NonNull ConstraintLayout viewTitleBar) {
        this.rootView = rootView;
        this.btnAlbum = btnAlbum;
        this.btnCall = btnCall;
        this.btnIMGift = btnIMGift;
        this.btnPicture = btnPicture;
        this.btnTitleBack = btnTitleBack;
        this.btnVoice = btnVoice;
        this.editIMSend = editIMSend;
        this.flMore = flMore;
        this.iBtnSendMessage = iBtnSendMessage;
        this.ivTip = ivTip;
        this.ivTipClose = ivTipClose;
        this.llGiftLayout = llGiftLayout;
        this.llIMBottomButton = llIMBottomButton;
        this.llIMSend = llIMSend;
        this.llPersonOnLineStatus = llPersonOnLineStatus;
        this.rbtnImVoice = rbtnImVoice;
        this.rlIMBottomLayout = rlIMBottomLayout;
        this.rvIM = rvIM;
        this.srlIM = srlIM;
        this.svgaIM = svgaIM;
        this.tipView = tipView;
        this.tvCallStatus = tvCallStatus;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.vCallStatus = vCallStatus;
        this.vImRecordBg = vImRecordBg;
        this.viewTitleBar = viewTitleBar;
    }

    /**
     * Narrows ViewBinding's return type so callers get the ConstraintLayout directly.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes have nothing to resolve against, and the
     * view is left unattached.
     */
    @NonNull
    public static ImChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while forcing attach to false takes layout params from the parent but
        // keeps the adding in the explicit step below.
        View root = inflater.inflate(R.layout.a6, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImChatBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so it still holds the failed lookup's id once a break
        // leaves the block.
        int id;
        // The block ends in a return, so the code after it runs only after a break.
        missingId: {
            id = R.id.dm;
            // Lookups run in declaration order and the first null skips the rest. If several views
            // are absent, only the first is reported.
            ImageView btnAlbum = ViewBindings.findChildViewById(rootView, id);
            if (btnAlbum == null) {
                break missingId;
            }

            id = R.id.btnCall;
            ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCall == null) {
                break missingId;
            }

            id = R.id.e5;
            ImageView btnIMGift = ViewBindings.findChildViewById(rootView, id);
            if (btnIMGift == null) {
                break missingId;
            }

            id = R.id.en;
            ImageView btnPicture = ViewBindings.findChildViewById(rootView, id);
            if (btnPicture == null) {
                break missingId;
            }

            id = R.id.fi;
            // findChildViewById is generic, so this assignment casts to TextView. A view of
            // another type under this id throws ClassCastException rather than taking the break.
            TextView btnTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (btnTitleBack == null) {
                break missingId;
            }

            id = R.id.ez;
            ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnVoice == null) {
                break missingId;
            }

            id = R.id.j_;
            EditText editIMSend = ViewBindings.findChildViewById(rootView, id);
            if (editIMSend == null) {
                break missingId;
            }

            id = R.id.lx;
            ImageView flMore = ViewBindings.findChildViewById(rootView, id);
            if (flMore == null) {
                break missingId;
            }

            id = R.id.my;
            ImageView iBtnSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (iBtnSendMessage == null) {
                break missingId;
            }

            id = R.id.qs;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.qt;
            ImageView ivTipClose = ViewBindings.findChildViewById(rootView, id);
            if (ivTipClose == null) {
                break missingId;
            }

            id = R.id.su;
            View llGiftLayout = ViewBindings.findChildViewById(rootView, id);
            if (llGiftLayout == null) {
                break missingId;
            }
            // The nested view is bound right after it is found, before the remaining lookups. An
            // exception from GiftDialogBinding.bind propagates from this call without the
            // missing-id message.
            GiftDialogBinding binding2 = GiftDialogBinding.bind(llGiftLayout);

            id = R.id.sy;
            ConstraintLayout llIMBottomButton = ViewBindings.findChildViewById(rootView, id);
            if (llIMBottomButton == null) {
                break missingId;
            }

            id = R.id.t4;
            ConstraintLayout llIMSend = ViewBindings.findChildViewById(rootView, id);
            if (llIMSend == null) {
                break missingId;
            }

            id = R.id.tb;
            LinearLayout llPersonOnLineStatus = ViewBindings.findChildViewById(rootView, id);
            if (llPersonOnLineStatus == null) {
                break missingId;
            }

            id = R.id.yc;
            // Custom types such as RecordButton, SmartRefreshLayout and SVGAImageView are checked
            // the same way. The null test covers only absence, while a type mismatch surfaces as
            // ClassCastException on assignment.
            RecordButton rbtnImVoice = ViewBindings.findChildViewById(rootView, id);
            if (rbtnImVoice == null) {
                break missingId;
            }

            id = R.id.z8;
            RelativeLayout rlIMBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlIMBottomLayout == null) {
                break missingId;
            }

            id = R.id.zx;
            RecyclerView rvIM = ViewBindings.findChildViewById(rootView, id);
            if (rvIM == null) {
                break missingId;
            }

            id = R.id.a29;
            SmartRefreshLayout srlIM = ViewBindings.findChildViewById(rootView, id);
            if (srlIM == null) {
                break missingId;
            }

            id = R.id.a37;
            SVGAImageView svgaIM = ViewBindings.findChildViewById(rootView, id);
            if (svgaIM == null) {
                break missingId;
            }

            id = R.id.a4m;
            ConstraintLayout tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }

            id = R.id.a5p;
            TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvCallStatus == null) {
                break missingId;
            }

            id = R.id.a9j;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.a9o;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.b02;
            // This view and vImRecordBg only need to be some View, so any view carrying the id
            // satisfies them.
            View vCallStatus = ViewBindings.findChildViewById(rootView, id);
            if (vCallStatus == null) {
                break missingId;
            }

            id = R.id.b06;
            View vImRecordBg = ViewBindings.findChildViewById(rootView, id);
            if (vImRecordBg == null) {
                break missingId;
            }

            id = R.id.b14;
            // The last lookup; passing it means all twenty-seven children were found.
            ConstraintLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout throws
            // ClassCastException even when every child is present. The gift entry goes in as
            // binding2, not as the raw view.
            return new ImChatBinding((ConstraintLayout) rootView, btnAlbum, btnCall, btnIMGift,
                    btnPicture, btnTitleBack, btnVoice, editIMSend, flMore, iBtnSendMessage, ivTip,
                    ivTipClose, binding2, llIMBottomButton, llIMSend, llPersonOnLineStatus,
                    rbtnImVoice, rlIMBottomLayout, rvIM, srlIM, svgaIM, tipView, tvCallStatus, tvTip,
                    tvTitle, vCallStatus, vImRecordBg, viewTitleBar);
        }
        // getResourceName renders the failing id in package:type/entry form, so the message names
        // the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message is the fixed prefix
        // followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
