/*
 * A roaming ship that heads for a waypoint, switching the waypoint to the player's position when
 * close and to a random map cell after a randomly long wait. Each frame the game loop increments
 * counter, calls moveEnemy and respawn, then sets hurting through its bullet test. checkBlocked
 * applies the step and takes one health point while hurting is set, and render draws the team's
 * sprite turned to the heading.
 */
package client;

import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Random;

public class Enemy {

	float x,y;
	Image enemy;
	Image hurt;
	Image enemyBlue;
	Image hurtBlue;
	Map map;
	int health;
	boolean hurting;
	int team = 0;
	final int greenTeam = 0, blueTeam =1;


	Random rand = new Random();
	private double rotate;

	boolean left = false, right = false, up = false, down = false;
	int counter = 0;

	float waypointX, waypointY;

	public Enemy(float x, float y, 
			Image enemy, 
			Image hurt, 
			Image enemyBlue, 
			Image hurtBlue, 
			Map map,
			int health,
			int team){

		this.x = x;
		this.y = y;
		this.enemy = enemy;
		this.hurt = hurt;
		this.enemyBlue = enemyBlue;
		this.hurtBlue = hurtBlue;
		this.map = map;
		this.health = health;
		this.team = team;

	}

	public void enemyDamage(){
		if(hurting){
			health--;
		}
	}

	/**
	 * counterMax is redrawn on every call in the range 600 to 1199, since draws of 0 to 599 are
	 * lifted by 600, so the wait before a new random waypoint varies. Closeness is a box: the
	 * player must be within 5 units on both axes.
	 */
	public void moveEnemy(long delta, float px, float py){
		float dx = 0;
		float dy = 0;

		int counterMax = rand.nextInt(1000);
		if(counterMax < 600) counterMax += 600;

		if((x + 5 > px && x - 5 < px && y + 5 > py && y - 5 < py)){
			waypointX = px;
			waypointY = py;

		}else if(counter >= counterMax){
			waypointX = rand.nextInt(map.WIDTH);
			waypointY = rand.nextInt(map.HEIGHT); 
			counter = 0;
		}



		if(x > waypointX) dx -= 0.5;
		else if(x < waypointX) dx += 0.5;


		if(y > waypointY) dy -= 0.5;
		else if(y < waypointY) dy += 0.5;



		// Each axis moves 0.5 × delta × 0.003; with the loop's delta of 5 that is 0.0075 units per
		// call.
		if(dx != 0 || dy != 0){
			checkBlocked(dx * delta * 0.003f,dy * delta * 0.003f);
		}
	}


	public void respawn(){
		if(health <= 0){
			x = rand.nextInt(map.WIDTH);
			y = rand.nextInt(map.WIDTH);
			health = 100;

			hurting = false;
		}
	}

	public boolean checkBlocked(float dx, float dy){

		x += dx;
		y += dy;
		rotate = (float) (Math.atan2(dy,dx) - Math.PI/2);
		enemyDamage();
		return true;
	}



	/**
	 * Draws are rotated about the enemy's screen point and offset by half a tile, and the closing
	 * rotate undoes the turn for later draws. A team other than 0 or 1 draws nothing.
	 */
	public void render(Graphics2D g, float camX, float camY){

		int xp = (int)(map.TILE_SIZE*x);   
		int yp = (int)(map.TILE_SIZE*y);

		g.rotate(rotate, xp-(int)camX+(map.TILE_SIZE * 11), yp-(int)camY+(map.TILE_SIZE * 11));

		if(team == greenTeam){
			g.drawImage(enemy, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE * 11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);
			if (hurting){
				g.drawImage(hurt, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE * 11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);

			}
		} else if(team == blueTeam){
			g.drawImage(enemyBlue, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE * 11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);
			if (hurting){
				g.drawImage(hurtBlue, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE * 11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);

			}
		}

		g.rotate(-rotate, xp-(int)camX+(map.TILE_SIZE * 11), yp-(int)camY+(map.TILE_SIZE * 11));
	}






}
