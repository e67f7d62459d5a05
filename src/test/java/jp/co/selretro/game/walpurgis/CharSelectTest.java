/*
 * Robolectric tests that launch CharSelect on a 480x320 landscape screen and drive it as a device
 * would, through Host's touches and FRAME_PERIOD frames. They then check the view, its pixels, its
 * private music player and the intent it starts.
 */
package jp.co.selretro.game.walpurgis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.android.view.CharSelectView;
import jp.co.selretro.game.walpurgis.model.PlayData;

/**
 * The start and the character select screen, driven by touches and frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharSelectTest
{
	private ActivityController<CharSelect> m_Controller;
	private CharSelect m_Activity;

	@Before
	public void launch()
	{
		Host.sound();
		// setup runs the activity up to resume, which posts the first frame; the three frames then
		// let the view lay out and run move before each test.
		m_Controller = Robolectric.buildActivity(CharSelect.class).setup();
		m_Activity = m_Controller.get();
		Host.frames(3);
	}

	private View view()
	{
		return Host.view(m_Activity);
	}

	private static MediaPlayer music(View aView) throws Exception
	{
		// The select music is in a private field read by reflection; the second test expects it to
		// be null once Start has been tapped.
		Field aField = CharSelectView.class.getDeclaredField("m_Sound_BGM");
		aField.setAccessible(true);
		return (MediaPlayer) aField.get(aView);
	}

	@Test
	public void startShowsTheSelectScreenWithItsMusic() throws Exception
	{
		View aView = view();
		assertTrue(aView instanceof CharSelectView);
		// The SCREEN qualifiers ask for 480 by 320 dp at mdpi, which is also 480 by 320 pixels.
		assertEquals(480, aView.getWidth());
		assertEquals(320, aView.getHeight());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				m_Activity.getPackageManager().getActivityInfo(m_Activity.getComponentName(), 0).screenOrientation);
		assertTrue(music(aView).isPlaying());
		// no character yet: the first background, nothing at the sprite's place
		assertEquals(0xff1a2850, Host.screen(aView).getPixel(365, 130));
	}

	@Test
	public void aSelectButtonPicksItsCharacterAndStartOpensLoading() throws Exception
	{
		View aView = view();
		// (400, 250) is the Start button; with no character picked it must start no activity.
		Host.tap(aView, 400, 250);
		assertNull("Start does nothing before a pick", shadowOf(m_Activity).getNextStartedActivity());

		// Picking Miko and then the Hunter checks that a later pick turns the earlier button Off.
		Host.tap(aView, 60, Host.MIKO);
		Host.tap(aView, 60, Host.HUNTER);
		Bitmap aScreen = Host.screen(aView);
		assertEquals("the Hunter's background", 0xff1a4020, aScreen.getPixel(300, 20));
		assertEquals("the Hunter's sprite", 0xff30c040, aScreen.getPixel(365, 130));
		assertEquals("Miko's button went Off", 0xff707070, aScreen.getPixel(35, 95));
		assertEquals("the Hunter's button is On", 0xff1f7a1f, aScreen.getPixel(35, 160));

		Host.tap(aView, 400, 250);
		// getNextStartedActivity takes the next started intent off the shadow's queue, here the
		// one the Start tap sent to Loading.
		Intent anIntent = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(Loading.class.getName(), anIntent.getComponent().getClassName());
		PlayData aPlayData = (PlayData) anIntent.getSerializableExtra(CharSelect.EXTRA_PLAYDATA);
		assertEquals(Player.Kind.HUNTER, aPlayData.m_PlayerKind);
		assertNull("the select music is let go", music(aView));

		// coming back shows a fresh select screen with its music
		m_Controller.pause().stop().restart().start().resume();
		// Going through onRestart makes CharSelect destroy its view and show a new one, so a
		// different view with its own playing music is expected.
		assertTrue(view() != aView && music(view()).isPlaying());
	}
}
