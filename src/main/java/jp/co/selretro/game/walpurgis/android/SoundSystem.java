package jp.co.selretro.game.walpurgis.android;

import android.media.MediaPlayer;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Starts sounds for the game. Between framestart and frameend, starts are collected and each
 * player is started once at frameend, however many objects asked for it in that frame. A null
 * player is ignored.
 */
public class SoundSystem
{
	private static boolean s_InFrame;
	/**
	 * Duplicates collapse into one start, and starts run in the order they were first asked for.
	 */
	private static final Set<MediaPlayer> s_Requests = new LinkedHashSet<MediaPlayer>();

	public static void framestart()
	{
		s_InFrame = true;
	}

	public static void frameend()
	{
		s_InFrame = false;
		for (MediaPlayer aPlayer : s_Requests)
		{
			play(aPlayer);
		}
		// Cleared after the loop, since removing from the set while iterating it throws
		// ConcurrentModificationException.
		s_Requests.clear();
	}

	/**
	 * Plays once from the start; a player that is still playing starts over.
	 */
	public static void start(MediaPlayer aPlayer)
	{
		if (aPlayer == null)
		{
			return;
		}
		// A start asked for during a frame waits for frameend.
		if (s_InFrame)
		{
			s_Requests.add(aPlayer);
		}
		else
		{
			play(aPlayer);
		}
	}

	/**
	 * Plays now; aCount -1 loops for ever, any other count plays through that many more times.
	 */
	public static void loop(MediaPlayer aPlayer, final int aCount)
	{
		if (aPlayer == null)
		{
			return;
		}
		// Count 0 plays once: no looping and no listener.
		aPlayer.setLooping(aCount < 0);
		// Replaced on every call, and null clears it, so an earlier call's count never carries
		// over.
		aPlayer.setOnCompletionListener(aCount <= 0 ? null : new MediaPlayer.OnCompletionListener()
		{
			private int m_Left = aCount;

			public void onCompletion(MediaPlayer aFinished)
			{
				// Post-decrement: a count of 2 restarts twice, three plays in all.
				if (m_Left-- > 0)
				{
					aFinished.start();
				}
			}
		});
		aPlayer.start();
	}

	private static void play(MediaPlayer aPlayer)
	{
		if (aPlayer.isPlaying())
		{
			// Restarts a playing sound without stopping it.
			aPlayer.seekTo(0);
		}
		else
		{
			aPlayer.start();
		}
	}
}
