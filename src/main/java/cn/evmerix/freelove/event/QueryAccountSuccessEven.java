package cn.evmerix.freelove.event;

/**
 * Carries no fields; its type alone is the whole message.
 */
public class QueryAccountSuccessEven {
}
