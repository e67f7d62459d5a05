/*
 * Unit tests for the shared game pieces: Rectangle's edge rules, OriginalRandom's repeatable
 * sequences, a Button's press and release across frames, and a SynchronizedCollection holding back
 * changes between beginSync and endSync.
 */
package jp.co.selretro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Hit boxes, the replayable random numbers, buttons and the deferred object list.
 */
public class GameRulesTest
{
	@Test
	public void hitBoxesHoldTheirLeftAndTopEdgesOnly()
	{
		// The box covers x 10 to 39 and y 20 to 59; 40 is x + width and 60 is y + height, so both
		// lie outside.
		Rectangle aBox = new Rectangle(10, 20, 30, 40);
		assertTrue(aBox.contains(10, 20));
		assertTrue(aBox.contains(39, 59));
		assertFalse(aBox.contains(40, 30));
		assertFalse(aBox.contains(20, 60));
		assertFalse(aBox.contains(9, 30));

		// (39, 59) is the box's last pixel, so a 5x5 box starting there overlaps by one pixel,
		// while the box at (40, 20) starts just where this one ends.
		assertTrue(aBox.intersects(new Rectangle(39, 59, 5, 5)));
		assertTrue(aBox.intersects(new Rectangle(0, 0, 100, 100)));
		assertFalse("touching is no hit", aBox.intersects(new Rectangle(40, 20, 5, 5)));
		assertFalse(aBox.intersects(new Rectangle(10, 60, 5, 5)));
		// This box ends at x 10 and y 20, so it only meets the top-left corner, which is no
		// overlap.
		assertFalse(aBox.intersects(new Rectangle(0, 0, 10, 20)));
	}

	@Test
	public void theSameSeedGivesTheSameRun()
	{
		// Every draw advances the seed, so both generators are called in the same order;
		// nextInt(0x17) must stay within 0 to 22.
		OriginalRandom aFirst = new OriginalRandom(1234);
		OriginalRandom aSecond = new OriginalRandom(1234);
		for (int i = 0; i < 100; i++)
		{
			assertEquals(aFirst.nextInt(), aSecond.nextInt());
			float aFloat = aFirst.nextFloat();
			assertEquals(aFloat, aSecond.nextFloat(), 0);
			assertTrue(aFloat >= 0 && aFloat < 1);
			int anInt = aFirst.nextInt(0x17);
			assertEquals(anInt, aSecond.nextInt(0x17));
			assertTrue(anInt >= 0 && anInt < 0x17);
		}
		assertNotEquals(new OriginalRandom(1).nextInt(), new OriginalRandom(2).nextInt());
	}

	@Test
	public void aButtonClicksOnAReleaseInsideAfterAPressInside()
	{
		// The last argument false makes a push button; the check button below passes true.
		Button aButton = new Button(new Rectangle(0, 0, 100, 50), 0, 0, null, false);
		// As this test uses the first two arguments: true, true on the frame the touch goes down,
		// false, true while it is held, and false, false once it is up.
		aButton.move(true, true, 10, 10);
		assertEquals(Button.State.Active, aButton.getState());
		aButton.move(false, true, 12, 12);
		assertFalse("still held", aButton.isClicked());
		aButton.move(false, false, 12, 12);
		assertTrue(aButton.isClicked());
		assertEquals(Button.State.Off, aButton.getState());
		aButton.move(false, false, 12, 12);
		assertFalse("a click lasts one frame", aButton.isClicked());

		aButton.move(true, true, 10, 10);
		// Moving out of the rectangle while held turns the button Off, so the later release back
		// inside gives no click.
		aButton.move(false, true, 200, 10);
		assertEquals("leaving cancels", Button.State.Off, aButton.getState());
		aButton.move(false, false, 10, 10);
		assertFalse(aButton.isClicked());
		aButton.move(true, true, 200, 10);
		assertEquals("a press outside does nothing", Button.State.Off, aButton.getState());

		Button aCheck = new Button(new Rectangle(0, 0, 100, 50), 0, 0, null, true);
		aCheck.move(true, true, 10, 10);
		aCheck.move(false, false, 10, 10);
		assertEquals("a check button latches", Button.State.On, aCheck.getState());
		// A second press and release on a check button that is already On gives no click and
		// leaves it On.
		aCheck.move(true, true, 10, 10);
		aCheck.move(false, false, 10, 10);
		assertFalse(aCheck.isClicked());
		assertEquals(Button.State.On, aCheck.getState());
	}

	@Test
	public void changesWhileObjectsMoveWaitForTheEndOfTheFrame()
	{
		SynchronizedCollection<String> aList = new SynchronizedCollection<String>();
		aList.add("player");
		aList.add("enemy");
		// Between beginSync and endSync, adds and removes are queued and the list still reads
		// [player, enemy]. At endSync they run in order, so spark is added and removed again and
		// leaves no trace.
		aList.beginSync();
		aList.add("bullet");
		aList.remove("enemy");
		aList.add("spark");
		aList.remove("spark");
		assertEquals("[player, enemy]", aList.toString());
		aList.endSync();
		assertEquals("[player, bullet]", aList.toString());
		// A second endSync with nothing queued changes nothing, and after it a remove takes effect
		// at once.
		aList.endSync();
		aList.remove("player");
		assertEquals("[bullet]", aList.toString());

		aList.add("enemy");
		aList.beginSync();
		aList.add("spark");
		// retainAll is queued as well and runs after the queued add of spark, so at endSync both
		// bullet and spark are dropped.
		aList.retainAll(Arrays.asList("enemy", "smoke"));
		assertEquals("[bullet, enemy]", aList.toString());
		aList.endSync();
		assertEquals("retainAll keeps only what it is given", "[enemy]", aList.toString());
	}
}
