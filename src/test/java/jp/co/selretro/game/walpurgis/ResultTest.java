/*
 * Plays and inspects the stage-clear flow under Robolectric. One game runs frame by frame until
 * its view becomes a ResultView. Pixel rows and the view's private m_Score are then sampled each
 * frame to check that result lines appear one at a time and the shown score counts up to
 * PlayData's total. A tap must then start Ranking with EXTRA_SEND and store the score. The other
 * tests build Ranking from stored scores, and build ResultView by hand to check the bonus
 * arithmetic and the exit when no record is beaten.
 */
package jp.co.selretro.game.walpurgis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.android.view.ResultView;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.PlayData;

/**
 * The stage clear result, the ranking, and the bonus and high score rules behind them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest
{
	/**
	 * Screen rows, one per result line, in the order they must appear; the frame loop counts how
	 * many leading rows already show.
	 */
	private static final int[] LINES = { 105, 132, 159, 186, 226 };

	/**
	 * A row counts as shown when any pixel from x 290 to 439 has exactly the colour 0xffffff60.
	 */
	private static boolean shows(Bitmap aScreen, int aLine)
	{
		for (int x = 290; x < 440; x++)
		{
			if (aScreen.getPixel(x, aLine) == 0xffffff60)
			{
				return true;
			}
		}
		return false;
	}

	private static long shownScore(View aResultView) throws Exception
	{
		// Reads the counter the view displays, which climbs toward PlayData.m_Score; renaming the
		// field makes this throw NoSuchFieldException.
		Field aField = ResultView.class.getDeclaredField("m_Score");
		aField.setAccessible(true);
		return aField.getLong(aResultView);
	}

	@Test
	public void theBossDeathLeadsThroughTheResultToTheRanking() throws Exception
	{
		Execute anExecute = Host.startGame(Host.WITCH, aPlayData -> {
			aPlayData.m_PlayerStock = 99;
			aPlayData.m_PowerUp = 5;
		}).get();
		// Steps one frame at a time, up to 5000, stopping as soon as the activity's view is a
		// ResultView.
		for (int aFrame = 0; aFrame < 5000 && !(Host.view(anExecute) instanceof ResultView); aFrame++)
		{
			Host.frames(1);
		}
		View aResult = Host.view(anExecute);
		assertTrue("the boss died", aResult instanceof ResultView);
		PlayData aPlayData = WalpurgisView.m_PlayData;
		// The clear bonus is added to PlayData at once, while the display starts from the old
		// score, so the two differ here.
		long aStart = shownScore(aResult);
		assertTrue("the bonus is added", aPlayData.m_Score > aStart);

		int aShown = 0;
		int aCounts = 0;
		long aLast = aStart;
		for (int aFrame = 0; aFrame < 60; aFrame++)
		{
			Host.frames(1);
			Bitmap aScreen = Host.screen(aResult);
			int aNow = 0;
			// Only the unbroken prefix of shown rows is counted, so a later row drawn early cannot
			// raise the count.
			while (aNow < LINES.length && shows(aScreen, LINES[aNow]))
			{
				aNow++;
			}
			assertTrue("one line at a time", aNow <= aShown + 1);
			aShown = aNow;
			long aScore = shownScore(aResult);
			assertTrue(aScore >= aLast);
			// Counts the frames in which the display rose; more than five means it climbed over
			// several frames rather than jumping.
			aCounts += aScore > aLast ? 1 : 0;
			aLast = aScore;
		}
		assertEquals(LINES.length, aShown);
		assertTrue("the score counts up", aCounts > 5);
		assertEquals(aPlayData.m_Score, aLast);

		Host.tap(aResult, 200, 200);
		Intent anIntent = shadowOf(anExecute).getNextStartedActivity();
		assertEquals(Ranking.class.getName(), anIntent.getComponent().getClassName());
		assertTrue(anIntent.getBooleanExtra(Ranking.EXTRA_SEND, false));
		assertTrue(anExecute.isFinishing());
		assertEquals(aPlayData.m_Score, GlobalSettings.getHighestScore(Player.Kind.WITCH));
	}

	@Test
	public void theRankingShowsEachCharactersHighestScore()
	{
		GlobalSettings.setContext(RuntimeEnvironment.getApplication());
		GlobalSettings.storeHighestScore(1234, Player.Kind.MIKO);
		GlobalSettings.storeHighestScore(99, Player.Kind.WITCH);

		Ranking aRanking = Robolectric.buildActivity(Ranking.class, new Intent().putExtra(Ranking.EXTRA_SEND, true)).setup().get();
		TextView aText = (TextView) Host.view(aRanking);
		String aShown = aText.getText().toString();
		assertTrue(aShown, aShown.contains("MIKO: 1234") && aShown.contains("HUNTER: 0") && aShown.contains("WITCH: 99"));
		assertTrue(aShown.contains(aRanking.getString(R.string.ranking_new_record)));
		aText.performClick();
		assertTrue("a tap leaves it", aRanking.isFinishing());

		Ranking aPlain = Robolectric.buildActivity(Ranking.class).setup().get();
		assertFalse(((TextView) Host.view(aPlain)).getText().toString().contains(aRanking.getString(R.string.ranking_new_record)));
	}

	@Test
	public void theBonusDoublesPerCleanFactorAndALowerScoreGoesBack() throws Exception
	{
		Execute anExecute = Host.startGame(Host.MIKO, aPlayData -> {}).get();
		// Stored after the game starts and far above either score below, so leaving the result
		// takes the path without Ranking.
		GlobalSettings.storeHighestScore(10000000, Player.Kind.MIKO);

		PlayData aClean = new PlayData(Player.Kind.MIKO);
		aClean.m_Score = 1000;
		aClean.m_MaxCombo = aClean.m_MaxCombo_InStage = 3;
		ResultView aResult = new ResultView(anExecute, aClean);
		// Bonus is 100000 times the stage combo 3, doubled for no death and doubled again for no
		// bomb: 100000*2*2*3 = 1200000, on top of the 1000 already held.
		assertEquals("no miss and no bomb: x2 x2", 1000 + 100000 * 2 * 2 * 3, aClean.m_Score);

		PlayData aHurt = new PlayData(Player.Kind.MIKO);
		aHurt.m_MaxCombo = 7;
		aHurt.m_MaxCombo_InStage = 2;
		aHurt.m_Death_InStage = 1;
		aHurt.m_UseBomb_InStage = 1;
		new ResultView(anExecute, aHurt);
		// One death and one bomb remove both doublings, and the stage combo 2 is used, not the
		// overall 7: 100000*2 = 200000.
		assertEquals("by the stage's max combo, as shown", 100000 * 2, aHurt.m_Score);

		// Eighty moves let the result finish before the touch, which is read on the following
		// move.
		for (int aFrame = 0; aFrame < 80; aFrame++)
		{
			aResult.move();
		}
		Host.touch(aResult, MotionEvent.ACTION_DOWN, 200, 200);
		aResult.move();
		assertTrue(anExecute.isFinishing());
		assertNull("not a new high score: straight back", shadowOf(anExecute).getNextStartedActivity());
		assertEquals(10000000, GlobalSettings.getHighestScore(Player.Kind.MIKO));
	}
}
