/*
 * A double-buffered AWT canvas that runs the whole game. The constructor loads sprites, opens the
 * window, builds the map, star field, player, enemies and an inactive bullet, then enters gameLoop
 * and stays there. Each loop pass draws a frame, advances enemies, bullet hits, collisions and the
 * slide timer, sleeps 5 ms, then runs logic in 5 ms steps covering the elapsed time. Key callbacks
 * arrive on the AWT event thread and only set player flags, slide flags and the bullet, which the
 * loop reads.
 */
package client;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.io.IOException;
import java.net.URL;
import java.util.Random;

import javax.imageio.ImageIO;

public class GameBase extends Canvas implements KeyListener, MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	private BufferStrategy strategy;

	private Image playerImage;
	private Image playerHurtImage;
	private Image playerNotMoving;
	private Image playerHurtNotMoving;
	private Image sun;
	private Image barren;
	private Image starImage;
	private Image earthImage;
	private Image moon;
	private Image blueEnemy;
	private Image greenEnemy;
	private Image explosion;
	private Image laser;
	private Image greenEnemyHurt;
	private Image blueEnemyHurt;


	//Global Objects
	private Player player;
	private Map map;

	//Variables
	int startX, startY;
	int maxX, maxY;
	float cameraX, cameraY;
	int[][] star;

	int slideTime;

	/**
	 * Resolves the path through the context class loader; a missing resource or a read error ends
	 * the whole process with System.exit(0) instead of returning.
	 */
	public Image loadImage(String location){
		Image image = null;
		try {

			URL url = Thread.currentThread().getContextClassLoader().getResource(location);
			if (url == null) {
				System.err.println("Unable to find sprite: " + location);
				System.exit(0);
			}
			image = ImageIO.read(url);
		} catch (IOException e) {
			System.err.println("Unable to find sprite: " + location);
			System.exit(0);
		}

		return image;
	}

	Random rand = new Random();

	int stars = 2000;
	int enemys = 100;

	Enemy[] enemy = new Enemy[enemys];   

	Bullet bullet;

	public GameBase(){

		playerImage = loadImage ("images/player.png");
		playerHurtImage = loadImage ("images/playerHurt.png");
		playerNotMoving = loadImage("images/playerNotMoving.png");
		playerHurtNotMoving = loadImage("images/playerHurtNotMoving.png");
		sun = loadImage("images/sun.png");
		barren = loadImage("images/barren.png");
		starImage = loadImage("images/star.png");
		earthImage = loadImage("images/earth-like.png");
		laser = loadImage("images/laser.png");
		greenEnemy = loadImage("images/greenEnemy.png");
		blueEnemy = loadImage("images/blueEnemy.png");
		explosion = loadImage("images/explosion.png");
		greenEnemyHurt = loadImage("images/greenEnemyHurt.png");
		blueEnemyHurt = loadImage("images/blueEnemyHurt.png");

		moon = loadImage("images/moon.png");


		Frame frame = new Frame("Tiny Space!");
		frame.setLayout(null);
		setBounds(0, 0, 800, 600);
		frame.add(this);

		frame.setSize(800, 600);
		frame.setResizable(false);

		addKeyListener(this);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		frame.addKeyListener(this);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		frame.setVisible(true);
		// createBufferStrategy needs a displayable component, which setVisible provides here, and
		// strategy must exist before gameLoop draws.
		createBufferStrategy(2);
		strategy = getBufferStrategy();

		map = new Map();
		map.genUniverse();

		star = new int[map.WIDTH][map.HEIGHT];

		// Duplicate picks hit the same cell, so there are at most 2000 distinct stars.
		for(int i = 0; i < stars; i++){
			star[rand.nextInt(map.WIDTH)][rand.nextInt(map.HEIGHT)] = 1;
		}



		player = new Player(playerImage, playerHurtImage, playerNotMoving, playerHurtNotMoving, map, 14, 12, 200);

		for(int i = 0; i < enemys; i++){

			// nextFloat gives values in [0,1) on both axes, so every enemy starts inside the
			// top-left map cell, on team 0 or 1.
			enemy[i] = new Enemy(rand.nextFloat(), rand.nextFloat(),
					greenEnemy,
					greenEnemyHurt,
					blueEnemy,
					blueEnemyHurt,
					map, 100, rand.nextInt(2));
		}

		// A parked, invisible bullet with direction 0, which never moves, keeps bullet non-null
		// before the first shot.
		bullet = new Bullet((int)player.getX(), (int)player.getY(), 0);
		bullet.die();

		// gameLoop never sets gameRunning to false, so the constructor does not return and the
		// process ends only through System.exit.
		gameLoop();

	}



	public void gameLoop(){

		boolean gameRunning = true;
		long last = System.nanoTime();
		while(gameRunning){

			Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
			g.translate(0, 20);
			update(g);
			paint(g);

			g.dispose();
			strategy.show();

			if(slideLeft || slideRight || slideDown || slideUp){
				slideTime++;
			}
			// Enemies step once per frame with a fixed delta of 5, not scaled by elapsed time. A
			// kill is scored before respawn restores health to 100, so it counts once; attackEnemy
			// runs last, so the hurting flag it sets affects the next frame's move damage.
			for(int e = 0; e < enemys; e++){
				enemy[e].counter++;
				enemy[e].moveEnemy(5, player.getX(), player.getY());


				if(enemy[e].health <= 0){
					player.score += 10;
				}

				enemy[e].respawn();
				attackEnemy(e);
			}


			player.playerCollide();

			// Any key release starts one shared timer counted in frames; after 100 frames every
			// slide flag clears together.
			if(slideTime >= 100){
				slideTime = 0;
				slideLeft = false;
				slideRight = false;
				slideDown = false;
				slideUp = false;
			}

			Toolkit.getDefaultToolkit().sync();
			try { Thread.sleep(5); } catch (Exception e){System.out.print(e);}


			// Elapsed milliseconds include drawing and the sleep. Example: 13 ms runs logic(5)
			// twice, then logic(3). last is reset before the remainder step, so time spent in the
			// full steps is not carried into the next delta.
			long delta = (System.nanoTime() - last) / 1000000;

			for(int i = 0; i < delta/5; i++){
				logic(5);
			}


			last = System.nanoTime();
			if(delta % 5 !=0)
				logic(delta % 5);
		}


	}


	double angle = 0, earthAngle = 0;

	volatile boolean slideLeft, slideRight, slideDown, slideUp; 

	/**
	 * The hit test is a box of ±2 map units around the bullet. Each overlapping frame costs 10
	 * health and sets hurting, which removes 1 more in the next frame's move; a 100-health enemy
	 * dies after 10 overlapping frames.
	 */
	public void attackEnemy(int enemyNumber){
		if(bullet.visible && enemy[enemyNumber].x > bullet.x - 2 && enemy[enemyNumber].x < bullet.x + 2 &&
				enemy[enemyNumber].y > bullet.y - 2 && enemy[enemyNumber].y < bullet.y + 2)
		{
			enemy[enemyNumber].health -= 10;
			enemy[enemyNumber].hurting = true;
		} else{
			enemy[enemyNumber].hurting = false;
		}
	}


	/**
	 * Layers are drawn back to front: background, stars, planets and sun, enemies, bullet, player,
	 * then score. Every layer uses the same tile-to-pixel scale, camera subtraction and 11-tile
	 * shift, so they line up.
	 */
	public void paint(Graphics2D g){

		g.fillRect(0, 0, 800, 600);
		g.setColor(Color.BLACK);


		for (int x=0;x<map.WIDTH;x++){
			for (int y=0;y<map.HEIGHT;y++){
				if(star[x][y] == 1){
					g.setColor(Color.WHITE);
					g.drawImage(starImage, x*map.TILE_SIZE - (int)cameraX + (map.TILE_SIZE * 11), y*map.TILE_SIZE - (int)cameraY + (map.TILE_SIZE * 11), null);
				}
			}
		}

		// Orbits advance 0.2 degrees per frame, not per elapsed time, so a full turn takes 1800
		// frames; the barren planet and moon share angle. Positions are in pixels: with the star
		// at 18 tiles (576 px) and earthAngle 0, the earth is at (926, 576).
		angle += 0.2;
		if(angle >= 360)angle = 0;

		earthAngle += 0.2;
		if(earthAngle >= 360)earthAngle = 0;

		map.earthX = map.starX*map.TILE_SIZE + 350 * cosd(earthAngle);
		map.earthY = map.starY*map.TILE_SIZE + 350 * sind(earthAngle);

		map.barrenPlanetX = map.starX*map.TILE_SIZE + 650 * cosd(angle);
		map.barrenPlanetY = map.starY*map.TILE_SIZE + 650 * sind(angle);

		map.moonX = map.earthX + 150 * cosd(angle);
		map.moonY = map.earthY + 150 * sind(angle);

		// Each sprite is shifted up and left by 4 tiles (128 px) from its orbit point.
		g.drawImage(barren, (int)map.barrenPlanetX - (map.TILE_SIZE * 4) - (int)cameraX + (map.TILE_SIZE * 11), (int)map.barrenPlanetY - (map.TILE_SIZE * 4) - (int)cameraY + (map.TILE_SIZE * 11), null);
		g.drawImage(sun, (int)map.starX*map.TILE_SIZE  - (map.TILE_SIZE * 4) - (int)cameraX + (map.TILE_SIZE * 11), (int)map.starY* map.TILE_SIZE  - (map.TILE_SIZE * 4) - (int)cameraY + (map.TILE_SIZE * 11), null);
		g.drawImage(earthImage, (int)map.earthX  - (map.TILE_SIZE * 4) - (int)cameraX + (map.TILE_SIZE * 11), (int)map.earthY  - (map.TILE_SIZE * 4) - (int)cameraY + (map.TILE_SIZE * 11), null);
		g.drawImage(moon, (int)map.moonX  - (map.TILE_SIZE * 4) - (int)cameraX + (map.TILE_SIZE * 11), (int)map.moonY  - (map.TILE_SIZE * 4) - (int)cameraY + (map.TILE_SIZE * 11), null);

		for(int e = 0; e < enemys; e++){
			enemy[e].render(g, cameraX, cameraY);
			if(enemy[e].health <= 0){
				// The explosion is drawn for one frame: health is seen at or below zero here
				// before the loop's respawn runs later in the same pass.
				g.drawImage(explosion, (int)enemy[e].x*map.TILE_SIZE  - (int)cameraX + (map.TILE_SIZE * 11), (int)enemy[e].y* map.TILE_SIZE  - (int)cameraY + (map.TILE_SIZE * 11), null);
			}
		}

		// Only the right and lower limits set in logic hide the bullet; its position is cut to
		// whole tiles when drawn.
		if(bullet.x > maxX) bullet.visible = false;
		if(bullet.y > maxY) bullet.visible = false;
		if(bullet.visible) g.drawImage(laser, (int)bullet.x*map.TILE_SIZE  - (int)cameraX + (map.TILE_SIZE * 11), (int)bullet.y*map.TILE_SIZE  - (int)cameraY + (map.TILE_SIZE * 11), null);


		player.render(g, cameraX, cameraY);

		g.drawString("Score : " + player.score, 10, 20);

	}

	public double sind(double theta){
		return (Math.sin(theta * Math.PI / 180.0));
	}
	public double cosd(double theta){
		return (Math.cos(theta * Math.PI / 180.0));
	}

	/**
	 * Held keys give ±1 per axis, and an active slide adds 0.5 in the released direction, so
	 * pressing right while sliding right gives 1.5. The step is scaled by delta × 0.003, which is
	 * 0.015 units for a 5 ms step at speed 1.
	 */
	public void logic(long delta){
		float dx = 0;
		float dy = 0;

		if(player.left) dx -= 1;
		if(slideTime <= 100 && slideTime > 0){
			if(slideLeft) dx-=0.5;
		}
		if(player.right) dx += 1;
		if(slideTime <= 100 && slideTime > 0){
			if(slideRight) dx+=0.5;
		}
		if(player.up) dy -= 1;
		if(slideTime <= 100 && slideTime > 0){
			if(slideUp) dy-=0.5;
		}
		if(player.down) dy += 1;
		if(slideTime <= 100 && slideTime > 0){
			if(slideDown) dy+=0.5;
		}


		startX = (int)(player.getX() - 11);
		startY = (int)(player.getY() - 11);
		maxX = (int)player.getX() + 15;
		maxY = (int)player.getY() + 9;


		// Equals the player's position × TILE_SIZE in pixels, clamped to 400–1120 horizontally and
		// 400–1312 vertically; a player at x=14 gives 448, and one at x=5 gives 160, which is
		// raised to 400.
		cameraX = (player.getX() / map.TILE_SIZE) * map.TILE_SIZE * map.TILE_SIZE;
		cameraY =(player.getY() / map.TILE_SIZE) * map.TILE_SIZE * map.TILE_SIZE;

		if(cameraX < 400)cameraX = 400;
		if(cameraY < 400)cameraY = 400;
		if(cameraX > 800+320)cameraX = 800+320;
		if(cameraY > 800+512)cameraY = 800+512;


		if(startY < 0 ) startY = 0;
		if(startX < 0 ) startX = 0;
		if(maxY < 27) maxY = 27;
		if(maxX < 28) maxX = 28;
		if(startX > map.WIDTH - (29 - 3)) startX = map.WIDTH-(29 - 3);
		if(startY > map.HEIGHT - (29 - 9)) startY = map.HEIGHT - (29 - 9);


		if(maxY == 23+1) startY = 0;


		if(maxX > map.WIDTH) maxX = map.WIDTH;
		if(maxY > map.HEIGHT) maxY = map.HEIGHT;

		if(dx != 0 || dy != 0){
			player.checkBlocked(dx * delta * 0.003f,dy * delta * 0.003f);
		}

		player.respawn();
		player.playerDamage();

		// The timer counts logic steps, not frames: steps 1 to 79 move the bullet, so a shot
		// travels at most 15.8 units before it is hidden, reset and parked.
		if(bullet.visible){
			bullet.timer++;
			if(bullet.timer < 80){
				bullet.move();
			}else{
				bullet.visible = false;
				bullet.timer = 0;
				bullet.die();
			}

		}

	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public static void main(String [] argv){
		new GameBase();
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Space replaces the single bullet, starting at the player's truncated position. The diagonal
	 * checks run after the straight ones, so holding two keys wins. With no direction held, no new
	 * bullet is made and the current one is just shown again where it sits.
	 */
	public void keyPressed(KeyEvent e) {

		if(e.getKeyCode() == KeyEvent.VK_A) player.left = true;
		if(e.getKeyCode() == KeyEvent.VK_D) player.right = true;
		if(e.getKeyCode() == KeyEvent.VK_S) player.down = true;
		if(e.getKeyCode() == KeyEvent.VK_W) player.up = true;
		if(e.getKeyCode() == KeyEvent.VK_SPACE) {
			if(player.left){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 2);
			}
			else if(player.right){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 1);
			}else if(player.up){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 3);
			}else if(player.down){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 4);
			}

			if(player.down && player.left){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 5);
			}
			if(player.up && player.left){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 6);
			}
			if(player.down && player.right){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 7);
			}
			if(player.up && player.right){
				bullet = new Bullet((int)player.getX(), (int) player.getY(), 8);
			}
			bullet.visible = true;
		}
	}



	/**
	 * A release both stops that direction and starts a slide, which the loop's frame counter ends.
	 */
	public void keyReleased(KeyEvent e){
		if(e.getKeyCode() == KeyEvent.VK_A) {
			player.left = false;
			slideLeft = true;
		}
		if(e.getKeyCode() == KeyEvent.VK_D){
			player.right = false;
			slideRight = true;
		}
		if(e.getKeyCode() == KeyEvent.VK_S) {
			player.down = false;
			slideDown = true;
		}
		if(e.getKeyCode() == KeyEvent.VK_W) {
			player.up = false;
			slideUp = true;
		}
	}
}
