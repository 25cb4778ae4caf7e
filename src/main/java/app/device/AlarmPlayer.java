/*
 * Plays a bundled alarm sound over and over on a background thread until it is released. start2
 * stores the context, sets the playing flag and posts a delayed prepare message to a handler
 * backed by a HandlerThread. That message builds the MediaPlayer, attaches listeners and starts
 * it. Each completion queues a replay three seconds later while playing stays true, and each
 * player error queues a full reset, which releases everything and calls start2 again. The player,
 * handler, thread and playing flag are shared between the caller's thread and the handler thread,
 * and release is what ends the cycle.
 */
package app.device;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import logging.Logger;
import res.RawResources;

public class AlarmPlayer {
    private MediaPlayer player;
    private Context context;
    private boolean playing = false;
    private HandlerThread thread;
    private PlayerHandler handler;
    /**
     * Wall-clock milliseconds of the most recent start call, written on the handler thread and
     * readable from anywhere.
     */
    public static long lastPlayTime;


    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is constructed once.
     */
    private static class InstanceHolder {
        private static final AlarmPlayer INSTANCE = new AlarmPlayer();
    }

    public static AlarmPlayer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AlarmPlayer() {
    }

    private class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Message codes: 300 tears down and restarts, 200 replays the existing player, and 100
            // builds and starts a player; any other code is ignored.
            if (what == 300) {
                //执行重置操作;
                //销毁当前播放器；
                reset(context);
            } else if (what == 200) {
                startPlayback();
            } else if (what == 100) {
                prepareAndPlay();
            }
        }
    }

    private void prepareAndPlay() {
        try {
            if (context == null) {
                Logger.error("MyMedia", "播放器context为空");
                return;
            }
            try {
                if (player == null) {
                    player = MediaPlayer.create(context, RawResources.ALARM_SOUND);
                    player.setVolume(0, 0);
                    player.setLooping(false);
                }
            } catch (Exception e) {

            }
            //监听播放器播放结束事件
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Logger.info("MyMedia", "播放器完成");
                    // Replays only while playing is true, and release clears it first, so a
                    // completion after release schedules nothing. Removing any pending 200 first
                    // keeps a single replay queued.
                    if (playing && handler != null) {
                        handler.removeMessages(200);
                        handler.sendEmptyMessageDelayed(200, 3 * 1000);
                    }
                }
            });
            //监听播放器异常状态
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.error("MyMedia", "播放器异常");
                    // Returning true marks the error as handled. The reset waits three seconds,
                    // and any earlier pending reset is dropped so only one runs.
                    if (handler != null) {
                        handler.removeMessages(300);
                        handler.sendEmptyMessageDelayed(300, 3 * 1000);
                    }
                    return true;
                }
            });
            startPlayback();
            Logger.error("MyMedia", "播放器初始化完成");
        } catch (Exception ex) {
            Logger.error("MyMedia", "播放器异常了：" + ex.getMessage());
            if (handler != null) {
                handler.removeMessages(300);
                handler.sendEmptyMessageDelayed(300, 3 * 1000);
            }
        }

    }


    /**
     * 启动播放,当前已播放结束
     */
    private void startPlayback() {
        Logger.info("MyMedia", "播放器play");
        // Does nothing unless start2 has set playing. If the player was cleared, it is created
        // again here before start, and lastPlayTime is stamped after start.
        if (playing) {
            if (player == null) {
                player = MediaPlayer.create(context, RawResources.ALARM_SOUND);
                player.setVolume(0, 0);
                player.setLooping(false);
            }
            player.start();
            lastPlayTime = System.currentTimeMillis();
        }
    }


    public void destroy() {
        Logger.error("MyMedia", "播放器异常destroy");
        release();
    }

    public void reset(Context context) {
        Logger.info("MyMedia", "重置播放器");
        // When an error triggers this, it runs on the handler thread itself. destroy quits that
        // thread's looper and drops the handler, so start2 builds a new thread and handler instead
        // of reusing them.
        destroy();
        start2(context);
    }

    public void release() {
        Logger.info("MyMedia", "播放器release");
        // Cleared first so the completion listener stops scheduling replays.
        playing = false;
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
            // Even when pause or release throws, the reference is dropped so the next start builds
            // a new player.
            player = null;
        }
        if (handler != null) {
            // A null token removes every pending prepare, replay and reset message.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }

    }


    public void start2(Context context) {
        // Context and playing are updated even when a player already exists and the method returns
        // early.
        this.context = context;
        playing = true;
        if (player != null) {
            Logger.info("MyMedia", "播放器正在运行");
            return;
        }
        if (thread == null) {
            thread = new HandlerThread("MyMediaHandler");
            thread.start();
        }
        if (handler == null) {
            handler = new PlayerHandler(thread.getLooper());
        }
        // Removing first keeps at most one prepare pending if start2 is called several times
        // within the one-second delay.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 1000);
    }
}
