package com.melnetro.zenvevel.widget.voice;

import android.media.MediaPlayer;
import android.net.Uri;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * Plays the voice messages of the chat, one at a time; the chat hears of each start and stop
 * (UpdateMessageEvent, playing), so the row animates and a second tap stops it.
 */
public class VoiceMessagePlayer {
    private static final VoiceMessagePlayer INSTANCE = new VoiceMessagePlayer();
    private MediaPlayer mPlayer;
    private Message mPlayingMessage;

    public static VoiceMessagePlayer getInstance() {
        return INSTANCE;
    }

    /** Plays a voice message, stopping whatever played before. */
    public void play(Message message) {
        playStop();
        if (message == null || !(message.getContent() instanceof VoiceMessage)) {
            return;
        }
        Uri uri = ((VoiceMessage) message.getContent()).getUri();
        if (uri == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(MyApp.getInstance(), uri);
            player.setOnCompletionListener(mp -> playStop());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
            return;
        }
        mPlayer = player;
        mPlayingMessage = message;
        post(message, true);
    }

    private static void post(Message message, boolean playing) {
        UpdateMessageEvent event = new UpdateMessageEvent(message);
        event.setPlaying(playing);
        EventBus.getDefault().post(event);
    }

    /** Stops the given message if it is the one playing. */
    public void stop(Message message) {
        if (isPlaying(message)) {
            playStop();
        }
    }

    /** Stops whatever plays. */
    public void playStop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (RuntimeException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayingMessage != null) {
            Message stopped = mPlayingMessage;
            mPlayingMessage = null;
            post(stopped, false);
        }
    }

    public boolean isPlaying(Message message) {
        return message != null && mPlayingMessage != null && message.getMessageId() == mPlayingMessage.getMessageId();
    }
}
