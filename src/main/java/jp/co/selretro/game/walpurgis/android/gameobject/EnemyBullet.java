/*
 * Moves a straight-flying enemy shot and draws it with a short coloured trail; it is removed once
 * it scrolls out. The constructors set a start point and a velocity, either given outright or
 * aimed at the player and scaled to a speed, some with a random offset on the target. The static
 * makeNWay methods add whole fans or rings of bullets to the object list. The sprite images and
 * animation are static, loaded on first construction and cleared by release.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class EnemyBullet implements IGameObject {
    /**
     * Default speed, in pixels per move, for constructors and makeNWay forms that take no speed.
     */
    public static final int BULLET_SPEED = 10;

    /**
     * Sprite frame size handed to Animation; WIDTH and HEIGHT below size the hit box.
     */
    private static final int GRAPHIC_WIDTH = 8;
    private static final int GRAPHIC_HEIGHT = 8;
    private static final int WIDTH = 8;
    private static final int HEIGHT = 8;

    private float m_XV;
    private float m_YV;

    private int m_Frame;

    /**
     * Position before the last move; both start at 0, which draw treats as no trail yet.
     */
    private float m_XOld = 0;
    private float m_YOld = 0;
    private float m_X;
    private float m_Y;

    private static Drawable[] m_Images;
    private static Animation m_Animation;

    /**
     * Takes the velocity as given, so callers such as makeNWay control both direction and speed.
     */
    public EnemyBullet(int aX, int aY, float aXV, float aYV) {
        m_X = aX;
        m_Y = aY;
        m_XV = aXV;
        m_YV = aYV;
        prepareImage();
    }

    public EnemyBullet(int aX, int aY, int aSpeed, float x, float y) {
        int xv = (int) (240.0F - x) + (int) (WalpurgisView.m_Random.nextInt() % y) - aX;
        int yv = (int) (320.0F - x) + (int) (WalpurgisView.m_Random.nextInt() % y) - aY;
        // Vector length used to normalise to speed aSpeed; a zero vector divides by zero and gives
        // NaN velocity.
        float length = (float) Math.sqrt(xv * xv + yv * yv);
        m_X = aX;
        m_Y = aY;
        m_XV = xv / length * aSpeed;
        m_YV = yv / length * aSpeed;
        prepareImage();
    }

    /**
     * Aims straight at the player at BULLET_SPEED; from (240,100) to a player at (240,400), the
     * vector (0,300) has length 300, giving velocity (0,10).
     */
    public EnemyBullet(int aX, int aY, Player aPlayer) {
        int x1 = aPlayer.m_X - aX;
        int y1 = aPlayer.m_Y - aY;
        float length = (float) Math.sqrt(x1 * x1 + y1 * y1);
        m_X = aX;
        m_Y = aY;
        m_XV = x1 / length * BULLET_SPEED;
        m_YV = y1 / length * BULLET_SPEED;
        prepareImage();
    }

    /**
     * Shifts the aim point by nextInt() % aMax on each axis; since nextInt can be negative, the
     * shift lies strictly between -aMax and aMax.
     */
    public EnemyBullet(int aX, int aY, Player aPlayer, float aMax) {
        int x1 = (aPlayer.m_X
                + (int) (WalpurgisView.m_Random.nextInt() % aMax) - aX);
        int y1 = (aPlayer.m_Y
                + (int) (WalpurgisView.m_Random.nextInt() % aMax) - aY);
        float length = (float) Math.sqrt(x1 * x1 + y1 * y1);
        m_X = aX;
        m_Y = aY;
        m_XV = x1 / length * BULLET_SPEED;
        m_YV = y1 / length * BULLET_SPEED;
        prepareImage();
    }

    /**
     * Same random aim as the form above, but scaled to aSpeed instead of BULLET_SPEED.
     */
    public EnemyBullet(int aX, int aY, Player aPlayer, float aMax, int aSpeed) {
        int xv = (aPlayer.m_X
                + (int) (WalpurgisView.m_Random.nextInt() % aMax) - aX);
        int yv = (aPlayer.m_Y
                + (int) (WalpurgisView.m_Random.nextInt() % aMax) - aY);
        float length = (float) Math.sqrt(xv * xv + yv * yv);
        m_X = aX;
        m_Y = aY;
        m_XV = xv / length * aSpeed;
        m_YV = yv / length * aSpeed;
        prepareImage();
    }

    /**
     * Aims exactly at the player at speed aSpeed.
     */
    public EnemyBullet(int aX, int aY, Player aPlayer, int aSpeed) {
        int xv = aPlayer.m_X - aX;
        int yv = aPlayer.m_Y - aY;
        float length = (float) Math.sqrt(xv * xv + yv * yv);
        m_X = aX;
        m_Y = aY;
        m_XV = xv / length * aSpeed;
        m_YV = yv / length * aSpeed;
        prepareImage();
    }

    /**
     * Starts at the enemy's float position but aims from its truncated integer position.
     */
    public EnemyBullet(Enemy anEnemy, Player aPlayer) {
        int x1 = aPlayer.m_X - (int) anEnemy.m_X;
        int y1 = aPlayer.m_Y - (int) anEnemy.m_Y;
        float length = (float) Math.sqrt(x1 * x1 + y1 * y1);
        m_X = anEnemy.m_X;
        m_Y = anEnemy.m_Y;
        m_XV = x1 / length * BULLET_SPEED;
        m_YV = y1 / length * BULLET_SPEED;
        prepareImage();
    }

    public EnemyBullet(Enemy anEnemy, Player aPlayer, float aMax) {
        int x1 = aPlayer.m_X + (int) (WalpurgisView.m_Random.nextInt() % aMax) - (int) anEnemy.m_X;
        int y1 = aPlayer.m_Y + (int) (WalpurgisView.m_Random.nextInt() % aMax) - (int) anEnemy.m_Y;
        float length = (float) Math.sqrt(x1 * x1 + y1 * y1);
        m_X = anEnemy.m_X;
        m_Y = anEnemy.m_Y;
        m_XV = x1 / length * BULLET_SPEED;
        m_YV = y1 / length * BULLET_SPEED;
        prepareImage();
    }

    /**
     * Fans aNum bullets over aAngle radians, centred on the player direction; with aNum 3 and
     * aAngle 0.6, the shots leave at dir-0.3, dir and dir+0.3. With aNum 1, the single shot leaves
     * at dir-aAngle/2, since the step is only added after it.
     */
    public static void makeNWay(Enemy aFireE, Player aFireT, List<IGameObject> aCollection,
                                int aNum, float aAngle, float aSpeed) {
        int xx = aFireT.m_X - (int) aFireE.m_X;
        int yy = aFireT.m_Y - (int) aFireE.m_Y;
        float theta = (float) Math.atan2(yy, xx) - aAngle / 2.0f;
        float dtheta = aAngle / (aNum - 1);
        for (int i = 0; i < aNum; i++, theta += dtheta) {
            aCollection.add(
                    new EnemyBullet(
                            (int) aFireE.m_X,
                            (int) aFireE.m_Y,
                            (float) Math.cos(theta)
                                    * aSpeed,
                            (float) Math.sin(theta)
                                    * aSpeed));
        }
    }

    /**
     * Same fan, but every bullet starts at the enemy position plus (offx, offy), while the aim is
     * still taken from the enemy position itself.
     */
    public static void makeNWay(
            Enemy aFireE, Player aFireT, List<IGameObject> aCollection,
            int offx, int offy, int aNum, float aAngle, float aSpeed) {
        int xx = aFireT.m_X - (int) aFireE.m_X;
        int yy = aFireT.m_Y - (int) aFireE.m_Y;
        float theta = (float) Math.atan2(yy, xx)
                - aAngle / 2.0f;
        float dtheta = aAngle / (aNum - 1);
        for (int i = 0; i < aNum; i++, theta += dtheta) {
            aCollection.add(new EnemyBullet(
                    (int) aFireE.m_X + offx,
                    (int) aFireE.m_Y + offy,
                    (float) Math.cos(theta)
                            * aSpeed,
                    (float) Math.sin(theta)
                            * aSpeed));
        }
    }

    /**
     * Before aiming, the target point is shifted by nextInt() % aMax on each axis, so the whole
     * fan turns together.
     */
    public static void makeNWay(Enemy aFireE, Player aFireT, List<IGameObject> aCollection,
                                int offx, int offy, int aNum, float aAngle, float aSpeed, int aMax) {
        int xx = (aFireT.m_X
                + WalpurgisView.m_Random.nextInt() % aMax) - (int) aFireE.m_X;
        int yy = (aFireT.m_Y
                + WalpurgisView.m_Random.nextInt() % aMax) - (int) aFireE.m_Y;
        float theta = (float) Math.atan2(yy, xx)
                - aAngle / 2.0f;
        float dtheta = aAngle / (aNum - 1);
        for (int i = 0; i < aNum; i++, theta += dtheta) {
            aCollection.add(new EnemyBullet(
                    (int) aFireE.m_X + offx,
                    (int) aFireE.m_Y + offy,
                    (float) Math.cos(theta)
                            * aSpeed,
                    (float) Math.sin(theta)
                            * aSpeed));
        }
    }

    /**
     * Aims the fan at atan2(enemy y, 0): pi/2, straight down on the canvas, for any positive y,
     * -pi/2 for negative y and 0 at y 0, so no player is used.
     */
    public static void makeNWay(Enemy aFireE, List<IGameObject> aCollection,
                                int aOffsetX, int aOffsetY, int aNum, float aAngle, float aSpeed) {
        int xx = 0;
        int yy = (int) aFireE.m_Y;
        float theta = (float) Math.atan2(yy, xx)
                - aAngle / 2.0f;
        float dtheta = aAngle / (aNum - 1);
        for (int i = 0; i < aNum; i++, theta += dtheta) {
            aCollection.add(new EnemyBullet(
                    (int) aFireE.m_X + aOffsetX,
                    (int) aFireE.m_Y + aOffsetY,
                    (float) Math.cos(theta) * aSpeed,
                    (float) Math.sin(theta) * aSpeed));
        }
    }

    public static void makeNWay(Enemy aFireE, Player aFireT, List<IGameObject> aCollection,
                                int aOffsetX, int aOffsetY, int aNum, float aSpeed) {
        int xx = aFireT.m_X - (int) aFireE.m_X;
        int yy = aFireT.m_Y - (int) aFireE.m_Y;
        // Starts half a turn from the player direction and spreads aNum shots evenly round a full
        // circle.
        float theta = (float) Math.atan2(yy, xx) - 180.0f / 180.0f
                * (float) Math.PI;
        // With aNum 8 the step is 45 degrees and shot 4 lands back on the player direction; an odd
        // count leaves no shot aimed at the player.
        float dtheta = 360.0f / 180.0f * (float) Math.PI / aNum;
        for (int i = 0; i < aNum; i++, theta += dtheta) {
            aCollection.add(new EnemyBullet(
                    (int) aFireE.m_X + aOffsetX,
                    (int) aFireE.m_Y + aOffsetY,
                    (float) Math.cos(theta)
                            * aSpeed,
                    (float) Math.sin(theta)
                            * aSpeed));
        }
    }

    /**
     * Uses BULLET_SPEED.
     */
    public static void makeNWay(Enemy aFireE, Player aFireT, List<IGameObject> aCollection, int aNum, float aAngle) {
        makeNWay(aFireE, aFireT, aCollection, aNum, aAngle, BULLET_SPEED);
    }

    private void prepareImage() {
        // Images and animation are built together only when the images are null, that is, on first
        // use or after release.
        if (m_Images == null) {
            m_Images = new Drawable[]{
                    WalpurgisView.m_Context.getResources().getDrawable(R.drawable.enemy_bullet)};
            m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
        }
    }

    public void move(boolean aIsPressed, boolean aIsTouchPressed, int aTouchX, int aTouchY, List<IGameObject> aCollection) {
        ++m_Frame;
        m_XOld = m_X;
        m_YOld = m_Y;
        m_X += m_XV;
        m_Y += m_YV;
        // Removal is decided by WalpurgisView.checkScrollOut, using a 64 by 64 box at the
        // truncated position.
        if (WalpurgisView.checkScrollOut((int) m_X, (int) m_Y, 64, 64)) {
            aCollection.remove(this);
        }
    }

    public void draw(Canvas aGraphics) {
        // Skipped before the first move, and also whenever an old coordinate is exactly 0.
        if (m_XOld != 0 && m_YOld != 0) {
            // Trail colour runs from yellow for slow shots to magenta at a step of 32 or more
            // pixels; a 10-pixel step gives crl 80 and RGB (255,175,80).
            int crl = Math.min(255, (int) (8 * Math.max(Math.abs(m_X - m_XOld), Math.abs(m_Y - m_YOld))));
            Paint paint = new Paint();
            paint.setARGB(255, 255, 255 - crl, crl);
            aGraphics.drawLine(m_X, m_Y, m_XOld, m_YOld, paint);
        }
        // Cycles the frames of pattern 0, one step per move.
        m_Animation.draw(aGraphics, (int) m_X, (int) m_Y, 0, m_Frame % m_Animation.getPatternNum(0));
    }

    public int getLayer() {
        return WalpurgisView.LAYER_BULLET;
    }

    public Rectangle[] getCollision() {
        // The hit box is half the sprite size and centred: with WIDTH 8 it is the 4 by 4 square
        // from (x-2, y-2).
        return new Rectangle[]{
                new Rectangle((int) m_X - WIDTH / 4, (int) m_Y - HEIGHT / 4, WIDTH / 2, HEIGHT / 2)};
    }

    public IGameObject.Kind getKind() {
        return IGameObject.Kind.BULLET;
    }

    public void release() {
        // Clears the shared statics for all bullets, so the next construction reloads the image.
        m_Images = null;
        m_Animation = null;
    }
}
