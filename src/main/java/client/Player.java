/*
 * The player's ship: position changes through checkBlocked and respawn, nearness to a hazard sets
 * hurting, and hurting drains health until respawn resets the ship. GameBase key handlers set the
 * volatile direction flags on the event thread. The loop calls playerCollide each frame and calls
 * checkBlocked, respawn and playerDamage on each logic step.
 */
package client;

import java.awt.Graphics2D;
import java.awt.Image;

public class Player {

	private float x;
	private float y;

	volatile boolean left = false, right = false, up = false, down = false;
	Map map;	

	boolean hurting;
	
	int health;

	Image image;
	Image hurtImage;
	Image notMoving;
	Image hurtNotMoving;
	
	private double rotate;

	private float size = 0.28f;

	/**
	 * Starts at 0; respawn sets it back to 0.
	 */
	int score = 0;
	
	float getX(){ return x;}
	float getY(){ return y;}

	public Player(Image image, Image hurtImage, Image notMoving, Image hurtNotMoving, Map map, float x,float y, int health){
		this.image = image;
		this.hurtImage = hurtImage;
		this.map = map;
		this.x = x;
		this.y = y;
		this.notMoving = notMoving;
		this.hurtNotMoving = hurtNotMoving;
		this.health = health;
	}


	public void respawn(){
		if(health <= 0){
			score = 0;
			x = 12;
			y = 12;
			health = 100;
			hurting = false;
		}
	}

	/**
	 * Earth and barren-planet positions are stored in pixels and divided by TILE_SIZE, while the
	 * star is already in tile units. The sun hurts within 5 tiles and each planet within 1; the
	 * moon is not checked. Example: with the star at 18 (100/2 - 32) and the player at (14,12),
	 * the distance is about 7.21, so there is no sun damage.
	 */
	public void playerCollide(){

		double sunDx = map.starX - x; //x distance to star
		double sunDy = map.starY - y; // y distance to star

		double earthDx = map.earthX / map.TILE_SIZE - x; //x distance to earth
		double earthDy = map.earthY / map.TILE_SIZE - y; // y distance to earth
		
		double barrenDx = map.barrenPlanetX / map.TILE_SIZE - x; //x distance to barren planet
		double barrenDy = map.barrenPlanetY / map.TILE_SIZE - y; // y distance to barren planet

		double sunDistance = Math.sqrt((sunDx * sunDx) + (sunDy * sunDy)); // distance to sun

		double earthDistance = Math.sqrt((earthDx * earthDx) + (earthDy * earthDy)); // distance to earth
		
		double barrenDistance = Math.sqrt((barrenDx * barrenDx) + (barrenDy * barrenDy)); // distance to barren planet


		if (sunDistance < 5 || earthDistance < 1 || barrenDistance < 1){
			hurting = true;
		} else {
			hurting = false;
		}

	}

	/**
	 * The same test for the earth alone, with a 5-tile radius; it overwrites hurting, so whichever
	 * collide method runs last decides the flag.
	 */
	public void playerEarthCollide(){

		double earthDx = map.earthX / map.TILE_SIZE - x; //x distance to earth
		double earthDy = map.earthY / map.TILE_SIZE - y; // y distance to earth

		double earthDistance = Math.sqrt((earthDx * earthDx) + (earthDy * earthDy)); // distance to earth


		if (earthDistance < 5){
			hurting = true;
		} else {
			hurting = false;
		}

	}

	public void playerDamage(){
		if(hurting){
			health--;
		}
	}

	/**
	 * Always applies the step and returns true; the heading is the step's angle less a quarter
	 * turn, so moving right (dx>0, dy=0) gives -π/2.
	 */
	public boolean checkBlocked(float dx, float dy){

		x += dx;
		y += dy;
		rotate = (float) (Math.atan2(dy,dx) - Math.PI/2);
		return true;
	}



	public void render(Graphics2D g, float camX, float camY){

		int xp = (int)(map.TILE_SIZE*x);
		int yp = (int)(map.TILE_SIZE*y);

		g.rotate(rotate, xp-(int)camX+(map.TILE_SIZE * 11), yp-(int)camY+(map.TILE_SIZE * 11));
		
		// While any flag is held the moving sprites are drawn first; the still sprites are drawn
		// every frame after them, so they end up on top.
		if(left || right || up || down){
			g.drawImage(image, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE * 11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);
			if (hurting){
				g.drawImage(hurtImage, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE * 11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);

			}
		}
		g.drawImage(notMoving, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE * 11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);
		if (hurting){
			g.drawImage(hurtNotMoving, xp-(map.TILE_SIZE/2)-(int)camX+(map.TILE_SIZE *11), yp-(map.TILE_SIZE/2)-(int)camY+(map.TILE_SIZE * 11), null);

		}
		
		g.rotate(-rotate, xp-(int)camX+(map.TILE_SIZE * 11), yp-(int)camY+(map.TILE_SIZE * 11));
	}


}
