// Stand-in for uCrop's image-loading hook (com.yalantis.ucrop, not served by the registry), with
// the two loaders that the app implements.
package com.yalantis.ucrop;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    /** Receives what a loader produced. */
    interface OnCallbackListener<T> {
    }

    void loadImage(Context context, String url, ImageView imageView);

    /**
     * OnCallbackListener declares no onCall(T) in this stub, unlike uCrop's, so an implementation
     * of this loader has no way to hand its bitmap back.
     */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<android.graphics.Bitmap> call);
}
