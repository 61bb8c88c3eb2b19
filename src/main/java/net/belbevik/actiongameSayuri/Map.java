/*
 * Holds one 45×45 grid of tile codes shared by every Map instance through static fields, and
 * answers questions about it: whether a tile cell can be walked on, whether a pixel point stops a
 * shot, and how many CARROT cells remain. init must run first, since it stores the tile strip, the
 * castle picture and the screen size that draw depends on. draw renders the visible window of the
 * grid from a tile offset, cutting each 32×32 tile from a horizontal strip by its code. It then
 * lays the castle picture over the grid and, for a limited number of frames, labels the gate.
 */
package net.belbevik.actiongameSayuri;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

// マップクラス
public class Map {
    // マップの状態
    static final int    NON         = 0;
    /**
     * Codes double as the tile's column in the strip image, so NON and NONE share 0 and STOP and
     * LAMP share 5; the strip needs a 32-pixel column for each code that is drawn.
     */
    static final int    NONE        = 0;
    static final int    TREE        = 1;
    static final int    CARROT      = 2;
    static final int    BALL        = 3;
    static final int    WALL        = 4;
    static final int    STOP        = 5;
    static final int    LAMP        = 5;
    static final int    GATE        = 6;
    static final int    NONE_EARTH  = 7;
    static final int    KABE        = 8;
    static final int    FLOWER 		= 9;
    static final int    TOWER 		= 10;
    static final int    CARROT2		= 11;
    static final int    BALL2		= 12;
    static final int    LAMP2		= 13;
    static final int    GATE2		= 14;
    static final int    KABE2		= 15;
    static final int    CASTHLE		= 16;
    static final int    FORTRESS	= 17;

    // 方向
    static final int    UP          = 1;
    static final int    DOWN        = 2;
    static final int    LEFT        = 3;
    static final int    RIGHT       = 4;

    
    // マップデータ
    static int[][] maptip = new int[45][45];

    /**
     * Both bitmaps are static, so the last init call decides the images for every Map.
     */
    private static Bitmap image;// マップチップ
    private static Bitmap castle;// 城の画像
    
    // マップ描写用のタイルの数
    private static int    screenWidthTip_MAX;
    private static int    screenHeigtTip_MAX;

    // スクリーンの縦と横のサイズ
    static double   screenWidth;
    static double   screenHeight;

    /**
     * Counts frames on which the gate label was drawn; draw stops the label once this passes 50000
     * and parks it at 999999 until setStrCnt resets it.
     */
    int str_cnt=0;//文字の表示カウンタ
    
    // 座標変換用のMatrix
    Matrix matrix = new Matrix();
    
    // 初期化
    // x,y画面の縦と横のサイズ
    static void init(Bitmap _image, Bitmap _castle, int x, int y){
        // draw loops to each maximum plus 15, so it covers the whole number of 32-pixel tiles on
        // each side; for a width of 1000, 1000/32 - 15 = 16.25 truncates to 16 and draw covers 31
        // columns.
        image = _image;
        castle = _castle;
        
        // スクリーンの横サイズ
        screenWidth = x;
        // スクリーンの縦サイズ
        screenHeight = y;

        // スクリーンに表示する予定の横の数
        screenWidthTip_MAX = (int)((screenWidth/32)-15);
        // スクリーンに表示する予定の縦の数
        screenHeigtTip_MAX = (int)((screenHeight/32)-15);
    }

    // 文字の表示カウンタをリセットする
    void setStrCnt(){
    	// Restarting at 0 lets draw show the gate label again.
    	str_cnt=0;
    }


    // 指定した座標のMAPの状態を変更する
    void setMapTip(int x, int y, int maptip) {
    	// The array is indexed row first, so y picks the row; there is no bounds check, so x and y
    	// must lie in 0..44.
    	Map.maptip[y][x] = maptip;
    }

    /**
     * Coordinates past 44 are clamped to the last column or row, e.g. getMapTip(50, 60) reads
     * maptip[44][44] and getMapTip(3, 50) reads maptip[44][3]; negative values are not clamped.
     */
    int getMapTip(int x,int y) {
    	if (x > 44) {
    		return Map.maptip[Math.min(y, 44)][44];
    	} else if (y > 44) {
    		return Map.maptip[44][x];
    	} else {
    		return Map.maptip[y][x];
    	}
    }


    // 指定した座標のMAP上が移動可能かを取得する
    boolean isMovable(int x, int y) {

        // Takes tile coordinates, not pixels; any cell off the grid counts as blocked.
        if(x < 0 || x >= 45 || y < 0 || y >= 45) {
            return false;
        }
        // GATE2, CARROT, BALL and the other codes not listed here are walkable.
        if (    maptip[y][x] != TREE
                && maptip[y][x] != WALL
                && maptip[y][x] != GATE
                && maptip[y][x] != KABE
                && maptip[y][x] != KABE2
                && maptip[y][x] != FLOWER
                && maptip[y][x] != TOWER
                && maptip[y][x] != FORTRESS
                && maptip[y][x] != CASTHLE
        ) {
            return true;
        } else {
            return false;
        }
       
    }

