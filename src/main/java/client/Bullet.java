/*
 * A single shot: move() steps it 0.2 map units along its direction code, and die() parks it at the
 * origin.
 */
package client;

public class Bullet {

	double x = 2;
	double y = 2;
	boolean visible;
	int direction; //1 = right, 2 = left, 3 = up, 4 = down, 5 = down left, 6 = up left, 7 = down right, 8 = up right 
	int timer = 0;


	public Bullet(int x, int y, int direction){
		this.x = x;
		this.y = y;
		this.direction = direction;
	}

	/**
	 * Diagonal codes change both axes, about 0.28 units per call; any other code, such as 0,
	 * leaves the bullet still.
	 */
	public void move(){ 
		if(direction == 1) x += 0.2;
		if(direction == 2) x -= 0.2;
		if(direction == 3) y -= 0.2;
		if(direction == 4) y += 0.2;
		if(direction == 5) {
			x -= 0.2;
			y += 0.2;
		}
		if(direction == 6){
			x -=0.2;
			y -= 0.2;
		}
		if(direction == 7){
			x += 0.2;
			y += 0.2;
		}
		if(direction == 8){
			x += 0.2;
			y -= 0.2;
		}

	}
	
	public void die(){
		x = 0;
		y = 0;
	}

}
