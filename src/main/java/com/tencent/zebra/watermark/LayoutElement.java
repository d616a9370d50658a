/*
 * Groups child elements and shifts them as a block after the base layout. It finds the bounding
 * box of the children's corners. From its own width and align, it derives a horizontal offset. It
 * adds that offset and the root's position to every child's main and shadow view, then applies
 * orientation and scaling to them. ImageElement skips these steps for itself when its parent is a
 * LayoutElement, so they run once here.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 布局元素
 */
public class LayoutElement extends WatermarkElement {

  @Override
  public void layout(ViewGroup container, int degree, boolean isPort,int orientDegree, Context context) {

    // 检查转向是否改变
    checkChanged(degree, isPort);
    if (!needsUpdate) {
      // Even without a change, the base layout still runs; only the repositioning below is
      // skipped.
      super.layout(container, degree, isPort, orientDegree, context);
      return;
    }

    // 继承属性
    this.enabled = isPort;
    // Runs before the offsets below, which add to the margins the children's views already hold.
    super.layout(container, degree, isPort, orientDegree, context);

    final int curDegree = (isPort) ? degree : orientDegree;
    final int left = ElementProps.getInt(extras, (curDegree == 0) ? ElementProps._xleft : ElementProps._left);
    final int top = ElementProps.getInt(extras, (curDegree == 0) ? ElementProps._xtop : ElementProps._top);
    final int width = ElementProps.getInt(extras, (curDegree == 0) ? ElementProps._xwidth : ElementProps._width);
    final int height = ElementProps.getInt(extras, (curDegree == 0) ? ElementProps._xheight : ElementProps._height);
    final int lscape_left = ElementProps.getInt(getRoot().extras, (curDegree == 0) ? ElementProps._xleft : ElementProps._left);
    final int lscape_top = ElementProps.getInt(getRoot().extras, (curDegree == 0) ? ElementProps._xtop : ElementProps._top);
    final int lscape_width = ElementProps.getInt(getRoot().extras, (curDegree == 0) ? ElementProps._xwidth : ElementProps._width);
    final int lscape_height = ElementProps.getInt(getRoot().extras, (curDegree == 0) ? ElementProps._xheight : ElementProps._height);

    this.state = degree;

    // 自适应偏移量
    int minX = -1;
    int minY = -1;
    int maxX = -1;
    int maxY = -1;

    for (int index = 0; index < getChildren().size(); index++) {
      final WatermarkElement _child = getChildren().get(index);
      final int topleft[] = _child.getTopLeft();
      final int bottomright[] = _child.getBottomRight();
      if ((minX > topleft[0]) || (minX == -1)) {
        minX = topleft[0];
      }
      if ((minY > topleft[1]) || (minY == -1)) {
        minY = topleft[1];
      }
      if ((maxX < bottomright[0]) || (maxX == -1)) {
        maxX = bottomright[0];
      }
      if ((maxY < bottomright[1]) || (maxY == -1)) {
        maxY = bottomright[1];
      }
    }
    int offsetX = 0;
    // For example, width 300 with children spanning x 40..240 gives elementWidth 200. Center then
    // yields 50, right yields 100, and left or any other value yields 0. The offset is added to
    // the existing margins, so a child at 40 moves to 90 under center.
    final int elementWidth = maxX - minX;
    if ("center".equals(this.align)) {
      offsetX = ((width - elementWidth) / 2);
    } else if ("left".equals(this.align)) {
      offsetX = 0;
    } else if ("right".equals(this.align)) {
      offsetX = (width - elementWidth);
    } else {
      offsetX = 0;
    }
    RelativeLayout.LayoutParams scanParams, midParams;
    for (int index = 0; index < getChildren().size(); index++) {
      final WatermarkElement _child = getChildren().get(index);
      final View main = _child.mainImage;
      final View shadow = _child.shadowImage;

      // 全局偏移
      {
        // Each child must already have a main view with RelativeLayout params, or this cast and
        // dereference fail.
        midParams = ((RelativeLayout.LayoutParams) main.getLayoutParams());
        midParams.leftMargin += offsetX;
        midParams.topMargin += lscape_top;
        midParams.leftMargin += lscape_left;

        if (null != shadow) {
          scanParams = (RelativeLayout.LayoutParams) shadow.getLayoutParams();
          scanParams.leftMargin += offsetX;
          scanParams.topMargin += lscape_top;
          scanParams.leftMargin += lscape_left;
        }
      }

      // 子元素布局
      if (degree == 90) {
        _child.applyOrientation(degree);
      }

      // 缩放比例适配
      scaleIfChanged(main, degree, isPort,orientDegree);
      scaleIfChanged(shadow, degree, isPort,orientDegree);

    }
    needsUpdate = false;
  }

  /**
   * Read by layout(): "center", "left" or "right"; null or any other value acts as left.
   */
  public String align;

  @Override
  public void refresh() {
    super.refresh();
  }

  @Override
  public String toString() {
    return "LayoutElement {" +
        " mAlign='" + align + '\'' +
        " }";
  }
}
