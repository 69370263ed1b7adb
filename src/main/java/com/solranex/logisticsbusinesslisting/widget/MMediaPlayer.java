/*
 * Plays one audio URL at a time for list rows, remembering which adapter and row own the current
 * MediaPlayer and which icon blinks. PlayListAudio either toggles the playing row off, or stops
 * the previous player and prepares a new one asynchronously, starting it in onPrepared.
 * Completion, error and setup failure all end in stop(), which releases the player, clears the
 * animation and forgets the row.
 */
package com.solranex.logisticsbusinesslisting.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 语音播放：同一时间只播放一条语音，播放时该行的语音图标闪动，播完、出错或再点一次时停止
 */
public class MMediaPlayer {

    private static MMediaPlayer instance;

    private MediaPlayer mediaPlayer;
    private ImageView playingIcon;//正在闪动的图标
    private int playingPosition = -1;//正在播放的行
    private BaseAdapter playingAdapter;//正在播放的行所在的列表

    public static MMediaPlayer getInstace() {
        if (instance == null) {
            instance = new MMediaPlayer();
        }
        return instance;
    }

    /**
     * 点击语音行：正在播放的就是这一行则停止；否则停止上一条，播放 url 并让 icon 闪动
     */
    public static void PlayListAudio(ImageView icon, int position, final MMediaPlayer player, String url,
                                     Context context, BaseAdapter adapter) {
        // Computed before stop() because stop() clears the fields it compares. A second tap on the
        // playing row of the same adapter therefore just stops playback.
        boolean same = player.mediaPlayer != null && player.playingPosition == position
                && player.playingAdapter == adapter;
        player.stop();
        if (same) {
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player.mediaPlayer = mp;
        player.playingIcon = icon;
        player.playingPosition = position;
        player.playingAdapter = adapter;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                m.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                // Only the player this call created may stop the shared state; a callback from a
                // player replaced by a later tap is ignored.
                if (player.mediaPlayer == mp) {
                    player.stop();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                if (player.mediaPlayer == mp) {
                    player.stop();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(context, Uri.parse(url));
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.stop();
            return;
        }
        // Alpha pulses between full and 0.2 every 400 ms, reversing indefinitely until stop()
        // clears it.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        icon.startAnimation(blink);
    }

    /**
     * 停止播放，释放播放器，图标恢复
     */
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingIcon != null) {
            playingIcon.clearAnimation();
            playingIcon = null;
        }
        playingPosition = -1;
        playingAdapter = null;
    }
}
