package jp.co.selretro.game.walpurgis.android;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.selretro.game.walpurgis.android.gameobject.Player;

/**
 * Settings and highest scores, kept in the app's SharedPreferences. Until an activity hands over
 * its Context, and for anything not stored yet, the defaults are answered.
 */
public class GlobalSettings
{
	private static final String PREFERENCES = "walpurgis";
	/**
	 * The keys are the stored names. Changing one loses what earlier runs stored under it.
	 */
	private static final String KEY_MOVE_MULTIPLER = "move_multipler";
	private static final String KEY_SIDE = "side";
	private static final String KEY_HIGHEST_SCORE = "highest_score_";

	private static SharedPreferences s_Preferences;

	public static void setContext(Context aContext)
	{
		// The application context, so this static field holds no activity.
		s_Preferences = aContext.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * How far the player moves for each pixel of a drag.
	 */
	public static float getMoveMultipler()
	{
		// s_Preferences is null until setContext, so defaults are answered.
		return s_Preferences == null ? 1.0f : s_Preferences.getFloat(KEY_MOVE_MULTIPLER, 1.0f);
	}

	/**
	 * 1 puts the UI panel on the left of the game area, anything else on its right.
	 */
	public static int getSide()
	{
		return s_Preferences == null ? 0 : s_Preferences.getInt(KEY_SIDE, 0);
	}

	public static long getHighestScore(Player.Kind aKind)
	{
		// One key per character, such as "highest_score_MIKO". Renaming a Kind loses its stored
		// score.
		return s_Preferences == null ? 0 : s_Preferences.getLong(KEY_HIGHEST_SCORE + aKind.name(), 0);
	}

	/**
	 * Keeps aScore as aKind's highest score when it beats the stored one.
	 *
	 * @return true when aScore is a new highest score
	 */
	public static boolean storeHighestScore(long aScore, Player.Kind aKind)
	{
		// An equal score is no new record. Without a Context nothing is stored and false is
		// returned.
		if (s_Preferences == null || aScore <= getHighestScore(aKind))
		{
			return false;
		}
		// commit writes before returning, so a screen opened next reads the new score.
		s_Preferences.edit().putLong(KEY_HIGHEST_SCORE + aKind.name(), aScore).commit();
		return true;
	}
}
