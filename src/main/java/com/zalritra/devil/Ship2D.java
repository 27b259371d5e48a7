/*
 * Scene2d image whose act turns input into acceleration each frame. It adds that to velocity,
 * clamps the speed, and moves position by velocity times the frame delta. position is the ship's
 * own Vector2, and setX and setY copy it into the actor at the end of every frame, so code may set
 * it directly between frames. The ship must be on a stage before act runs, because the edge clamp
 * reads the stage size.
 */
package com.zalritra.devil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

/**
 * The player's ship: steered by the arrow keys or the accelerometer, slowing to rest when let go,
 * and kept on the stage.
 */
public class Ship2D extends Image {

	private static final float MAX_ACCELERATION = 10f;
	private static final float MAX_DECELERATION = 5f;
	private static final float MAX_SPEED = 240f;

	private final Vector2 position;
	private final Vector2 velocity;
	private final Vector2 acceleration;

	/**
	 * Frames come from atlas regions level-screen/<ship's simple name>; at least one must exist.
	 */
	public static Ship2D create(Ship ship, TextureAtlas textureAtlas) {
		// findRegions returns every region of that name, but only the first is ever shown.
		return new Ship2D(textureAtlas.findRegions("level-screen/" + ship.getSimpleName()));
	}

	private Ship2D(Array<TextureAtlas.AtlasRegion> frames) {
		super(frames.get(0));
		// With touch disabled, the ship never receives input events from the stage.
		super.setTouchable(Touchable.disabled);

		position = new Vector2();
		velocity = new Vector2();
		acceleration = new Vector2();
	}

	public void setInitialPosition(float x, float y) {
		position.set(x, y);
	}

	public Vector2 getPosition() {
		return position;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		moveShip(delta);
	}

	private void moveShip(float delta) {
		if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
			// Read as Enemy2D reads it: axes swapped, clamped to ±2, a dead zone of 1, y inverted.
			acceleration.set(Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerX());
			VectorUtils.adjustByRange(acceleration, -2f, 2f);
			if (!VectorUtils.adjustDeadzone(acceleration, 1f, 0f)) {
				// For example, an accelerometer y of -2 gives acceleration.x = -2 / 2 * 10 = -10,
				// full leftward thrust.
				acceleration.x = (acceleration.x / 2f) * MAX_ACCELERATION;
				acceleration.y = (-acceleration.y / 2f) * MAX_ACCELERATION;
			}
		} else {
			acceleration.x = (Gdx.input.isKeyPressed(Input.Keys.LEFT) ? -MAX_ACCELERATION : (Gdx.input.isKeyPressed(Input.Keys.RIGHT) ? MAX_ACCELERATION : 0));
			acceleration.y = (Gdx.input.isKeyPressed(Input.Keys.UP) ? MAX_ACCELERATION : (Gdx.input.isKeyPressed(Input.Keys.DOWN) ? -MAX_ACCELERATION : 0));
		}

		if (acceleration.isZero()) {
			// let go: each part slows by up to MAX_DECELERATION a frame and stops at zero
			velocity.x -= Math.signum(velocity.x) * Math.min(MAX_DECELERATION, Math.abs(velocity.x));
			velocity.y -= Math.signum(velocity.y) * Math.min(MAX_DECELERATION, Math.abs(velocity.y));
		} else {
			// Acceleration is added once per frame and is not scaled by delta. Holding a key adds
			// 10 per frame and reaches 240 after 24 frames.
			velocity.add(acceleration);
		}
		VectorUtils.adjustByRange(velocity, -MAX_SPEED, MAX_SPEED);
		// Position, unlike velocity, is scaled by delta. For example, speed 240 over a 0.1 s frame
		// moves the ship 24 units.
		position.add(velocity.x * delta, velocity.y * delta);

		// an edge stops the ship on that axis
		if (VectorUtils.adjustByRangeX(position, 0, getStage().getWidth() - getWidth())) {
			velocity.x = 0;
		}
		if (VectorUtils.adjustByRangeY(position, 0, getStage().getHeight() - getHeight())) {
			velocity.y = 0;
		}
		setX(position.x);
		setY(position.y);
	}
}
