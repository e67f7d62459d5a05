/*
 * Bridges character select and play. It takes the PlayData that CharSelect put in its intent and
 * builds the StageModel from that stage's script. It then starts Execute with both and finishes,
 * so it leaves the back stack as soon as it has started Execute.
 */
package jp.co.selretro.game.walpurgis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.selretro.game.walpurgis.model.PlayData;
import jp.co.selretro.game.walpurgis.model.StageModel;

/**
 * Reads the script of the PlayData's stage, hands it to Execute with the PlayData, and finishes.
 */
public class Loading extends Activity
{
	public static final String EXTRA_STAGEMODEL = "StageModel";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PlayData aPlayData = (PlayData) getIntent().getSerializableExtra(CharSelect.EXTRA_PLAYDATA);
		StageModel aStageModel;
		try
		{
			// With m_NowStage 1 the file name is stage1.csv, which RResourceLoader finds as the
			// raw resource stage1.
			aStageModel = new StageModel(this, new String[] { "stage" + aPlayData.m_NowStage + ".csv" },
					new RResourceLoader(this));
		}
		catch (Exception e)
		{
			throw new IllegalStateException("stage " + aPlayData.m_NowStage + " cannot be read", e);
		}
		Intent anIntent = new Intent(this, Execute.class);
		anIntent.putExtra(CharSelect.EXTRA_PLAYDATA, aPlayData);
		anIntent.putExtra(EXTRA_STAGEMODEL, aStageModel);
		startActivity(anIntent);
		finish();
	}
}
