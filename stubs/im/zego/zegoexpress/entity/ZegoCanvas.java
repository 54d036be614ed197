// Stand-in for the Zego Express RTC SDK's ZegoCanvas, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

import android.view.View;

import im.zego.zegoexpress.constants.ZegoViewMode;

/** The view that a preview or a played stream is shown in (this stand-in draws nothing into it). */
public class ZegoCanvas {
    public View view;
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FILL;
    public int backgroundColor;

    public ZegoCanvas(View view) {
        this.view = view;
    }
}
