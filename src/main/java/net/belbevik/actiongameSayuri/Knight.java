/*
 * Keeps the player character's position, walking frame and attacks on a 32-pixel tile map, and
 * draws them onto an Android Canvas each frame. move turns a key event into a 16-pixel step
 * checked with Map.isMovable and picks the walking frame; draw crops that frame from a sprite
 * strip, spinning it while a rotation flag is set. shoot, shootBig and the skull variant of shoot
 * start a normal shot, a fifteen-piece burst or a fire stream, which drawFight, drawBig and
 * drawFire then advance and paint, so a start call comes before the matching draw calls. Screen
 * positions are world positions minus the scroll stored by setdXY. The images, map, hitnum,
 * boyState and spin counters are static and so shared by every instance.
 */
package net.belbevik.actiongameSayuri;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/** 主人公クラス
 */
public class Knight {
	/** イメージ */
	private static Bitmap image;
	private static Bitmap imageshoot;
	private static Bitmap imageban;
    private static Bitmap imagefire;
	/* 90°単位の向き */
    static final int UP    = 1;
    static final int RIGHT = 4;
    static final int DOWN  = 2;
    static final int LEFT  = 3;
    /** 移動方向 */
    private int ldirection;
    /** 移動先方向 */
    private int nxt_ldirection;
    /* イベント定数 */
    public static final int EVENT_NONE   = 0;
    public static final int EVENT_LEFT   = EVENT_NONE + 1;
    public static final int EVENT_RIGHT  = EVENT_LEFT + 1;
    public static final int EVENT_UP     = EVENT_RIGHT + 1;
    public static final int EVENT_DOWN   = EVENT_UP + 1;
    public static final int EVENT_SELECT = EVENT_DOWN + 1;
    public static final int EVENT_BIG    = EVENT_SELECT + 1;
    /** マップ */
    private static Map map;
    /** 幅、高さ */
    private static int KnightWidth, KnightHeight;
    /**
     * Sprite frame index 0 to 11, three walking frames each for up (0-2), right (3-5), down (6-8)
     * and left (9-11); shoot and shootBig read this range to pick the shot direction.
     */
    private static int boyState = 0;
    private static int rotL = 0,rotR = 0;
    /** 座標(ドット単位、画面左上が原点) */
    private int x, y;
    private int fx, fy;
    /** スクロール量(ドット単位) */
    private int map_x16, map_y16;
    /**
     * Remaining hits: starts at 7, init sets 5, sethitnum restores 7, setEnergy adds one and
     * drawbanset(true) takes one.
     */
    private static int hitnum = 7;
    /** ショット位置(ドット単位、画面左上が原点) */
    private int lx, ly;
    /** ショット方向 */
    private int lsdir;
    /**
     * Fire trail: each growing frame stores the head position at index fire_end; slot 0 is set at
     * launch.
     */
    private int[] fire_x = new int [30];
    private int[] fire_y = new int [30];
    private int imgcnt;
    /** ショットフラグSET/RESET */
    private boolean ls = false;
    /** ビッグショット座標 */
    private int lBx, lBy;
    /**
     * Fixed launch point of the burst, against which the moving lBx/lBy measure distance
     * travelled.
     */
    private int bx, by;
    /** ビッグショットフラグSET/RESET */
    private boolean lsBig = false;
    /**
     * Set when a fire stream has fully retracted; only the skull branch of shoot clears it.
     */
    private boolean fireflg = false;
    private boolean rotflgL = false;
    private boolean rotflgR = false;
    /* ビッグクラスター座標 */
    private int[] cluster_x = new int [15];
    private int[] cluster_y = new int [15];
    
    private int time_cnt;
    /**
     * fire_end counts trail slots written and fire_start counts slots removed while shrinking;
     * fire_start_end is true while the stream grows.
     */
    private int fire_end = 0;
    private int fire_start = 0;
    private boolean fire_start_end = true;

    private boolean drawbansetflg = false;
    private int drawban_cnt;
    
