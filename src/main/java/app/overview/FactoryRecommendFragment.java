/*
 * Shows a factory's page content in a WebView above a list of its goods. The factory id comes from
 * the host activity's intent extra "id". It feeds both the GoodsRepository request and the page
 * URL built from AppConfig.serverUrl. The FACTORY_DETAIL_GOODS reply, handled by this instance's
 * own handler, fills the recommendation adapter. JavaScript is off, and the page is loaded with
 * caching disabled.
 */
package app.overview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import adapter.GoodsRecommendAdapter;
import app.data.AppConfig;
import com.lanvevio.anjia.common.HandlerManager;
import app.account.GoodsRepository;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.List;

public class FactoryRecommendFragment extends Fragment {

    private Bundle bundle;

    private WebView webView;
    private RecyclerView listRecommendGoods;

    private GoodsRecommendAdapter adapter;
    private Handler handler;

    /**
     * Set in onCreateView before setWebView reads it to build the URL.
     */
    private String id;

    public FactoryRecommendFragment() {

    }

    public static FactoryRecommendFragment newInstance(Bundle args) {
        FactoryRecommendFragment fragment = new FactoryRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FactoryRecommendFragment newInstance() {
        return new FactoryRecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factory_recommend, container, false);
        initView(view);

        WebSettings settings = webView.getSettings();
        // Switched off before any page loads. setWebView later fetches the same settings and adds
        // only the cache mode.
        settings.setJavaScriptEnabled(false);
        id = getActivity().getIntent().getStringExtra("id");

        adapter = new GoodsRecommendAdapter(FactoryRecommendFragment.this);
        listRecommendGoods.setAdapter(adapter);

        if (handler == null)
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Ignores messages once the handler has been replaced or cleared by
                    // onDestroyView.
                    if (handler != this) {
                        return;
                    }

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FACTORY_DETAIL_GOODS)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                List<GoodsModel> list = JSON.parseArray(result.getData(), GoodsModel.class);
                                if (list != null && list.size() > 0)
                                {
                                    try {
                                        adapter.setList(list);
                                        // Notifies every row from position 0, treating the adapter
                                        // as holding only this reply. For example, 12 goods give
                                        // an insert of 12 rows at position 0.
                                        adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                                    } catch (Exception e) {
                                        // Any exception while filling the adapter becomes an error
                                        // dialog instead of escaping handleMessage.
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error)).show();
                                    }
                                }
                            }
                        }
                    }
                }
            };
        GoodsRepository data = new GoodsRepository(getActivity());
        data.setHandler(handler);
        // The request follows the handler's creation because its reply is posted to that handler.
        data.loadFactoryGoods("1", id);

        // Must run after id is read, since the URL is built from it.
        setWebView();

        return view;
    }

    private void initView(View view) {
        webView = view.findViewById(R.id.webView);
        listRecommendGoods = view.findViewById(R.id.listRecommendGoods);
    }

    private void setWebView() {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // With id 42, the URL is serverUrl followed by /FactoryContents?id=42. If the extra is
        // missing, string concatenation makes it end in id=null.
        webView.loadUrl(AppConfig.serverUrl + "/FactoryContents?id=" + id);
        // With a WebViewClient set, link navigation stays inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Clears queued messages before dropping the handler, so a late goods reply cannot
            // reach the destroyed list.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables clicks in the recommendation adapter each time the fragment resumes.
        adapter.setClickEnabled(true);
    }
}
