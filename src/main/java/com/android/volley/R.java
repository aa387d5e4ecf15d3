package com.android.volley;

public final class R {
  private R() {

  }

  public static final class string {
    public static final int auth_failed = 2131623981;

    public static final int generic_error = 2131624005;

    public static final int generic_server_down = 2131624006;

    public static final int generic_server_timeout = 2131624007;

    public static final int no_internet = 2131624019;

    public static final int no_network_connection = 2131624020;

    public static final int parsing_failed = 2131624022;

    private string() {

    }
  }

  public static final class dimen {
    public static final int photo_crop_stroke_width = 2131099856;

    public static final int photo_crop_width = 2131099857;

    public static final int photo_preview_size = 2131099858;

    private dimen() {

    }
  }

  public static final class color {
    public static final int photo_crop_dim_color = 2131034249;

    public static final int photo_crop_highlight_color = 2131034250;

    public static final int solid_black = 2131034265;

    private color() {

    }
  }
}