    Matrix matrix = new Matrix();
    Matrix matrix2 = new Matrix();

	
    /** 初期化 */
    static void init(Bitmap _image, Bitmap _imageshoot, Bitmap _imageban, Bitmap _imagefire, Map _map) {
		// イメージ格納
		image = _image;
		imageshoot = _imageshoot;
		imageban = _imageban;
		imagefire = _imagefire;
		// マップ格納
		map = _map;
		/* 四角形の幅、高さ */
		KnightWidth = 40;
		KnightHeight = 60;
		hitnum = 5;
	}


	/** 座標(左上原点)格納 */
	void setXY(int x, int y) {
		// Takes tile coordinates and stores pixels, e.g. tile (3, 2) becomes (96, 64).
		this.x = x*32; this.y = y*32;
	}
	
	boolean getfireflg() {
		return fireflg;
	}
	
	void sethitnum() {
		hitnum = 7;
	}
	
	void setEnergy() {
		hitnum++;
	}
	
	/** スクロール量格納 */
	void setdXY(int map_dx, int map_dy, boolean scx, boolean scy) {
		
		// Scroll is kept only for an axis that is scrolling; otherwise zero, so drawing on that
		// axis uses world coordinates as they are.
		if (scx) {map_x16 = map_dx;}
		if (scy) {map_y16 = map_dy;}
		if (!scx) {map_x16 = 0;}
		if (!scy) {map_y16 = 0;}
	}

	/** X座標が渡される */
	int getX() {
		return x;
	}
	
	/** Y座標が渡される */
	int getY() {
		return y;
	}
	
	int getlX() {
		return lx;
	}
	
	int getlY() {
		return ly;
	}
	
	/** ショットの状態 */
	boolean getls() {
		return ls;
	}

	/** ショット停止 */
	void shoot_stop() {
		ls = false;
	}
	
	boolean getlsBig() {
		return lsBig;
	}
	
	/**
	 * Returns the live arrays, so callers see each later update from drawBig.
	 */
	int[] getClsX() {
		return cluster_x;
	}
	int[] getClsY() {
		return cluster_y;
	}
	
	int gethitnum() {
		return hitnum;
	}
	
	/**
	 * Starts an 11-frame hit overlay in draw (count 10 down to 0, then cleared); true also spends
	 * one hitnum, false turns the overlay off.
	 */
	void drawbanset(boolean flg) {
		drawbansetflg = flg;
		drawban_cnt = 10;
		if (flg) hitnum --;
	}

	/** 指定座標が自機の範囲に含まれたらヒット(true) */
	boolean isHit(int x1, int y1) {
		// Inclusive box from the top-left corner: with the knight at (64, 96), point (104, 156)
		// hits and (105, 156) misses.
		return x <= x1 && x1 <= x + KnightWidth && y <= y1	&& y1 <= y + KnightHeight;
	}

	/** 自機のショット */
	void shoot(int keyEvent, boolean skullflg) {

		// A shot starts only when none is in flight; its direction follows the current walking
		// frame.
		if (!ls && keyEvent == EVENT_SELECT) {
			ls = true;
			lx = x + 10; 
			ly = y + 20;
			if (boyState >= 9 && boyState <= 11){
				lsdir = LEFT;
			} else if (boyState >= 3 && boyState <= 5){
				lsdir = RIGHT;
			} else if (boyState >= 0 && boyState <= 2){
				lsdir = UP;
			} else if (boyState >= 6 && boyState <= 8){
				lsdir = DOWN;
			}
			// The skull variant launches the fire stream: it resets the trail counters and records
			// the origin fx/fy from which drawFire measures range.
			if (skullflg) {
				//ドクロバッド
				System.out.println("■skullflg");
				lx = x;
				ly = y + 5;
				fire_x[0] = x;
				fire_y[0] = y + 10;
				fire_end = 0;
				fire_start = 0;
				fire_start_end = true;
				fireflg = false;
				fx = x;
				fy = y;
			}
		}	
	}

