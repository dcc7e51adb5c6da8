/*
 * Integer codes for video clarity, running from smooth (1) through standard to high (3).
 */
package com.learn.sxzjpx;

public class LimpidType {

    public static final int LIMPID_LIUCHANG = 1;//流畅型
    public static final int LIMPID_BIAOQING = 2;//标清
    public static final int LIMPID_GAOQING = 3;//高清
}
