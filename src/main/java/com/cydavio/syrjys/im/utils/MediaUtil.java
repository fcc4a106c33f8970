/*
 * Wraps one MediaPlayer shared by the whole process behind getInstance, with three ways to start a
 * voice and one to stop it. Every start resets the player first, so whatever played before is
 * dropped. Completion, stop and any start failure all end in notifyStop, which tells the single
 * registered listener so its screen can reset. The static fields are shared state that callers
 * read and write themselves.
 */
package com.cydavio.syrjys.im.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The one voice player of the app: chat voice bubbles (local file or network address), the
 * report screen and the welcome-voice preview all play through it, so starting one stops the
 * other. The listener set last hears onStop when playback ends or is stopped.
 */
public class MediaUtil {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final MediaUtil instance = new MediaUtil();

    /**
     * The animation of the bubble playing now; the chat stops it when it leaves.
     */
    public static AnimationDrawable frameAnimation;
    /**
     * The content of the voice playing now, so a second tap on the same bubble stops it.
     */
    public static String voice = "";

    private final MediaPlayer player;
    private EventListener eventListener;

    private MediaUtil() {
        player = new MediaPlayer();
        // Set once here, so every natural end of playback reaches the listener registered at that
        // moment.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyStop();
            }
        });
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    /**
     * Exposes the shared player itself, so callers can query or drive it beyond the methods here.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Replaces any earlier listener, so only the screen that set it last is told; null silences
     * notifications.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Plays a local voice file from its stream.
     */
    public void play(FileInputStream inputStream) {
        try {
            // reset brings the player back to idle, which setDataSource needs whatever state the
            // last playback left it in.
            player.reset();
            // Plays from the stream's file descriptor; the caller keeps the stream, and this
            // method never closes it.
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException e) {
            // A failed start is reported as a stop, so the caller's playing indicator is turned
            // off again.
            notifyStop();
        }
    }

    /**
     * Plays the local voice file at path.
     */
    public void play(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            notifyStop();
        }
    }

    /**
     * Streams a voice from its network address; playback starts once enough has arrived.
     */
    public void playNetSource(Context context, String url) {
        try {
            player.reset();
            player.setDataSource(context, Uri.parse(url));
            // Replaced on every call; prepareAsync returns at once and playback begins only when
            // this callback runs.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            notifyStop();
        }
    }

    /**
     * Stops what is playing and tells the listener.
     */
    public void stop() {
        // stop is called only while playing; otherwise reset returns the player to idle, which is
        // allowed from any state.
        if (player.isPlaying()) {
            player.stop();
        } else {
            player.reset();
        }
        // The listener is told even when nothing was playing.
        notifyStop();
    }

    private void notifyStop() {
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    /**
     * 播放状态监听
     */
    public interface EventListener {
        void onStop();
    }
}
