/*
 * Holds the custom permission string that MyApplication requires of senders of its start-live
 * broadcast.
 */
package cn.evmerix.freelove;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "com.xctd.suilian.permission.RECEIVE_MSG";
  }
}
