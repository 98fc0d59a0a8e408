/*
 * Starts the real game once on a daemon thread, finds its frame by title, then drives the shared
 * game by dispatching synthetic key events to the canvas and polling its fields with a timed wait.
 * Tests run against one live game, so each first waits out state the others may leave behind, such
 * as a drift or a laser still flying. The player is read by reflection.
 */
package client;

import static java.awt.event.KeyEvent.KEY_PRESSED;
import static java.awt.event.KeyEvent.KEY_RELEASED;
import static java.awt.event.KeyEvent.VK_A;
import static java.awt.event.KeyEvent.VK_D;
import static java.awt.event.KeyEvent.VK_S;
import static java.awt.event.KeyEvent.VK_SPACE;
import static java.awt.event.KeyEvent.VK_W;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the real game, started by GameBase.main, and plays it through the canvas's key listeners.
 * All tests share the one running game.
 */
class GameTest {

	static GameBase game;
	static Frame frame;

	@BeforeAll
	static void startGame() {
		// Daemon, so a game thread that is still running does not keep the JVM alive after the
		// tests finish.
		Thread main = new Thread(() -> GameBase.main(new String[0]), "game");
		main.setDaemon(true);
		main.start();
		await("the Tiny Space! frame", () -> {
			for (Frame f : Frame.getFrames()) {
				if ("Tiny Space!".equals(f.getTitle()) && f.getComponentCount() > 0) {
					frame = f;
					game = (GameBase) f.getComponent(0);
					// The frame can show before the game has made its bullet; waiting for the
					// bullet means setup has got that far before any test reads it.
					return game.bullet != null;
				}
			}
			return false;
		});
	}

	/**
	 * Re-checks the condition every 2 ms and fails the test once 10 seconds have passed.
	 */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try { Thread.sleep(2); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	static void key(int id, int code) {
		// dispatchEvent runs the canvas's key listeners on the calling thread, so the key's
		// effect, such as a new shot, is already visible when this returns.
		game.dispatchEvent(new KeyEvent(game, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static Player player() throws Exception {
		Field field = GameBase.class.getDeclaredField("player");
		field.setAccessible(true);
		return (Player) field.get(game);
	}

	@Test
	void mainOpensTheWindowAndRunsTheLoop() {
		assertTrue(frame.isShowing());
		double angle = game.angle;
		await("the planets to orbit", () -> game.angle != angle);
	}

	@Test
	void flyingMovesTheCameraAndAReleasedKeyDrifts() {
		// A drift left by an earlier test would also move the camera and spoil the measurement.
		await("earlier drifts to end", () -> !(game.slideLeft || game.slideRight || game.slideUp || game.slideDown));
		float start = game.cameraX;
		key(KEY_PRESSED, VK_D);
		await("the camera to follow the ship", () -> game.cameraX > start + 16);
		key(KEY_RELEASED, VK_D);
		// Checked at once, because the release starts the drift synchronously.
		assertTrue(game.slideRight);
		float released = game.cameraX;
		await("the drift to carry the ship on", () -> game.cameraX > released + 4);
		await("the drift to end", () -> !game.slideRight);
		assertEquals(0, game.slideTime);
	}

	@Test
	void spaceFiresTheLaserTheHeldWayUntilItIsParked() {
		// Each row holds a key, an optional second key (0 for none), and the expected signs of one
		// x and one y step. For example, {VK_S, VK_A, -1, 1} means S with A fires down-left: x
		// falls and y rises.
		int[][] keysAndSteps = {
				{VK_D, 0, 1, 0}, {VK_A, 0, -1, 0}, {VK_W, 0, 0, -1}, {VK_S, 0, 0, 1},
				{VK_S, VK_A, -1, 1}, {VK_S, VK_D, 1, 1}, {VK_W, VK_D, 1, -1}, {VK_W, VK_A, -1, -1}};
		for (int[] k : keysAndSteps) {
			key(KEY_PRESSED, k[0]);
			if (k[1] != 0) key(KEY_PRESSED, k[1]);
			key(KEY_PRESSED, VK_SPACE);
			Bullet shot = game.bullet;
			key(KEY_RELEASED, k[0]);
			if (k[1] != 0) key(KEY_RELEASED, k[1]);
			assertTrue(shot.visible);
			// A fresh bullet at the origin, moved once, exposes the direction's step whatever the
			// real shot's position.
			Bullet step = new Bullet(0, 0, shot.direction);
			step.move();
			assertEquals(k[2], (int) Math.signum(step.x), "x step of direction " + shot.direction);
			assertEquals(k[3], (int) Math.signum(step.y), "y step of direction " + shot.direction);
		}

		// The last shot flies up and left, away from the high edges where paint hides a bullet.
		Bullet shot = game.bullet;
		double y = shot.y;
		await("the laser to move", () -> shot.y < y - 1);
		// A parked laser is hidden and reset to the origin with its timer at zero.
		await("the laser to be parked", () -> !shot.visible);
		assertEquals(0, shot.x);
		assertEquals(0, shot.y);
		assertEquals(0, shot.timer);

		// The next shot reuses the same Bullet object. With no direction key held, it gets
		// direction 6.
		key(KEY_PRESSED, VK_SPACE);
		assertSame(shot, game.bullet);
		assertTrue(shot.visible);
		assertEquals(6, shot.direction);
	}

	@Test
	void aShotEnemyExplodesScoresTenOnceAndRespawns() throws Exception {
		Player player = player();
		await("the laser to stop", () -> !game.bullet.visible);
		Enemy target = null;
		// The first full-health enemy becomes the target. Every other enemy is moved, with its
		// waypoint, to 95 on both axes, away from the laser.
		for (Enemy other : game.enemy) {
			if (target == null && other.health == 100) target = other;
			else other.x = other.y = other.waypointX = other.waypointY = 95;
		}
		Enemy hit = target;
		int score = player.score;

		// A laser that is not showing hurts nothing, wherever it stopped.
		hit.counter = 0;
		// Setting the waypoint to the same spot keeps the target from wandering. Resetting the
		// counter lets the wait below span ten frames.
		hit.x = hit.waypointX = (float) game.bullet.x + 0.5f;
		hit.y = hit.waypointY = (float) game.bullet.y + 0.5f;
		await("ten frames", () -> hit.counter >= 10);
		assertEquals(100, hit.health);
		assertEquals(score, player.score);

		// Weakened so that the few frames the laser takes to cross it are enough.
		hit.health = 30;
		key(KEY_PRESSED, VK_A);
		key(KEY_PRESSED, VK_SPACE);
		key(KEY_RELEASED, VK_A);
		// Three units left of the laser, in the path of a shot fired with A held.
		float x = (float) game.bullet.x - 3, y = (float) game.bullet.y + 0.5f;
		hit.x = hit.waypointX = x;
		hit.y = hit.waypointY = y;
		await("the laser to hurt the target", () -> hit.hurting);
		assertTrue(hit.health <= 20);
		// Respawn shows as full health plus a move of more than 2 on either axis from where the
		// target was placed.
		await("the target to respawn", () -> hit.health == 100 && (Math.abs(hit.x - x) > 2 || Math.abs(hit.y - y) > 2));
		// Read after the respawn, so a second score for the same kill would show.
		assertEquals(score + 10, player.score);
	}
}
