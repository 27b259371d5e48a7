/*
 * JUnit tests that run the real DevilRevenge from create through rendered frames. A headless
 * libGDX application is started once per class. Before each test, Gdx.gl becomes a Mockito GL that
 * reports successful shader compile and link. Input is mocked so each test scripts keys and tilt,
 * and audio is mocked to count sound loads per file. Tests step frames by calling the current
 * screen's render directly, and they find the ship, animals and label by scanning the stage's
 * actors.
 */
package com.zalritra.devil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the game as it joins itself, on libGDX's headless backend with a GL stand-in, on the
 * test thread.
 */
public class GameTest {
	/**
	 * One simulated frame lasts 0.1 s, and the motion assertions below scale by it.
	 */
	private static final float FRAME = 0.1f;

	private final Map<String, Sound> sounds = new HashMap<String, Sound>();
	private final Map<String, Integer> soundLoads = new HashMap<String, Integer>();
	private Input input;
	private Audio audio;
	private Music music;
	private DevilRevenge game;

	@BeforeClass
	public static void startBackend() {
		// Constructing it sets Gdx globals such as Gdx.files, which the atlas and sound loads
		// need; each test then overwrites gl, input and audio.
		new HeadlessApplication(new ApplicationAdapter() {
		});
	}

	@Before
	public void startGame() {
		GL20 gl = mock(GL20.class);
		// Non-zero handles let ShaderProgram, used by the stage's SpriteBatch, treat shader and
		// program creation as successful.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> success = invocation -> {
			// Writes 1 into the status buffer, argument index 2, so the compile and link status
			// checks pass.
			invocation.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;

		input = mock(Input.class);
		Gdx.input = input;
		audio = mock(Audio.class);
		music = mock(Music.class);
		when(audio.newMusic(any(FileHandle.class))).thenReturn(music);
		when(audio.newSound(any(FileHandle.class))).thenAnswer(invocation -> {
			String path = invocation.<FileHandle>getArgument(0).path();
			// Fails the test when the file an enum names does not exist.
			assertTrue(path, invocation.<FileHandle>getArgument(0).exists());
			soundLoads.merge(path, 1, Integer::sum);
			// One mock per path, so a verify on sounds.get(path) counts every play of that file.
			return sounds.computeIfAbsent(path, p -> mock(Sound.class));
		});
		Gdx.audio = audio;

		game = new DevilRevenge();
		game.create();
	}

	@Test
	public void startOpensLevelOneWithSwampShipAnimalsCreditsAndMusic() {
		assertTrue(game.getScreen() instanceof LevelScreen);
		Actor[] actors = stage().getActors().toArray(Actor.class);
		TextureRegionDrawable background = (TextureRegionDrawable) ((Image) actors[0]).getDrawable();
		assertEquals("swamp", ((TextureAtlas.AtlasRegion) background.getRegion()).name);
		assertEquals(1, actors(Ship2D.class).size());
		assertEquals(6, animals().size());
		assertEquals("0", credits().getText().toString());
		// Alpha starts at 0 and stands at 0.5 after one 0.25 s frame of the 0.5 s fade.
		assertEquals(0f, stage().getRoot().getColor().a, 0f);

		verify(audio).newMusic(any(FileHandle.class));
		verify(music).setLooping(true);
		verify(music).play();

		render(0.25f);
		assertEquals(0.5f, stage().getRoot().getColor().a, 0.01f);
	}

	@Test
	public void arrowKeysSteerTheShipWhichSlowsToRestAndStaysOnTheStage() {
		Ship2D ship = ship();
		// A first frame copies the ship's start position into the actor before the baseline x is
		// read.
		render(FRAME);
		float startX = ship.getX();

		when(input.isKeyPressed(Input.Keys.RIGHT)).thenReturn(true);
		renderFrames(5);
		when(input.isKeyPressed(Input.Keys.RIGHT)).thenReturn(false);
		float releasedX = ship.getX();
		assertTrue(releasedX > startX);
		renderFrames(1);
		// Velocity survives the key release and shrinks by 5 per frame, so the ship keeps moving
		// for several frames.
		assertTrue("it coasts on", ship.getX() > releasedX);
		renderFrames(20);
		float restX = ship.getX();
		renderFrames(1);
		assertEquals("and comes to rest", restX, ship.getX(), 0f);

		when(input.isKeyPressed(Input.Keys.LEFT)).thenReturn(true);
		when(input.isKeyPressed(Input.Keys.DOWN)).thenReturn(true);
		// Sixty frames of left plus down drive the ship into the corner, where the edge clamp pins
		// position at (0, 0).
		renderFrames(60);
		assertEquals(new Vector2(0, 0), ship.getPosition());

		when(input.isKeyPressed(Input.Keys.LEFT)).thenReturn(false);
		when(input.isKeyPressed(Input.Keys.DOWN)).thenReturn(false);
		when(input.isKeyPressed(Input.Keys.UP)).thenReturn(true);
		renderFrames(60);
		// Up for sixty frames pins y at the top limit, which is stage height minus ship height.
		assertEquals(stage().getHeight() - ship.getHeight(), ship.getY(), 0f);
	}