	/**
	 * The direction is refreshed on every big-shot event, even during a burst, and lsdir is the
	 * same field the normal shot and fire read.
	 */
	void shootBig(int keyEvent) {
		if (keyEvent == EVENT_BIG){
			if (boyState >= 9 && boyState <= 11){
				lsdir = LEFT;
			} else if (boyState >= 3 && boyState <= 5){
				lsdir = RIGHT;
			} else if (boyState >= 0 && boyState <= 2){
				lsdir = UP;
			} else if (boyState >= 6 && boyState <= 8){
				lsdir = DOWN;
			}
			if (!lsBig){
				lsBig = true;
				System.out.println("■shootBig");
				lBx = x; lBy = y;
				bx = x; by = y;
				time_cnt = 0;
			}
		}
	}

	
	void drawban(Canvas canvas) {
		canvas.drawBitmap(imageban, x - 5 - map_x16, y - (imageban.getHeight()) + 30 - map_y16, null);
	}
	
	/**　ショットを描画　*/
	void drawFight(Canvas canvas, int score) {
		boolean wall_flg = map.isShootable(lx, ly +10);
		if (ls) {
			if (lsdir == LEFT) {
				// Range is measured from the knight's current position. Moving right from x+10,
				// the gaps seen are 10, 42, 74, 106, then 138 passes 120 on the fifth frame; that
				// frame still steps and draws because drawing sits inside this block.
				if (lx < 0 || (x - lx) > 120 || wall_flg){
					ls = false;
				}
				lx -= 32;
			}
			else if(lsdir == RIGHT){
				if ((lx - x) > 120 || wall_flg){
					ls = false;
				}
				lx += 32;
			}
			else if(lsdir == UP){
				if ((y - ly) > 120 || wall_flg){
					ls = false;
				}
				ly -= 32;
			}
			else if(lsdir == DOWN){
				if ((ly - y) > 120 || wall_flg){
					ls = false;
				}
				ly += 32;
			}

			canvas.drawBitmap(imageshoot, lx - map_x16, ly - map_y16, null);
		}
	}
	
	/**　炎描画　*/
	void drawFire(Canvas canvas) {
		// The wall check uses the head position before this frame's step; matrix2 turns the fire
		// piece 0, 90, 180 or 270 degrees for up, right, down or left.
		boolean wall_flg = map.isShootable(lx, ly);
		matrix2.reset();
		switch (lsdir){
			case LEFT:
				matrix2.postRotate(270);
				// Out of range, past the map edge or at a wall, the head stops and the stream
				// switches to shrinking; it ends on a later frame when fire_start has caught up
				// with fire_end, which sets fireflg and resets the counters.
				if (lx < 0 || (fx - lx) > 360 || wall_flg){
					fire_start_end = false;
					if (fire_end == fire_start) {
						ls = false;
						if (!fireflg) fireflg = true;
						fire_start_end = true;
						fire_end = 0; 
						fire_start = 0;
					}
				} else {
					lx -= 32;
				}
				break;
			case RIGHT:
				matrix2.postRotate(90);
				// Horizontal range is 360 from fx, vertical 240; moving right the head steps 12
				// times (0 to 352) and stops when lx - fx reaches 384.
				if ((lx > 1440) || (lx - fx) > 360 || wall_flg){
					fire_start_end = false;
					if (fire_end == fire_start) {
						ls = false;
						if (!fireflg) fireflg = true;
						fire_start_end = true;
						fire_end = 0; 
						fire_start = 0;
					}
				} else {
					lx += 32;
				}
				break;
			case UP:
				matrix2.postRotate(0);
				if (ly < 0 || (fy - ly) > 240 || wall_flg){
					fire_start_end = false;
					if (fire_end == fire_start) {
						ls = false;
						if (!fireflg) fireflg = true;
						fire_start_end = true;
						fire_end = 0; 
						fire_start = 0;
					}
				} else {
					ly -= 32;
				}
				break;
			case DOWN:
				matrix2.postRotate(180);
				if ((ly > 1440) || (ly - fy) > 240 || wall_flg){
					fire_start_end = false;
					if (fire_end == fire_start) {
						ls = false;
						if (!fireflg) fireflg = true;
						fire_start_end = true;
						fire_end = 0;
						fire_start = 0;
					}
				} else {
					ly += 32;
				}
				break;
		}
		// While growing, the new head is appended and slots 4 through fire_end are drawn, so slots
		// 0 to 3 near the origin never show.
		if (fire_start_end && ls) {
			fire_end ++;
			fire_x[fire_end] = lx;
			fire_y[fire_end] = ly;
			for (int i =4; i <= fire_end; i++) {
				Bitmap image160 = Bitmap.createBitmap(imagefire, 0, 0,
						46 , 48, matrix2, true);
				canvas.drawBitmap(image160, 
						fire_x[i] - map_x16, fire_y[i] - map_y16, null);
			}
		} else if (!fire_start_end && ls) {
			// While shrinking the upper bound drops by one per frame, so pieces vanish from the
			// far end back toward the knight; with fire_end 12 and fire_start 3, slots 4 to 9 are
			// drawn.
			fire_start ++;
			for (int i =4; i <= fire_end - fire_start; i++) {
				Bitmap image160 = Bitmap.createBitmap(imagefire, 0, 0,
						46 , 48, matrix2, true);
				canvas.drawBitmap(image160, 
						fire_x[i] - map_x16, fire_y[i] - map_y16, null);
			}
		}
	}

