/*
 * Draws a TextView's content slanted horizontally by shearing the canvas about its bottom edge.
 * Changing the slant also invalidates the area of the parent that the slanted text covers, so
 * pixels drawn outside the view's own bounds are redrawn as well.
 */
package wan.util.barmemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

//기울여서 그릴 수 있는 TEXTVIEW
public class BarMemoTextView extends TextView
{
	public BarMemoTextView( Context context, AttributeSet attrs )
  {
      super( context, attrs );
  }
	
  public BarMemoTextView( Context context, AttributeSet attrs, int defStyle )
  {
      super( context, attrs, defStyle );
  }

  private float skewX;

  @Override
  protected void onDraw( Canvas canvas )
  {
      if(skewX != 0)
      {
          // Translating to the bottom, skewing and translating back keeps the bottom row fixed;
          // with skewX -0.25, a point 40 px above the bottom shifts 10 px right.
          canvas.translate( 0, getHeight() );
          canvas.skew( skewX, 0 );
          canvas.translate( 0, -getHeight() );
      }

      super.onDraw( canvas );
  }

  public float getSkewX()
  {
      return skewX;
  }

  public void setSkewX( float skewX )
  {
      // The parent area is invalidated for the old slant before the change and for the new slant
      // after it.
      if (skewX!=this.skewX)
      {
          updateSkewBounds();
          this.skewX = skewX;
          invalidate();
          updateSkewBounds();
      }
  }

  RectF skewBounds = new RectF();

  private void updateSkewBounds()
  {
      if (skewX != 0){
          final Matrix matrix = new Matrix();
          // mapRect yields the bounding box of the sheared view, which is then offset into the
          // parent's coordinates.
          matrix.setSkew( -skewX, 0 );
          skewBounds.set( 0,0,getRight(), getBottom() );
          matrix.mapRect( skewBounds );
          skewBounds.offset( getLeft() + getTranslationX(), getTop() + getTranslationY() );

          final View parent = (View)getParent();
          parent.invalidate( (int)skewBounds.left, (int)skewBounds.top, (int)( skewBounds.right+0.5F ), (int)( skewBounds.bottom+0.5F ) );
      }
  }

  public void enableSkew()
  {
      if( -0.25F != skewX)
      {
          // Applies the fixed slant of -0.25, which tilts the top of the text to the right.
          skewX = -0.25F;
          invalidate();
          updateSkewBounds();
      }
  }

  public void resetSkew()
  {
      if( 0.0F != skewX)
      {
          // The slanted area is invalidated while skewX still describes it.
          updateSkewBounds();
          skewX = 0.0F;
          invalidate();
      }
  }
}
