/*
 * Runs a turret placed in tile coordinates that fires one missile at a time in a random direction.
 * shoot launches the missile from the turret's centre. drawMissile then advances it 16 px per call
 * and publishes its hit-box corner in one hx/hy pair. init must run first, because shoot and
 * isHitshoot use the image sizes it stores.
 */
package net.belbevik.actiongameSayuri;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class Fortress {
  private int x,y;
  static final int UP = 1;
  static final int DOWN = 2;
  static final int LEFT = 3;
  static final int RIGHT = 4;
  private int ldirection=RIGHT;
  /**
   * Only the hx/hy pair for the missile's current direction is nonzero after drawMissile; the
   * other pairs are zeroed.
   */
  private int nxt_ldirection=RIGHT,hx1,hy1,hx2,hy2,hx3,hy3,hx4,hy4,lx,ly;
  private boolean hls = false;//trueの時発射中
  /**
   * These counters are static, so shoot calls on every fortress advance the same tick.
   */
  private static int tick,tick1,tick2,tick3,tick4;

  Matrix matrix1 = new Matrix();
  Matrix matrix2 = new Matrix();

  private static Bitmap image,imageban,imagebigshoot;
  private static Map map;

  private static int fortressWidth;
  private static int fortressHeight;
  private static int bigshootWidth;
  private static int bigshootHeight;

  private int map_dx16;//補正値
  private int map_dy16;

  static void init(Bitmap _image,Bitmap _imageban,Bitmap _imagebigshoot){
    image=_image;
    imageban=_imageban;
    imagebigshoot=_imagebigshoot;

    fortressWidth = image.getWidth();
    fortressHeight = image.getHeight();
    bigshootWidth = imagebigshoot.getWidth();
    bigshootHeight = imagebigshoot.getHeight();
    tick=ActionView.rand(5);
    tick1=ActionView.rand(20);
    tick2=ActionView.rand(20);
    tick3=ActionView.rand(20);
    tick4=ActionView.rand(20);

  }

  void shoot_stop(){
    hls=false;
  }

  /**
   * x and y are tile indexes; every pixel use multiplies them by 32.
   */
  void setXY(int x,int y){
    this.x = x;
    this.y = y;
    System.out.println("x="+x+"y="+y);
  }
  void setdXY(int map_dx,int map_dy,boolean scx, boolean scy){
      if(scx==true)map_dx16=map_dx;
      if(scy==true)map_dy16=map_dy;
      if(scx==false)map_dx16=0;
      if(scy==false)map_dy16=0;
  }//setdXY()のかっこ

  int getX(){//要塞のXを返す
    return x;
  }

  int getY(){//要塞のYを返す
    return y;
  }

  int gethX1(){
    return hx1;
  }

  int gethX2(){
    return hx2;
  }

  int gethX3(){
    return hx3;
  }

  int gethX4(){
    return hx4;
  }

  int gethY1(){
    return hy1;
  }

  int gethY2(){
    return hy2;
  }

  int gethY3(){
    return hy3;
  }

  int gethY4(){
    return hy4;
  }

  boolean gethls(){
    return hls;
  }

    /**
     * Tests a pixel point against the turret's image box, inclusive on all sides.
     */
    boolean isHitshoot(int lx,int ly){
      if(x*32<=lx && lx <= x*32+fortressWidth && y*32<=ly && ly <= y*32+fortressHeight) {
        System.out.println("■要塞に弾がヒット");
        return true;
      }
      else 	return false;
  }//isHitshoot()のかっこ

  /**
   * Launches only on every 5th call of the shared tick, and only when no missile is in flight.
   * Returns true just on the launching call.
   */
  boolean shoot(){//要塞の弾の発射
    boolean shoot_flg=false;
    if(++tick < 5)     return shoot_flg;
    tick = 0;
    if(hls==false){
      lx = x*32+fortressWidth/2;
      ly = y*32+fortressHeight/2;
      hls = true;
      ldirection=ActionView.rand(5);
      // A rand result of 0 maps to UP, so the results 0 and UP's value 1 both aim up.
      if(ldirection==0)ldirection=UP;
      System.out.println("■要塞shoot()");
      shoot_flg=true;
    }
    return shoot_flg;
  }//shoot()のかっこ

  void drawban(Canvas canvas){
    System.out.println("■が炎上");
  }//drawban()のかっこ

  void drawbigban(Canvas canvas){
    System.out.println("■が炎上");
  }

  void draw(Canvas canvas){

    matrix1.reset();

    // Rotates the 32x32 turret crop to face ldirection, for example 270 degrees for RIGHT.
    switch(ldirection){
      case UP:   matrix1.postRotate(180); break;
      case DOWN:  matrix1.postRotate(0); break;
      case LEFT: matrix1.postRotate(90); break;
      case RIGHT: matrix1.postRotate(270); break;
    }

    Bitmap image160 = Bitmap.createBitmap(image,0,0,32,32, matrix1, true);
    canvas.drawBitmap(image160,x*32-map_dx16,y*32-map_dy16, null);//■の表示
  }//draw()のかっこ


  /**
   * Nothing moves while big_shoot_num is 0 or less. The range check runs before the step, so the
   * call that clears hls still moves and draws the missile. It returns true on the call where the
   * missile passes 240 px from the turret or leaves the map.
   */
  boolean drawMissile(Canvas canvas,int big_shoot_num){
    boolean bigshoot_flg=false;
    matrix2.reset();

    if(hls){

      hx1=0;hx2=0;hx3=0;hx4=0;
      hy1=0;hy2=0;hy3=0;hy4=0;

      if(big_shoot_num>0){

      switch(ldirection){
        case UP:
          if(ly<0 || y*32-ly>240){ hls=false; bigshoot_flg=true;}
          ly-=16;
          // Centres the box on lx above the head. If bigshootWidth were 32 and lx were 100, hx1
          // would be 84.
          hx1=lx-bigshootWidth/2;
          hy1=ly-bigshootHeight;

          matrix2.postRotate(0);

          Bitmap image180 = Bitmap.createBitmap(imageban,0,0,32,32, matrix2, true);
          canvas.drawBitmap(image180,hx1-map_dx16,hy1-map_dy16, null);
          break;

        case DOWN:
          if(ly>1440 || ly-y*32>240){ hls=false; bigshoot_flg=true;}
          ly+=16;
          hx2=lx-bigshootWidth/2;
          hy2=ly;

          matrix2.postRotate(180);

          image180 = Bitmap.createBitmap(imageban,0,0,32,32, matrix2, true);
          canvas.drawBitmap(image180,hx2-map_dx16,hy2-map_dy16, null);
          break;
            case LEFT:
              if(lx<0 || x*32-lx>240){ hls=false; bigshoot_flg=true;}
              lx-=16;
              // Sideways directions swap width and height because the missile lies on its side.
              hx3=lx-bigshootHeight/2;
              hy3=ly-bigshootWidth/2;

              matrix2.postRotate(270);

              image180 = Bitmap.createBitmap(imageban,0,0,32,32, matrix2, true);
              canvas.drawBitmap(image180,hx3-map_dx16,hy3-map_dy16, null);

              break;
                case RIGHT:
                  if(lx>1440 || lx-x*32>240){ hls=false; bigshoot_flg=true;}
                  lx+=16;
                  hx4=lx;
                  hy4=ly-bigshootWidth/2;

                  matrix2.postRotate(90);

                  image180 = Bitmap.createBitmap(imageban,0,0,32,32, matrix2, true);
                  canvas.drawBitmap(image180,hx4-map_dx16,hy4-map_dy16, null);
                  break;

    }
    }
    }//if(hls)のかっこ

    return bigshoot_flg;
  }//drawMissile()のかっこ

}//fortress()のかっこ