    // 指定したピクセル座標が障害物か範囲外ならtrueを返す
    boolean isShootable(int lx, int ly) {
        // Works in pixels: each coordinate is divided by 32 to find the cell, so (100, 40) tests
        // maptip[1][3].
        boolean flg=true;

        if(lx < 0 || ly < 0 || (lx/32) >= 45 || (ly/32) >= 45) {
        	flg=true;
        	} else {
        	flg = false;
        	// This blocking set differs from isMovable: WALL and FLOWER let shots pass while GATE2
        	// stops them.
        	if (    maptip[ly/32][lx/32] == TREE
        		|| maptip[ly/32][lx/32] == KABE
        		|| maptip[ly/32][lx/32] == KABE2
                || maptip[ly/32][lx/32] == GATE
                || maptip[ly/32][lx/32] == GATE2
                || maptip[ly/32][lx/32] == TOWER
                || maptip[ly/32][lx/32] == CASTHLE
                || maptip[ly/32][lx/32] == FORTRESS
        	) {
            flg = true;
        }
    }
       return flg;
    }

    /**
     * 指定した座標のMAP上が移動可能かを調べる
     */
    int isMovable2(int x, int y) {
        // The result is 0 when the cell can be passed and 5 when a blocking tile or the map's edge was found.
        int flg=0;

        if (x >= 0 && x < 45 && y >= 0 && y < 45
	                && maptip[y][x] != TREE
	                && maptip[y][x] != WALL
	                && maptip[y][x] != GATE
	                && maptip[y][x] != KABE
	                && maptip[y][x] != KABE2
	                && maptip[y][x] != FLOWER
	                && maptip[y][x] != TOWER
	                && maptip[y][x] != FORTRESS
	                && maptip[y][x] != CASTHLE
	                 ) {
	        	flg = 0;// 通れる
	        } else {
	        	// Every cell that fails the first test is off the grid or holds one of these
	        	// codes, so this branch always yields 5.
	        	if (x < 0 || x >= 45 || y < 0 || y >= 45
	        		|| maptip[y][x] == TREE
	        		|| maptip[y][x] == WALL
	                || maptip[y][x] == GATE
	                || maptip[y][x] == KABE
	                || maptip[y][x] == KABE2
	                || maptip[y][x] == FLOWER
	                || maptip[y][x] == TOWER
	                || maptip[y][x] == CASTHLE
	                || maptip[y][x] == FORTRESS
	                || maptip[y][x] == GATE2
	        	 ){
	        		flg = 5;// 決定
	        	}
	        }
       return flg;
    }

    // 人参のカウント
    int getCarrotNum() {
        // Only CARROT cells are counted, not CARROT2, and the whole grid is scanned on each call.
        int num = 0;

        for(int j = 0; j < 45; j++) {
            for(int i = 0; i < 45; i++) {
                if(maptip[j][i] == CARROT) {
                    num++;
                }
            }
        }

        return num;
    }

