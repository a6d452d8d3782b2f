package cn.evmerix.data.data.provider.profiles;

import cn.evmerix.data.data.provider.BaseRepository;

/**
 * description:用户资料
 */
public class UserProfilesRepository extends BaseRepository {
}
