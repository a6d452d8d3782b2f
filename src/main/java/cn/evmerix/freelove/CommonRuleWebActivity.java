/*
 * Shows, in a WebView, the protocol text fetched for the key that start passes in. The title comes
 * from the intent, and the back button finishes the screen. onCreate makes the request through
 * ProtocolRepository, and onDestroy tells that repository to cancel outstanding calls. Only the
 * first returned item is displayed; an empty reply or an error is reported as a toast.
 */
package cn.evmerix.freelove;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.protocol.ProtocolBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.protocol.ProtocolRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

/**
 * Shows the protocol text stored under a key (help, agreements) as HTML; line breaks of plain text
 * are kept.
 */
public class CommonRuleWebActivity extends BaseHeadActivity {
    private final ProtocolRepository mProtocolRepository = new ProtocolRepository();
    private WebView mWebView;

    /**
     * Both extras are read back in onCreate under the same names, "key" and "title".
     */
    public static void start(Context context, String key, String title) {
        Intent starter = new Intent(context, CommonRuleWebActivity.class);
        starter.putExtra("key", key);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_rule_web);
        mWebView = findViewById(R.id.web_view);
        getBaseHeadView().showTitle(getIntent().getStringExtra("title"));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProtocolRepository.getProtocols(getIntent().getStringExtra("key"), new DataListCallBack<ProtocolBean>() {
            @Override
            public void onSuccess(ListData<ProtocolBean> result) {
                // Covers a missing page, a missing list and zero items alike. When several items
                // arrive, only the first is shown.
                if (result == null || result.getList() == null || result.getList().isEmpty()) {
                    ToastHelper.ShowToast("暂无内容", CommonRuleWebActivity.this);
                    return;
                }
                String content = result.getList().get(0).content;
                // Newlines become <br/> so plain text keeps its line breaks; for example, "a\nb"
                // loads as "a<br/>b". Null content shows a blank page. The base URL is null, so
                // relative links have no base.
                mWebView.loadDataWithBaseURL(null, content == null ? "" : content.replace("\n", "<br/>"), "text/html", "utf-8", null);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), CommonRuleWebActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the protocol request if it is still running when the screen closes.
        mProtocolRepository.onDestroy();
    }
}