    // MAPを描写する
    void draw(Canvas canvas, int dx, int dy) {
        // dx and dy are the grid cell shown at the top-left corner; the reads below are not
        // range-checked, so dx plus the column count and dy plus the row count must stay within
        // 45.
        Bitmap image00 = null;

        // The castle picture is anchored at its CASTHLE cell; the checks up to four cells to the
        // left and above find that cell from neighbouring tiles, so the picture still appears when
        // the anchor has scrolled up to four tiles past the left or top edge, e.g. castle_X
        // becomes -2.
        int castle_X=0;
        int castle_Y=0;

    	int gate_X=0;
    	int gate_Y=0;

        boolean castle_flg = false;

        // An identity matrix makes createBitmap return an unscaled 32×32 copy of the tile.
        matrix.reset();

        // 表示するYの数
        for(int j = 0; j < screenHeigtTip_MAX+15; j++) {
            // 表示するXの数
            for(int i = 0; i < screenWidthTip_MAX+15; i++) {

                // お城１×１
                if (maptip[j + dy][i + dx] == CASTHLE) {
                    castle_X=i;
                    castle_Y=j;
                    castle_flg=true;
            	}

                // お城２×１
               if (i + dx - 1 >= 0 && maptip[j + dy][i + dx-1] == CASTHLE) {
                    // A CASTHLE cell one to the left means the anchor is in column i-1; later
                    // matches in the scan overwrite earlier ones, so the last position found is
                    // used.
                    castle_X=i-1;
                    castle_Y=j;
                    castle_flg=true;
                }
                // お城３×１
                if (i + dx - 2 >= 0 &&maptip[j + dy][i + dx-2] == CASTHLE) {
                    castle_X=i-2;
                    castle_Y=j;
                    castle_flg=true;
                }
                //お城４×１
                if (i + dx - 3 >= 0 &&maptip[j + dy][i + dx-3] == CASTHLE) {
                    castle_X=i-3;
                    castle_Y=j;
                    castle_flg=true;
                }
          		//お城５×１
          		if (i + dx - 4 >= 0 &&maptip[j + dy][i + dx-4] == CASTHLE) {
                    castle_X=i-4;
                    castle_Y=j;
                    castle_flg=true;
                }

          		// お城１×２
          		if (j + dy - 1 >= 0 && maptip[j + dy-1][i + dx] == CASTHLE) {
                    castle_X=i;
                    castle_Y=j-1;
                    castle_flg=true;
            	}

                // お城１×３
          		if (j + dy - 2 >= 0 && maptip[j + dy-2][i + dx] == CASTHLE) {
                    castle_X=i;
                    castle_Y=j-2;
                    castle_flg=true;
            	}
                // お城１×４
          		if (j + dy - 3 >= 0 && maptip[j + dy-3][i + dx] == CASTHLE) {
                    castle_X=i;
                    castle_Y=j-3;
                    castle_flg=true;
            	}
                // お城１×５
          		if (j + dy - 4 >= 0 && maptip[j + dy-4][i + dx] == CASTHLE) {
                    castle_X=i;
                    castle_Y=j-4;
                    castle_flg=true;
            	}
            	// CASTHLE cells get no tile here, leaving the castle picture drawn after the loop
            	// to cover them.
            	if(  maptip[j + dy][i + dx] != FORTRESS  &&  maptip[j + dy][i + dx] != CASTHLE ){
            		try {
        			// The source x is the code times 32, e.g. TOWER (10) takes pixels 320 to 351
        			// of the strip.
        			image00 = Bitmap.createBitmap(image,
    					maptip[j + dy][i + dx] * 32,
						0,
					    32,
					    32,
					    matrix,
					    true);
                    canvas.drawBitmap(image00, i * 32, j * 32, null);
            		} catch (Exception e) {
            			// A failed tile copy is logged with the indices, and the loop carries on
            			// with the next cell.
            			System.out.println("\u914d\u5217\u30a8\u30e9\u30fc");
            			System.out.println("\u914d\u5217\u30a8\u30e9\u30fc" + maptip[j + dy][i + dx] * 32);
            			System.out.println("j" + j);
            			System.out.println("dy" + dy);
            			System.out.println("i" + i);
            			System.out.println("dx" + dx);
            			System.out.println("\u914d\u5217\u30a8\u30e9\u30fc");
            			e.printStackTrace();
            		}
                } else if(  maptip[j + dy][i + dx] == FORTRESS) {
           		// 拡張柵の後ろを地面にする
           		maptip[j + dy][i + dx] = NONE_EARTH;
        		// The cell is switched to NONE_EARTH just long enough to copy the ground tile,
        		// then restored, so the grid still reports FORTRESS to the movement checks.
        		image00 = Bitmap.createBitmap(image,
        				maptip[j + dy][i + dx] * 32,
        				0,
        				32,
        				32,
        				matrix,
        				true);
        		canvas.drawBitmap(image00, i * 32, j * 32, null);//ブロックを描画
        		maptip[j + dy][i + dx] = FORTRESS;
       		}

            // 城の入り口の位置
            if (maptip[j + dy][i + dx] == GATE2) {
            	// Stored in pixels; if several GATE2 cells are visible, the last one scanned wins.
            	gate_X=i* 32;
            	gate_Y=j * 32;
            }
            }
        }
        // 城の画像描画
        if(castle_flg){
        	// Drawn after all tiles so it lies on top of them.
        	canvas.drawBitmap(castle,castle_X*32,castle_Y*32,null);

       // The label is drawn only when both gate coordinates are above 0, so a gate in the first
       // visible row or column gets none; the counter advances only on frames where the label is
       // drawn.
       if(str_cnt<=50000){
        // 城の「はいり口」と文字表示
       if(gate_X>0&&gate_Y>0){
            Paint paint = new Paint();
            // 自動設定だとギザギザなのでスムーズに表示する
            paint.setAntiAlias(true);
            // 文字の大きさ
            paint.setTextSize(20);
            // 文字の色
            paint.setColor(Color.RED);
            //文字画像表示
            canvas.drawText("Entrance", gate_X+52 ,gate_Y+60, paint);

            // 線の太さとスタイル
            paint.setStrokeWidth(1);
            // STROKE style with width 1 draws a thin pointer line from near the gate to the text.
            paint.setStyle(Paint.Style.STROKE);
            // 線を描く
       	 	canvas.drawLine(gate_X+10,gate_Y+15,gate_X+50,gate_Y+60, paint);
       	 	str_cnt++;
       }
     }else{
     	// 文字表示を止める
    	str_cnt=999999;
     	}

       }

    }

}
