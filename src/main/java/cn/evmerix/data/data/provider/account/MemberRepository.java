package cn.evmerix.data.data.provider.account;

import cn.evmerix.data.data.provider.BaseRepository;

/**
 * description:会员
 */
public class MemberRepository extends BaseRepository {
}
