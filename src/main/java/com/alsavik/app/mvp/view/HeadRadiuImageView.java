/*
 * A circular avatar view that loads images through Glide from a URL, a drawable resource or an
 * account's profile in the NIM user service. loadUserAvatar uses locally held user info when
 * present. Otherwise it shows the default drawable, fetches the profile asynchronously and applies
 * the reply only while the view still belongs to the same account.
 */
package com.alsavik.app.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.alsavik.masti.R;

import app.util.ResourceUtils;

import com.base.common.base.BaseApplication;
import com.base.common.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class HeadRadiuImageView extends CircleImageView {
    /**
     * Avatars are decoded at this pixel size, read from a dimension resource through the
     * application context.
     */
    public final int avatarSize;
    /**
     * The account most recently requested. The callback checks against it, so a slow reply for an
     * earlier account cannot replace a newer avatar.
     */
    private String currentAccount;

    public HeadRadiuImageView(Context context) {
        super(context);
        this.avatarSize = ResourceUtils.getDimensionPixelSize(BaseApplication.getAppContext(), R.dimen.bk);
    }

    public HeadRadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.avatarSize = ResourceUtils.getDimensionPixelSize(BaseApplication.getAppContext(), R.dimen.bk);
    }

    public HeadRadiuImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.avatarSize = ResourceUtils.getDimensionPixelSize(BaseApplication.getAppContext(), R.dimen.bk);
    }

    /**
     * 直接加载预设头像
     */
    public static void loadAvatar(HeadRadiuImageView imageView, String url, int defaultImageRes, int size) {
        imageView.loadAvatarUrl(url, defaultImageRes, size);
    }

    public final void loadAvatarUrl(String url, int defaultImageRes, int size) {
        // The default image covers both loading and error. Animation is off, and the bitmap is
        // decoded at size × size. The application context keeps the request independent of an
        // activity's lifecycle.
        RequestOptions options = new RequestOptions().dontAnimate()
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .override(size, size);
        Glide.with(getContext().getApplicationContext()).asBitmap().load(url).apply(options).into(this);
    }

    /**
     * 从资源文件加载预设头像
     */
    public final void loadResourceAvatar(int resId, int defaultIconRes, int size) {
        RequestOptions options = new RequestOptions().dontAnimate()
                .placeholder(defaultIconRes)
                .error(defaultIconRes)
                .override(size, size);
        Glide.with(getContext().getApplicationContext()).asBitmap().load(resId).apply(options).into(this);
    }

    public void loadUserAvatar(final String account) {
        currentAccount = account;
        // A null here means no local info, so the fetch below runs.
        UserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        if (info != null) {
            loadAvatarUrl(info.getAvatar(), R.drawable.ahn, avatarSize);
        } else {
            loadResourceAvatar(R.drawable.ahn, R.drawable.ahn, avatarSize);
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> list) {
                            // An empty list leaves the default drawable in place, as do onFailed
                            // and onException.
                            if (list.size() > 0 && TextUtils.equals(account, currentAccount)) {
                                loadAvatar(HeadRadiuImageView.this, list.get(0).getAvatar(), R.drawable.ahn, avatarSize);
                            }
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {
                        }
                    });
        }
    }
}
