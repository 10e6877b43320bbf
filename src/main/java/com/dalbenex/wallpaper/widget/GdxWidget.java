package com.dalbenex.wallpaper.widget;

/**
 * A clock widget: resList holds the digits 0-9 and an optional separator; padding is the gap
 * between digits, paddingCenter the gap between hours and minutes.
 */
public class GdxWidget extends GdxWidgetConfig {
    private float padding;
    private float paddingCenter;
    private AlignPadding alignPadding = new AlignPadding();

    public float getPadding() {
        return padding;
    }

    public float getPaddingCenter() {
        return paddingCenter;
    }

    public AlignPadding getAlignPadding() {
        return alignPadding;
    }

    /** Where the widget sits: a libGDX Align value, its size and outer padding. */
    public static class AlignPadding {
        private int align;
        private float width;
        private float height;
        private float paddingTop;
        private float paddingLeft;
        private float paddingBottom;
        private float paddingRight;

        public int getAlign() {
            return align;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getPaddingTop() {
            return paddingTop;
        }

        public float getPaddingLeft() {
            return paddingLeft;
        }

        public float getPaddingBottom() {
            return paddingBottom;
        }

        public float getPaddingRight() {
            return paddingRight;
        }
    }
}
