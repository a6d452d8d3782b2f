package cn.evmerix.data.data.provider.host;

import cn.evmerix.data.data.provider.BaseRepository;

/**
 * description:主播
 */
public class HostRepository extends BaseRepository {
}
