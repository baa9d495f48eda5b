// Stand-in for the wlmedia player's WlMedia (com.ywl5320, not served by any registry): nothing is
// decoded, drawn or heard; a source is played in time only. prepared() reads the duration where
// Android can (MediaMetadataRetriever, else 0), start() runs the position on the uptime clock up
// to the end, and the listeners hear of loading, prepared, time info (each second) and complete on
// the main thread. isPlay() holds from start() until stop() or the end, paused or not.
package com.ywl5320.wlmedia;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ywl5320.wlmedia.enums.WlCodecType;
import com.ywl5320.wlmedia.enums.WlMute;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnCompleteListener;
import com.ywl5320.wlmedia.listener.WlOnErrorListener;
import com.ywl5320.wlmedia.listener.WlOnLoadListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;
import com.ywl5320.wlmedia.listener.WlOnPreparedListener;
import com.ywl5320.wlmedia.listener.WlOnTimeInfoListener;

import java.io.IOException;
import java.util.HashMap;

public class WlMedia {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private double duration;
    /** Seconds played up to playingSince. */
    private double position;
    private long playingSince;
    private boolean playing;
    private boolean paused;
    private boolean released;

    private WlOnPreparedListener onPreparedListener;
    private WlOnTimeInfoListener onTimeInfoListener;
    private WlOnLoadListener onLoadListener;
    private WlOnErrorListener onErrorListener;
    private WlOnCompleteListener onCompleteListener;

    private final Runnable timeInfo = new Runnable() {
        @Override
        public void run() {
            double time = currentPosition();
            if (onTimeInfoListener != null) {
                onTimeInfoListener.onTimeInfo(time);
            }
            if (time >= duration) {
                stop();
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setPlayModel(WlPlayModel playModel) {
        // nothing is decoded, so there is no track to leave out
    }

    public void setCodecType(WlCodecType codecType) {
        // nothing is decoded
    }

    public void setMute(WlMute mute) {
        // nothing is heard
    }

    public void setVolume(int volume) {
        // nothing is heard
    }

    public void setSource(String url) {
        source = url;
    }

    public void setOnPreparedListener(WlOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnTimeInfoListener(WlOnTimeInfoListener listener) {
        onTimeInfoListener = listener;
    }

    public void setOnLoadListener(WlOnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnErrorListener(WlOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompleteListener(WlOnCompleteListener listener) {
        onCompleteListener = listener;
    }

    public void setOnPcmDataListener(WlOnPcmDataListener listener) {
        // no audio is decoded, so there is no PCM data to hand on
    }

    /** Loads the source from its start; onPrepared follows once its duration is read. */
    public void prepared() {
        stop();
        if (source == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(-1, "no source set");
            }
            return;
        }
        if (onLoadListener != null) {
            onLoadListener.onLoad(true);
        }
        final String url = source;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final double length = readDuration(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        duration = length;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared();
                        }
                    }
                });
            }
        }, "WlMedia").start();
    }

    public void start() {
        if (released) {
            return;
        }
        playing = true;
        paused = false;
        playingSince = SystemClock.uptimeMillis();
        if (onLoadListener != null) {
            onLoadListener.onLoad(false);
        }
        handler.removeCallbacks(timeInfo);
        handler.post(timeInfo);
    }

    public void pause() {
        if (playing && !paused) {
            position = currentPosition();
            paused = true;
            handler.removeCallbacks(timeInfo);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            playingSince = SystemClock.uptimeMillis();
            handler.post(timeInfo);
        }
    }

    public void stop() {
        handler.removeCallbacks(timeInfo);
        playing = false;
        paused = false;
        position = 0;
    }

    /** Moves to the given second, kept within the source; a running clock reports it at once. */
    public void seek(double secds) {
        position = Math.max(0, Math.min(secds, duration));
        playingSince = SystemClock.uptimeMillis();
        if (playing && !paused) {
            handler.removeCallbacks(timeInfo);
            handler.post(timeInfo);
        }
    }

    public boolean isPlay() {
        return playing;
    }

    public double getDuration() {
        return duration;
    }

    public void onSurfaceDestroy() {
        // nothing was drawn on the surface, so nothing is let go with it
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private double currentPosition() {
        if (!playing || paused) {
            return position;
        }
        return Math.min(duration, position + (SystemClock.uptimeMillis() - playingSince) / 1000.0);
    }

    /** Seconds, or 0 where Android cannot read the source. */
    private static double readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : Long.parseLong(millis) / 1000.0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing was opened
            }
        }
    }
}
