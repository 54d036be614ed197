// Stand-in for the Zego Express RTC SDK's callback of sendCustomCommand, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.callback;

/** Result of ZegoExpressEngine.sendCustomCommand: 0 when the command was sent, else an error code. */
public interface IZegoCustomCommandCallback {
    void onCustomCommandSent(int errorCode);
}
