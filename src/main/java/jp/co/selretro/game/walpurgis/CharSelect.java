package jp.co.selretro.game.walpurgis;

import android.content.Intent;
import android.os.Bundle;

import jp.co.selretro.game.GameActivity;
import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.view.CharSelectView;

/**
 * The launcher: the character select screen. It stays beneath the game and shows a fresh select
 * screen whenever the player comes back to it.
 */
public class CharSelect extends GameActivity
{
	public static final String EXTRA_PLAYDATA = "PlayData";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the view is made, so GlobalSettings answers from storage, not with defaults.
		GlobalSettings.setContext(this);
		show(new CharSelectView(this));
	}

	@Override
	protected void onRestart()
	{
		// The old view is destroyed and replaced before super.onRestart. GameActivity.onRestart
		// then hands onRestart to the new view.
		getGame().destroy();
		show(new CharSelectView(this));
		super.onRestart();
	}

	/**
	 * Opens aClass with the chosen character's PlayData.
	 */
	public void switchActivity(Class<?> aClass)
	{
		Intent anIntent = new Intent(this, aClass);
		// Only CharSelectView is ever shown here, so the cast holds.
		anIntent.putExtra(EXTRA_PLAYDATA, ((CharSelectView) getGame()).getPlayData());
		startActivity(anIntent);
	}
}
