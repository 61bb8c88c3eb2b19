/*
 * Holds a fire marker at a fixed pixel position with a shared static image and map. setdXY
 * supplies the scroll offset that draw subtracts.
 */
package net.belbevik.actiongameSayuri;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Fire {
  private int x,y;
  private static Bitmap image,imageban;
  private static Map map;
  private int tick;

  private int map_dx16;//補正値
  private int map_dy16;

  private static int fireWidth;
  private static int fireHeight;

  static void init(Bitmap _image,Map _map){
    image=_image;
    map=_map;

    fireWidth = image.getWidth();
    fireHeight = image.getHeight();
  }

  Fire(int x,int y){
    this.x = x;
    this.y = y;
    System.out.println("★★Fire"+tick);
  }

  void setdXY(int map_dx,int map_dy,boolean scx, boolean scy){
    if(scx==true)map_dx16=map_dx;
    if(scy==true)map_dy16=map_dy;
    if(scx==false)map_dx16=0;
    if(scy==false)map_dy16=0;
  }

  int getX(){//火のXを返す
    return x;
  }

  int getY(){//火のYを返す
    return y;
  }

  /**
   * A hit needs both coordinates to be exactly equal; a position one pixel off misses.
   */
  boolean isHit(int enumyX,int enumyY){
    return enumyX==x && enumyY==y;
  }

  void draw(Canvas canvas){
    canvas.drawBitmap(image,x-map_dx16,y-map_dy16,null);
  }

}//fire()のかっこ
