/*
 * Adds one hook to BaseRepository: turning a method path into the relative URL that is passed to
 * GeneralApi.
 */
package cn.evmerix.data.data.generalProvider;

import cn.evmerix.data.data.provider.BaseRepository;

/**
 * 通用接口 (GeneralApi) 的数据仓库, 子类给出接口前缀
 */
public abstract class BaseGeneralRepository extends BaseRepository {
    public abstract String getMethodUrl(String method);
}
