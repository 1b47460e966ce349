package com.calsavik.jnx.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calsavik.jnx.R;

/**
 * Desc:音乐播放控制类
 * 播放音乐
 *SoundPlayUtils utils = SoundPlayUtils.init(this);
 *utils.play(1);
 *
 */

public class SoundPlayUtils {
	static Context mContext;
	public static SoundPlayUtils soundPlayUtils;
	/**
	 * One pool shared by all callers, playing at most 10 streams at once on the system stream.
	 */
	public static SoundPool mSoundPlayer = new SoundPool(10,
			AudioManager.STREAM_SYSTEM, 5);
	private int startId;//开始接单音乐
	private int messageId;//新消息提示音

	// 初始化音乐
	public static SoundPlayUtils init(Context context) {
		// 初始化声音
		if (soundPlayUtils == null) {
			soundPlayUtils = new SoundPlayUtils();
			// Only the first call loads both sounds into the shared pool; later calls keep them.
			mContext = context.getApplicationContext();
			soundPlayUtils.startId = mSoundPlayer.load(mContext, R.raw.start, 1);
			soundPlayUtils.messageId = mSoundPlayer.load(mContext, R.raw.message, 1);
		}
		return soundPlayUtils;
	}


	/**
	 * 播放指定的音乐
	 */
	public static void play(int soundID) {
		// Code 0 plays the message sound and 1 the start sound. Other codes do nothing. init must
		// have run first, or soundPlayUtils is null.
		switch (soundID) {
			case 0:
				mSoundPlayer.play(soundPlayUtils.messageId, 1, 1, 0, 0, 1);
				break;

			case 1:
				mSoundPlayer.play(soundPlayUtils.startId, 1, 1, 0, 0, 1);
				break;
		}
	}
}
