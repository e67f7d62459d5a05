/*
 * Robolectric tests that run whole games through CharSelect, Loading and Execute with Host's help.
 * They read WalpurgisView's static fields to see the player, the PlayData, the frame count, the
 * music and the game-over flag. Play moves one FRAME_PERIOD at a time, and touches are sent
 * between frames. The last test records a lost game, reads it back as ReplayData, and checks that
 * the replay retraces every position and ends on the same frame.
 */
package jp.co.selretro.game.walpurgis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Bomb;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.PlayData;
import jp.co.selretro.game.walpurgis.model.ReplayData;
import jp.co.selretro.game.walpurgis.model.StageModel;

/**
 * Loading a stage, play, the bomb, pause, game over and replay, through the activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest
{
	@Test
	public void loadingReadsTheStageScriptAndOpensExecute()
	{
		Host.sound();
		CharSelect aCharSelect = Robolectric.buildActivity(CharSelect.class).setup().get();
		Host.tap(Host.view(aCharSelect), 60, Host.WITCH);
		Host.tap(Host.view(aCharSelect), 400, 250);
		// Loading does all its work in onCreate, so by the end of setup it is finishing and has
		// already started Execute.
		Loading aLoading = Robolectric.buildActivity(Loading.class, shadowOf(aCharSelect).getNextStartedActivity()).setup().get();
		assertTrue(aLoading.isFinishing());
		Intent anIntent = shadowOf(aLoading).getNextStartedActivity();
		assertEquals(Execute.class.getName(), anIntent.getComponent().getClassName());
		assertEquals(Player.Kind.WITCH, ((PlayData) anIntent.getSerializableExtra(CharSelect.EXTRA_PLAYDATA)).m_PlayerKind);
		StageModel aStage = (StageModel) anIntent.getSerializableExtra(Loading.EXTRA_STAGEMODEL);
		// Frame 0 of the stage script begins with the BGM command, and frame 1620 holds the
		// Stage1Boss command alone; names ends each name with a space.
		assertTrue(Host.names(aStage.getFrame(0)).startsWith("BGM "));
		assertEquals("Stage1Boss ", Host.names(aStage.getFrame(1620)));
	}

	@Test
	public void aStagePlaysFrameByFrame() throws Exception
	{
		// 99 in stock keeps the player in play through the 1700 frames below.
		Execute anExecute = Host.startGame(Host.MIKO, aPlayData -> aPlayData.m_PlayerStock = 99).get();
		View aView = Host.view(anExecute);
		MediaPlayer aStageMusic = WalpurgisView.m_Sound_BGM;
		assertTrue("the stage music plays", aStageMusic.isPlaying());

		// The drag goes 30 right and 10 up, and with the default multiplier of 1.0 the player
		// moves as far, ending at (190, 230).
		Host.touch(aView, MotionEvent.ACTION_DOWN, 160, 250);
		Host.frames(1);
		Host.touch(aView, MotionEvent.ACTION_MOVE, 190, 240);
		Host.frames(1);
		assertEquals("a drag moves the player", 190, WalpurgisView.m_Player.m_X);
		assertEquals(230, WalpurgisView.m_Player.m_Y);

		Set<String> aSeen = new HashSet<String>();
		int aMaxPower = 0;
		// Dragging back to (160, 250) moves the player back by the same amount. The loop then runs
		// past frame 1620, where the script brings in Stage1Boss.
		Host.touch(aView, MotionEvent.ACTION_MOVE, 160, 250);
		for (int aFrame = 3; aFrame <= 1700; aFrame++)
		{
			Host.frames(1);
			for (IGameObject anObject : Host.objects(aView))
			{
				aSeen.add(anObject.getClass().getSimpleName());
			}
			aMaxPower = Math.max(aMaxPower, WalpurgisView.m_PlayData.m_PowerUp);
		}
		// Each kind listed must have been in the object list on at least one frame.
		for (String aKind : new String[] { "BG", "BGScreen", "MikoBullet", "EnemyBullet", "Explosion", "ExplosionB",
				"Item", "ComboInfomation", "Smoke", "Water", "SE", "ZakoA", "ZakoB", "ZakoC", "ZakoD", "ZakoE",
				"ChuboA", "ChuboB", "ChuboC", "ChuboD", "ChuboE", "BGObjA", "BGObjB", "BGObjC", "BGObjD", "BGObjE",
				"ItemCarrier", "Stage1MidBoss", "Stage1Boss" })
		{
			assertTrue(aKind + " took part", aSeen.contains(aKind));
		}
		assertTrue("an item raised the shot level", aMaxPower > 0);
		// END is the shadow player's state after release, so the stage music's player was let go,
		// not just stopped.
		assertEquals("the boss music let the stage music go", ShadowMediaPlayer.State.END, shadowOf(aStageMusic).getState());
		assertTrue(WalpurgisView.m_PlayData.m_Score > 0);
		assertTrue("kills counted as combos", WalpurgisView.m_PlayData.m_MaxCombo_InStage > 0);
		// A screen equal to a fresh, transparent 480x320 bitmap would mean nothing was drawn.
		assertFalse(Host.screen(aView).sameAs(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void theBombButtonSetsOffABombWhileThereAreBombs() throws Exception
	{
		// With one bomb, the first tap on the bomb button at (400, 80) uses it up, and the second
		// finds none.
		Execute anExecute = Host.startGame(Host.HUNTER, aPlayData -> aPlayData.m_Bomb = 1).get();
		View aView = Host.view(anExecute);
		Host.frames(5);
		Host.tap(aView, 400, 80);
		assertEquals(0, WalpurgisView.m_PlayData.m_Bomb);
		assertTrue(Host.objects(aView).stream().anyMatch(anObject -> anObject instanceof Bomb));
		assertEquals("the button is On", 0xff1f7a1f, Host.screen(aView).getPixel(340, 80));
		// Two frames past BOMBFRAME_MAX give the bomb time to end and leave the object list.
		Host.frames(Player.BOMBFRAME_MAX + 2);
		assertEquals("and Off once the bomb is over", 0xff707070, Host.screen(aView).getPixel(340, 80));
		assertFalse(Host.objects(aView).stream().anyMatch(anObject -> anObject instanceof Bomb));

		Host.tap(aView, 400, 80);
		Host.frames(1);
		assertEquals("no bombs left: nothing happens", 0, WalpurgisView.m_PlayData.m_Bomb);
		assertFalse(Host.objects(aView).stream().anyMatch(anObject -> anObject instanceof Bomb));
	}

	@Test
	public void pauseStopsPlayAndMusicUntilATap() throws Exception
	{
		ActivityController<Execute> aController = Host.startGame(Host.MIKO, aPlayData -> {});
		View aView = Host.view(aController.get());
		Host.frames(10);

		// Pausing takes the frame callback off the handler and stops the music. After resume the
		// frames run again, yet m_Frame must stay where it was until a tap.
		aController.pause();
		assertFalse(WalpurgisView.m_Sound_BGM.isPlaying());
		aController.resume();
		int aFrame = WalpurgisView.m_Frame;
		Host.frames(10);
		assertEquals("play stays stopped", aFrame, WalpurgisView.m_Frame);
		Bitmap aScreen = Host.screen(aView);
		boolean aText = false;
		// Any pure white pixel on row 155 within the left 200 columns is taken as the Paused text.
		for (int x = 0; x < 200; x++)
		{
			aText |= aScreen.getPixel(x, 155) == 0xffffffff;
		}
		assertTrue("Paused shows", aText);

		// The tap at (160, 250) resumes play, and three frames later the frame count has moved on
		// and the music plays again.
		Host.tap(aView, 160, 250);
		Host.frames(3);
		assertTrue(WalpurgisView.m_Frame > aFrame);
		assertTrue(WalpurgisView.m_Sound_BGM.isPlaying());
	}

	@Test
	public void aHitWithNoStockLeftEndsTheGame() throws Exception
	{
		// The settings need a Context here so that the stored highest score can be read before the
		// game starts.
		GlobalSettings.setContext(org.robolectric.RuntimeEnvironment.getApplication());
		long aHighest = GlobalSettings.getHighestScore(Player.Kind.MIKO);
		// With 0 in stock the first hit ends the game, and the stock drops to -1.
		Execute anExecute = Host.startGame(Host.MIKO, aPlayData -> aPlayData.m_PlayerStock = 0).get();
		View aView = Host.view(anExecute);
		// into the enemies' way
		Host.touch(aView, MotionEvent.ACTION_DOWN, 160, 250);
		Host.frames(1);
		// The player is dragged 150 up and released there, then left until game over or 3000
		// frames.
		Host.touch(aView, MotionEvent.ACTION_MOVE, 160, 100);
		Host.touch(aView, MotionEvent.ACTION_UP, 160, 100);
		for (int aFrame = 0; aFrame < 3000 && !WalpurgisView.m_IsGameOver; aFrame++)
		{
			Host.frames(1);
		}
		assertTrue(WalpurgisView.m_IsGameOver);
		assertEquals(-1, WalpurgisView.m_PlayData.m_PlayerStock);
		assertFalse(WalpurgisView.m_Sound_BGM.isPlaying());
		assertEquals("the game-over picture", 0xff000000, Host.screen(aView).getPixel(20, 110));

		// A tap right at game over is ignored. After 20 more frames a tap finishes Execute, and
		// the score is kept as highest only when it beats the earlier one.
		Host.tap(aView, 160, 160);
		assertFalse("too early for a tap", anExecute.isFinishing());
		Host.frames(20);
		Host.tap(aView, 160, 160);
		assertTrue(anExecute.isFinishing());
		assertEquals(Math.max(aHighest, WalpurgisView.m_PlayData.m_Score), GlobalSettings.getHighestScore(Player.Kind.MIKO));
	}

	@Test
	public void aReplayOfALostGameEndsWhereTheGameEnded() throws Exception
	{
		Execute aPlay = Host.startGame(Host.WITCH, aPlayData -> {}).get();
		// Three in stock means the fourth hit loses the game, as the m_Death_InStage check below
		// expects.
		assertEquals("a new game has three in stock", 3, WalpurgisView.m_PlayData.m_PlayerStock);
		View aView = Host.view(aPlay);
		List<int[]> aPositions = new ArrayList<int[]>();
		Host.touch(aView, MotionEvent.ACTION_DOWN, 160, 250);
		// up into the enemies' way
		for (int aFrame = 0; aFrame < 60 || !WalpurgisView.m_IsGameOver; aFrame++)
		{
			// For the first 60 frames the drag goes 2 right and 2 up each frame, reaching (280,
			// 130). It then holds there until game over, and each frame's player position is
			// recorded.
			Host.touch(aView, MotionEvent.ACTION_MOVE, 160 + Math.min(aFrame, 60) * 2, 250 - Math.min(aFrame, 60) * 2);
			Host.frames(1);
			aPositions.add(new int[] { WalpurgisView.m_Player.m_X, WalpurgisView.m_Player.m_Y });
			assertTrue("lost in time", aFrame < 3000);
		}
		PlayData aPlayData = WalpurgisView.m_PlayData;
		assertEquals("lost at the fourth hit", 4, aPlayData.m_Death_InStage);
		int anEnd = WalpurgisView.m_Frame;
		ByteArrayOutputStream aRecord = new ByteArrayOutputStream();
		// Written after the game and read back through Host.Bytes, the record gives the same
		// character and random seed, so OriginalRandom repeats the game's sequence.
		aPlayData.serialize(aRecord);
		aPlay.finish();

		ReplayData aReplay = new ReplayData(new Host.Bytes(aRecord.toByteArray()), "replay");
		assertEquals(Player.Kind.WITCH, aReplay.m_PlayerKind);
		assertEquals(aPlayData.m_RandomSeed, aReplay.m_RandomSeed);
		// The ReplayData goes in as the PlayData extra, and the stage script is read directly
		// rather than through Loading.
		Intent anIntent = new Intent().putExtra(CharSelect.EXTRA_PLAYDATA, aReplay).putExtra(Loading.EXTRA_STAGEMODEL,
				new StageModel(aPlay, new String[] { "stage1.csv" }, new RResourceLoader(aPlay)));
		Robolectric.buildActivity(Execute.class, anIntent).setup();
		// The replay gets no touches, yet after each frame the player must stand where it stood in
		// the played game. It must also end on the same frame with the same four deaths.
		for (int[] aPosition : aPositions)
		{
			assertFalse(WalpurgisView.m_IsGameOver);
			Host.frames(1);
			assertEquals(aPosition[0], WalpurgisView.m_Player.m_X);
			assertEquals(aPosition[1], WalpurgisView.m_Player.m_Y);
		}
		assertTrue("the replay ends where the game ended", WalpurgisView.m_IsGameOver);
		assertEquals(anEnd, WalpurgisView.m_Frame);
		assertEquals(4, WalpurgisView.m_PlayData.m_Death_InStage);
	}
}
