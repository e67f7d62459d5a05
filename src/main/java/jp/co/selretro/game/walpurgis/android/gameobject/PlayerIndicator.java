/*
 * PlayerIndicator draws a pulsing ring around the followed player, and the ring's color shows how
 * much of the combo window remains. It removes itself once that player is no longer in the
 * collection. It has no hit box.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class PlayerIndicator implements IGameObject {

	private Context m_Context;
	private Player m_Player;

	/**
	 * プレイヤーの周りにコンボ猶予を示す円を描く。<br/>
	 * プレイヤーがコレクションから消えたらこのオブジェクトも削除する。<br/>
	 *
	 * @param aContext
	 * @param aPlayer 追従するプレイヤー
	 */
	public PlayerIndicator(Context aContext, Player aPlayer) {
		m_Context = aContext;
		m_Player = aPlayer;
		m_Frame = 0;
	}
	private int m_Frame;

	@Override
	public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection) {
		m_Frame++;
		// This check runs every frame, so the indicator disappears on the frame after the player
		// is removed.
		if (!aCollection.contains(m_Player)) aCollection.remove(this);
	}

	@Override
	public void draw(final Canvas aCanvas) {
		// 赤から緑に変わる
		float color = m_Player.m_ComboFrame / (float) Player.COMBOFRAME_MAX;
		if (color > 1)
			color = 1;
		Paint aPaint = new Paint();
		aPaint.setStyle(Paint.Style.STROKE);
		aPaint.setARGB(255, (int)((1 - color) * 255), (int)(color * 255), 0);
		// The radius restarts every 10 frames. For example, frame 5 gives 0.5^0.7 × 64, about 39
		// pixels, and frame 10 shrinks back to 0.
		float rad = m_Frame % 10 / 10f;
		rad = (float) Math.pow(rad, 0.7) * 64;
		aCanvas.drawOval(new RectF(
				(int)(m_Player.m_X - rad), (int)(m_Player.m_Y - rad),
				(int)(m_Player.m_X + rad), (int)(m_Player.m_Y + rad)), aPaint);
	}

	@Override
	public int getLayer() {
		return WalpurgisView.LAYER_INFOMATION;
	}



	@Override
	public Kind getKind() {
		return IGameObject.Kind.EFFECT;
	}

	@Override
	public void release() {
	}

	@Override
	public Rectangle[] getCollision() {
		return null;
	}
}
