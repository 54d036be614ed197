/*
 * Abstract drawable element with public width and height, both zero until set.
 */
package app.layout;

import app.graphics.Canvas2;

public abstract class Measurable {
  public int width = 0;
  
  public int height = 0;
  
  public abstract void draw(Canvas2 canvas);
}
