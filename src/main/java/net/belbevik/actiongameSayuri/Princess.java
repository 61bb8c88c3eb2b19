/*
 * Moves and draws one character on the shared tile Map. Princess.init stores the sprite sheet, a
 * second image and the Map in static fields shared by all instances, and setdXY sets a static
 * pixel scroll offset that draw and drawban subtract. Each move call advances a tick, and on every
 * second tick the character either steps 16 pixels away from the knight when close or patrols back
 * and forth, setting a sprite frame in pState that draw then cuts from the sheet.
 */
package net.belbevik.actiongameSayuri;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

// 姫クラス
public class Princess {

	private static final int S_TITLE = 0;

	private static final int S_PLAY = 1;

	private static final int S_GAMEOVER = 2;


	// マップクラス
	private static Map map;

	// 姫の画像ハンドル
	private static Bitmap image00;
	// drawbanで描く画像ハンドル
	private static Bitmap image16;

	// 座標
	private int eX=0;
	private int eY=0;

	private int dx=0;
	private int dy=0;
	/**
	 * Advances once per two move calls and drives the animation frame (clock % 3) and the patrol
	 * phase (clock % 100).
	 */
	private int clock=0;

	// 移動量
	private int ax=16;
	/**
	 * Signed 16-pixel patrol steps; a blocked step flips the sign instead of moving.
	 */
	private int ay=16;

	// MAPの位置設定
	private static int init=0;
	/**
	 * Static, so every Princess shares one scroll offset.
	 */
	private static int  map_dx16=0;
	private static int  map_dy16=0;


	private int lx=0;
	private int ly=0;


	private boolean ls=false;

	private int pState=0;

	private int lsdir=0;
	private boolean jumpflg;
	private int enemyType;
	private boolean drawbansetflg=false;

	private int imgcnt=0;

	private boolean setflg=false;
	private int setnum=0;
	private int dir=0;
	private int drawban_cnt;
	private int tick = ActionView.rand(2);

	Princess() {}

	// 初期化
	// 画像とマップを指定
	static void init(Bitmap _image00,Bitmap _image16,Map _map) {
		image16 = _image16;
		image00 = _image00;
		map = _map;
	}

	int getX() {
		return eX;
	}

	int getY() {
		return eY;
	}

	boolean getls() {
		return ls;
	}

	// 状態をセットする
	// アニメの切り替え
	void setState(int state) {
		pState = state;
	}

	// 座標をマップ単位で設定する
	void setXY(int eX,int eY) {
		// Takes tile coordinates and stores pixels; 0 on either axis becomes 1, so setXY(0, 5)
		// puts the character at (32, 160).
		if (eY==0) {
			eY=1;
		}
		if (eX==0) {
			eX=1;
		}
		this.eX = eX * 32;
		this.eY = eY * 32;
	}

	// MAPの位置設定(スクロールしない方向は0を設定)
	void setdXY(int map_dx,int map_dy,boolean scx,boolean scy) {
		// A false flag pins that axis to 0 whatever value is passed.
		if(scx){
			map_dx16 = map_dx;
		}
		if(scy){
			map_dy16 = map_dy;
		}
		if(scx==false){
			map_dx16 = 0;
		}
		if(scy==false){
			map_dy16 = 0;
		}
	}

	void shoot_stop() {
		this.ls = false;

	}


	// 矢に当たったかを返す
	boolean isHit(int lx,int ly) {
		boolean result = false;
		// The hit box runs 2 pixels beyond the 40-pixel width on each side, and from 10 pixels
		// above the top down to eY+40.
		if(eX-2<=lx && lx<=eX+40+2) {
			if(eY-10<=ly && ly<=eY+40) {
				result = true;
			}
		}
		return result;
	}

