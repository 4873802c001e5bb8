/*
 * A mutable point that can also carry a size, a label and a description. `toString` prints only
 * the coordinates, so `new Point2(3, 4)` prints "3,4".
 */
package com.gmail.heagoo.model;

import android.annotation.SuppressLint;

/*
 * Point with label, description, and size
 */
@SuppressLint("DefaultLocale")
public final class Point2 {

  public int x;
  public int y;

  public int width;
  public int height;
  
  public String label;
  public String description;

  public Point2(int xx, int yy) {
    this.x = xx;
    this.y = yy;
  }

  @Override
  public String toString() {
    return String.format("%d,%d", x, y);
  }

}
