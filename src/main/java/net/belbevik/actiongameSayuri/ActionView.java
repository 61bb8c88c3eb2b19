/*
 * Runs a tile-based action game on an Android SurfaceView. A loop thread started in surfaceCreated
 * calls onTick about every 50 ms. Each onTick first applies any scene change queued in init, which
 * may load bitmaps or switch the background sound, then advances play for the current scene and
 * draws it. Touch and D-pad callbacks only record touchDown and the touch position, and onTick
 * reads them through getEventState and getEventSelect. loadStage parses the stage's asset file
 * into the shared map, enemy and fire lists, knight, princess and fortress; the stage number is
 * saved in SharedPreferences so it can be resumed.
 */
package net.belbevik.actiongameSayuri;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public class ActionView extends SurfaceView implements SurfaceHolder.Callback,Runnable,MediaPlayer.OnCompletionListener
{
	String str;
		String str1 ;
	/**
	 * Counts frames while str3 is drawn; onTick clears the message once this reaches 100, about
	 * five seconds at 20 frames per second.
	 */
	int str3_cnt;
	int str4_cnt;
	//画面中央のメッセージ
	String str3;
	String str4;

	/**
	 * Results of getEventState and getEventSelect; onTick only acts on EVENT_NEXT in the clear and
	 * game over scenes.
	 */
	private static final int EVENT_NONE  = 0;
	private static final int EVENT_LEFT  = 1;
	private static final int EVENT_RIGHT = 2;
	private static final int EVENT_UP    = 3;
	private static final int EVENT_DOWN  = 4;
	private static final int EVENT_SELECT= 5;
	private static final int EVENT_BIG   = 6;
	private static final int EVENT_NEXT  = 7;
	// ゲームループデータ
	private volatile Thread thread;

	static final String START_MESSAGE = "Push Select Key";

	private float[] orientation;	// 向き

	/**
	 * Knight pixel position copied at the start of each play frame; used for scrolling and for
	 * finding the tile under the knight.
	 */
	private int dx, dy;
	static Knight knight = new Knight();
	static Princess princess;

	/**
	 * Updated only while touchDown is true, so after release these keep the last touched position.
	 */
	private int touchEventX, touchEventY;		// タッチ座標
	private boolean touchDown;					// 画面を押したかどうか

	/**
	 * One player per entry of se, indexed as in playSound and stopSound; slots 0, 4 and 5 loop and
	 * the rest play once.
	 */
	private MediaPlayer[] mSePlayer;

	private boolean playFlag;

	// 画面保持変数
	private SurfaceHolder holder;
	// 画面
	private Canvas canvas;

	// 画面サイズ定数
	static int screenWidth;
	/**
	 * Set by setWH and rounded down to a multiple of 32, so the view holds whole 32 px tiles.
	 */
	static int screenHeight;
	/**
	 * Unrounded size, used only to black out the strips left over after rounding.
	 */
	private static int screenWidthOriginal;
	private static int screenHeightOriginal;

	/**
	 * Value tick wraps back to after reaching 999.
	 */
	static final int S_CATHLE_DIV = 99;

	/**
	 * Same values as the LOAD, PLAY, GAMEOVER and CLEAR locals in onTick, so a pending init can be
	 * copied straight into scene.
	 */
	private static final int S_TITLE = 0;
	private static final int S_PLAY = 1;
	private static final int S_GAMEOVER = 2;
	private static final int S_CLEAR = 3;
	private static int keyState,keyEvent;
	/**
	 * Kill count after which reinforcements spawn; loadStage sets it per stage.
	 */
	private static int MAX_CLR=10;
	private int score;
	private int hiscore;
	private static final int MAX_STAGE = 9;
	/**
	 * Enemy objects of the current stage; loadStage replaces the Vector on every stage load.
	 */
	private static Vector enemys= new Vector();
	/**
	 * One map instance handed to Knight, Enemy, Fire and Princess in their init calls, so tile
	 * changes made here are seen by all of them.
	 */
	private static Map map = new Map();
	private static Vector fire = new Vector();
	/**
	 * Counts frames on which the arrow hints were drawn; they stop after 301 draws.
	 */
	private int control_cnt ;
	private boolean knight_drawban = false;
	/**
	 * Makes the flames blink: drawn on six frames, then hidden on one, as traced in onTick.
	 */
	private boolean fire_blank_flg =true;
	/**
	 * Set by picking up a skull tile; while true the knight's shot emits flames.
	 */
	private boolean skullflg = false;
	/**
	 * Alternates each frame so the special-shot icon blinks.
	 */
	private boolean pronpt =false;
	/**
	 * Set when loadStage finds an 'F' cell; cleared after 16 shuriken hits on the fortress or by
	 * initGame.
	 */
	private boolean  fortress_flg =false;
	private int fortress_ban_cnt =0;
	private static Fortress fortress = new Fortress();
	/**
	 * Scroll offsets in pixels, kept in 0..1440 minus the screen size and moved in 16 px steps.
	 */
	int map_dx = 0;
	int map_dy = 0;
	/**
	 * Current stage, 1 to MAX_STAGE; also names the asset file loadStage reads.
	 */
	private static int stage = 1;
	/**
	 * Field reused as the loop index by loops in onTick and initGame.
	 */
	int i;
	/**
	 * Play frame counter passed to the move calls.
	 */
	int clock = 0;
	int knightX,knightY,  eX,eY;
	int elx,ely,lx,ly;
	boolean ls;
	int rock_cnt=0;
	/**
	 * Tile position of the last 'G' cell read; stages 2, 4 and 5 clear that tile once enough
	 * enemies are defeated.
	 */
	int GATE_X,GATE_Y;
	/**
	 * Replaced by the knight's arrays during the special shot; onTick reads indexes 0 to 14.
	 */
	int[] cluster_x = new int[17];
	int[] cluster_y  = new int[17];
	private boolean princess_appear =false;
	private boolean princess_gate_open =false;
	/**
	 * Lets the stage 1 and 8 message be set only the first time reinforcements arrive.
	 */
	private boolean princess_appear_ready = false;
	/**
	 * Limits the spawn around the princess to once per stage; initGame clears it.
	 */
	private boolean enemys_addflg = false;
	//スクリーンショット
	boolean changeFlg = false;
	/**
	 * Positions of the fortress's four missiles, copied each frame for the hit tests.
	 */
	int hx1,hx2,hx3,hx4,hy1,hy2,hy3,hy4;
	/**
	 * Counts enemies removed by the knight's shuriken or special shot; enemies burnt by fire or
	 * removed by body contact are not counted.
	 */
	private static int enemyhitcnt;
	private static int scene = S_TITLE;
	/**
	 * Pending scene, or -1 when none; onTick applies it at the start of the next frame.
	 */
	private static int init = 0;
	private static Random rand = new Random();
	/**
	 * Alternates each frame so that a single remaining gauge circle blinks.
	 */
	private boolean redflg=true;
	private boolean princess_moveflg =false;
	private boolean rock_flg = false;
	private boolean rock_big_flg = false;
	private boolean sndflg  = false;
	private int event;

	// 効果音のＩＤ
	private final int[] se = {R.raw.se0,
		                      R.raw.se1,
		                      R.raw.se2,
		                      R.raw.se3,
		                      R.raw.se4,
		                      R.raw.se5,
		                      R.raw.se6,
		                      R.raw.se7
	};

	// 描画に使用するデータ
	private Rect rect;
	/**
	 * Shared by drawText, drawScore, drawStage and drawMessage, each of which changes its size and
	 * colour before drawing.
	 */
	private Paint paint;
	private int fire_blank_cnt = 0;
	/**
	 * Counts frames while flames are active; a Fire is added only when fire_cnt % 4 == 1, that is
	 * on frames 1, 5, 9 and so on.
	 */
	private int fire_cnt = 0;
	/**
	 * Charges of the special shot: tiles 2 and 11 add one, and each time knight.drawBig returns
	 * true one is used.
	 */
	private int big_shoot_num ;
	private int eventState;
	private int keyStatecnt;
	private int hit;
	private int tick;

	// 画面のUPマーク
	String str2 = null;


	// 画面のメッセージ
	String str5 = null;

	/**
	 * Alternates each frame so that the arrow hints blink.
	 */
	private boolean flash = true;

	static final String INFO_MESSAGE_1 = "必殺手裏剣";
	static final String INFO_MESSAGE_2 = "火炎放射";
	static final String INFO_MESSAGE_3 = "体力回復";
	static final String INFO_MESSAGE_4 = "お姫様を救出せよ";

	//ステージレベル
	private void setStage(int _stage) {
			// Writes the static stage used by every method; the constructor's No button calls
			// this.
			stage = _stage;
			Log.i("setStage",""+stage);
	}
	/**
	 * Must run before the first frame, because Map.init and all layout read screenWidth and
	 * screenHeight. Example: 1080 x 1920 gives 1056 x 1920, since 1080 / 32 = 33 and 33 * 32 =
	 * 1056, while 1920 is already a multiple of 32.
	 */
	public static void setWH(int w, int h) {
		screenWidthOriginal  = w;
		screenHeightOriginal = h;
		Log.i("screenWidth1",""+screenWidthOriginal);
		Log.i("screenHeight1",""+screenHeightOriginal);
		screenWidth  = (w / 32) * 32;	//32の倍数に変更
		screenHeight = (h / 32) * 32;	//32の倍数に変更
		Log.i("screenWidth2",""+screenWidth);
		Log.i("screenHeight2",""+screenHeight);
	}
	public ActionView(Context context)
	{
		super(context);
		// Init
		try {
			// 効果音生成
			mSePlayer = new MediaPlayer[8];
			Log.i("mSePlayer", "NEW");
			Log.i("mSePlayer", "NEW1");
			// Creates one player per sound resource; if creation throws, the catch only logs and
			// the remaining slots stay unfilled.
			for (int i = 0; i < 8; i++) {
				mSePlayer[i] = MediaPlayer.create(context, se[i]);
			}
			} catch (Exception e) {
			Log.e("mSePlayer", "create NG");
		}
		// Looping flags match those surfaceCreated uses when it remakes released players.
		mSePlayer[0].setLooping(true);
		mSePlayer[1].setLooping(false);
		mSePlayer[2].setLooping(false);
		mSePlayer[3].setLooping(false);
		mSePlayer[4].setLooping(true);
		mSePlayer[5].setLooping(true);
		mSePlayer[6].setLooping(false);
		mSePlayer[7].setLooping(false);
		// 0 is LOAD, so the first frame decodes all bitmaps and shows the title.
		init  = 0;

		// 乱数生成
		rand = new Random();

		// 描画に使用するデータ
		paint = new Paint();
		paint.setAntiAlias(true);
		rect  = new Rect();

		playFlag = false;

		setFocusable(true);
		setFocusableInTouchMode(true);

		//セーブデータ取り出し
		SharedPreferences pref = context.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		// Defaults to stage 1 when nothing has been saved yet.
		stage = pref.getInt("stage", 1);

		// 描画準備
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		// show does not block: the constructor returns at once and the Yes button leaves the saved
		// stage as it is.
		if(stage > 1){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setMessage("Are you continue the stage?");
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					//OK
				}
			});
			alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					//NG
					//面数１
					stage=1;
					ActionView.this.setStage(1);
					//セーブ
					SharedPreferences pref = ActionView.this.getContext().getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("stage", stage);
					editor.commit();
					dialog.cancel();
				}
			});
			alertDialogBuilder.show();
		}
	}

	// BitmapHdlローカル関数
	private Bitmap image(int resID)
	{
		// Decodes a new Bitmap on every call with no cache, so each call in the drawing code reads
		// the resource again.
		return BitmapFactory.decodeResource(getResources(), resID);
	}

	// SurfaceHolder.Callback インターフェースの実装

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		// Players that surfaceDestroyed released are made again, and the scene's music starts again.
		for (int i = 0; i < 8; i++) {
			// Only slots set to null by surfaceDestroyed are remade. Setting init to scene makes
			// the next onTick restart that scene's music; for the title scene, whose value equals
			// LOAD, it reloads all bitmaps instead.
			if (mSePlayer[i] == null) {
				mSePlayer[i] = MediaPlayer.create(getContext(), se[i]);
				mSePlayer[i].setLooping(i == 0 || i == 4 || i == 5);
				init = scene;
			}
		}
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		// Copies thread before clearing it so that join waits for the loop's current frame to
		// finish; only then are the players released, so onTick never calls a released one.
		Thread loop = thread;
		thread = null;
		try {
			loop.join();
		} catch (InterruptedException e) {}
		for (int i = 0; i < 8; i++) {
		 mSePlayer[i].release();
		 mSePlayer[i] = null;
		 }
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height){}

	public void setOrinentation(float [] orientation){
		this.orientation = orientation;
	}

	// Runnable インターフェースの実装

	@Override
	public void run()
	{
		// 1ミリ秒(ms)＝1000分の1秒
		long sleepTime = 0;
		// The loop ends after the current frame once surfaceDestroyed sets thread to null; surfaceDestroyed waits for it.
		while (thread != null)
		{
			{
				// 描画開始
				canvas = holder.lockCanvas();

				// オートドライビングで描画
				onTick(canvas);

				holder.unlockCanvasAndPost(canvas);
			}

			// 画面更新を抑えるための処理
			while (true)
			{
				// Spins without sleeping until 50 ms have passed since the previous wait ended,
				// capping the rate at 20 frames per second; sleepTime starts at 0, so the first
				// frame does not wait.
				if (System.currentTimeMillis() >= sleepTime + 50)// 50ミリ秒(1/20)間隔にする(1/20)
				{
					sleepTime = System.currentTimeMillis();
					break;
				}
			}

			// Counts frames and wraps from 999 to S_CATHLE_DIV, which is 99, not 0.
			tick++;
			if (tick >= 999)
			{
				tick = S_CATHLE_DIV;
			}
		}
	}

	// tickで描画
	private void onTick(Canvas canvas)
	{
		// Local scene codes equal to S_TITLE, S_PLAY, S_GAMEOVER and S_CLEAR; LOAD leads to the
		// title scene.
		int LOAD = 0;
		int PLAY = 1;
		int GAMEOVER = 2;
		int CLEAR = 3;

		// ロード画面
		if(init>=0){
			// Every sprite class gets its bitmaps here, and all except Fortress get the shared
			// map.
			if(init == LOAD){
				Knight.init(	 image(R.drawable.sayuri), 					//サユリ
											 image(R.drawable.pic21),			//棒１
											 image(R.drawable.whitebarn),		//棒２ 手裏剣
											 image(R.drawable.redbarn), 	//棒３ 火炎攻撃
											 map);
				Enemy.init(		 image(R.drawable.blue), 						//青1
											 image(R.drawable.black), 					//黒2
											 image(R.drawable.bose),				//ボス3
											 image(R.drawable.rounin), 			//浪人のように偉い人 4
											 image(R.drawable.heitai), 			//兵隊5
											 image(R.drawable.pic21),				//各種 火炎攻撃
											 image(R.drawable.syuriken2), 	//各種 手裏剣
											 image(R.drawable.redbarn), 		//各種 火柱１
											 image(R.drawable.whitebarn), 	//各種 火柱２
											 image(R.drawable.yumi), 				//弓兵
											 image(R.drawable.arrow), 			//矢
											 image(R.drawable.kunai), 			//苦無
											 map);
				Map.init(		image(R.drawable.back), 			//背景
	 										image(R.drawable.c), 					//小判
											screenWidth,
											screenHeight);
		 		Fire.init(	image(R.drawable.fire), map);
				Princess.init(image(R.drawable.princess), image(R.drawable.redbarn) , map);
				Fortress.init(image(R.drawable.tai), image(R.drawable.ball) , image(R.drawable.ball));
			}
			// Each branch stops the other looping tracks before starting its own; playSound seeks
			// to 0, so the new track starts from its beginning.
			if(init>=0){
				if(init==PLAY){
					stopSound(4);
					stopSound(7);
					playSound(0); // 背景音楽
				}
				if(init==GAMEOVER){
					stopSound(0);
					stopSound(5);
					stopSound(7);
					playSound(4); // 背景音楽game over
				}
				if(init==CLEAR){
					stopSound(0);
					stopSound(4);
					stopSound(5);
					playSound(7);
				}
			// scene changes only here, at the start of a frame; init -1 means nothing pending, and
			// keyEvent -999 matches no event.
			scene = init;
			init = -1;
			keyEvent = -999;
			}
		}

		// 画面がタッチされた処理
		if(scene == S_TITLE){
			// A touch anywhere on the title loads the stage. Only one frame sees this, because the
			// next onTick applies init and leaves the title scene.
			if (touchDown){
				init = PLAY;
				try {
					loadStage();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		// プレイ中の処理
		if(scene == S_PLAY){
			clock++;
			dx   = knight.getX();
			dy   = knight.getY();
			keyEvent = getEventState(dx, dy);

				if (knight.move(keyState, keyEvent, clock)){ //動く場合
					// マップを移動させる処理
					if (screenWidth / 2 <= dx
					 && dx <= 1440 - screenWidth / 2){
						if (keyEvent == EVENT_RIGHT){
							if (map_dx < 1440 - screenWidth){
								map_dx += 16;
							}
						}
						else if (keyEvent == EVENT_LEFT){
							if (map_dx >= 1){
								map_dx -= 16;
							}
						}
					}
					else{
						// Near an edge the offset is pinned to 0 or to the maximum instead of
						// being stepped.
						if (dx < screenWidth / 2){
							map_dx = 0;
						}
						if (dx > 1440 - screenWidth / 2){
							map_dx = 1440 - screenWidth;
						}
					}
					// Same rule vertically, with a strict upper bound. Example: screenHeight 640
					// gives 320 <= dy < 1120 and map_dy up to 800.
					if (screenHeight / 2 <= dy
					 && dy < 1440 - screenHeight / 2)
					{
						if (keyEvent == EVENT_DOWN)
						{
							if (map_dy < 1440 - screenHeight)
							{
								map_dy += 16;
							}
						}
						else if (keyEvent == EVENT_UP)
						{
							if (map_dy >= 1)
							{
								map_dy -= 16;
							}
						}
					}
					else
					{
						if (dy < screenHeight / 2)
						{
							map_dy = 0;
						}
						if (dy >= 1440 - screenHeight / 2)
						{
							map_dy = 1440 - screenHeight;
						}
					}
				}
				// Every sprite gets the same offset; the two flags say whether each offset is
				// nonzero.
				knight.setdXY(map_dx, map_dy, map_dx > 0, map_dy > 0);// 画面移動サヨリを動かす

				if (princess_appear) {
					princess.setdXY(map_dx, map_dy, map_dx > 0, map_dy > 0);
				}

				for (i = 0; i < enemys.size(); i++) {
					((Enemy) enemys.elementAt(i)).setdXY(map_dx, map_dy, map_dx > 0, map_dy > 0);// 画面移動敵を動かす
				}

				for (i = 0; i < fire.size(); i++) {
					((Fire) fire.elementAt(i)).setdXY(map_dx, map_dy, map_dx > 0, map_dy > 0);// 火炎放射を動かす
				}
					fortress.setdXY(map_dx, map_dy, map_dx > 0, map_dy > 0);// 要塞を動かす

				//敵が出てくる
				if(enemyhitcnt>=MAX_CLR){
					if( stage == 2 || stage == 3 || stage == 4
					||stage == 5 || stage ==6 || stage ==7){
			    		princess_appear  = true;
			    	}
					// Random tile coordinates from 0 to 44; the spawns below shift them by a few
					// tiles.
					int enemyrand_x =  rand(45);
					int enemyrand_y =  rand(45);

					// Stages 1 and 8 add two black enemies whenever at most 6 remain, so the count
					// peaks at 8.
					if(stage ==1 ||stage ==8){
						if(enemys.size() <=6){
							enemys.addElement(new Enemy(enemyrand_x +1,enemyrand_y+1, Enemy.TYPE2));	//黒：CHARA1
							enemys.addElement(new Enemy(enemyrand_x -1, enemyrand_y -1, Enemy.TYPE2));	//黒：CHARA1
						}
			    		if (!princess_appear_ready){
							str3 = "Enter the castle. ";
						}
			    		princess_appear_ready  = true;
					}

					// Stages 2, 4 and 5 add four enemies whenever at most 10 remain and clear the
					// gate tile, which opens the way on.
					if(stage ==2 || stage ==4|| stage ==5){
						if(enemys.size() <=10){
							enemys.addElement(new Enemy(enemyrand_x +1,enemyrand_y+1, Enemy.TYPE2));	//黒：CHARA1
							enemys.addElement(new Enemy(enemyrand_x -1, enemyrand_y -1, Enemy.TYPE2));	//黒：CHARA1
							enemys.addElement(new Enemy(enemyrand_x -1, enemyrand_y +2, Enemy.TYPE3));	//ボス：CHARA2
							enemys.addElement(new Enemy(enemyrand_x -1, enemyrand_y +3, Enemy.TYPE1));	//青：CHARA0
						}
						map.setMapTip(GATE_X,GATE_Y, 0);
					}

					if(stage ==3 || stage ==6  || stage ==7 ){
						if(enemys.size() <=10){
							enemys.addElement(new Enemy(enemyrand_x +1,enemyrand_y+1, Enemy.TYPE2));	//黒：CHARA1
							enemys.addElement(new Enemy(enemyrand_x -1, enemyrand_y +3, Enemy.TYPE1));	//青：CHARA0
						}
					}

					//お姫様イベント！
					if(stage ==9 ){
						if(enemys.size() <=3){
							enemys.addElement(new Enemy(enemyrand_x +1,enemyrand_y+1, Enemy.TYPE2));	//黒：CHARA1
							enemys.addElement(new Enemy(enemyrand_x -1, enemyrand_y -1, Enemy.TYPE2));	//黒：CHARA1
							enemys.addElement(new Enemy(enemyrand_x, enemyrand_y, Enemy.TYPE2));	//黒：CHARA1
							enemys.addElement(new Enemy(enemyrand_x, enemyrand_y, Enemy.TYPE2));	//黒：CHARA1
						}
						if	(!princess_appear) {
							princess = new Princess();
							princess.setXY(enemyrand_x, enemyrand_y);
							princess_appear  = true;
						}
					}
				}

				//お姫様の周囲にrand(4)に応じて敵を追加
				if (!enemys_addflg && princess_appear) {
					if (enemys.size() <= 2) {
								int loc=  rand(4);
								int enemyrand_x = princess.getX()/32;
								int enemyrand_y = princess.getY()/32;
									if (loc == 0 || loc ==2){
										enemyrand_x = enemyrand_x - 7 >= 0	?	enemyrand_x - 6 : 1;	//表示
										enemyrand_y = enemyrand_y - 7 >= 0	?	enemyrand_y - 6 : 1;
										enemys.addElement(new Enemy(enemyrand_x, enemyrand_y, Enemy.TYPE2));

									}
									if (loc == 1 || loc ==3){
										enemyrand_x = enemyrand_x + 7 <= 45 ? enemyrand_x + 6 : 44;
										enemyrand_y = enemyrand_y - 7 >= 0 ? enemyrand_y - 6 : 1;
										enemys.addElement(new Enemy(enemyrand_x, enemyrand_y, Enemy.TYPE2));
									}
									if (loc == 0 || loc ==2){
										enemyrand_x = enemyrand_x + 7 <= 45 ? enemyrand_x + 6 : 44;
										enemyrand_y = enemyrand_y + 7 <= 45 ? enemyrand_y + 6 : 44;
										enemys.addElement(new Enemy(enemyrand_x, enemyrand_y, Enemy.TYPE2));
									}
									if (loc == 1 || loc ==3){
										enemyrand_x = enemyrand_x - 7 >= 0 ? enemyrand_x - 6 : 1;
										enemyrand_y = enemyrand_y + 7 <= 45 ? enemyrand_y + 6 : 44;
										enemys.addElement(new Enemy(enemyrand_x, enemyrand_y, Enemy.TYPE2));
									}
									enemys_addflg = true;
					}
				}


				// shoot is called here and again after the knight's shot, so enemy shooting
				// advances twice per play frame.
				for (i = 0; i < enemys.size(); i++) {
					((Enemy) enemys.elementAt(i)).shoot();
					((Enemy) enemys.elementAt(i)).move(clock, dx, dy,princess_appear);
				}
				//私をつかまえて
				if (princess_appear) {
					princess.move(clock, dx, dy);
				}
				// 自分（knight）とお姫様がぶつかった判定
				knightX = knight.getX();
				knightY = knight.getY();
				// Touching the princess sets both scene and init, so the clear music starts on the
				// next frame.
				if (princess_appear && princess.isHitPrincess(knightX, knightY)) {
					scene = S_CLEAR;
					init = CLEAR;
				}

				// Counts frames on which the knight's shuriken overlaps the fortress; the 16th
				// such frame draws its explosion and disables it.
				if(fortress_flg){
					fortress.shoot();
					if(knight.getls() && fortress.isHitshoot(knight.getlX(), knight.getlY())){
						fortress_ban_cnt++;
					}
					if(fortress_ban_cnt  >= 16){
						fortress.drawbigban(canvas );
						fortress_flg = false;
					}
				}
				// Every kind of hit below breaks out of the whole scan, so at most one enemy is
				// removed or one hit taken per frame.
				outerloop:
				for(i =0; i<enemys.size();i++)
				{
					//自分（CHARA）と敵がぶつかった判定
						knightX =knight.getX();
						knightY = knight.getY();
						eX   = ((Enemy)enemys.elementAt(i)).getX();
						eY   = ((Enemy)enemys.elementAt(i)).getY();
						//敵と近づいて同じ目線の高さ
						if ((eX - 16 <= knightX) && (knightX <= eX + 16)
							&& knightY == eY) {
								knight.drawbanset(true);
								enemys.removeElementAt(i);
								// A gauge at or below zero queues the game over scene for the next
								// frame.
								int gauge =knight.gethitnum();
								if(gauge <=0){
										init = GAMEOVER;
								}
								break;
						}
						//敵の飛び道具　if弾丸が当たった場合
						boolean els = ((Enemy)enemys.elementAt(i)).getls();
						elx  = ((Enemy)enemys.elementAt(i)).getlx();
						ely  = ((Enemy)enemys.elementAt(i)).getly();
						if(els)
						{
							if(knight.isHit(elx,ely)){
								knight.drawbanset(true);
								int gauge =knight.gethitnum();
								((Enemy)enemys.elementAt(i)).shoot_stop();
								if(gauge <=0){
										init = GAMEOVER;
								}
								break;
							}
						}

						// 自分　if弾丸が当たった場合
						int enemys_x=0;
						int enemys_y=0;
						int fire_x =0;
						int fire_y=0;
						ly  = knight.getlY();
						lx  = knight.getlX();
						ls = knight.getls();
						if(ls)
						{
							// A shuriken hit scores 10 and counts toward MAX_CLR.
							if(((Enemy)enemys.elementAt(i)).isHit(lx,ly)){
								score+=10;
								((Enemy)enemys.elementAt(i)).drawban(canvas);
								enemys.removeElementAt(i);
								enemyhitcnt++;
								break;
						}
					}

					// 敵とFIREが当たった場合
					for(int k =0; k<fire.size();k++){
						 enemys_x = ((Enemy)enemys.elementAt(i)).getX();
						 enemys_y = ((Enemy)enemys.elementAt(i)).getY();
						 fire_x= ((Fire)fire.elementAt(k)).getX();
						 fire_y= ((Fire)fire.elementAt(k)).getY();

						if(enemys_x <= fire_x &&
								fire_x <= enemys_x + 20 &&
								enemys_y <= fire_y &&
								fire_y <= enemys_y + 30)
						{
								System.out.println("■fire_HIT");
								score+=10;
								((Enemy)enemys.elementAt(i)).drawban(canvas);
								enemys.removeElementAt(i);
								break outerloop;
						}
					}
				}

				// Any of the four fortress missiles touching the knight queues game over.
				if(fortress_flg){
					if(fortress.gethls()){
						hx1 =fortress.gethX1();
						hx2 =fortress.gethX2();
						hx3 =fortress.gethX3();
						hx4 =fortress.gethX4();
						hy1 =	fortress.gethY1();
						hy2 =	fortress.gethY2();
						hy3 =	fortress.gethY3();
						hy4 =	fortress.gethY4();
						if(knight.isHit(hx1,hy1)){
								fortress.shoot_stop();
								knight.drawbanset(true);
								init = GAMEOVER;
								knight.drawban(canvas);
						}
						if(knight.isHit(hx2,hy2)){
								fortress.shoot_stop();
								knight.drawbanset(true);
								init = GAMEOVER;
								knight.drawban(canvas);
						}
						if(knight.isHit(hx3,hy3)){
								fortress.shoot_stop();
								knight.drawbanset(true);
								init = GAMEOVER;
								knight.drawban(canvas);
						}
						if(knight.isHit(hx4,hy4)){
								fortress.shoot_stop();
								knight.drawbanset(true);
								init = GAMEOVER;
								knight.drawban(canvas);
						}
					}
				}

				//火炎放射
				lx  = knight.getlX();
				ly  = knight.getlY();
				if(skullflg && knight.getls()){
					fire_cnt++;
					if(fire_cnt%4 ==1)
					fire.addElement(new Fire(lx, ly));
				}
				// Skull power ends once the knight reports its fire flag after at least one flame
				// frame.
				if(skullflg && knight.getfireflg() && fire_cnt >0){
					skullflg = false;
					fire_cnt = 0;
				}

				//map上にある小判/骸骨/死を取得したらmap上のタイルを消す
				int mapx,mapy;
				mapx =dx/32;
				mapy  = (dy+32)/32;

				// 骸骨を取得すると火炎放射が使える（右）
				if(map.getMapTip(mapx,mapy)==5){
					skullflg  = true;
					map.setMapTip(mapx,mapy,0);
					playSound(2);
				}
				//骸骨　（左）
				if(map.getMapTip(dx/32,(dy+32)/32)==13){
					skullflg  = true;
					map.setMapTip(dx/32,(dy+32)/32,7);
					playSound(2);
				}
				//死
				if(map.getMapTip(dx/32,(dy+32)/32)==2){
					big_shoot_num++;
					map.setMapTip(dx/32, (dy+32)/32,0);
					playSound(2);
				}
				//死 （左：灰色）
				if(map.getMapTip(dx/32,(dy+32)/32)==11){
					big_shoot_num++;
					map.setMapTip(dx/32,(dy+32)/32,7);
					playSound(2);
				}
				if( big_shoot_num>0){
				}

				//特効薬
				if(map.getMapTip(dx/32,(dy+32)/32)==3){
					map.setMapTip(dx/32,(dy+32)/32,0);
					knight.setEnergy();
					playSound(2);
				}
				//特効薬 （左：灰色）
				if(map.getMapTip(dx/32,(dy+32)/32)==12){
					map.setMapTip(dx/32,(dy+32)/32,7);
					knight.setEnergy();
					playSound(2);
				}

				//私を助けて
				if(princess_appear
				&& map.getMapTip(dx/32,(dy+32)/32)==6){
					map.setMapTip(dx/32,(dy+32)/32, 0);
					playSound(6);
				}

				//GATE
				if(map.getMapTip(dx/32,(dy+32)/32)==14){
					map.setMapTip(dx/32,(dy+32)/32, 7);
					playSound(6);
						initGame();
						stage++;
						try {
							loadStage();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}

				//move中でも攻撃
				knight.shoot(getEventSelect(map_dx,map_dy),skullflg);
				if(big_shoot_num>0){
					knight.shootBig(getEventSelect(map_dx,map_dy));
				}
				for (i = 0; i < enemys.size(); i++) {
					((Enemy) enemys.elementAt(i)).shoot();
				}

		}//S_PLAY
		else if(scene == S_CLEAR){
			// Clearing stage 9 wraps to 1. The saved value is the next stage, and init LOAD
			// reloads the bitmaps and returns to the title.
			if (EVENT_NEXT == getEventSelect(map_dx, map_dy)) {
					stage++;
					if (stage > MAX_STAGE) {
						stage = 1;
					}
					init = LOAD;

					//セーブ
					SharedPreferences.Editor editor = getContext().getSharedPreferences("PreferencesEx",
							Context.MODE_PRIVATE).edit();
					editor.putInt("stage", stage);
					editor.commit();
					initGame();
			}
		}else if(scene == S_GAMEOVER )
		{
			// Saves the unchanged stage, so the next play retries the same stage.
			if (EVENT_NEXT == getEventSelect(map_dx, map_dy)) {
				init = LOAD;
				//セーブ
				SharedPreferences.Editor editor = getContext().getSharedPreferences("PreferencesEx",
						Context.MODE_PRIVATE).edit();
				editor.putInt("stage", stage);
				editor.commit();
				initGame();
			}
		}

		// ローディング中の表示
		if (scene == S_TITLE) { //0
			// Scales the whole title image to the rounded screen size.
			Rect rect1 = new Rect(0, 0, image(R.drawable.titile).getWidth(), image(R.drawable.titile).getHeight());
		 	Rect rect2 = new Rect(0, 0, screenWidth, screenHeight);
		 	canvas.drawBitmap(image(R.drawable.titile), rect1, rect2, null);
		}
		//タイトル画面
		if (scene == S_TITLE){
			canvas.drawBitmap(image(R.drawable.play), (screenWidth - image(R.drawable.play).getWidth()) / 2, screenHeight - 240, null);
			drawText("Rescue the princess.", 10, screenHeight/2 - 60, 0xffff0000,0xffffffff, 24);
			drawText("Touch the corner of the wall to move.", 140, screenHeight - 30, 0xffff0000, 0xffffffff, 24);
		}
		//メインループ中
		if (scene == S_PLAY || scene == S_GAMEOVER || scene == S_CLEAR) {
			// The map is drawn from whole tile offsets, map_dx / 32 and map_dy / 32.
			map.draw(canvas, map_dx / 32, map_dy / 32);		//背景
			// Tests the first 15 cluster points against each enemy and stops at the first hit, so
			// the special shot removes one enemy per frame.
			if (big_shoot_num > 0 && knight.getlsBig()) {	//必殺手裏剣
						cluster_x = knight.getClsX();
						cluster_y = knight.getClsY();
						outerloop: for (i = 0; i < enemys.size(); i++) {
							for (int m = 0; m <= 14; m++) {
								if (((Enemy) enemys.elementAt(i)).isHit(cluster_x[m], cluster_y[m])) {
									score += 10;
									((Enemy) enemys.elementAt(i)).drawban(canvas);
									enemys.removeElementAt(i);
									enemyhitcnt++;
									break outerloop;
								}
							}
						}//shotは1発で終了
			}

			//火炎放射
			if(fire_blank_flg){
				for(i =0; i<fire.size(); i++){
						((Fire)fire.elementAt(i)).draw(canvas);//状態の異なるもの
				}
				fire_blank_cnt++;
				if(fire_blank_cnt >5){
					fire_blank_flg =false;
				}
			}else if(!fire_blank_flg){
				fire_blank_flg =true;
				fire_blank_cnt= 0;
			}

			if(fortress_flg){
				fortress.draw(canvas);//状態の異なるもの
			}

			if(fortress_flg){
				fortress.drawMissile(canvas,1);
			}

			for(i =0; i<enemys.size(); i++){
					((Enemy)enemys.elementAt(i)).draw(canvas);//状態の異なるもの
					((Enemy)enemys.elementAt(i)).drawFight(canvas,score);//状態の異なるもの
			}
			knight.draw(canvas);



			if (princess_appear) {
				princess.draw(canvas);
			}

			// A charge is used only when drawBig reports true.
			if (big_shoot_num > 0) {
				if (knight.drawBig(canvas)) {
					big_shoot_num--;
				}
			}
			if (skullflg) {
				knight.drawFire(canvas);
			} else {
				knight.drawFight(canvas,score);
			}

			int gauge = knight.gethitnum();
			drawGauge(canvas, gauge);
			canvas.drawBitmap(image(R.drawable.syuriken), screenWidth - 150, screenHeight - 150, null);

			// The special-shot icon is drawn above the shuriken button on every other frame,
			// cropped to 73 x 60 px.
			if (big_shoot_num > 0 && pronpt) {
					Matrix matrix = new Matrix();
					matrix.reset();
					Bitmap image00 = Bitmap.createBitmap(image(R.drawable.killer), 0, 0, 73, 60, matrix, true);
					canvas.drawBitmap(image00, screenWidth - 150, screenHeight - 150 - 100, null);
					pronpt = false;
			} else if (big_shoot_num > 0 && !pronpt) {
					pronpt = true;
			}

				// Blacks out the strips right of and below the rounded area. Example: a 1080 px
				// wide view rounded to 1056 leaves a 24 px strip.
				Paint paint = new Paint();
				paint.setColor(Color.BLACK);//余白を黒で塗りつぶす
				Rect rect =   new Rect(screenWidth, 0,
																screenWidth+(screenWidthOriginal-screenWidth), screenHeightOriginal);
				canvas.drawRect(rect, paint);
				Rect rect1 =   new Rect(0, screenHeight,
																screenWidthOriginal, screenHeight+(screenHeightOriginal-screenHeight));
				canvas.drawRect(rect1, paint);

			drawScore(22);
			drawStage(22);

			// str3 stays centred until its counter passes 100 frames.
			if (str3 != null){
				drawText(str3, 50, screenHeight/2, 0xffff0000,0xffffffff, 30);
				if (str3_cnt >= 100) {
					str3 = null;
					str3_cnt = 0;
				} else { str3_cnt++;	}
			}
			//コントローラ
			if(scene == S_PLAY &&  control_cnt <=300 ){
				if(flash)
				{
					canvas.drawBitmap(image(R.drawable.up),screenWidth/2-37 , 0, null);
					canvas.drawBitmap(image(R.drawable.down),screenWidth/2-37 ,screenHeight-22, null);
					canvas.drawBitmap(image(R.drawable.left),0 ,screenHeight/2- 38 , null);
					canvas.drawBitmap(image(R.drawable.right),screenWidth-20 , screenHeight/2-38 , null);
					control_cnt++;
					flash = false;
				}else if(!flash) {
					flash = true;
				}
			}
		}

		// Drawn at the same rectangle getEventSelect tests for EVENT_NEXT.
		if (scene == S_GAMEOVER || scene == S_CLEAR) {
			canvas.drawBitmap(image(R.drawable.play), (screenWidth - image(R.drawable.play).getWidth()) / 2, screenHeight / 2 + 50, null);
		}
		if (scene == S_GAMEOVER) {
			paint.setTextSize(20);
			drawText("GAME OVER", (screenWidth - 210) / 2, screenHeight / 2, 0xffff0000, 0xffffffff, 30);
		}
		if (scene == S_CLEAR) {
			paint.setTextSize(20);
			drawText("Congratulations. ", (screenWidth - 210) / 2, screenHeight / 2, 0xffff0000, 0xffffffff, 30);
		}
	}

	/**
	 * Sets the kill threshold per stage: 15 for stages 1, 8 and 9, 10 for stages 2 and 5, and 25
	 * for the rest.
	 */
	private void loadStage() throws IOException
	{
		System.out.println("loadStage"+stage);
		MAX_CLR = 15;
		if(stage ==1 ){
			MAX_CLR = 15;
		}
		if(stage ==2 ){
			MAX_CLR = 10;
		}

		if(stage ==3 ){
			MAX_CLR = 25;
		}
		if(stage ==4 ){
			MAX_CLR = 25;
		}
		if(stage ==5 ){
			MAX_CLR = 10;
		}
		if(stage ==6 ){
			MAX_CLR = 25;
		}
		if(stage ==7 ){
			MAX_CLR = 25;
		}

		InputStream input_stream = null	;	// データ入力ストリーム

		int   data;		// 読み込みしたデータ
		// Fresh lists drop the previous stage's enemies and flames.
		enemys = new Vector();
		fire = new Vector();
		// Example: stage 3 reads the asset "3.txt".
		String name = stage + ".txt";
		AssetManager assetMgr = this.getResources().getAssets();
		try{
			input_stream = assetMgr.open(name);
		}catch(IOException e){
			 System.out.println("IO error");
		}

		int    idx;
		// Reads 45 x 45 = 2025 map characters. Line breaks of either style are skipped without
		// advancing idx, so they do not shift cells. Cell idx becomes tile (idx % 45, idx / 45);
		// example: idx 100 is tile (10, 2).
		for(idx = 0; idx < (45*45);){
			data	  = input_stream.read();
				if ((data == '\n') || (data == '\r')){// 改行
					continue;
				}
				if (data == 'K'){//サヨリ
					knight.setXY(idx % 45, idx / 45);
					setScroll(idx % 45, idx / 45);
				}
				if (data == '1'){ 	//CHARA1
					enemys.addElement(new Enemy(idx % 45, idx / 45, Enemy.TYPE1));		//青敵
				}
				if (data == '2'){		//CHARA2
					enemys.addElement(new Enemy(idx % 45, idx / 45,Enemy.TYPE2));		//黒敵
				}
				if (data == '3'){		//CHARA3
					enemys.addElement(new Enemy(idx % 45, idx / 45, Enemy.TYPE3));		//ボス
				}
				if (data == '4'){		//CHARA4
					enemys.addElement(new Enemy(idx % 45, idx / 45, Enemy.TYPE4));		//浪人のように偉い人1
				}
				if (data == '5'){		//CHARA5
					enemys.addElement(new Enemy(idx % 45, idx / 45, Enemy.TYPE5));		//兵隊
				}
				if (data == 'P'){		//お姫様
					princess_appear  = true;
					princess = new Princess();
					princess.setXY(idx % 45, idx/45);
				}

				// On these stages every cell is first set to 0, so tiles left from the previous
				// stage are overwritten before the letters below are applied.
				if(stage ==2 ||
						stage ==3 ||
						stage ==4 ||
						stage ==5 ||
						stage ==6 ||
						stage ==7 ||
						stage ==9 ){
					map.setMapTip(idx % 45, idx / 45, 0);	//タイル
					if (data == 'C'){		//小判
						map.setMapTip(idx % 45, idx / 45, 2);
					}
					if (data == 'W'){		//石垣
						map.setMapTip(idx % 45, idx / 45, 4);
					}
					if (data == '#'){		//壁
						map.setMapTip(idx % 45, idx / 45, 1);
					}
					if (data == 'L'){		//骸骨
						map.setMapTip(idx % 45, idx / 45, 5);
					}
					if (data == 'B'){		//ばつ印と死
						map.setMapTip(idx % 45, idx / 45, 3);
					}
					if (data == 'G'){		//関所
						map.setMapTip(idx % 45, idx / 45, 6);
						GATE_X = idx % 45;
						GATE_Y = idx / 45;
					}

					if (data == 'F'){		//fortress
						fortress.setXY(idx % 45, idx / 45);
						fortress_flg = true;
					}
				}


				// Stages 1 and 8 use the second tile set, with 7 as the base tile.
				if (stage ==1 || stage ==8 ){
					map.setMapTip(idx % 45, idx / 45, 7);		//背景
					if (data == 'C'){		//小判
						map.setMapTip(idx % 45, idx / 45, 11);
					}
					if (data == 'W'){		//石垣
						map.setMapTip(idx % 45, idx / 45, 9);
					}
					if (data == '#'){		//壁
						map.setMapTip(idx % 45, idx / 45, 8);
					}
					if (data == 'M'){		//MAG1
						map.setMapTip(idx % 45, idx / 45, 15);
					}
					if (data == 'X'){		//MAG2
						map.setMapTip(idx % 45, idx / 45, 10);
					}
					if (data == 'L'){		//骸骨
						map.setMapTip(idx % 45, idx / 45, 13);
					}
					if (data == 'B'){		//ばつ印と死
						map.setMapTip(idx % 45, idx / 45, 12);
					}
					if (data == 'G'){ //関所
						map.setMapTip(idx % 45, idx / 45, 14);
						GATE_X = idx % 45;
						GATE_Y = idx / 45;
					}

					if (data == 'S'){ //秘密ポイント
						map.setMapTip(idx % 45, idx / 45, 16);
					}

					if (data == 'F'){		//要塞
						fortress.setXY(idx % 45, idx / 45);
						map.setMapTip(idx % 45, idx / 45, 17);
						fortress_flg = true;
					}
				}
				idx++;
	 }//for

	 // Closes the asset once all cells are read.
	 input_stream.close();
 }

	// マップのスクロールの準備
	void setScroll(int dx, int dy)
	{
		System.out.println("■setScroll dx" + dx);
		System.out.println("■setScroll dy" + dy);

		// Tile coordinates become pixels, and the view is centred on them within 0 to 1440 minus
		// the screen size. Example: tile x 20 is 640 px; with screenWidth 1056, 528 <= 640 < 912,
		// so map_dx is 112.
		dx *= 32;
		dy *= 32;

		System.out.println("■  setScroll dx" + dx);
		System.out.println("■  setScroll dy" + dy);

		if (dx < screenWidth / 2)
		{
			map_dx = 0;
		}
		else if (screenWidth / 2 <= dx && dx < 1440 - screenWidth / 2)
		{
			map_dx = dx - screenWidth / 2;
		}
		else if (dx >= 1440 - screenWidth / 2)
		{
			map_dx = 1440 - screenWidth;
		}

		if (dy < screenHeight / 2)
		{
			map_dy = 0;
		}
		else if (screenHeight / 2 <= dy && dy < 1440 - screenHeight / 2)
		{
			map_dy = dy - screenHeight / 2;
		}
		else if (dy >= 1440 - screenHeight / 2)
		{
			map_dy = 1440 - screenHeight;
		}
		System.out.println("■map_dx" + map_dx);
		System.out.println("■map_dy" + map_dy);
	}

	/**
	 * Draws one circle per point from x 57 rightward, at most seven. The first two checks are not
	 * chained with else, so for 7 the same circles are drawn again in the same colours. A gauge of
	 * 1 blinks through redflg, and 0 or less draws nothing.
	 */
	private void drawGauge(Canvas canvas, int gauge)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		if (gauge >= 7)
		{
			paint.setColor(Color.DKGRAY);
			canvas.drawCircle(193, 20, 10, paint);
			paint.setColor(Color.GRAY);
			canvas.drawCircle(173, 20, 10, paint);
			paint.setColor(Color.GREEN);
			canvas.drawCircle(153, 20, 10, paint);
			paint.setColor(Color.CYAN);
			canvas.drawCircle(130, 20, 10, paint);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(103, 20, 10, paint);
			paint.setColor(Color.YELLOW);
			canvas.drawCircle(80, 20, 10, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(57, 20, 10, paint);

		}
		if (gauge >= 6)
		{
			paint.setColor(Color.GRAY);
			canvas.drawCircle(173, 20, 10, paint);
			paint.setColor(Color.GREEN);
			canvas.drawCircle(153, 20, 10, paint);
			paint.setColor(Color.CYAN);
			canvas.drawCircle(130, 20, 10, paint);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(103, 20, 10, paint);
			paint.setColor(Color.YELLOW);
			canvas.drawCircle(80, 20, 10, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(57, 20, 10, paint);

		}
		if (gauge >= 5)
		{
			paint.setColor(Color.GREEN);
			canvas.drawCircle(153, 20, 10, paint);
			paint.setColor(Color.CYAN);
			canvas.drawCircle(130, 20, 10, paint);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(103, 20, 10, paint);
			paint.setColor(Color.YELLOW);
			canvas.drawCircle(80, 20, 10, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(57, 20, 10, paint);
		}
		else if (gauge >= 4)
		{
			paint.setColor(Color.CYAN);
			canvas.drawCircle(130, 20, 10, paint);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(103, 20, 10, paint);
			paint.setColor(Color.YELLOW);
			canvas.drawCircle(80, 20, 10, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(57, 20, 10, paint);
		}
		else if (gauge >= 3)
		{
			paint.setColor(Color.BLUE);
			canvas.drawCircle(103, 20, 10, paint);
			paint.setColor(Color.YELLOW);
			canvas.drawCircle(80, 20, 10, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(57, 20, 10, paint);
		}
		else if (gauge >= 2)
		{
			paint.setColor(Color.YELLOW);
			canvas.drawCircle(80, 20, 10, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(57, 20, 10, paint);

		}
		else if (gauge == 1)
		{
			if(redflg){
				paint.setColor(Color.RED);
				canvas.drawCircle(57, 20, 10, paint);
				redflg =false;
			}else if(!redflg) {
				redflg = true;
			}
		}
	}

	/**
	 * Zero-pads to six digits; example: score 120 is shown as "SCORE 000120", placed 80 px left of
	 * the right edge.
	 */
	private void drawScore(int y)
	{
		String str = "" + score;
		while (str.length() < 6) {
			str = "0" + str;
		}
		String str2 = "" + hiscore;
		while (str2.length() < 6) {
			str2 = "0" + str2;
		}

		str = "SCORE " + str;
		paint.setTextSize(16);
		drawText(str, (int) (getWidth() - paint.measureText(str)) -80, y, 0xff000000, 0xffffffff, 24);
	}

	/**
	 * Centred by the measured width, then moved 150 px right.
	 */
	private void drawStage(int y)
	{
		String str = "STAGE " + stage;
		paint.setTextSize(16);
		int x = (int) (getWidth() - paint.measureText(str))   / 2;
		drawText(str, x+150, y, 0xff000000, 0xffffffff, 24);
	}

	/**
	 * Centres the text horizontally using its width measured at size 24.
	 */
	private void drawMessage(String str, int y)
	{
		paint.setTextSize(24);
		int x = (int) (getWidth() - paint.measureText(str)) / 2;

		drawText(str, x, y, 0xffffaaaa, 0xffff0000, 24);
	}

	/**
	 * Draws the text eight times, offset by 1 px in color, then once in color0 on top, which gives
	 * an outline. It uses the canvas field, so it works only inside a frame while the canvas is
	 * locked.
	 */
	private void drawText(String str, int x, int y, int color, int color0, int measureText)
	{
		paint.setTextSize(measureText);
		
		paint.setColor(color);
		
		canvas.drawText(str,x-1,y-1,paint);
		canvas.drawText(str,x  ,y-1,paint);
		canvas.drawText(str,x+1,y-1,paint);
		canvas.drawText(str,x-1,y  ,paint);
		canvas.drawText(str,x+1,y  ,paint);
		canvas.drawText(str,x-1,y+1,paint);
		canvas.drawText(str,x  ,y+1,paint);
		canvas.drawText(str,x+1,y+1,paint);

		paint.setColor(color0);
		canvas.drawText(str, x, y, paint);
	}

	/**
	 * The unsigned shift drops the sign bit, so the result is from 0 to num - 1; num must be
	 * positive. Example: rand(45) gives a tile from 0 to 44.
	 */
	static int rand(int num)
	{
		return (rand.nextInt() >>> 1) % num;
	}

	/**
	 * The D-pad centre key counts as a touch but does not change the stored touch position, so the
	 * last touched point is used.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			touchDown  = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			touchDown  = false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Edges are 80 px bands. Left and right count only between the top and bottom bands, so
	 * corners read as up or down. Example: on 1056 x 640, (1000, 300) gives RIGHT and (1000, 50)
	 * gives UP.
	 */
	int getEventState(int x, int y)
	{
		// 画面をタッチしている処理
		if (touchDown)
		{
			if (touchEventX > ActionView.screenWidth - 80 &&
			    touchEventY > 80 &&touchEventY < ActionView.screenHeight - 80)
			{
				return EVENT_RIGHT;
			}
			if (touchEventX < 80 && touchEventY > 80 &&
			    touchEventY > 80 &&touchEventY < ActionView.screenHeight - 80)
			{
				return EVENT_LEFT;
			}
			if (touchEventY < 80)
			{
				return EVENT_UP;
			}
			if (touchEventY > ActionView.screenHeight - 80)
			{
				return EVENT_DOWN;
			}
		}
		return EVENT_NONE;
	}

	/**
	 * Checked in order: shuriken button (width-160 to width-80, height-160 to height-80), special
	 * shot, then the play button. The special-shot area overlaps the shuriken area, and the
	 * earlier test wins. The sound plays on every call while held.
	 */
	int getEventSelect(int map_dx, int map_dy)
	{
		// 画面をタッチしている処理
		// 手裏剣を投げている場合
		if (touchDown)
		{
			if((screenWidth-160)<= touchEventX && touchEventX <= (screenWidth-150)+70
			&& (screenHeight-160) <= touchEventY && touchEventY <= (screenHeight-150)+70){
					if(!knight.getls())		//手裏剣を発射
					 playSound(1);
					return EVENT_SELECT;
			}

			//killer button
			if(big_shoot_num>0 && (screenWidth-160)<= touchEventX && touchEventX <= (screenWidth-150)+70
				&& (screenHeight-160-100) <= touchEventY && touchEventY <= (screenHeight-160)+100)
			{
						playSound(3);
					 	return EVENT_BIG;
			}


			if( (screenWidth - image(R.drawable.play).getWidth()) / 2 <= touchEventX
			&& touchEventX <=(screenWidth - image(R.drawable.play).getWidth()) / 2 +image(R.drawable.play).getWidth()
			&& (screenHeight/2 + 50) <= touchEventY
			&& touchEventY <= screenHeight/2 + 50	+ image(R.drawable.play).getHeight()){
					System.out.println(" EVENT_NEXT");
				 return EVENT_NEXT;
			 }

		}
		return EVENT_NONE;
	}

	/**
	 * ACTION_MOVE leaves touchDown as it is but still updates the position while down. Returning
	 * touchDown means the view takes the gesture only while pressed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int touchAction = event.getAction();

		// 画面に触れられたとき
		if (touchAction == MotionEvent.ACTION_DOWN)
		{
			touchDown  = true;
		}
		// 画面に触れられていない
		else if (touchAction == MotionEvent.ACTION_UP || touchAction == MotionEvent.ACTION_CANCEL)
		{
			touchDown  = false;
		}

		// 画面に触れている間だけ座標を更新
		if (touchDown)
		{
			// 画面をタッチした座標
			touchEventX = (int) event.getX();
			touchEventY = (int) event.getY();
		}
		return touchDown;
	}
	/**
	 * Resets per-stage state before the next stage is loaded; the knight's hit count and the map
	 * counter are reset through their own methods.
	 */
	void initGame(){
		System.out.println("initGame");
		princess_appear  = false;
		princess_gate_open  = false;
		princess_appear_ready  = false;
		knight_drawban  = false;
		fire_blank_flg  = true;
		skullflg = false;
		pronpt =false;
		knight.sethitnum();
		big_shoot_num = 0;
		enemyhitcnt  = 0;

		enemys_addflg = false;
		map.setStrCnt();

		for(i=0;i<enemys.size();i++)
		{
			enemys.removeElementAt(i);
		}
		for(i=0;i<fire.size();i++)
		{
			fire.removeElementAt(i);
		}
		fortress_ban_cnt = 0;
		fortress_flg =false;

	}
	@Override
	public void onCompletion(MediaPlayer mp){}

	/**
	 * 効果音を鳴らします。
	 */
	public void playSound(int num) {
		// Rewinds and starts the player; any exception, including one from an unfilled slot, is
		// ignored.
		if (mSePlayer != null) {
			try {
				mSePlayer[num].seekTo(0);
				mSePlayer[num].start();
				} catch (Exception e) {
				// 処理なし
			}
		}
	}

	/**
	 * 効果音を停めます。
	 */
	public void stopSound(int num) {
		// MediaPlayer needs prepare after stop before it can start again, so this keeps the slot
		// usable for playSound.
		if (mSePlayer != null) {
			try {
				mSePlayer[num].stop();
				mSePlayer[num].prepare();
				} catch (Exception e) {}
			}
		}
}
