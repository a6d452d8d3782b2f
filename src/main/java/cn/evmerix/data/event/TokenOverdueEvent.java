package cn.evmerix.data.event;

/**
 * 登录凭证过期 (接口返回 401 / 411)
 */
public class TokenOverdueEvent {
}