	@Test
	public void accelerometerTiltSteersTheShip() {
		when(input.isPeripheralAvailable(Input.Peripheral.Accelerometer)).thenReturn(true);
		// Only y is tilted, and x keeps Mockito's default of 0; the -2 maps to full leftward
		// acceleration.
		when(input.getAccelerometerY()).thenReturn(-2f);
		Ship2D ship = ship();
		render(FRAME);
		float startX = ship.getX();

		renderFrames(3);
		assertTrue(ship.getX() < startX);
	}

	@Test
	public void animalsDriftAtTheirVelocityAndBounceOffTheStageEdges() {
		// The elephant's set velocity is (10, 10); with no input each frame slows it by 5.
		Enemy2D elephant = animals().get(0);
		Vector2 start = new Vector2(elephant.getPosition());
		float top = stage().getHeight() - elephant.getHeight();
		assertEquals(top, start.y, 0f);

		render(FRAME);
		assertEquals("no drift on the first frame", start, elephant.getPosition());

		render(FRAME);
		assertEquals(start.x + 5 * FRAME, elephant.getX(), 0.001f);
		assertEquals(top, elephant.getY(), 0f);

		render(FRAME);
		assertEquals(start.x + 10 * FRAME, elephant.getX(), 0.001f);
		assertEquals("bounced off the top", top - 5 * FRAME, elephant.getY(), 0.001f);
	}

	@Test
	public void contactWithAnEnemyCostsACreditAndClicksAndAFriendEarnsOneWithItsSound() {
		render(FRAME);
		Enemy2D elephant = animal(SoundManager.ClickSound.ELEPHANT);
		Enemy2D cow = animal(SoundManager.ClickSound.COW);

		// The ship's point now sits at the centre of the elephant's contact box, so every render
		// scores.
		ship().getPosition().set(elephant.getPosition());
		// A zero delta keeps every actor still, so both frames see the same contact.
		render(0);
		render(0);
		assertEquals(-2, game.getProfileManager().retrieveProfile().getCredits());
		assertEquals("-2", credits().getText().toString());
		// Two clicks but only one load, because the SoundManager cache reuses click.wav.
		assertEquals(Integer.valueOf(1), soundLoads.get("sounds/click.wav"));
		verify(sounds.get("sounds/click.wav"), times(2)).play();

		ship().getPosition().set(cow.getPosition());
		render(0);
		assertEquals("-1", credits().getText().toString());
		verify(sounds.get("sounds/cow.wav")).play();
		assertEquals(2, sounds.size());
	}

	@Test
	public void reachingOneHundredThousandCreditsOpensTheNextLevelScreensInAChain() {
		// 99999 plus the cow's one credit reaches exactly 100000 on the first render.
		game.getProfileManager().retrieveProfile().addCredits(99999);
		ship().getPosition().set(animal(SoundManager.ClickSound.COW).getPosition());

		// With credits already at 100000, each new screen completes its level on its first render.
		// Every render therefore advances one screen: 2, then 3, then 4, then back to 2.
		Class<?>[] chain = { LevelScreen2.class, LevelScreen3.class, LevelScreen4.class, LevelScreen2.class };
		for (int i = 0; i < chain.length; i++) {
			render(0);
			assertSame(chain[i], game.getScreen().getClass());
			assertTrue(game.getLevelManager().findLevelById(Math.min(i + 1, 4)).isCompleted());
		}
		assertEquals(100000, game.getProfileManager().retrieveProfile().getCredits());
		// A single newMusic call across four screen changes shows that no switch reloaded the
		// music.
		verify(audio, times(1)).newMusic(any(FileHandle.class));
	}

	private void render(float delta) {
		game.getScreen().render(delta);
	}

	private void renderFrames(int count) {
		for (int i = 0; i < count; i++) {
			render(FRAME);
		}
	}

	private Stage stage() {
		// The protected stage field is readable because the test shares the package.
		return ((AbstractScreen) game.getScreen()).stage;
	}

	private Ship2D ship() {
		return actors(Ship2D.class).get(0);
	}

	private List<Enemy2D> animals() {
		return actors(Enemy2D.class);
	}

	private Enemy2D animal(SoundManager.ClickSound sound) {
		for (Enemy2D animal : animals()) {
			if (animal.getSound() == sound) {
				return animal;
			}
		}
		return null;
	}

	private Label credits() {
		return actors(Label.class).get(0);
	}

	private <T extends Actor> List<T> actors(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor actor : stage().getActors()) {
			if (type.isInstance(actor)) {
				found.add(type.cast(actor));
			}
		}
		return found;
	}
}
