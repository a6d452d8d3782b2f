package cn.evmerix.freelove.event;

/**
 * Empty marker event; receiving it is the only signal.
 */
public class UserInfoLoadSuccessEvent {
}