	/** 自機の移動 */
	boolean move(int keyState, int keyEvent, int clock) {
		// 現在地退避
		int dx = x; int dy = y;

		// キー入力に応じて移動先を計算する
		if (keyEvent == EVENT_LEFT) {
			// Steps are 16 pixels, half a tile; the frame is clock % 3 offset into that
			// direction's block of three.
			dx -= 16;
			boyState = (clock % 3) + 9;
			// When ActionView.rand(4) returns 1 a left spin starts unless one is running, and any
			// right spin is cancelled.
			if ((ActionView.rand(4) == 1) && (!rotflgL)) {rotflgL = true; rotflgR = false;};
		} else if (keyEvent == EVENT_RIGHT) {
			dx += 16;
			boyState = (clock % 3) + 3;
			if ((ActionView.rand(4) == 1) && (!rotflgR)) {rotflgR = true; rotflgL = false;};
		} else if (keyEvent == EVENT_UP) {
			dy -= 16;
			boyState = (clock % 3);
		} else if (keyEvent == EVENT_DOWN) {
			dy += 16;
			boyState = (clock % 3) + 6;
		} 
		// These clamps act on the current x and y; an accepted move below replaces both with dx
		// and dy.
		if (x < 0) x = 0;
		if (x > 1400) x = 1408;
		if (y < 0) y = 0;
		if (y > 1380) y = 1408;

		// 主人公がマップ上を移動できるか
		if (map.isMovable(dx/32, (dy+32)/32)) {
			// マップ座標を決定
			x = dx;
			 y = dy;
			return true;
		} else {
			System.out.println("★Knight NO Movable" + x + "," + y);
			return false;
		}
	}

