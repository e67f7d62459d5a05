package jp.co.selretro.game.walpurgis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;

/**
 * Shows each character's highest score; with the extra "send" true it also says that a new high
 * score was recorded. A tap or Back returns to the character select screen beneath.
 */
public class Ranking extends Activity
{
	public static final String EXTRA_SEND = "send";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set first, or every highest score would read as the default 0.
		GlobalSettings.setContext(this);
		StringBuilder aText = new StringBuilder(getString(R.string.ranking_title));
		// One line for each character, in the order Player.Kind declares them.
		for (Player.Kind aKind : Player.Kind.values())
		{
			aText.append('\n').append(getString(R.string.ranking_line, aKind.name(), GlobalSettings.getHighestScore(aKind)));
		}
		// Without the extra, no new record is shown.
		if (getIntent().getBooleanExtra(EXTRA_SEND, false))
		{
			aText.append("\n\n").append(getString(R.string.ranking_new_record));
		}
		TextView aTextView = new TextView(this);
		aTextView.setText(aText);
		// In sp, the default unit of setTextSize.
		aTextView.setTextSize(24);
		aTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View aView)
			{
				// Returns to the activity beneath; Back does the same by default.
				finish();
			}
		});
		setContentView(aTextView);
	}
}
