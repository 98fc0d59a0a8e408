/*
 * Builds a universe with genUniverse, moves the planets apart, and calls Enemy and Player rule
 * methods directly on the test thread. Ship positions use units of 32 pixels. The tests measure
 * the enemy waypoint and chase rules, each hazard's hurt radius, and what respawn resets.
 */
package client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The enemy and hazard rules, on Enemy and Player directly; nothing is drawn, so the images are
 * null.
 */
class RulesTest {

	static Map universe() {
		Map map = new Map();
		map.genUniverse();
		// Planet positions are in pixels; park them far from the sun and from each other.
		map.earthX = map.earthY = 60 * 32;
		map.barrenPlanetX = 80 * 32;
		map.barrenPlanetY = 20 * 32;
		return map;
	}

	@Test
	void enemiesHeadForARandomWaypointAndChaseANearShip() {
		Map map = universe();
		Enemy enemy = new Enemy(50, 50, null, null, null, null, map, 100, 0);
		// A counter of 1200 forces a new random waypoint and resets the counter to 0.
		enemy.counter = 1200;
		enemy.moveEnemy(5, 90, 90);
		assertEquals(0, enemy.counter);
		assertTrue(enemy.waypointX >= 0 && enemy.waypointX < map.WIDTH);
		assertTrue(enemy.waypointY >= 0 && enemy.waypointY < map.HEIGHT);
		assertEquals(Math.signum(enemy.waypointX - 50), Math.signum(enemy.x - 50));

		// Near on one axis only: the waypoint stays.
		float waypointX = enemy.waypointX;
		// 1 away on x but 6 on y is not near, so the waypoint is kept.
		enemy.moveEnemy(5, enemy.x + 1, enemy.y + 6);
		assertEquals(waypointX, enemy.waypointX);

		float x = enemy.x, y = enemy.y;
		// Within 4 on both axes, the ship's position becomes the waypoint and the enemy steps
		// toward it.
		enemy.moveEnemy(5, x + 4, y - 4);
		assertEquals(x + 4, enemy.waypointX);
		assertEquals(y - 4, enemy.waypointY);
		assertTrue(enemy.x > x && enemy.y < y);
	}

	@Test
	void theSunAndPlanetsHurtTheShipUntilItRespawns() {
		Map map = universe();
		// Each row gives a hurting x,y just inside a hazard and a safe x,y just outside it. The
		// sun reaches 5 units and each planet 1 unit.
		float[][] hurtAndSafe = {
				{(float) map.starX + 4.9f, (float) map.starY, (float) map.starX + 5.1f, (float) map.starY},
				{60.9f, 60, 61.1f, 60},
				{80, 20.9f, 80, 21.1f}};
		for (float[] at : hurtAndSafe) {
			Player hurt = new Player(null, null, null, null, map, at[0], at[1], 100);
			hurt.playerCollide();
			assertTrue(hurt.hurting, "near " + at[0] + "," + at[1]);
			hurt.playerDamage();
			// Each playerDamage call while hurting costs 1 health.
			assertEquals(99, hurt.health);

			Player safe = new Player(null, null, null, null, map, at[2], at[3], 100);
			safe.playerCollide();
			assertFalse(safe.hurting, "at " + at[2] + "," + at[3]);
			safe.playerDamage();
			assertEquals(100, safe.health);
		}

		Player dying = new Player(null, null, null, null, map, 20, 18, 1);
		dying.score = 50;
		dying.playerCollide();
		dying.playerDamage();
		// Respawn puts the ship at 12,12 with full health, zero score and hurting cleared.
		dying.respawn();
		assertEquals(12, dying.getX());
		assertEquals(12, dying.getY());
		assertEquals(100, dying.health);
		assertEquals(0, dying.score);
		assertFalse(dying.hurting);
	}
}
