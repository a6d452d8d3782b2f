package cn.evmerix.libpay.event;

/**
 * Posted on EventBus when a payment went through.
 */
public class PaySuccessEvent {
}
