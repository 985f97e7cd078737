package com.jalvinor.twowayslider;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ball_left_drawable = 0x7f040089;
    public static final int ball_left_solid_color = 0x7f04008a;
    public static final int ball_left_stroke_color = 0x7f04008b;
    public static final int ball_radius_size = 0x7f04008c;
    public static final int ball_right_drawable = 0x7f04008d;
    public static final int ball_right_solid_color = 0x7f04008e;
    public static final int ball_right_stroke_color = 0x7f04008f;
    public static final int ball_stroke_size = 0x7f040090;
    public static final int pb_height = 0x7f04046d;
    public static final int pb_within_color = 0x7f04046e;
    public static final int pb_without_color = 0x7f04046f;
    public static final int text_left_num = 0x7f04079c;
    public static final int text_min_unit = 0x7f04079d;
    public static final int text_right_num = 0x7f04079e;
    public static final int text_units = 0x7f04079f;

    private attr() {}
  }
  public static final class styleable {
    /** Attributes that can be used with a BidirectionalSeekBar. */
    public static final int[] BidirectionalSeekBar = {
      0x7f040089, 0x7f04008a, 0x7f04008b, 0x7f04008c,
      0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040090,
      0x7f04046d, 0x7f04046e, 0x7f04046f, 0x7f04079c,
      0x7f04079d, 0x7f04079e, 0x7f04079f
    };
    public static final int BidirectionalSeekBar_ball_left_drawable = 0;
    public static final int BidirectionalSeekBar_ball_left_solid_color = 1;
    public static final int BidirectionalSeekBar_ball_left_stroke_color = 2;
    public static final int BidirectionalSeekBar_ball_radius_size = 3;
    public static final int BidirectionalSeekBar_ball_right_drawable = 4;
    public static final int BidirectionalSeekBar_ball_right_solid_color = 5;
    public static final int BidirectionalSeekBar_ball_right_stroke_color = 6;
    public static final int BidirectionalSeekBar_ball_stroke_size = 7;
    public static final int BidirectionalSeekBar_pb_height = 8;
    public static final int BidirectionalSeekBar_pb_within_color = 9;
    public static final int BidirectionalSeekBar_pb_without_color = 10;
    public static final int BidirectionalSeekBar_text_left_num = 11;
    public static final int BidirectionalSeekBar_text_min_unit = 12;
    public static final int BidirectionalSeekBar_text_right_num = 13;
    public static final int BidirectionalSeekBar_text_units = 14;

    private styleable() {}
  }
}
