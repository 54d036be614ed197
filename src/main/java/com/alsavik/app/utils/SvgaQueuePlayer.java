/*
 * Plays SVGA animations one after another in a single SVGAImageView. enqueue adds to a list whose
 * head is the item being played or decoded; playFirst decodes the head from a URL or from assets
 * and starts it, and the view's finish callback removes the head and plays the next. init must run
 * before enqueue because it creates the parser and the queue. keepPlaying decides whether
 * stopAnimation really stops the view.
 */
package com.alsavik.app.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;

public class SvgaQueuePlayer {
    public ArrayList<String> urlQueue;
    public Context context;
    public SVGAParser parser;
    public SVGAImageView imageView;
    /**
     * When true, stopAnimation does nothing, so the view is never stopped by this class.
     */
    public boolean keepPlaying = true;
    public SvgaQueuePlayer(Context context, SVGAImageView imageView){
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * Names that do not start with "http" get ".svga" added and are later loaded from assets, so
     * "gift" becomes "gift.svga"; playback starts only when the queue was empty before, otherwise
     * the item waits for onFinished.
     */
    public void enqueue(String url) {
        if (url.startsWith("http")) {
            urlQueue.add(urlQueue.size(), url);
        }else{
            urlQueue.add(urlQueue.size(), url + ".svga");
        }
        if (urlQueue.size() == 1) {
            playFirst();
        }
    }

    /**
     * 设置callback 但用此类则做此监听 防止结束时无法停止播放
     */
    public void init(boolean keepPlaying){
        // Creates the parser and the queue; enqueue and playFirst use both, so calling them before
        // init throws.
        parser = new SVGAParser(context);
        urlQueue = new ArrayList<String>();
        this.keepPlaying = keepPlaying;
        // Replaces any callback already set on the view.
        imageView.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {
                stopAnimation();
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Removes the finished head, then plays the next item or stops if the queue is now
                // empty.
                if(urlQueue != null && urlQueue.size() > 0){
                    urlQueue.remove(0);
                    if(urlQueue != null && urlQueue.size() > 0){
                        try{
                            playFirst();
                        }catch (Exception e){}
                    }else{
                        stopAnimation();
                    }
                }else{
                    stopAnimation();
                }
            }
        });
    }

    /**
     * Afterwards the decode callbacks see a null view and skip starting anything; the queue itself
     * is left as it is.
     */
    public void release(){
        stopAnimation();
        if (imageView != null){
            imageView.clearAnimation();
            imageView = null;
        }
    }

    public final void playFirst(){
        // An empty queue just stops the view, subject to keepPlaying.
        if(urlQueue.size() > 0){
            // An exception thrown while starting a decode, such as a malformed URL, is swallowed
            // below and leaves the head in the queue.
            try {
                String url = urlQueue.get(0);
                if (url.startsWith("http")){
                    // The "http" prefix check also covers "https" addresses.
                    parser.decodeFromURL(new URL(url),new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            // Guards against release having nulled the view while the decode was
                            // running.
                            if (imageView != null){
                                SVGADrawable currentDrawable = new SVGADrawable(svgaVideoEntity);
                                imageView.setImageDrawable(currentDrawable);
                                imageView.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {
                            //出错还是播放下一个
                            if (urlQueue.size() > 0){
                                urlQueue.remove(0);
                                playFirst();
                            }else{
                                stopAnimation();
                            }
                        }
                    });
                }else{
                    // The asset name already carries the ".svga" suffix that enqueue added.
                    parser.decodeFromAssets(url,new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            if (imageView != null){
                                SVGADrawable currentDrawable = new SVGADrawable(svgaVideoEntity);
                                imageView.setImageDrawable(currentDrawable);
                                imageView.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {
                            //出错还是播放下一个
                            if (urlQueue.size() > 0){
                                urlQueue.remove(0);
                                playFirst();
                            }else{
                                stopAnimation();
                            }
                        }
                    });
                }
            }catch (Exception e) {
                //不处理错误
            }
        }else{
            stopAnimation();
        }
    }

    /**
     * Stops only when keepPlaying is false, the view still exists and it is animating.
     */
    public final void stopAnimation() {
        if (!keepPlaying) {
            if (imageView != null && imageView.isAnimating()) {
                imageView.stopAnimation();
            }
        }
    }
}
