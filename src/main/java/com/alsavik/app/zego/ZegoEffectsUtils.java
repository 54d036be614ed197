/*
 * Lazily creates and configures the process-wide media engine. getEngine returns the engine the
 * SDK already holds. Only when none exists does it build one from a profile, apply the optional
 * audio, frame-rate and traffic-control settings from the app's JSON config, turn on hardware
 * coding, set 540p video output and route engine events to ZegoRoomCallback.INSTANCE.
 * getZegoPublishChannel turns the config's channel number into the channel used for the frame-rate
 * floor.
 */
package com.alsavik.app.zego;

import app.lorletor.alsavik.entity.ZegoAudioConfig;
import app.lorletor.alsavik.entity.ZegoConfig;

import com.alsavik.app.mvp.application.MyApplication;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

public class ZegoEffectsUtils {

    /**
     * Synchronized on the class so two threads cannot both see no engine and each create one.
     */
    public static synchronized ZegoExpressEngine getEngine(){
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // An existing engine is returned untouched, so config changes made after the first
        // creation are never applied to it.
        if(engine == null){
            ZegoEngineProfile profile = new ZegoEngineProfile();
            profile.appID = 0L;
            profile.appSign = "YOUR_ZEGO_APP_SIGN";
            profile.scenario = ZegoScenario.GENERAL;
            profile.application = MyApplication.getInstance();
            // No handler is passed at creation; events are wired up at the end of this block
            // instead.
            engine = ZegoExpressEngine.createEngine(profile, null);

            // Any exception here skips the rest of the block, including the hardware codec calls,
            // but the 540p preset and event handler below are still set.
            try {
                if(MyApplication.getInstance().jsonConfig != null && MyApplication.getInstance().jsonConfig.getZegoConfig() != null){
                    ZegoConfig zegoConfig = MyApplication.getInstance().jsonConfig.getZegoConfig();
                    ZegoAudioConfig zegoAudioConfig = zegoConfig.getZegoAudioConfig();
                    if(zegoAudioConfig != null){
                        im.zego.zegoexpress.entity.ZegoAudioConfig zegoAudioConfig1 = new im.zego.zegoexpress.entity.ZegoAudioConfig();

                        // Codec numbers map 6→LOW3, 5→LOW2, 4→LOW, 3→NORMAL3, 2→NORMAL2 and
                        // 1→NORMAL; 0, negatives and anything above 6 fall back to DEFAULT.
                        if(zegoAudioConfig.getCodecID() == 6){
                            zegoAudioConfig1.codecID = ZegoAudioCodecID.LOW3;
                        }else if(zegoAudioConfig.getCodecID() == 5){
                            zegoAudioConfig1.codecID = ZegoAudioCodecID.LOW2;
                        }else if(zegoAudioConfig.getCodecID() == 4){
                            zegoAudioConfig1.codecID = ZegoAudioCodecID.LOW;
                        }else if(zegoAudioConfig.getCodecID() == 3){
                            zegoAudioConfig1.codecID = ZegoAudioCodecID.NORMAL3;
                        }else if(zegoAudioConfig.getCodecID() == 2){
                            zegoAudioConfig1.codecID = ZegoAudioCodecID.NORMAL2;
                        }else if(zegoAudioConfig.getCodecID() == 1){
                            zegoAudioConfig1.codecID = ZegoAudioCodecID.NORMAL;
                        }else{
                            zegoAudioConfig1.codecID = ZegoAudioCodecID.DEFAULT;
                        }

                        // The configured bitrate is passed through as is, with no range check
                        // here.
                        zegoAudioConfig1.bitrate = zegoAudioConfig.getBitrate();
                        engine.setAudioConfig(zegoAudioConfig1);
                    }
                    // A value of 0 or less skips the call, leaving the frame-rate floor unchanged.
                    if (zegoConfig.getMinVideoFps() > 0){
                        ZegoPublishChannel zegoPublishChannel = getZegoPublishChannel(zegoConfig);
                        engine.setMinVideoFpsForTrafficControl(zegoConfig.getMinVideoFps(), zegoPublishChannel);
                    }

                    // Traffic control is always enabled once a config is present, and the number
                    // picks the mode: 0 BASIC, 1 ADAPTIVE_FPS, 2 ADAPTIVE_RESOLUTION, 4
                    // ADAPTIVE_AUDIO_BITRATE.
                    if(zegoConfig.getZegoTrafficControlProperty() == 0){
                        engine.enableTrafficControl(true, ZegoTrafficControlProperty.BASIC.value());
                    }else if(zegoConfig.getZegoTrafficControlProperty() == 1){
                        engine.enableTrafficControl(true, ZegoTrafficControlProperty.ADAPTIVE_FPS.value());
                    }else if(zegoConfig.getZegoTrafficControlProperty() == 2){
                        engine.enableTrafficControl(true, ZegoTrafficControlProperty.ADAPTIVE_RESOLUTION.value());
                    }else if(zegoConfig.getZegoTrafficControlProperty() == 4){
                        engine.enableTrafficControl(true, ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value());
                    }else{
                        // Any other value, including 3, ORs the BASIC, ADAPTIVE_FPS and
                        // ADAPTIVE_RESOLUTION flag bits together into one mask.
                        engine.enableTrafficControl(true, ZegoTrafficControlProperty.BASIC.value() | ZegoTrafficControlProperty.ADAPTIVE_FPS.value() | ZegoTrafficControlProperty.ADAPTIVE_RESOLUTION.value());
                    }
                }

                // These run with or without a JSON config, but only if nothing above threw.
                engine.enableHardwareDecoder(true);
                engine.enableHardwareEncoder(true);

            }catch (Exception e){

            }


            //推流尺寸 540P
            engine.setVideoConfig(new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_540P));
            // Without this, handlers registered with ZegoRoomCallback would receive no engine
            // events.
            engine.setEventHandler(ZegoRoomCallback.INSTANCE.zegoEventHandler);

        }

        return engine;
    }

    /**
     * 1 gives AUX, 2 THIRD and 3 FOURTH; 0 and any other number stay on MAIN.
     */
    private static ZegoPublishChannel getZegoPublishChannel(ZegoConfig zegoConfig) {
        ZegoPublishChannel zegoPublishChannel = ZegoPublishChannel.MAIN;
        if(zegoConfig.getZegoPublishChannel() == 1){
            zegoPublishChannel = ZegoPublishChannel.AUX;
        }else if(zegoConfig.getZegoPublishChannel() == 2){
            zegoPublishChannel = ZegoPublishChannel.THIRD;
        }else if(zegoConfig.getZegoPublishChannel() == 3){
            zegoPublishChannel = ZegoPublishChannel.FOURTH;
        }
        return zegoPublishChannel;
    }

}
