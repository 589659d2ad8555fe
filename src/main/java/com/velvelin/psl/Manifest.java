/*
 * Holds one permission name string constant, nested under the permission class.
 */
package com.velvelin.psl;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="iii.kk.com.kk2018.permission.C2D_MESSAGE";
  }
}
