/*
 * An animated scene2d image that moves itself each frame: act passes the delta to moveEnemy, which
 * turns accelerometer tilt or arrow keys into acceleration and adds it to velocity. moveEnemy then
 * moves a private position vector and copies it onto the actor. After each move, velocity is reset
 * to driftVelocity, so the actor keeps drifting and input only nudges it. Reaching a stage edge
 * flips the drift on that axis. Instances come only from create and must be on a stage before they
 * act, since movement reads the stage size.
 */
package com.zalritra.devil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class Enemy2D extends Image {

    static final String TAG = Enemy2D.class.getSimpleName();

	private static final float MAX_ACCELERATION = 10f;
	private static final float MAX_DECELERATION = 5f;
	private static final float MAX_SPEED = 240f;

	private final Animation<TextureRegion> tiltAnimation;

	private final Vector2 position;
	private final Vector2 velocity;
	private final Vector2 driftVelocity;
	private final Vector2 acceleration;

	private Map<TextureRegion, Drawable> tiltAnimationDrawables;

    /**
     * LevelScreen plays this when the ship overlaps the actor in its friends list; it stays CLICK
     * until setSound changes it.
     */
    private SoundManager.ClickSound enemySound = SoundManager.ClickSound.CLICK;

	private float tiltAnimationStateTime;

	/**
	 * Every atlas region named "level-screen/" plus name becomes an animation frame; the
	 * constructor shows the first one, so at least one such region must exist.
	 */
	public static Enemy2D create(Ship ship, TextureAtlas textureAtlas, String name) {
		Array<TextureAtlas.AtlasRegion> tiltAnimationFrames = textureAtlas.findRegions("level-screen/" + name);
		return new Enemy2D(ship, tiltAnimationFrames);
	}
	
	/**
	 * Replaces the default drift of (100, 100); moveEnemy copies it into velocity each frame and
	 * flips its sign on a bounce.
	 */
	public void setDriftVelocity(float x, float y){
		driftVelocity.x = x;
		driftVelocity.y = y;
	}
	
	public void setSound(SoundManager.ClickSound sound){
		enemySound = sound;
	}
	public SoundManager.ClickSound getSound(){
		return enemySound;
	}

	/**
	 * One drawable per frame, keyed by region object, for tiltEnemy lookups; touches are ignored.
	 */
	private Enemy2D(Ship ship, Array<TextureAtlas.AtlasRegion> tiltAnimationFrames) {
		super(tiltAnimationFrames.get(0));
		super.setTouchable(Touchable.disabled);

		position = new Vector2();
		velocity = new Vector2();
		driftVelocity = new Vector2(100,100);
		acceleration = new Vector2();

		tiltAnimation = new Animation<TextureRegion>(0.15f, tiltAnimationFrames);
		tiltAnimationDrawables = new HashMap<TextureRegion, Drawable>();
		for (TextureAtlas.AtlasRegion r : tiltAnimationFrames) {
			tiltAnimationDrawables.put(r, new TextureRegionDrawable(r));
		}
	}

	/**
	 * Sets only the internal vector; the actor's X and Y follow it on the next act.
	 */
	public void setInitialPosition(float x, float y) {
		position.set(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		moveEnemy(delta);
	}

	/**
	 * Returns the live vector, so a caller that changes it moves the actor on the next frame.
	 */
	public Vector2 getPosition() {
		return position;
	}

	private void moveEnemy(float delta) {
		if(Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
			// Device Y tilt drives horizontal acceleration and X tilt drives vertical
			// acceleration, each clamped to ±2 first.
			acceleration.set(Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerX());
			VectorUtils.adjustByRange(acceleration, -2f, 2f);
			// When adjustDeadzone returns false, the ±2 tilt is scaled to ±10 with y negated; for
			// example, a Y reading of 1 gives an x acceleration of 5.
			if (!VectorUtils.adjustDeadzone(acceleration, 1f, 0f)) {
				acceleration.x = (acceleration.x / 2f) * MAX_ACCELERATION;
				acceleration.y = (-acceleration.y / 2f) * MAX_ACCELERATION;
			}
		} else {
			// Left wins over right and up wins over down when both are held; with no key pressed
			// the axis is 0, which lets the deceleration branch run.
			acceleration.x = (Gdx.input.isKeyPressed(Input.Keys.LEFT) ? -MAX_ACCELERATION : (Gdx.input.isKeyPressed(Input.Keys.RIGHT) ? MAX_ACCELERATION : 0));
			acceleration.y = (Gdx.input.isKeyPressed(Input.Keys.UP) ? MAX_ACCELERATION : (Gdx.input.isKeyPressed(Input.Keys.DOWN) ? -MAX_ACCELERATION : 0));
		}

		// decelerate
		if (acceleration.len() == 0 && velocity.len() > 0) {
			// Example: driftVelocity (10,10), no input: acceleration (-5,-5), so this frame moves at
			// (5,5)·delta.
			if (velocity.x > 0) {
				acceleration.x = -MAX_DECELERATION;
				if (velocity.x - acceleration.x < 0)
					acceleration.x = -(acceleration.x - velocity.x);
			} else if (velocity.x < 0) {
				acceleration.x =  MAX_DECELERATION;
				if (velocity.x + acceleration.x > 0)
					acceleration.x = acceleration.x - velocity.x;
			}
			if (velocity.y > 0) {
				acceleration.y = -MAX_DECELERATION;
				if (velocity.y - acceleration.y < 0)
					acceleration.y = -(acceleration.y - velocity.y);
			} else if (velocity.y < 0) {
				acceleration.y =  MAX_DECELERATION;
				if (velocity.y + acceleration.y > 0)
					acceleration.y = acceleration.y - velocity.y;
			}
		}

		// First frame: velocity is zero, so an idle enemy stays put until driftVelocity is copied in.
		velocity.add(acceleration);
		// Velocity is the previous drift plus this frame's acceleration. With drift (30, 20) and
		// the right key held it is (40, 20), so at delta 0.016 the actor moves about 0.64 px
		// right.
		VectorUtils.adjustByRange(velocity, -MAX_SPEED, MAX_SPEED);
		position.add(velocity.x * delta, velocity.y * delta);
		velocity.x = driftVelocity.x;
		velocity.y = driftVelocity.y;
		// bounce off the stage edges
		if (VectorUtils.adjustByRangeX(position, 0, getStage().getWidth() - getWidth())) {
			// Reversing driftVelocity keeps the bounce, since velocity is reset from it each frame.
			driftVelocity.x = -driftVelocity.x;
			velocity.x = driftVelocity.x;
		}
		// Works the same way as the x check, using the stage height and the image height.
		if (VectorUtils.adjustByRangeY(position, 0, getStage().getHeight() - getHeight())) {
			driftVelocity.y = -driftVelocity.y;
			velocity.y = driftVelocity.y;
		}
		setX(position.x);
		setY(position.y);
	}

	private void tiltEnemy(float delta) {
		TextureRegion keyFrame;
		if (velocity.x < 0) {
			tiltAnimationStateTime += delta;
			keyFrame = tiltAnimation.getKeyFrame(tiltAnimationStateTime, false);
			if (keyFrame.getRegionWidth() < 0)
				keyFrame.flip(true, false);
		} else if (velocity.x > 0) {
			tiltAnimationStateTime += delta;
			keyFrame = tiltAnimation.getKeyFrame(tiltAnimationStateTime, false);
			if (keyFrame.getRegionWidth() > 0)
				keyFrame.flip(true, false);
		} else {
			tiltAnimationStateTime = 0;
			keyFrame = tiltAnimation.getKeyFrame(0, false);
		}
		setDrawable(tiltAnimationDrawables.get(keyFrame));
	}
}
