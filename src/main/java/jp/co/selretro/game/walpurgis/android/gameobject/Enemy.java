/*
 * Base for enemies: it holds the public position, hit points and score values that subclasses and
 * bullets read, and turns player hits into score. The two-argument damaged takes off hit points
 * and, on a kill, swaps the enemy for an Explosion in the object list; the one-argument form is
 * the score and sound core that it calls. Helpers fire random shots at the shared player and build
 * a white flash image from a sprite.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Explosion;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class Enemy implements IGameObject {
    protected Context m_Context;

    /**
     * One damage sound shared by every enemy; the first constructor creates it, and release frees
     * it so that the next constructor recreates it.
     */
    public static MediaPlayer m_Sound_Damage;

    public float m_X;
    public float m_Y;
    public int m_HitPoint;
    public int m_DamagedScore;
    public int m_Score;
    /**
     * Set by any hit on a living enemy and cleared by draw, so it holds until the next draw.
     */
    public boolean m_IsDamaged;

    public Enemy(Context aContext) {
        m_Context = aContext;

        if (m_Sound_Damage == null) {
            m_Sound_Damage = MediaPlayer.create(aContext, R.raw.enemy_damage);
        }
    }

    public void move(boolean aIsPressed, boolean aIsTouchPressed, int aTouchX, int aTouchY,
                     List<IGameObject> aCollection) {
        // nop
    }

    public void draw(Canvas aGraphics) {
        m_IsDamaged = false;
    }

    public int getLayer() {
        return WalpurgisView.LAYER_ENEMY;
    }

    public Rectangle[] getCollision() {
        return null;
    }

    public IGameObject.Kind getKind() {
        return IGameObject.Kind.ENEMY;
    }

    public void release() {
        if (m_Sound_Damage != null) {
            m_Sound_Damage.stop();
            m_Sound_Damage.release();
            m_Sound_Damage = null;
        }
    }

    public boolean damaged(int aPlayerBulletPower, List<IGameObject> aCollection) {
        boolean result = damaged(aPlayerBulletPower);
        if (result) {
            aCollection.add(new Explosion(m_Context, this));
            aCollection.remove(this);
        }
        return result;
    }

    public boolean damaged(int aPlayerBulletPower) {
        // Enemies already at zero or below ignore further hits, so a second bullet in the same
        // update scores nothing and the two-argument form adds no second Explosion.
        if (m_HitPoint <= 0) {
            return false;  // 既に倒してる敵
        } else {
            m_IsDamaged = true;
            m_HitPoint -= aPlayerBulletPower;
            // for combo
            if (m_HitPoint <= 0) {
                // The kill bonus grows by one m_Score per ten combo, using integer division; a
                // 100-point enemy at combo 25 adds 100 + 100 * 2 = 300.
                WalpurgisView.m_PlayData.m_Score += m_Score + (m_Score * (WalpurgisView.m_PlayData.m_Combo / 10));
                return true;
            } else {
                SoundSystem.start(m_Sound_Damage);
                WalpurgisView.m_PlayData.m_Score += m_DamagedScore;
                return false;
            }
        }
    }

    protected void makeWonderingBullet(List<IGameObject> aCollection) {
        // Fires with chance difficulty/10 per call, e.g. 30% at difficulty 3, and never while
        // within 64 pixels of the player on both axes.
        if (WalpurgisView.m_Random.nextFloat() < WalpurgisView.m_PlayData.m_Difficulty / 10.0F &&
                !isNearPlayer()) {
            aCollection.add(new EnemyBullet(this, WalpurgisView.m_Player));
        }
    }

    protected boolean isNearPlayer() {
        return Math.abs(m_X - WalpurgisView.m_Player.m_X) < 64 && Math.abs(m_Y - WalpurgisView.m_Player.m_Y) < 64;
    }

    /**
     * Builds a white silhouette: a pixel is opaque white when the source pixel's alpha has any bit
     * set in its high nibble (mask 0xf0000000), else transparent. aWidth and aHeight must not
     * exceed the source size, or getPixel fails. Non-bitmap images give null.
     */
    protected Drawable makeDamagedImage(Drawable aImage, int aWidth, int aHeight) {
        if (aImage instanceof BitmapDrawable) {
            Bitmap src = ((BitmapDrawable)aImage).getBitmap();
            Bitmap dst = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_4444);
            for (int y = 0; y < aHeight; y++) {
                for (int x = 0; x < aWidth; x++) {
                    if ((src.getPixel(x, y) & 0xf0000000) != 0) {
                        dst.setPixel(x, y, 0xffffffff);
                    } else {
                        dst.setPixel(x, y, 0);
                    }
                }
            }
            return new BitmapDrawable(dst);
        }
        return null;
    }
}