	/** 自機を画面の指定座標に描画 */
	void draw(Canvas canvas) {
		// A right spin advances only on right-facing frames and blocks the left branch meanwhile;
		// each angle lasts two draws in the order 0, 90, 180, 270, and the ninth draw resets it.
		matrix.reset();
		if (rotflgR) {
			if (boyState >= 3 && boyState <= 5){
				if (rotR <= 1){
					matrix.postRotate(0); rotR ++;
				} else if (rotR >= 2 && rotR <= 3){
					matrix.postRotate(90); rotR ++;
				} else if (rotR >= 4 && rotR <= 5){
					matrix.postRotate(180); rotR ++;
				} else if (rotR >= 6 && rotR <= 7){
					matrix.postRotate(270); rotR ++;
				} else {
					rotR = 0; rotflgR = false; matrix.postRotate(0);
				}
			}
		} else if (rotflgL && boyState >= 9 && boyState <= 11){
			// The left spin turns the other way: 0, 270, 180, 90.
			if (rotL <= 1){
				matrix.postRotate(0); rotL ++;
			} else if (rotL >= 2 && rotL <= 3){
				matrix.postRotate(270); rotL ++;
			} else if (rotL >= 4 && rotL <= 5){
				matrix.postRotate(180); rotL ++;
			} else if (rotL >= 6 && rotL <= 7){
				matrix.postRotate(90); rotL ++;
			} else {
				rotL = 0; rotflgL = false; matrix.postRotate(0);
			}
		}
		// Frame n is the 40-pixel column starting at n * 40, e.g. frame 10 starts at 400; the
		// rotation is applied while cropping.
		Bitmap image00 = Bitmap.createBitmap(image, boyState * 40, 0,
					 40 , image.getHeight(), matrix, true);
		canvas.drawBitmap(image00, x - map_x16, y - map_y16, null);
		matrix.postRotate(0);
		if (drawbansetflg){
			canvas.drawBitmap(imageban, x + 1 - map_x16, y - map_y16, null);
			if (drawban_cnt > 0) drawban_cnt--; else drawbansetflg = false;
		}
		
	}
	
