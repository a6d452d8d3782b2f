package cn.evmerix.data.data.provider.video;

import cn.evmerix.data.data.provider.BaseRepository;

/**
 * description:视频
 */
public class VideoRepository extends BaseRepository {
}
