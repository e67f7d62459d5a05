package jp.co.selretro.game.walpurgis;

import android.content.Intent;
import android.os.Bundle;

import jp.co.selretro.game.GameActivity;
import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.PlayData;
import jp.co.selretro.game.walpurgis.model.StageModel;

/**
 * Plays a stage: shows WalpurgisView, then the result screen that it hands over to.
 */
public class Execute extends GameActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before WalpurgisView is made, so settings and scores come from storage.
		GlobalSettings.setContext(this);
		Intent anIntent = getIntent();
		// Both extras are put by Loading. A missing one reaches WalpurgisView as null.
		show(new WalpurgisView(this,
				(StageModel) anIntent.getSerializableExtra(Loading.EXTRA_STAGEMODEL),
				(PlayData) anIntent.getSerializableExtra(CharSelect.EXTRA_PLAYDATA)));
	}

	/**
	 * Opens anIntent in place of this activity.
	 */
	public void switchActivity(Intent anIntent)
	{
		startActivity(anIntent);
		// Finishing after the start leaves the character select screen beneath the new activity.
		finish();
	}

	public void finishActivity()
	{
		finish();
	}
}
