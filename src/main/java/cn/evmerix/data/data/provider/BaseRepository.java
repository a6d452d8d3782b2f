/*
 * Collects every request a repository starts until onDestroy cancels them all and empties the
 * list; finished calls stay listed until then.
 */
package cn.evmerix.data.data.provider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 记录发出的请求, onDestroy 时取消
 */
public class BaseRepository {
    private final List<Call> mApiCalls = new ArrayList<>();

    public void addApiCall(Call call) {
        mApiCalls.add(call);
    }

    public void onDestroy() {
        for (Call call : mApiCalls) {
            call.cancel();
        }
        mApiCalls.clear();
    }
}
