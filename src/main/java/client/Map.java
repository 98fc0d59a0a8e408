package client;

import java.util.Random;

public class Map {

	
	//MAP
	int TILE_SIZE = 32;          //Size of individual tiles
	int WIDTH = 100;             //Number of tiles on x axis
	int HEIGHT = 100;  

	Random rand = new Random();
	
	double starX, starY;
	
	double barrenPlanetX, barrenPlanetY;
	
	double earthX, earthY;
	
	double moonX, moonY;
	
	public void genUniverse(){
		// Integer division: 100 / 2 - 32 = 18, so the star sits at tile (18,18).
		starX = WIDTH / 2 - 32;
		starY = HEIGHT / 2 - 32;
		
		
	}
	
	
}
