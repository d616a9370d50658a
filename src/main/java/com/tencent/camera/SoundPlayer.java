/*
 * Plays short sound resources through one shared SoundPool, loading each resource on first use and
 * caching its sound id by resource id. Playback is skipped when the global silent-mode value
 * equals 1. The singleton holds the application context so that it does not keep an activity
 * alive.
 */
package com.tencent.camera;

import android.content.Context;
import android.media.SoundPool;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

import java.util.HashMap;

public class SoundPlayer
{
  private static SoundPlayer instance = null;
  private SoundPool soundPool;
  private HashMap<Integer,Integer> soundIds;
  private Context context;

  public static SoundPlayer getInstance(Context context)
  {
    if (instance == null) {
      context = context.getApplicationContext();
      instance = new SoundPlayer(context);
    }

    return instance;
  }

  private SoundPlayer(Context context)
  {
    this.context = context;

    soundIds = new HashMap();
    soundPool = new SoundPool(3, 3, 0);
  }

  public void playFocusFeedback(boolean isFocused)
  {
    if (isFocused)
      playSound(R.raw.focus_success);
    else {
      playSound(R.raw.focus_failed);
    }
  }

  public void release()
  {
  }

  public void playSound(int resId)
  {
    if (GlobalConfigPrefs.getSilentMode() != 1)
    {
      Integer soundId = soundIds.get(new Integer(resId));
      if (soundId == null) {
        try {
          // SoundPool.load returns before loading finishes, so the first play of a resource may be
          // silent.
          soundId = Integer.valueOf(soundPool.load(context, resId, 1));
        } catch (Exception e) {
          e.printStackTrace();
        }

        // soundId stays null only when load threw. In that case nothing is cached and the next
        // call tries again.
        if (soundId == null) {
          return;
        }
        soundIds.put(new Integer(resId), soundId);
      }
      soundPool.play(soundId.intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }
  }
}
