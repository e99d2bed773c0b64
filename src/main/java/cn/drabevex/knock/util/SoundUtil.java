/*
 * Plays sounds through one lazily created SoundPool limited to a single stream. Call setSound
 * before play() to replay the last loaded sample; play(Context, int) loads and then plays after a
 * delay.
 */
package cn.drabevex.knock.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

public class SoundUtil {
    /**
     * Created on the first getInstance call, without locking.
     */
    private static SoundUtil mInstance = null;
    private final SoundPool mSoundPool;
    /**
     * Id from the most recent load; it stays 0 until a sound is loaded.
     */
    private int soundId = 0;

    private SoundUtil() {
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(1);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        //设置音频流的合适属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        mSoundPool = builder.build();
    }

    public static SoundUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SoundUtil();
        }
        return mInstance;
    }

    public void setSound(Context mContext, int sound) {
        // Each call loads another sample and replaces soundId, while earlier samples stay in the
        // pool.
        soundId = mSoundPool.load(mContext, sound, 1);
    }

    public void play() {
        mSoundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public void play(Context mContext, int sound) {
        soundId = mSoundPool.load(mContext, sound, 1);
        // SoundPool.load is asynchronous, so the 200 ms delay gives the load time before play; the
        // Handler posts to the calling thread's Looper, which that thread must have.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //第一个参数soundID
                //第二个参数leftVolume为左侧音量值（范围= 0.0到1.0）
                //第三个参数rightVolume为右侧音量值（范围= 0.0到1.0）
                //第四个参数priority 为流的优先级，值越大优先级高，影响当同时播放数量超出了最大支持数时上层应用如何取舍
                //第五个loop即循环次数，0为不循环，-1为永远循环
                //第六个参数rate为回放速率 ，范围0.5-2.0(0.5为一半速率，1为正常速率，2为两倍速率)
                mSoundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        }, 200);

    }
}