	boolean drawBig(Canvas canvas){
		//判定時間カウント
		time_cnt ++;
		boolean bigshoot_flg = false;
		if (lsBig) {
			// ビッグショットの４方向定式
			if (lsdir == UP) {
				//Yマイナス方向
				if ((by - lBy) > 240){
					lsBig = false;
					bigshoot_flg = true;
					time_cnt = 0;
					System.out.println("★Boy lsBig=false");
				}
					lBy -= 8;
					// Pieces fan out quadratically: along the travel axis pieces 6 to 8 lead by
					// time_cnt²/2 and outer ones down to /8, while across it they spread up to
					// ±time_cnt². With time_cnt 10, piece 7 is 50 ahead of lBy and piece 0 is 12
					// ahead and 100 to the left.
					cluster_y[0] = lBy  - (time_cnt * time_cnt / 8);
					cluster_y[1] = lBy  - (time_cnt * time_cnt / 7);
					cluster_y[2] = lBy  - (time_cnt * time_cnt / 6);
					cluster_y[3] = lBy  - (time_cnt * time_cnt / 5);
					cluster_y[4] = lBy  - (time_cnt * time_cnt / 4);
					cluster_y[5] = lBy  - (time_cnt * time_cnt / 3);
					cluster_y[6] = lBy  - (time_cnt * time_cnt / 2);
					cluster_y[7] = lBy  - (time_cnt * time_cnt / 2);
					cluster_y[8] = lBy  - (time_cnt * time_cnt / 2);
					cluster_y[9] = lBy  - (time_cnt * time_cnt / 3);
					cluster_y[10]= lBy  - (time_cnt * time_cnt / 4);
					cluster_y[11]= lBy  - (time_cnt * time_cnt / 5);
					cluster_y[12]= lBy  - (time_cnt * time_cnt / 6);
					cluster_y[13]= lBy  - (time_cnt * time_cnt / 7);
					cluster_y[14]= lBy  - (time_cnt * time_cnt / 8);
					cluster_x[0] = lBx  - (time_cnt * time_cnt);
					cluster_x[1] = lBx  - (time_cnt * time_cnt / 2);
					cluster_x[2] = lBx  - (time_cnt * time_cnt / 3);
					cluster_x[3] = lBx  - (time_cnt * time_cnt / 4);
					cluster_x[4] = lBx  - (time_cnt * time_cnt / 5);
					cluster_x[5] = lBx  - 8 - time_cnt;
					cluster_x[6] = lBx  - 5;
					cluster_x[7] = lBx;
					cluster_x[8] = lBx  + 5;
					cluster_x[9] = lBx  + 8 + time_cnt;
					cluster_x[10]= lBx  + (time_cnt * time_cnt / 5);
					cluster_x[11]= lBx  + (time_cnt * time_cnt / 4);
					cluster_x[12]= lBx  + (time_cnt * time_cnt / 3);
					cluster_x[13]= lBx  + (time_cnt * time_cnt / 2);
					cluster_x[14]= lBx  + (time_cnt * time_cnt);
			} else if (lsdir == DOWN) {
				//Yプラス方向
				if ((lBy - by) > 240){
					lsBig = false;
					bigshoot_flg = true;
					time_cnt = 0;
					System.out.println("★Boy lsBig=false");
				}
				lBy += 8;
				cluster_y[0] = lBy + (time_cnt * time_cnt / 8);
				cluster_y[1] = lBy + (time_cnt * time_cnt / 7);
				cluster_y[2] = lBy + (time_cnt * time_cnt / 6);
				cluster_y[3] = lBy + (time_cnt * time_cnt / 5);
				cluster_y[4] = lBy + (time_cnt * time_cnt / 4);
				cluster_y[5] = lBy + (time_cnt * time_cnt / 3);
				cluster_y[6] = lBy + (time_cnt * time_cnt / 2);
				cluster_y[7] = lBy + (time_cnt * time_cnt / 2);
				cluster_y[8] = lBy + (time_cnt * time_cnt / 2);
				cluster_y[9] = lBy + (time_cnt * time_cnt / 3);
				cluster_y[10]= lBy + (time_cnt * time_cnt / 4);
				cluster_y[11]= lBy + (time_cnt * time_cnt / 5);
				cluster_y[12]= lBy + (time_cnt * time_cnt / 6);
				cluster_y[13]= lBy + (time_cnt * time_cnt / 7);
				cluster_y[14]= lBy + (time_cnt * time_cnt / 8);
				cluster_x[0] = lBx  - (time_cnt * time_cnt);
				cluster_x[1] = lBx  - (time_cnt * time_cnt / 2);
				cluster_x[2] = lBx  - (time_cnt * time_cnt / 3);
				cluster_x[3] = lBx  - (time_cnt * time_cnt / 4);
				cluster_x[4] = lBx  - (time_cnt * time_cnt / 5);
				cluster_x[5] = lBx  - 8 - time_cnt;
				cluster_x[6] = lBx  - 5;
				cluster_x[7] = lBx;
				cluster_x[8] = lBx  + 5;
				cluster_x[9] = lBx  + 8 + time_cnt;
				cluster_x[10]= lBx  + (time_cnt * time_cnt / 5);
				cluster_x[11]= lBx  + (time_cnt * time_cnt / 4);
				cluster_x[12]= lBx  + (time_cnt * time_cnt / 3);
				cluster_x[13]= lBx  + (time_cnt * time_cnt / 2);
				cluster_x[14]= lBx  + (time_cnt * time_cnt);
			} else if (lsdir == LEFT) {
				//Xマイナス方向
				if ((bx - lBx) > 240){
					lsBig = false;
					bigshoot_flg = true;
					time_cnt = 0;
					System.out.println("★Boy lsBig=false");
				}
				lBx -= 8;
				cluster_x[0] = lBx  - (time_cnt * time_cnt / 8);
				cluster_x[1] = lBx  - (time_cnt * time_cnt / 7);
				cluster_x[2] = lBx  - (time_cnt * time_cnt / 6);
				cluster_x[3] = lBx  - (time_cnt * time_cnt / 5);
				cluster_x[4] = lBx  - (time_cnt * time_cnt / 4);
				cluster_x[5] = lBx  - (time_cnt * time_cnt / 3);
				cluster_x[6] = lBx  - (time_cnt * time_cnt / 2);
				cluster_x[7] = lBx  - (time_cnt * time_cnt / 2);
				cluster_x[8] = lBx  - (time_cnt * time_cnt / 2);
				cluster_x[9] = lBx  - (time_cnt * time_cnt / 3);
				cluster_x[10]= lBx  - (time_cnt * time_cnt / 4);
				cluster_x[11]= lBx  - (time_cnt * time_cnt / 5);
				cluster_x[12]= lBx  - (time_cnt * time_cnt / 6);
				cluster_x[13]= lBx  - (time_cnt * time_cnt / 7);
				cluster_x[14]= lBx  - (time_cnt * time_cnt / 8);
				// Sideways bursts use the same shape with the axes swapped; LEFT and RIGHT both
				// put piece 0 above the line and piece 14 below.
				cluster_y[0] = lBy  - (time_cnt * time_cnt);
				cluster_y[1] = lBy  - (time_cnt * time_cnt / 2);
				cluster_y[2] = lBy  - (time_cnt * time_cnt / 3);
				cluster_y[3] = lBy  - (time_cnt * time_cnt / 4);
				cluster_y[4] = lBy  - (time_cnt * time_cnt / 5);
				cluster_y[5] = lBy  - 8 - time_cnt;
				cluster_y[6] = lBy  - 5;
				cluster_y[7] = lBy;
				cluster_y[8] = lBy  + 5;
				cluster_y[9] = lBy  + 8 + time_cnt;
				cluster_y[10]= lBy  + (time_cnt * time_cnt / 5);
				cluster_y[11]= lBy  + (time_cnt * time_cnt / 4);
				cluster_y[12]= lBy  + (time_cnt * time_cnt / 3);
				cluster_y[13]= lBy  + (time_cnt * time_cnt / 2);
				cluster_y[14]= lBy  + (time_cnt * time_cnt);
			} else if (lsdir == RIGHT) {
				//Xプラス方向
				if ((lBx - bx) > 240){
					lsBig = false;
					bigshoot_flg = true;
					time_cnt = 0;
					System.out.println("★Boy lsBig=false");
				}
				lBx += 8;
				cluster_x[0] = lBx  + (time_cnt * time_cnt / 8);
				cluster_x[1] = lBx  + (time_cnt * time_cnt / 7);
				cluster_x[2] = lBx  + (time_cnt * time_cnt / 6);
				cluster_x[3] = lBx  + (time_cnt * time_cnt / 5);
				cluster_x[4] = lBx  + (time_cnt * time_cnt / 4);
				cluster_x[5] = lBx  + (time_cnt * time_cnt / 3);
				cluster_x[6] = lBx  + (time_cnt * time_cnt / 2);
				cluster_x[7] = lBx  + (time_cnt * time_cnt / 2);
				cluster_x[8] = lBx  + (time_cnt * time_cnt / 2);
				cluster_x[9] = lBx  + (time_cnt * time_cnt / 3);
				cluster_x[10]= lBx  + (time_cnt * time_cnt / 4);
				cluster_x[11]= lBx  + (time_cnt * time_cnt / 5);
				cluster_x[12]= lBx  + (time_cnt * time_cnt / 6);
				cluster_x[13]= lBx  + (time_cnt * time_cnt / 7);
				cluster_x[14]= lBx  + (time_cnt * time_cnt / 8);
				cluster_y[0] = lBy  - (time_cnt * time_cnt);
				cluster_y[1] = lBy  - (time_cnt * time_cnt / 2);
				cluster_y[2] = lBy  - (time_cnt * time_cnt / 3);
				cluster_y[3] = lBy  - (time_cnt * time_cnt / 4);
				cluster_y[4] = lBy  - (time_cnt * time_cnt / 5);
				cluster_y[5] = lBy  - 8 - time_cnt;
				cluster_y[6] = lBy  - 5;
				cluster_y[7] = lBy;
				cluster_y[8] = lBy  + 5;
				cluster_y[9] = lBy  + 8 + time_cnt;
				cluster_y[10]= lBy  + (time_cnt * time_cnt / 5);
				cluster_y[11]= lBy  + (time_cnt * time_cnt / 4);
				cluster_y[12]= lBy  + (time_cnt * time_cnt / 3);
				cluster_y[13]= lBy  + (time_cnt * time_cnt / 2);
				cluster_y[14]= lBy  + (time_cnt * time_cnt);
			}
			for (int i = 0; i <= 14; i++) {
				canvas.drawBitmap(imageshoot, cluster_x[i] - map_x16, cluster_y[i] - map_y16, null);
			}
		}
		// True only on the frame the burst ends.
		return bigshoot_flg;
	}
}
