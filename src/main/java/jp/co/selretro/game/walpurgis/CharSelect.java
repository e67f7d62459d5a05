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

	private CharSelectView m_CharSelectView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GlobalSettings.setContext(this);
		showCharSelectView();
	}

	@Override
	protected void onRestart()
	{
		showCharSelectView();
		super.onRestart();
	}

	private void showCharSelectView()
	{
		m_CharSelectView = new CharSelectView(this);
		show(m_CharSelectView);
	}

	/**
	 * Opens aClass with the chosen character's PlayData.
	 */
	public void switchActivity(Class<?> aClass)
	{
		Intent anIntent = new Intent(this, aClass);
		anIntent.putExtra(EXTRA_PLAYDATA, m_CharSelectView.getPlayData());
		startActivity(anIntent);
	}
}