	// 移動するメソッド
	void move(int clock,int knightX, int knightY) {
		// Only calls where tick reaches 2 do any work, which halves the movement rate.
		tick++;
		if (tick >= 2) {
			tick = 0;
			this.clock++;
			// 移動量の設定
			int dx = eX;
			int dy = eY;
				// 騎士に近いとき
		    	if(calcLen(eX,eY,knightX,knightY) < 80) {
		    		// 0なら左右を優先して動く
		    		int dir=ActionView.rand(2);
		    		// Within 80 pixels (Manhattan distance, see calcLen) the step goes away from
		    		// the knight, e.g. an eX smaller than knightX moves 16 pixels to smaller x;
		    		// the random dir picks whether the horizontal or the vertical difference is
		    		// tested first.
		    		if(dir==0){
				    	// 騎士との位置で左右と上下に動く
		    			if(this.eX < knightX) {
		    				dx = dx - 16;
		    				// Frames per direction: 0–2 moving to smaller y, 3–5 to larger x, 6–8
		    				// to larger y, 9–11 to smaller x.
		    				pState=this.clock % 3+9;
		    			} else if(this.eX > knightX) {
		    				dx = dx + 16;
		    				pState=this.clock % 3+3;
		    			} else if(this.eY < knightY) {
		    				dy = dy - 16;
		    				pState=this.clock % 3;
		    			} else if(this.eY > knightY) {
		    				dy = dy + 16;
		    				pState=this.clock % 3+6;
		    			}
		    			}
		    		// 1なら
		    		if(dir >= 1){
				    	// 騎士との位置で上下と左右に動く
		    			if(this.eY < knightY) {
		    				dy = dy - 16;
		    				pState=this.clock % 3;
		    			} else if(this.eY > knightY) {
		    				dy = dy + 16;
		    				pState=this.clock % 3+6;
		    			} else if(this.eX < knightX) {
		    				dx = dx - 16;
		    				pState=this.clock % 3+9;
		    			} else if(this.eX > knightX) {
		    				dx = dx + 16;
		    				pState=this.clock % 3+3;
		    			}
		    		}
		    		// 移動先が移動可能かを判断する
		    		if(map.isMovable(dx / 32,(dy + 32) / 32)) {
		    			// 移動する
		    			eX = dx;
		    			eY = dy;
		    		}
		    	} else {
		    		// 往復移動
		    		if(this.clock % 100 < 50) {
		    			// For 50 of every 100 clocks the patrol runs horizontally, then vertically
		    			// for the next 50.
		    			dx = this.eX + this.ax;
		    			// The tile tested is one row below the top-left corner, so eY 64 checks
		    			// row (64+32)/32 = 3, in the lower part of the 60-pixel sprite.
		    			if(map.isMovable(dx / 32,(dy + 32) / 32)) {
		    				this.eX = dx;
		    			} else {
		    				this.ax = -this.ax;
		    			}
		    			if(this.ax > 0) {
		    				this.pState=this.clock % 3+3;
		    			} else {
		    				this.pState=this.clock % 3+9;
		    			}
		    		} else {
		    			// dx still holds eX here, so the vertical step tests the current column.
		    			dy = this.eY + this.ay;
		    			if(map.isMovable(dx / 32,(dy + 32) / 32)) {
		    				this.eY = dy;
		    			} else {
		    				ay = -ay;
		    			}
		    			if(this.ay > 0) {
		    				this.pState=this.clock % 3+6;
		    			} else {
		    				this.pState=this.clock % 3;
		    			}
		    		}
		    	}

			    		// 範囲外の場合の処理
			    		if (eX < 0) {
			    			// Keeps the position within 32..1408 pixels of the 45-tile, 32-pixel
			    			// grid; the clamps apply after either kind of move.
			    			this.eX = 32;//左へ移動しない
			    		}
			    		if (eX > 1440) {
			    			this.eX = 1408;//右へ移動しない
			    		}
			    		if (eY < 0) {
			    			this.eY = 32;//上へ移動しない
			    		}
			    		if (eY > 1440) {
			    			this.eY = 1408;//下へ移動しない
			    		}
		}



	}



	private int calcLen(int x1,int y1,int x2,int y2) {
		// Manhattan distance, e.g. (0,0) to (30,40) gives 70, inside the 80-pixel flee range.
		return Math.abs(x1 - x2) + Math.abs(y1 - y2);
	}


	// 描写する
	void draw(Canvas canvas) {
			// Each frame is a 40×60 cell in one row of the sheet, picked by pState, e.g. pState 4
			// uses x 160 to 199.
			Rect src = new Rect(
				pState * 40,
				0,
				pState * 40 + 40,
				60
		);
		Rect dst = new Rect(
				eX - map_dx16,
				eY - map_dy16,
				eX + 40 - map_dx16,
				eY + 60 -  map_dy16
		);
        canvas.drawBitmap(image00, src, dst, null);


    }

	// image16を描く
	void drawban(Canvas canvas) {
				        // Drawn 10 pixels left of and 20 above the character's position, after the
				        // scroll offset.
				        canvas.drawBitmap(image16,this.eX-10-map_dx16,this.eY-20-map_dy16,null);
	}

	// 指定した座標と重なったかを返す
	boolean isHitPrincess(int boyX,int boyY) {
		boolean result = false;
		// Matches only when y is exactly equal and x is within 20 pixels either way.
		if(eX-20 <= boyX && boyX <= eX+20) {
			if(eY == boyY) {
				result = true;
			}
		}
		return result;
	}




}
