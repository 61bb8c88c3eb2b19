/*
 * Runs one enemy: its position, its step toward or around the knight, its single projectile and
 * its drawing. Bitmaps and the map are static, so init must run before any instance moves or
 * draws. move sets eState, and eState picks both the sprite frame and the direction that shoot
 * aims at. drawFight moves the shot each call and clears ls once the shot leaves its range or
 * meets a wall. The boss type also keeps a growing and then shrinking flame trail in fire_x and
 * fire_y.
 */
package net.belbevik.actiongameSayuri;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class Enemy {
  private int x,y;
  static final int TYPE1 = 1;//青鬼
  static final int TYPE2 = 2;//黒鬼
  static final int TYPE3 = 3;//ボス
  static final int TYPE4 = 4;//浪人
  static final int TYPE5 = 5;//兵隊

  static final int UP = 1;
  static final int DOWN = 2;
  static final int LEFT = 3;
  static final int RIGHT = 4;

  /**
   * matrix rotates body and bow sprites in draw, matrix2 rotates ordinary shots, and matrix4
   * rotates the boss flame.
   */
  Matrix matrix = new Matrix();
  Matrix matrix2 = new Matrix();
  Matrix matrix4 = new Matrix();

  private static int enemyWidth;
  private static int enemyHeight;
  private static Bitmap blue,black,bose,rounin,heitai,syuriken,syuriken2,redbarn,whitebarn,yumi,arrow,kunai;
  private static Map map;
  /**
   * Frame index from 0 to 11 in groups of three: 0-2 up, 3-5 right, 6-8 down, 9-11 left. draw uses
   * eState*40 as the sprite column.
   */
  private int eState;//表示状態

  //敵の弾
  private boolean ls = false; //trueの時発射中
  private int lx,ly;//弾の座標
  private int lsdir;
  /**
   * Flips between 0 and 1 on each kunai draw.
   */
  private int imgcnt;

  private int type; //敵の種類(1=青鬼 2=黒鬼 3=ボス 4=浪人 5=兵隊）
  /**
   * Counts move calls up to the step threshold for the type; it is reset to 0 after each real
   * step.
   */
  private int tick;

  /**
   * Counts real steps only; clock % 3 picks the animation frame within a direction.
   */
  private int clock;

  /**
   * Scroll offsets subtracted in every draw; each is 0 while its axis is not scrolling.
   */
  private int map_dx16;//補正値
  private int map_dy16;
  //ボスの炎の軌跡
  private int[] fire_x=new int[30];
  private int[] fire_y=new int[30];
  private boolean fireflg=false;
  private int fire_end=0;
  private int fire_start=0;
  private boolean fire_start_end=true;


  /**
   * Tile coordinates become pixels (x 3 gives 96). tick is seeded with the same bound that move
   * uses for the type, so enemies of one type start out of step. Types below 1 act like TYPE1 and
   * types above 5 act like TYPE5.
   */
  Enemy(int x,int y,int type){
    this.x = x * 32;
    this.y = y * 32;
    this.type = type;
    if(type<=TYPE1)tick=ActionView.rand(4);
    else if(type==TYPE2)tick=ActionView.rand(2);
    else if(type==TYPE3)tick=ActionView.rand(6);
    else if(type==TYPE4)tick=ActionView.rand(5);
    else if(type>=TYPE5)tick=ActionView.rand(2);
  }

  static void init(Bitmap _blue,Bitmap _black,Bitmap _bose,Bitmap _rounin,Bitmap _heitai,Bitmap _syuriken,Bitmap _syuriken2,Bitmap _redbarn,Bitmap _whitebarn,Bitmap _yumi,Bitmap _arrow,Bitmap _kunai,Map _map){
    blue = _blue;
    black = _black;
    bose = _bose;
    rounin = _rounin;
    heitai = _heitai;
    syuriken = _syuriken;
    syuriken2 = _syuriken2;
    redbarn=_redbarn;
    whitebarn=_whitebarn;
    yumi=_yumi;
    arrow=_arrow;
    kunai=_kunai;
    map = _map;
    enemyWidth = 40;
    enemyHeight = 60;
  }

  int getX(){//敵のXを返す
    return x;
  }

  int getY(){
    return y;
  }

  boolean getls(){
    return ls;
  }

  int getlx(){
    return lx;
  }

  int getly(){
    return ly;
  }


  /**
   * For example, setdXY(48,0,true,false) shifts drawing 48 px left and leaves y unshifted.
   */
  void setdXY(int map_dx,int map_dy,boolean scx, boolean scy){
    if(scx==true)map_dx16=map_dx;
    if(scy==true)map_dy16=map_dy;
    if(scx==false)map_dx16=0;
    if(scy==false)map_dy16=0;
  }

  void move(int gameClock,int knightX,int knightY,boolean princess_appear){
    // Gating: TYPE1 steps on every 4th call, TYPE3 on every 6th and TYPE4 on every 5th. TYPE2 and
    // TYPE5 step on every 2nd call until the princess appears. After that they skip a call only
    // when rand(5) is 1, so they usually step every call.
    if (type==TYPE1 && ++tick < 4) return;
    if (!princess_appear && (type==TYPE2 || type==TYPE5) && ++tick < 2)  return;
    else if (princess_appear && (type==TYPE2 || type==TYPE5) && ActionView.rand(5)==1) return;
    else if (type==TYPE3 && ++tick < 6) return;
    else if (type==TYPE4 && ++tick < 5) return;

    tick = 0;

    clock++;

    // Candidate position; it is kept only if the map allows it.
    int dx = x;
    int dy = y;

    // Chase mode: rand picks whether the horizontal or the vertical gap is closed first. Each step
    // is 16 px. Example: with clock 7, a step right sets eState to 7 % 3 + 3 = 4.
    if(calcLen(x,y,knightX,knightY) < 480){ /* 480=32x15 主人公とのx,y座標距離が480未満なら */
      int dir = ActionView.rand(2);
      if (dir == 0) {
        if (x > knightX){ dx-=16; eState=clock % 3+9;}
        else if (x < knightX){ dx+=16; eState=clock % 3+3;}
        else if (y > knightY){ dy-=16; eState=clock % 3;}
        else if (y < knightY){ dy+=16; eState=clock % 3+6;}
      }
      if (dir >= 1) {
        if (y > knightY){ dy-=16; eState=clock % 3;}
        else if (y < knightY){ dy+=16; eState=clock % 3+6;}
        else if (x > knightX){ dx-=16; eState=clock % 3+9;}
        else if (x < knightX){ dx+=16; eState=clock % 3+3;}
      }
    }else{
      // Out of range, the enemy wanders one random 16 px step.
      int dir = ActionView.rand(4);
      if (dir == 0){ dx-=16; eState=clock % 3+9;}
      else if (dir == 1) {dx+=16; eState=clock % 3+3;}
      else if (dir == 2) {dy-=16; eState=clock % 3;}
      else if (dir == 3) {dy+=16; eState=clock % 3+6;}
    }
    // Clamps the stored position to 0..1400 by 0..1380; the candidate is checked only by the map.
    if(x < 0 )x=0;
    if(x > 1400)x=1400;
    if(y < 0 )y=0;
    if(y > 1380)y=1380;

    // isMovable takes tile indexes for the tile one row below the candidate's top edge. Example:
    // dx 48 and dy 80 test tile (1, 3).
    if(map.isMovable(dx/32,(dy+32)/32)){
      x=dx;
      y=dy;
    }
  }//move()のかっこ

  void shoot(){
    // TYPE4 fires when rand(3) is 1; every other type fires when rand(40) is 1. A new shot starts
    // only if none is in flight.
    if(type==TYPE4 || ActionView.rand(40)==1){
      if(type==TYPE4 && ActionView.rand(3)!=1) return;
      if(!ls){
        ls=true;
        lx=x+10;
        if(type==TYPE3)lx=x;
        ly=y+20;
        // The shot direction follows the facing given by eState.
        if(9<=eState && eState <=11) lsdir=LEFT;
        else if(3<=eState && eState<=5) lsdir=RIGHT;
        else if(eState>=0 && eState<=2) lsdir=UP;
        else if(6<=eState && eState<=8) lsdir=DOWN;
        //ボスの炎の軌跡を初期化
        if(type==TYPE3){
          // Resets the trail so the next flame grows from the boss's current position.
          fire_x[0]=x;
          fire_y[0]=y;
          fire_end=0;
          fire_start=0;
          fire_start_end=true;
          fireflg=false;
        }
      }
    }
  }//shoot()のかっこ

  void shoot_stop(){
    ls=false;
  }

  /**
   * Inclusive box from x-2 to x+42 and from y-10 to y+40.
   */
  boolean isHit(int lx,int ly){//主人公の弾が敵に当たったかの判断
    return x-2<=lx && lx<=(x+40+2) && y-10<=ly && ly<= (y+40);
  }

  /**
   * Manhattan distance. Example: (0,0) to (300,200) gives 500, which is not below 480, so the
   * enemy wanders.
   */
  private int calcLen(int x0,int y0,int x1,int y1){//敵側のx,y座標と主人公のx,y座標の距離の計算
    return Math.abs(x0-x1) + Math.abs(y0-y1);
  }

  void drawFight(Canvas canvas,int score){//弾の表示
    // The wall test uses the shot position from before this call's step.
    boolean wall_flg = map.isShootable(lx,ly);
    matrix2.reset();
    if((type==TYPE1 || type==TYPE2 || type==TYPE4 || type==TYPE5) && ls){
      // The range check runs before the 32 px advance, so the call that clears ls still draws the
      // shot one step further. A right shot from x+10 is drawn at offsets 42, 74, 106, 138 and
      // 170.
      if(lsdir==LEFT){//←
        matrix2.postRotate(180);
        if(lx<0 || x-lx>120 || wall_flg)ls=false;
        lx-=32;
      }
      else if(lsdir==RIGHT){//→
        matrix2.postRotate(0);
        if(lx-x>120 || wall_flg)ls=false;
        lx+=32;
      }
      else if(lsdir==UP){//↑
        matrix2.postRotate(270);
        if(y-ly>120 || wall_flg)ls=false;
        ly-=32;
      }
      else if(lsdir==DOWN){//↓
        matrix2.postRotate(90);
        if(ly-y>120 || wall_flg)ls=false;
        ly+=32;
      }
      if(type==TYPE1 || type==TYPE2)canvas.drawBitmap(syuriken, lx-map_dx16, ly-map_dy16, null);//手裏剣の表示
      Bitmap image00;
      if(type==TYPE4){
        // Crops a 20x20 kunai and rotates it to the shot direction; the arrow below uses a 50x12
        // crop.
        image00 = Bitmap.createBitmap(kunai, 0, 0,20, 20, matrix2, true);
        canvas.drawBitmap(image00, lx-map_dx16, ly-map_dy16, null);
        matrix2.postRotate(0);
        if(imgcnt==0){imgcnt=1;}
        else if(imgcnt==1){imgcnt=0;}
      }
      if(type==TYPE5){
        image00 = Bitmap.createBitmap(arrow, 0, 0,50, 12, matrix2, true);
        canvas.drawBitmap(image00, lx-map_dx16, ly-map_dy16, null);
      }
    }
    //ボスの炎
    if(type==TYPE3 && ls){
      matrix4.reset();
      switch(lsdir){
        case UP://↑
          matrix4.postRotate(0);
          if(ly<0 || y-ly>360 || wall_flg){
            fire_start_end=false;
            if(fire_end==fire_start){
              ls=false;
              if(fireflg==false)fireflg=true;
              fire_start_end=true;
              fire_end=0;
              fire_start=0;
            }
          }else ly-=32;
          break;
        case DOWN://↓
          matrix4.postRotate(180);
          if(ly>1440 || ly-y>360 || wall_flg){
            fire_start_end=false;
            if(fire_end==fire_start){
              ls=false;
              if(fireflg==false)fireflg=true;
              fire_start_end=true;
              fire_end=0;
              fire_start=0;
            }
          }else ly+=32;
          break;
        case LEFT://←
          matrix4.postRotate(270);
          if(lx<0 || x-lx>360 || wall_flg){
            fire_start_end=false;
            if(fire_end==fire_start){
              ls=false;
              if(fireflg==false)fireflg=true;
              fire_start_end=true;
              fire_end=0;
              fire_start=0;
            }
          }else lx-=32;
          break;
        case RIGHT://→
          matrix4.postRotate(90);
          if(lx>1440 || lx-x>360 || wall_flg){
            fire_start_end=false;
            if(fire_end==fire_start){
              ls=false;
              if(fireflg==false)fireflg=true;
              fire_start_end=true;
              fire_end=0;
              fire_start=0;
            }
          }else lx+=32;
          break;
      }
      // While growing, each call records the head as a new trail point and draws points 4 through
      // fire_end.
      if(fire_start_end==true && ls==true){
        fire_end++;

        fire_x[fire_end]=lx;
        fire_y[fire_end]=ly;

        for(int i=4; i<=fire_end; i++){
          Bitmap image160 = Bitmap.createBitmap(redbarn, 0, 0, 46, 48, matrix4, true);
          canvas .drawBitmap(image160,fire_x[i]-map_dx16,fire_y[i]-map_dy16,null);
        }
      }
      else if(fire_start_end==false && ls==true){
        fire_start++;
        for(int i=3; i<=fire_end-fire_start; i++){
          Bitmap image160 = Bitmap.createBitmap(redbarn, 0, 0, 46, 48, matrix4, true);
          canvas .drawBitmap(image160,fire_x[i]-map_dx16,fire_y[i]-map_dy16,null);
        }
      }
    }
  }//drawFight()のかっこ

  /**
   * Draws whitebarn over the enemy at its scrolled position.
   */
  void drawban(Canvas canvas){//敵の位置に炎を表示
    canvas.drawBitmap(whitebarn, x-map_dx16,y-map_dy16, null);
  }//drawban()のかっこ

  void draw(Canvas canvas){

    matrix.reset();
    matrix.postRotate(0);

    switch(type){

      case TYPE1:
        // Crops the 40 px wide column for eState; eState 4 starts at x 160.
        Bitmap image00 = Bitmap.createBitmap(blue,eState*40,0,40,blue.getHeight(), matrix, true);
        canvas.drawBitmap(image00,x-map_dx16,y-map_dy16, null);
        matrix.postRotate(0);
        break;

      case TYPE2:
        image00 = Bitmap.createBitmap(black,eState*40,0,40,black.getHeight(), matrix, true);
        canvas.drawBitmap(image00,x-map_dx16,y-map_dy16,null);
        matrix.postRotate(0);
        break;

      case TYPE3:
        image00 = Bitmap.createBitmap(bose,eState*40,0,40,bose.getHeight(), matrix, true);
        canvas.drawBitmap(image00,x-map_dx16,y-map_dy16,null);
        matrix.postRotate(0);
        break;

        case TYPE4:
          image00 = Bitmap.createBitmap(rounin,eState*40,0,40,rounin.getHeight(), matrix, true);
          canvas.drawBitmap(image00,x-map_dx16,y-map_dy16,null);
          matrix.postRotate(0);
          break;

        case TYPE5:
        image00 = Bitmap.createBitmap(heitai,eState*40,0,40,heitai.getHeight(), matrix, true);
        canvas.drawBitmap(image00,x-map_dx16,y-map_dy16,null);
        matrix.postRotate(0);
        // Clears the body rotation so the bow's rotation does not stack on it.
        matrix.reset();

        // The bow shows only while a shot is in flight and the enemy is not in an up frame. It is
        // offset by direction; facing left it is drawn 20 px left and 6 px down.
        if(ls && eState>=3){

          int yumi_dx=0, yumi_dy=0;
          if(lsdir == LEFT){ matrix.postRotate(180); yumi_dx=-20;yumi_dy=6;}
          else if(lsdir==RIGHT){ matrix.postRotate(0); yumi_dx=20;yumi_dy=6;}
          else if(lsdir==UP){   matrix.postRotate(270); yumi_dx=0;yumi_dy=-6;}
          else if(lsdir==DOWN){ matrix.postRotate(90); yumi_dy=20;yumi_dx=0;}

          image00 = Bitmap.createBitmap(yumi,0,0,48,48, matrix, true);
          canvas.drawBitmap(image00,x-map_dx16+yumi_dx,y+yumi_dy-map_dy16, null);

        }

        break;
    }
  }//draw()のかっこ

}
